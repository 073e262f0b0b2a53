/*
 * Records finger strokes into a bitmap of size w by h that the view displays. Each touch down
 * draws a dot, and each later non-up event draws a line from the last point plus a dot; after each
 * draw the bitmap is set on the view again. An up event runs the listener, and every drawn point
 * widens the box that GetRect returns.
 */
package kr.pridenor.android.ExperienceG3Note_gl.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;

// 펜 화면 그리기 View
public class DrawView extends ImageView {
	
	private Context _context = null;
	private Bitmap _draw = null;
	private Paint _paint = null;
	private Runnable _listener = null;
	private Canvas _canvas = null;
	private int _x = 0;
	private int _y = 0;
	
	/**
	 * A value of -1 means nothing has been drawn yet. Until _set, SaveRect replaces each bound with
	 * the current point; a stroke past the left or top edge gives negative bounds.
	 */
	private int _left = -1;
	private int _top = -1;
	private int _right = -1;
	private int _bottom = -1;
	private boolean _set = false;

	public DrawView(Context context, int w, int h, Runnable listener) {
		super(context);
		
		_context = context;
		_listener = listener;
		_draw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); 
		_paint = new Paint();
		// This translucent paint only serves the draw below, because the first ACTION_DOWN
		// replaces _paint with an opaque cyan one.
		_paint.setAlpha(100);
		_canvas = new Canvas(_draw);

		_canvas.drawBitmap(_draw, 0, 0, _paint);
		setImageBitmap(_draw);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// Stroke width and dot diameter share one value, so a radius of width / 2 makes each dot
		// as thick as the lines.
		int width = CanvasUtil.GetInstance().GetResizeWidth(20);
		
		if(ev.getAction() == MotionEvent.ACTION_UP){
			_listener.run();
		}
		else{
			if(ev.getAction() == MotionEvent.ACTION_DOWN) {
				// 첫 도트 그려주기!!
				_paint = new Paint();
				_paint.setAntiAlias(true);
				_paint.setStrokeWidth(width);
				_paint.setColor(Color.CYAN);
				_x = (int) ev.getX();
				_y = (int) ev.getY();
				_canvas.drawCircle(_x, _y, width / 2, _paint);
				
				setImageBitmap(_draw);
				SaveRect();
			}
			else {
				// The segment joins the stored integer point to the new float point, and the dot
				// drawn after it rounds the joint.
				_canvas.drawLine(_x, _y, ev.getX(), ev.getY(), _paint);
				_x = (int) ev.getX();
				_y = (int) ev.getY();
				_canvas.drawCircle(_x, _y, width / 2, _paint);
				
				setImageBitmap(_draw);
				SaveRect();
			}
		}
		
		return true;
	}
	
	/**
	 * Must run after _x and _y are updated. Example: points (10,50) then (30,20) give left 10,
	 * right 30, top 20 and bottom 50.
	 */
	private void SaveRect() {
		// 크기 저장하기
		if(!_set) {
			_left = _x;
		}
		else {
			if(_left > _x) _left = _x;
		}
		if(!_set) {
			_right = _x;
		}
		else {
			if(_right < _x) _right = _x;
		}
		if(!_set) {
			_top = _y;
		}
		else {
			if(_top > _y) _top = _y;
		}
		if(!_set) {
			_bottom = _y;
		}
		else {
			if(_bottom < _y) _bottom = _y;
		}
		_set = true;
	}
	
	/**
	 * The bounds hold touch points only, not stroke width. Before any touch this is Rect(-1, -1,
	 * -1, -1).
	 */
	public Rect GetRect() {
		return new Rect(_left, _top, _right, _bottom);
	}
}
