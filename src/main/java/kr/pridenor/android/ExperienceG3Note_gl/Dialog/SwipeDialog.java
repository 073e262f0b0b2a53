/*
 * Shows a looping 20-frame swipe hint at a given screen point and waits for the user to swipe
 * across it in one direction. The rotate value picks both how the frames are oriented and which
 * swipe direction counts. Rotation 0 counts an upward swipe, 1 downward, 3 rightward and 4
 * leftward. When a swipe on the image goes further than a third of the width, the listener runs on
 * a new thread, and the dialog is dismissed and its animation stopped. Back does not close the
 * dialog itself; it calls Terminate on the owning Experience.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class SwipeDialog extends Dialog{
	private Experience _context = null;
	private Runnable _listener = null;
	private AnimationDrawable _ad = null;
	/**
	 * Finger position at ACTION_DOWN, compared against the ACTION_UP position to measure the
	 * swipe.
	 */
	private int _x;
	private int _y;
	/**
	 * Only 0, 1, 3 and 4 have a swipe test, so any other value shows the animation but never fires
	 * the listener.
	 */
	private int _rotate;
	/**
	 * Used both as the side of the square image view and as the base of the swipe threshold and
	 * crop size.
	 */
	private int _width;
	
	/**
	 * Point is the top-left offset of the image inside the full-screen layout, applied as padding.
	 */
	public SwipeDialog(Experience context,Point point,int rotate,int width,Runnable listener) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_listener = listener;
		_rotate = rotate;
		_width = width;
		
		LinearLayout l = new LinearLayout(_context);
		l.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setContentView(l);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The fullscreen flag hides the status bar, so the layout spans the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getAttributes().windowAnimations = 0;
		this.setCanceledOnTouchOutside(false);
		
		ImageView p = new ImageView(_context);
		// FIT_XY stretches every frame, full size or cropped, to the width × width square.
		p.setScaleType(ScaleType.FIT_XY);
		p.setLayoutParams(new LayoutParams(width,width));
		
		_ad = new AnimationDrawable();
		// Only rotation 1 uses the frames as they are. Every other rotation goes through
		// GetRotateDrawble, which decodes at half size, flips vertically for rotation 0 and turns
		// the frames toward the swipe for 3 and 4.
		if(_rotate != 1)
		{
			// Twenty odd-numbered frames at 100 ms each make one 2-second loop.
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_001), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_003), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_005), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_007), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_009), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_011), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_013), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_015), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_017), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_019), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_021), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_023), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_025), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_027), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_029), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_031), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_033), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_035), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_037), 100);
			_ad.addFrame(GetRotateDrawble(R.drawable.swipe_039), 100);
		}else
		{
			// Rotation 1 uses the resources as drawn, at full resolution, with no matrix and no
			// crop.
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_001), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_003), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_005), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_007), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_009), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_011), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_013), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_015), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_017), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_019), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_021), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_023), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_025), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_027), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_029), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_031), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_033), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_035), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_037), 100);
			_ad.addFrame(_context.getResources().getDrawable(R.drawable.swipe_039), 100);
			
		}
		
		// Loops until stop() is called after a successful swipe.
		_ad.setOneShot(false);
		p.setImageDrawable(_ad);
		// Posting delays start() until the view's message queue runs it, after the dialog has been
		// built and shown, rather than starting the animation during construction.
		p.post(new Runnable(){
			public void run()
			{
				_ad.start();
			}
		});

		// Returning true for every event consumes the whole gesture, so this view keeps receiving
		// the events up to ACTION_UP.
		p.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					_x = (int)event.getX();
					_y = (int)event.getY();
					Log.d("SwipeView","MotionEvent.ACTION_DOWN _x, _y = " + _x + ", " + _y);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Log.d("SwipeView","MotionEvent.ACTION_UP x, y = " + event.getX() + ", " + event.getY());
					// && binds tighter than ||, so each line is one rotation's complete test. For
					// example, with width 300 the threshold is 300/3 = 100. With rotation 0, a
					// press at y=400 released at y=250 gives 150 > 100, which fires; a release at
					// y=320 gives 80, which does not.
					if(_rotate==0 && _y - event.getY() > _width / 3 || 
						_rotate==1 && event.getY() - _y > _width / 3 || 
						_rotate==3 && event.getX() - _x > _width / 3 || 
						_rotate==4 && _x - event.getX() > _width / 3)
					{
						Log.d("SwipeView","ok");
						// The listener runs off the UI thread, so it must not touch views
						// directly. Any exception it throws is printed and goes no further.
						new Thread(new Runnable(){
							public void run()
							{
								try{
									_listener.run();
								}catch(Exception ex)
								{
									ex.printStackTrace();
								}
							}
						}).start();
						// These run right after the thread starts, so they may overlap with the
						// listener.
						dismiss();
						_ad.stop();
					}
				}
				return true;
			}
		});
		
		l.setPadding(point.x,point.y, 0, 0);
		l.addView(p);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not dismiss; it delegates to Experience.Terminate.
		_context.Terminate();
	}
	
	/**
	 * Decodes at half resolution and keeps the top-left square of side width/2. The decoded bitmap
	 * must be at least that large in both dimensions, or createBitmap throws. With an identity
	 * matrix and the whole bitmap, createBitmap returns the decoded bitmap itself, which is then kept.
	 */
	private Drawable GetRotateDrawble(int drawable)
	{
		
    	// Rotation 0 flips vertically, 3 rotates by 270°, 4 by 90°, and any other value leaves the
    	// identity.
    	Matrix matrix = new Matrix();
    	if(_rotate==0)
    		matrix.setScale(1, -1);
    	else if(_rotate==3)
    		matrix.setRotate(270);
    	else if(_rotate==4)
    		matrix.setRotate(90);
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();    
    	// inSampleSize 2 makes the decoder keep every second pixel in each dimension, which
    	// reduces memory per frame.
    	options.inSampleSize = 2;

    	Bitmap bm = BitmapFactory.decodeResource(_context.getResources(), drawable, options);
    	// For example, width 300 crops a 150×150 region from (0,0) before the matrix is applied.
    	Bitmap rt = Bitmap.createBitmap(bm,0,0,_width / 2,_width / 2,matrix,false);
    	BitmapDrawable d = new BitmapDrawable(rt);
    	
    	// When createBitmap made a new bitmap, the decoded source is no longer needed. When it
    	// returned bm itself, recycling would free the pixels the drawable draws.
    	if(rt != bm)
    		bm.recycle();
    	return d;
	}
}
