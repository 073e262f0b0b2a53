/*
 * Shows a pulsing touch target: one ImageView, width pixels on each side, loops a 27-frame
 * animation. Each click runs the listener and then stops the animation. The animation start is
 * posted to the image so it begins once the view is in the hierarchy.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.R;

// 한점 터치 View
public class PointView extends LinearLayout {
	
	private Context _context = null;
	private Runnable _listener = null;
	private AnimationDrawable _ad = null;

	public PointView(Context context, int width, Runnable listener) {
		super(context);
		
		_context = context;
		_listener = listener;
		
		ImageView point = new ImageView(_context);
	    // FIT_XY stretches every frame to the square set by width.
	    point.setScaleType(ImageView.ScaleType.FIT_XY);
	    point.setLayoutParams(new LinearLayout.LayoutParams(width, width));
	   
		_ad = new AnimationDrawable();
		// Frames point_001 to point_027 each last 50 ms, so one loop takes 27 × 50 = 1350 ms.
		_ad.addFrame(_context.getResources().getDrawable(R.drawable.point_001), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_002), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_003), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_004), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_005), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_006), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_007), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_008), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_009), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_010), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_011), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_012), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_013), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_014), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_015), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_016), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_017), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_018), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_019), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_020), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_021), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_022), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_023), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_024), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_025), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_026), 50);
	    _ad.addFrame(_context.getResources().getDrawable(R.drawable.point_027), 50);
	   
		  
        // The drawable is not one-shot, so the loop repeats until a click stops it.
        _ad.setOneShot(false);  
        point.setImageDrawable(_ad);  
        // AnimationDrawable.start shows no motion before the drawable's view is attached to a
        // window, so the start is posted to run after attachment.
        point.post(new Runnable() {
			
			public void run() {
				_ad.start();
			}
		});

		// The listener runs before the animation stops. The click listener stays set, so each
		// further click runs the listener again.
		point.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Log.d("PointView", "clicked");
				_listener.run();
				_ad.stop();
			}
		});

		addView(point);
	}
}
