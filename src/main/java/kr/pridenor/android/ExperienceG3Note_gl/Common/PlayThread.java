/*
 * Base thread that draws onto a SurfaceHolder. The constructor stores the activity and the holder,
 * fetches the shared ResourceUtil and SoundUtil instances, then sizes itself from the default
 * display through SetScreenSize, which also obtains a CanvasUtil for that width and height. Stop
 * only raises a volatile flag.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Common;

import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import kr.pridenor.android.Common.ResourceUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;

public class PlayThread extends Thread
{
	protected Experience _context = null;
	protected SurfaceHolder _holder = null;
	protected int _width = 0;
	protected int _height = 0;
	/**
	 * Volatile, so a Stop call made on another thread is seen by this thread without extra
	 * locking.
	 */
	protected volatile boolean _terminate = false;
	protected CanvasUtil _canvas = null;
	protected ResourceUtil _resource = null;
	protected SoundUtil _sound = null;
	
	public PlayThread(Experience context, SurfaceHolder holder)
	{
		_context = context;
		_holder = holder;
		
		_resource = ResourceUtil.GetInstance();
		_sound = SoundUtil.GetInstance(context);
		
		// Reads _context, so this line must stay after the assignment above.
		Display display = ((WindowManager)_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		SetScreenSize(display.getWidth(), display.getHeight());
	}
	
	public void SetScreenSize(int width, int height)
	{
		_width =  width;
		_height = height;
		_canvas = CanvasUtil.GetInstance(_width, _height);
	}
	
	public boolean OnTouch(MotionEvent event)
	{
		// Returns true for every event without inspecting it.
		return true;
	}
	
	public void Stop()
	{
		_terminate = true;
	}
	
	public void Sleep(int time)
	{
		try
		{
			Thread.sleep(time);
		} 
		catch (InterruptedException e)
		{
			// An interrupt ends the wait early; the stack trace is printed and the method returns
			// as if the sleep had finished.
			e.printStackTrace();
		}
	}
}
