/*
 * Shows a transparent full-screen dialog with one bitmap-backed image at a given screen offset,
 * where the user draws a single cyan stroke with a finger. Each touch event paints into the bitmap
 * through _canvas, and SaveRect grows a bounding box of the touched points. Lifting the finger
 * passes that box to the context through SetDrawRect and dismisses the dialog, and the dismiss
 * listener then runs the completion callback. The optional touch callback runs on each
 * finger-down.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class DrawDialog extends Dialog {
	private Experience _context = null;
	private int _x;
	private int _y;

	private Runnable _touch = null;
	private Runnable _complate = null;

	private Bitmap _draw = null;

	private Paint _paint = null;
	private Canvas _canvas = null;
	private ImageView _image = null;

	/**
	 * -1 until the first point; _set tells SaveRect whether the edges hold a point yet, as a stroke
	 * past the left or top edge of the image gives negative values.
	 */
	private int _left = -1;
	private int _top = -1;
	private int _right = -1;
	private int _bottom = -1;
	private boolean _set = false;

	/**
	 * location becomes the top-left padding of the full-screen layout, so the image is shifted by
	 * that many pixels. width and height size both the bitmap and the image, so touch coordinates
	 * equal bitmap coordinates.
	 */
	public DrawDialog(Experience context, Point location, int width, int height, Runnable touch, Runnable complate) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_touch = touch;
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

		_draw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        _paint = new Paint();
        _paint.setAlpha(100);
        _canvas = new Canvas(_draw);
        _canvas.drawBitmap(_draw, 0, 0, _paint);

        _image = new ImageView(_context);
        _image.setLayoutParams(new LayoutParams(width, height));
        _image.setImageBitmap(_draw);
        _image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The resized value is both the stroke width and the dot diameter, because each
				// dot is drawn with half of it as its radius.
				int radius = CanvasUtil.GetInstance().GetResizeWidth(20);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The box covers point centres only, not the stroke's thickness; for points
					// (10,40) then (30,20) it is Rect(10,20,30,40).
					_context.SetDrawRect(new Rect(_left, _top, _right, _bottom));
					dismiss();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A fresh paint on each finger-down replaces the translucent one made in the
					// constructor, so strokes are drawn in fully opaque cyan.
					_paint = new Paint();
					_paint.setAntiAlias(true);
					_paint.setStrokeWidth(radius);
					_paint.setColor(Color.CYAN);
					_x = (int)event.getX();
					_y = (int)event.getY();
					_canvas.drawCircle(_x, _y, radius / 2, _paint);
					_image.setImageBitmap(_draw);
					SaveRect();
					if (_touch != null) _touch.run();
				} else {
					// Every action other than up and down, such as a move, joins the previous
					// point to the current one with a line, then dots the new point so segments
					// meet with round ends.
					_canvas.drawLine(_x, _y, event.getX(), event.getY(), _paint);
					_x = (int)event.getX();
					_y = (int)event.getY();
					_canvas.drawCircle(_x, _y, radius / 2, _paint);
					_image.setImageBitmap(_draw);
					SaveRect();
				}
				return true;
			}
        });

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on dismissal, which here follows finger-up; an exception from the callback
				// is printed, not thrown.
				try { _complate.run(); } catch (Exception ex) { ex.printStackTrace(); }
			}
		});

        ll.setPadding(location.x, location.y, 0, 0);
        ll.addView(_image);
	}

	/**
	 * Widens the box to include (_x, _y); the first call seeds all four edges from that single
	 * point.
	 */
	private void SaveRect() {
		if (!_set) _left = _x;
		else if (_left > _x) _left = _x;

		if (!_set) _right = _x;
		else if (_right < _x) _right = _x;

		if (!_set) _top = _y;
		else if (_top > _y) _top = _y;

		if (!_set) _bottom = _y;
		else if (_bottom < _y) _bottom = _y;

		_set = true;
	}

	@Override
	public void onBackPressed() {
		_context.Terminate();
	}
}
