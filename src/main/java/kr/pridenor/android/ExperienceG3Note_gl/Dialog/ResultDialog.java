/*
 * Shows a full-screen, transparent, non-dimming result screen for one of nine scenarios, then
 * hands control back through one of two callbacks. The constructor does all the work. It fills the
 * title, description and icon from the scenario number, applies an asset font, and wires two image
 * buttons. Pressing last_1 or back dismisses the dialog and then runs the close callback. Pressing
 * last_2 dismisses it and then runs the replay callback. The touch listeners only swap each button
 * between its normal and pressed image, and leave click handling to the click listeners.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class ResultDialog extends Dialog {
	private Context _context = null;
	/**
	 * Run after dismiss() by last_1 and by back, so it must be non-null or those paths throw
	 * NullPointerException; _replay is the same for last_2.
	 */
	private Runnable _close = null;
	private Runnable _replay = null;
	
	/**
	 * Scenario is expected in 1..9; any other value matches no case, so the title, description and
	 * icon keep whatever the result layout defines.
	 */
	public ResultDialog(Context context,int scenario,Runnable close,Runnable replay) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_close = close;
		_replay = replay;
		
		setContentView(R.layout.result);
		LinearLayout l = (LinearLayout)findViewById(R.id.container);

		// A transparent background, a full-size window, no dimming, no window animation and a zero
		// y offset make the dialog draw as a plain overlay on top of the activity.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().getAttributes().windowAnimations = 0;
		getWindow().getAttributes().y = 0;

		// Touches outside never cancel it, so the dialog closes only through the two buttons or
		// back, and each of those runs a callback.
		this.setCanceledOnTouchOutside(false);
		
		// The font is loaded from the app's assets on each construction and is applied only to the
		// title and description.
		Typeface tf = Typeface.createFromAsset(_context.getAssets(),"SamsungIF_Rg.ttf");
		
		final ImageView icon = (ImageView)findViewById(R.id.icon);
		final TextView title = (TextView)findViewById(R.id.title);
		final TextView description = (TextView)findViewById(R.id.description);
		
		title.setTypeface(tf);
		description.setTypeface(tf);
		
		final ImageView last_1 = (ImageView)findViewById(R.id.last_1);
		final ImageView last_2 = (ImageView)findViewById(R.id.last_2);
		
		// Scenarios 7, 8 and 9 share the same icon and differ only in title and description text.
		switch(scenario)
		{
		case 1:
			title.setText(Constants.VIEW_TITLE_1);
			description.setText(Constants.RESULT_DESCRIPTION_1);
			icon.setImageResource(R.drawable.icon_aircommand);
			break;
		case 2:
			title.setText(Constants.VIEW_TITLE_2);
			description.setText(Constants.RESULT_DESCRIPTION_2);
			icon.setImageResource(R.drawable.icon_actionmemo);
			break;
		case 3:
			title.setText(Constants.VIEW_TITLE_3);
			description.setText(Constants.RESULT_DESCRIPTION_3);
			icon.setImageResource(R.drawable.icon_scrapbooker);
			break;
		case 4:
			title.setText(Constants.VIEW_TITLE_4);
			description.setText(Constants.RESULT_DESCRIPTION_4);
			icon.setImageResource(R.drawable.icon_screenwrite);
			break;
		case 5:
			title.setText(Constants.VIEW_TITLE_5);
			description.setText(Constants.RESULT_DESCRIPTION_5);
			icon.setImageResource(R.drawable.icon_sfinder);
			break;
		case 6:
			title.setText(Constants.VIEW_TITLE_6);
			description.setText(Constants.RESULT_DESCRIPTION_6);
			icon.setImageResource(R.drawable.icon_penwindow);
			break;
		case 7:
			title.setText(Constants.VIEW_TITLE_7);
			description.setText(Constants.RESULT_DESCRIPTION_7);
			icon.setImageResource(R.drawable.icon_multiwindow);
			break;
		case 8:
			title.setText(Constants.VIEW_TITLE_8);
			description.setText(Constants.RESULT_DESCRIPTION_8);
			icon.setImageResource(R.drawable.icon_multiwindow);
			break;
		case 9:
			title.setText(Constants.VIEW_TITLE_9);
			description.setText(Constants.RESULT_DESCRIPTION_9);
			icon.setImageResource(R.drawable.icon_multiwindow);
			break;
		}
		
		// DOWN or MOVE shows the pressed image, and every other action, such as UP or CANCEL,
		// restores the normal one. Returning false leaves the event unconsumed, so the view's own
		// click handling still runs and the click listener below fires.
		last_1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
					last_1.setImageResource(R.drawable.last_btn_01_over);
				else
					last_1.setImageResource(R.drawable.last_btn_01);
				return false;
			}
		});
		
		last_2.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
					last_2.setImageResource(R.drawable.last_btn_02_over);
				else
					last_2.setImageResource(R.drawable.last_btn_02);
				return false;
			}
		});
		
		// dismiss() comes before the callback, so the callback starts with this dialog already
		// closing.
		last_1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				_close.run();
			}
		});
		
		last_2.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				_replay.run();
			}
		});
	}

	/**
	 * Only calls super; the content view was already set in the constructor.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	 }

	/**
	 * Back acts exactly like last_1: dismiss, then the close callback.
	 */
	@Override
	public void onBackPressed() {
		dismiss();
		_close.run();
	}
}
