/*
 * Shows a looping swipe hint in one ImageView, width pixels on each side, and reports a completed
 * swipe. The direction code picks how the frames are oriented. The touch listener keeps the down
 * point, and on release checks whether the finger moved more than half of width in that code's
 * direction. A match runs the listener and stops the animation. Codes 0 and 1 compare vertical
 * travel and 3 and 4 horizontal; any other code still builds frames but never matches.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.R;

// 스와이프 터치 View
public class SwipeView extends LinearLayout {
	
	private Context _context = null;
	private Runnable _listener = null;
	private AnimationDrawable _ad = null;
	private Bitmap[] _images = null;
	private int _rotate;
	private int _width;
	/**
	 * _x and _y hold the ACTION_DOWN point in the image's own coordinates, for comparison at
	 * ACTION_UP.
	 */
	private int _x;
	private int _y;

	public SwipeView(Context context, int rotate, int width, Runnable listener) {
		super(context);
		
		_context = context;
		_listener = listener;
		// Both _rotate and _width must be set before the frames are built, since GetRotateDrawble
		// reads them.
		_rotate = rotate; // 0 : 위, 1 : 아래, 3 : 오른쪽, 4 : 왼쪽
		_width = width;
		
		ImageView point = new ImageView(_context);
	    point.setScaleType(ImageView.ScaleType.FIT_XY);
	    // width sets both sides of the image and also the swipe threshold and the crop size in
	    // GetRotateDrawble.
	    point.setLayoutParams(new LinearLayout.LayoutParams(width, width));

		_ad = new AnimationDrawable();

		// Only code 1 uses the drawables unchanged. All other codes go through GetRotateDrawble,
		// which flips vertically for 0 and turns the halved, cropped frames for 3 and 4.
		if(_rotate != 1){ // swipe up/left/right일 경우만
			 
			// The odd-numbered frames swipe_001 to swipe_039 give 20 frames at 100 ms, a 2000 ms
			// loop, and both branches use the same list.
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
		
		} else {
		 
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
		
		// AnimationDrawable 애니메이션 시작
        _ad.setOneShot(false);  
        point.setImageDrawable(_ad);  
        point.post(new Runnable() {
			
			public void run() {
				_ad.start();
			}
		});

		// Only down and up are read, so the path between them is ignored. Returning true for every
		// event keeps the gesture's later events, including ACTION_UP, coming to this listener.
		point.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					_x = (int)event.getX();
					_y = (int)event.getY();
					Log.d("SwipeView", "MotionEvent.ACTION_DOWN _x, _y = " + _x + ", " + _y );
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					// 뷰 폭의 절반 이상 스와이프 된 경우.
					Log.d("SwipeView", "MotionEvent.ACTION_UP x, y = " + event.getX() + ", " + event.getY() );
					
					// Example with width 200, so the threshold is 100 after integer division. For
					// code 0, down at y 300 and up at y 180 gives 300 − 180 = 120 > 100 and
					// counts, while an up at y 210 gives 90 and does not. The listener can fire on
					// every qualifying release.
					if((_rotate==0 && _y-event.getY()>_width/2) ||
							(_rotate==1 && event.getY()-_y>_width/2) ||
							(_rotate==3 && event.getX()-_x>_width/2) ||
							(_rotate==4 && _x-event.getX()>_width/2)) {
						Log.d("SwipeView", "ok" );
						_listener.run();
						_ad.stop();
					}
				}
				
				return true;
			}	
		
		});
		

		addView(point);
	}
	

    //Rotate 방향에 따라 뒤집은 Drawable을 만듭니다.
	private Drawable GetRotateDrawble(int orgId) {
		// Code 0 is flipped vertically; 3 and 4 are turned right and left. Code 2 uses the identity
		// matrix.
		Matrix matrix = new Matrix();
		if(_rotate==0) matrix.setScale(1, -1);
		else if(_rotate==3) matrix.setRotate(270);
		else if(_rotate==4) matrix.setRotate(90);
		
		// inSampleSize 2 decodes at about half of each resource dimension, using a quarter of the
		// pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;	//리소스 크기를 1/2로 줄인다.

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),orgId, opts);

        // Crops the top-left square of width/2 from the decoded image and applies the matrix.
        // createBitmap sizes the result to the transformed bounds, so flipping or rotating about
        // the origin needs no translation. The decoded image must be at least width/2 on each
        // side. Example: width 300 crops 150 × 150, which FIT_XY later stretches to 300 × 300.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, _width/2, _width/2, matrix, false);
        Drawable returnImg = new BitmapDrawable(newBitmap);
        
        // With the identity matrix and the whole bitmap, createBitmap hands back the source itself.
        if(newBitmap != bitmap) bitmap.recycle();

		return returnImg;
	}
	
	
}
