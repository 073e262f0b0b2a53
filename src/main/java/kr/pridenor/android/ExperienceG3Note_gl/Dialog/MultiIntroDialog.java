/*
 * Shows an intro picture with a button below it, centred over a translucent black full-screen
 * layer, and runs a completion callback once the dialog goes away. Pressing the button dismisses
 * the dialog, and the dismiss listener then starts a new thread that runs the callback.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class MultiIntroDialog extends Dialog {
	private boolean _ok = false;
	private Runnable _complate = null;
	private Experience _context = null;

	public MultiIntroDialog(Experience context, int time, Runnable complate) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_complate = complate;

		LinearLayout ll = new LinearLayout(_context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ll.setLayoutParams(params);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		// An alpha of 100 out of 255 lets the screen behind show through the dark layer.
		ll.setBackgroundColor(Color.argb(100, 0, 0, 0));
		setContentView(ll);

		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getAttributes().windowAnimations = 0;
		setCanceledOnTouchOutside(false);

		final ImageView intro = new ImageView(_context);
		LayoutParams intro_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		intro.setLayoutParams(intro_params);
		intro.setImageResource(R.drawable.multi_intro);

		final ImageView button = new ImageView(_context);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		button.setLayoutParams(buttonParams);
		button.setImageResource(R.drawable.multi_intro_btn);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on finger-down rather than on a click. _ok makes sure dismiss is requested
				// only once, even if more down events arrive before the dialog closes. Returning
				// false leaves the event to other handlers.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setImageResource(R.drawable.multi_intro_btn_click);
					if (!_ok) {
						Log.d("MultiIntroDialog", "ok button");
						MultiIntroDialog.this.dismiss();
						_ok = true;
					}
				}
				return false;
			}
		});

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.d("MultiIntroDialog", "onDismiss(DialogInterface dialog)");
				// The callback runs off the UI thread, so any view work inside it must be posted
				// back; an exception it throws is printed and dropped.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try { _complate.run(); } catch (Exception ex) { ex.printStackTrace(); }
					}
				}).start();
			}
		});

		ll.addView(intro);
		ll.addView(button);
	}

	@Override
	public void onBackPressed() {
		_context.Terminate();
	}
}
