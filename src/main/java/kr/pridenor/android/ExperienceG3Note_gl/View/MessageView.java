/*
 * Shows a message as centered black 20 dip text in a padded white box of the given width. When
 * time is positive, it runs the listener once after that many milliseconds.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;
import kr.pridenor.android.ExperienceG3Note_gl.R;

// 메시지 출력 뷰
public class MessageView extends LinearLayout {
	
	private Context _context = null;
	private Runnable _listener = null;
	private TextView _text = null;
	private CanvasUtil _canvas = CanvasUtil.GetInstance();

	public MessageView(Context context, String msg, int width, int time, Runnable listener) {
		super(context);
		
		_context = context;
		_listener = listener;
		
		setBackgroundResource(R.drawable.bt_white_n);
		setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		int padding = _canvas.GetResizeWidth(30);
		setPadding(
				padding,
				padding,
				padding,
				padding
				);
		setGravity(Gravity.CENTER);
		
		Typeface tf = Typeface.createFromAsset(_context.getAssets(), "SamsungIF_Rg.ttf");
		_text = new TextView(_context);
		_text.setTypeface(tf);
		_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		_text.setTextColor(Color.BLACK);
		_text.setText(msg);
		_text.setGravity(Gravity.CENTER);
		addView(_text);
		
		// With time zero or less the listener never runs from here. new Handler() binds to the
		// calling thread's Looper, so the constructor needs a thread that has one, such as the UI
		// thread.
		if(time > 0) {
			Handler handler = new Handler();
			handler.postDelayed(_listener, time);
		}
	}
	
	/**
	 * Changes only the text; a timer already posted still fires.
	 */
	public void SetMessage(String msg) {
		_text.setText(msg);
	}
}
