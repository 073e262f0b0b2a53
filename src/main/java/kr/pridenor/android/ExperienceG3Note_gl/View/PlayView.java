/*
 * Hosts one touch scenario on a SurfaceView. The constructor builds the PlayThread subclass for
 * the scenario number, and the view then only relays to it: touches go to OnTouch, the thread
 * starts on surfaceCreated, gets the size on each surfaceChanged and gets Stop on
 * surfaceDestroyed. A number outside 1 to 9 leaves _thread null, so each of those relays needs a
 * valid number.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.Play.ActionMemo;
import kr.pridenor.android.ExperienceG3Note_gl.Play.AirCommand;
import kr.pridenor.android.ExperienceG3Note_gl.Play.Gear1;
import kr.pridenor.android.ExperienceG3Note_gl.Play.Gear2;
import kr.pridenor.android.ExperienceG3Note_gl.Play.MultiWindow;
import kr.pridenor.android.ExperienceG3Note_gl.Play.PenWindow;
import kr.pridenor.android.ExperienceG3Note_gl.Play.SFinder;
import kr.pridenor.android.ExperienceG3Note_gl.Play.Scrap;
import kr.pridenor.android.ExperienceG3Note_gl.Play.ScreenWrite;

// 각 장면별로 실제 터치하여 체험하는 뷰
public class PlayView extends SurfaceView implements SurfaceHolder.Callback {

	private Experience _context = null;
	private SurfaceHolder _holder = null;
	private int _width = 0;
	private int _height = 0;
	private int _scenario = 0;
	
	private PlayThread _thread = null;

	public PlayView(Experience context, int scenario) {
		super(context);
		
		_context = context;
		_scenario = scenario;
		
		_holder = getHolder();
		// Registers this view for the surface callbacks below; the holder is also handed to the
		// scenario thread.
		_holder.addCallback(this);

		// ****** scenario 번호로 동작 시나리오 Thread 만들기 ******
		// 1. Air Command
		// 2. Action Memo
		// 3. Scrap(Smart Select)
		// 4. Write on Screen Check
		// 5. S Finder
		// 6. Pen Window
		// 7. Multi Window
		// 8. Gear S rotation bezel test 
		// 9. Gear S swipe test
		_scenario = scenario;
		// Each case gives the thread this view's Experience and holder, and the switch has no
		// default.
		switch (_scenario) {
		case 1:
			_thread = new AirCommand(_context, _holder);
			break;
		case 2:
			_thread = new ActionMemo(_context, _holder);
			break;
		case 3:
			_thread = new Scrap(_context, _holder);
			break;
		case 4:
			_thread = new ScreenWrite(_context, _holder);
			break;
		case 5:
			_thread = new SFinder(_context, _holder);
			break;
		case 6:
			_thread = new PenWindow(_context, _holder);
			break;
		case 7:
			_thread = new MultiWindow(_context, _holder);
			break;
		case 8:
			_thread = new Gear1(_context, _holder);
			break;
		case 9:
			_thread = new Gear2(_context, _holder);
			break;
		}
	}
	
// Touch 이벤트 처리
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The thread's return value decides whether this view consumes the event and keeps
		// receiving the gesture.
		return _thread.OnTouch(event);
	}

// SurfaceView Callback
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("PlayView", "===================== surfaceChanged(SurfaceHolder holder, int format, int width, int height)  =====================");
		_width = width;
		_height = height;
		// surfaceChanged follows surfaceCreated, so the thread is already running when it first
		// gets the size, and it gets the size again on every later change.
		_thread.SetScreenSize(_width, _height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("PlayView", "===================== surfaceCreated(SurfaceHolder holder) =====================");
		try {
			// A Thread starts only once, so a second surfaceCreated on this view throws
			// IllegalThreadStateException, which is caught and printed here.
			_thread.start();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("PlayView", "===================== surfaceDestroyed(SurfaceHolder holder) =====================");
		try {
			_thread.Stop();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}
