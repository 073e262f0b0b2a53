/*
 * Shows a looping animation, stretched to the given size at the given offset, in a transparent
 * full-screen dialog, and waits for it to be tapped. A tap starts the completion callback on a new
 * thread, dismisses the dialog and stops the animation. The callback is tied only to the tap and
 * not to dismissal, so closing the dialog any other way does not run it.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class PointDialog extends Dialog {
	private Experience _context = null;
	private Runnable _complate = null;
	/**
	 * Built and started in the constructor and stopped on tap; it is a field so that the posted
	 * start and the click listener both reach the same drawable.
	 */
	private AnimationDrawable _ad = null;

	public PointDialog(Experience context, Point location, int width, int height, Runnable complate) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_complate = complate;

		LinearLayout ll = new LinearLayout(_context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		this.setContentView(ll);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().getAttributes().windowAnimations = 0;
		this.setCanceledOnTouchOutside(false);

		ImageView point = new ImageView(_context);
		point.setScaleType(ScaleType.FIT_XY);
		point.setLayoutParams(new LayoutParams(width, height));

		_ad = new AnimationDrawable();
		// 27 frames at 50 ms each make a 1350 ms cycle.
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
		// Not one-shot, so the cycle repeats until stop is called in the click handler.
		_ad.setOneShot(false);

		point.setImageDrawable(_ad);
		// Starting through post runs start from the view's message queue after construction rather
		// than inside it, once the drawable has been set on the view.
		point.post(new Runnable() {
			@Override
			public void run() {
				_ad.start();
			}
		});

		point.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("PointDialog", "click");
				// The callback runs on its own thread at the same time as the dismissal below, so
				// it must not assume the dialog is already gone or touch views directly; anything
				// it throws is printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try { _complate.run(); } catch (Exception ex) { ex.printStackTrace(); }
					}
				}).start();
				PointDialog.this.dismiss();
				// Stopping after dismissal ends the frame loop so the drawable stops scheduling
				// frames.
				_ad.stop();
			}
		});

		ll.setPadding(location.x, location.y, 0, 0);
		ll.addView(point);
	}

	@Override
	public void onBackPressed() {
		_context.Terminate();
	}
}
