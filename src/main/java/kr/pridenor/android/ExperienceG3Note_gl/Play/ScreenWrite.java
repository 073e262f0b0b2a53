/*
 * Runs a scripted, touch-driven demonstration on a SurfaceHolder. run() loads the bitmaps, shows
 * the home screen and passes _scenario1 to ShowPointDialog, and each scenario passes the next
 * Runnable to ShowPointDialog or VideoLoad, so the steps follow one another. The scenarios animate
 * a pen bitmap with _canvas.MoveImage, play sounds, and bake intermediate screens into the shared
 * scratch bitmaps _bg to _bg4; later scenarios read, recycle and replace these, so their order
 * matters. In _scenario7 the user reshapes a crop frame: OnTouch edits _cut_frame and _state on
 * the input thread, while the scenario thread redraws the frame in loops that wait on _state.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

/**
 * The fields _context, _holder, _canvas, _sound, _resource, _width and _height used throughout are
 * not declared here and come from PlayThread. Plain numeric coordinates are in the WIDTH_ORIGIN by
 * HEIGHT_ORIGIN space, and _canvas.GetResizeRect, GetResizeWidth and GetResizeHeight scale them
 * before anything is drawn straight to the holder's canvas.
 */
public class ScreenWrite extends PlayThread {
	private Bitmap _home = null;
	private Bitmap _pen = null;
	private Bitmap _air = null;
	private Bitmap _browser = null;
	private Bitmap _buttons = null;
	private Bitmap _memo = null;
	private Bitmap _buttons_v = null;
	private Bitmap _buttons_cut = null;
	private Bitmap _buttons_pen = null;
	/**
	 * Working background: it starts as _browser with _air drawn at (473, 538), and _scenario5
	 * replaces it with _bg4 plus the memo strip at y 324. DrawCutRect reads it as the unscaled
	 * picture shown inside the crop frame.
	 */
	private Bitmap _bg = null;
	/**
	 * Copy of _bg stretched to _width by _height, built in _scenario7. DrawCutRect reads it in
	 * resize mode, so a frame rectangle in screen pixels samples matching pixels.
	 */
	private Bitmap _bg1 = null;
	/**
	 * Reused for several composites; from _scenario7 on it holds the darkened _bg with the
	 * toolbar, which DrawCutRect paints as the backdrop around the frame.
	 */
	private Bitmap _bg2 = null;
	private Bitmap _bg3 = null;
	private Bitmap _bg4 = null;
	private Bitmap [] _points = null;
	/**
	 * Crop frame in original coordinates, 250 by 248 at the start. OnTouch scales it, edits it and
	 * stores it back through GetOriginRect. DrawCutRect reads whichever rectangle is current, so a
	 * move shows on the next frame of _scenario7's loops.
	 */
	private Rect _cut_frame = new Rect(400,726,650,974);
	/**
	 * 0 is idle, 1 is reshaping the frame, 2 is waiting for the top-right tap, and 3 means done.
	 * OnTouch advances the state and _scenario7's loops wait on it; Stop sets 3 to end them.
	 */
	private volatile int _state = 0;
	/**
	 * Part grabbed at ACTION_DOWN: 1 top-left, 2 top-right, 3 bottom-left and 4 bottom-right
	 * corner; 5 top and 6 bottom middle; 7 left and 8 right middle; 9 the inside of the frame; 0
	 * nothing.
	 */
	private int _point = 0;
	/**
	 * Finger offset from the grabbed handle, or from the frame's top-left for 9, in screen pixels.
	 * ACTION_MOVE subtracts it so the edge keeps its distance from the finger instead of jumping
	 * under it.
	 */
	private Point _touched = null;

	public ScreenWrite(Experience context, SurfaceHolder holder) {
		super(context, holder);
	}
	
	/**
	 * Paints the crop screen onto canvas: the _bg2 backdrop over the whole area, the frame's area
	 * again from the undimmed picture, a one-pixel cyan outline, filled squares on the four
	 * corners, diamonds on the four edge midpoints, and optionally the pen. With is_resize false
	 * every size stays in original coordinates; with true each is scaled for the holder's canvas.
	 * pen_position 1, 2 and 3 place the pen by the top-left corner, bottom middle or right middle;
	 * any other value draws no pen.
	 */
	private void DrawCutRect(Canvas canvas, boolean is_resize, int pen_position) {
		// In original mode src and dst are equal, so _bg2 is copied 1:1. Resize mode changes only
		// dst, stretching the same source.
		Rect src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
		Rect dst = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
		int padding = 4;
		int border = 8;
		Rect memo = new Rect(padding, 324, Constants.WIDTH_ORIGIN - padding, 324 + _memo.getHeight() + 3 - border);
		int cut_pointer_size = 40;
		Rect cut_frame = _cut_frame;
		
		if(is_resize) {
			memo = _canvas.GetResizeRect(memo);
			dst = _canvas.GetResizeRect(src);
			cut_frame = _canvas.GetResizeRect(_cut_frame);
			border = _canvas.GetResizeWidth(border); 
			cut_pointer_size = _canvas.GetResizeWidth(cut_pointer_size);
		}
		
		canvas.drawBitmap(_bg2, src, dst, null);
		// The same rectangle serves as source and destination, so the undimmed picture shows only
		// inside the frame. In resize mode that rectangle is in screen pixels, which is why the
		// source must be the pre-scaled _bg1 rather than _bg.
		canvas.drawBitmap((is_resize) ? _bg1 : _bg, cut_frame, cut_frame, null);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.CYAN);
		paint.setStrokeWidth(1);
		canvas.drawRect(cut_frame, paint);
		paint.setStyle(Paint.Style.FILL);
		
		// Each corner handle is a square of side cut_pointer_size centred on the corner. For the
		// starting frame with no scaling, the top-left one spans 380 to 420 across and 706 to 746
		// down.
		canvas.drawRect(new Rect(cut_frame.left - cut_pointer_size/2     , cut_frame.top - cut_pointer_size/2     , cut_frame.left + cut_pointer_size/2     , cut_frame.top + cut_pointer_size/2      ), paint);
		canvas.drawRect(new Rect(cut_frame.right - cut_pointer_size/2    , cut_frame.top - cut_pointer_size/2     , cut_frame.right + cut_pointer_size/2    , cut_frame.top + cut_pointer_size/2      ), paint);
		canvas.drawRect(new Rect(cut_frame.left - cut_pointer_size/2     , cut_frame.bottom - cut_pointer_size/2  , cut_frame.left + cut_pointer_size/2     , cut_frame.bottom + cut_pointer_size/2   ), paint);
		canvas.drawRect(new Rect(cut_frame.right - cut_pointer_size/2    , cut_frame.bottom - cut_pointer_size/2  , cut_frame.right + cut_pointer_size/2    , cut_frame.bottom + cut_pointer_size/2   ), paint);
		
		Path path = new Path();
		// Each edge handle is a diamond centred on the edge midpoint, with half-diagonals of
		// cut_pointer_size/2. For the starting frame the left one is centred at (400, 726 + 248/2
		// = 850) and reaches from 830 to 870 vertically.
		path.moveTo(cut_frame.left                     , cut_frame.top + cut_frame.height()/2 - cut_pointer_size/2     );
		path.lineTo(cut_frame.left - cut_pointer_size/2, cut_frame.top + cut_frame.height()/2                          );
		path.lineTo(cut_frame.left                     , cut_frame.top + cut_frame.height()/2 + cut_pointer_size/2     );
		path.lineTo(cut_frame.left + cut_pointer_size/2, cut_frame.top + cut_frame.height()/2                          );
		canvas.drawPath(path, paint);

		Path path2 = new Path();
		path2.moveTo(cut_frame.right                     , cut_frame.top + cut_frame.height()/2 - cut_pointer_size/2     );
		path2.lineTo(cut_frame.right - cut_pointer_size/2, cut_frame.top + cut_frame.height()/2                          );
		path2.lineTo(cut_frame.right                     , cut_frame.top + cut_frame.height()/2 + cut_pointer_size/2     );
		path2.lineTo(cut_frame.right + cut_pointer_size/2, cut_frame.top + cut_frame.height()/2                          );
		canvas.drawPath(path2, paint);
		
		Path path3 = new Path();
		path3.moveTo(cut_frame.left + cut_frame.width()/2                    , cut_frame.top - cut_pointer_size/2     );
		path3.lineTo(cut_frame.left + cut_frame.width()/2 - cut_pointer_size/2, cut_frame.top                         );
		path3.lineTo(cut_frame.left + cut_frame.width()/2                    , cut_frame.top + cut_pointer_size/2     );
		path3.lineTo(cut_frame.left + cut_frame.width()/2 + cut_pointer_size/2, cut_frame.top                         );
		canvas.drawPath(path3, paint);

		Path path4 = new Path();
		path4.moveTo(cut_frame.left + cut_frame.width()/2                     , cut_frame.bottom - cut_pointer_size/2     );
		path4.lineTo(cut_frame.left + cut_frame.width()/2 - cut_pointer_size/2, cut_frame.bottom                          );
		path4.lineTo(cut_frame.left + cut_frame.width()/2                     , cut_frame.bottom + cut_pointer_size/2     );
		path4.lineTo(cut_frame.left + cut_frame.width()/2 + cut_pointer_size/2, cut_frame.bottom                          );
		canvas.drawPath(path4, paint);
		
		if(pen_position == 1)
			canvas.drawBitmap(_pen, cut_frame.left - 6, cut_frame.top - 1166, null);
		else if(pen_position == 2)
			canvas.drawBitmap(_pen, cut_frame.left + cut_frame.width()/2 - 6, cut_frame.bottom - 1166, null);
		else if(pen_position == 3)
			canvas.drawBitmap(_pen, cut_frame.right - 6, cut_frame.top + cut_frame.height()/2 - 1166, null);
	}

	// ===============================================
	// 시나리오
	// ===============================================
	private Runnable _scenario1 = new Runnable() {
		// The pen slides from the top-right corner to (520, 550) and back with a touch sound, and
		// _browser pops up over _home. The pen then leaves upward to (700, -300), where _scenario2
		// picks it up. Finally _scenario2 goes to ShowPointDialog and _scenario3 becomes the
		// callback of the loaded video.
		@Override
		public void run() {
			_context.DisposeViews();
			Point point1 = new Point(Constants.WIDTH_ORIGIN, 0);
			Point point2 = new Point(520, 550); // 펜을 가져오는 지점
			_canvas.MoveImage(_holder, _home, _pen, point1, point2, 30);
			_sound.PlayTouch();
			Sleep(300);
			_canvas.MoveImage(_holder, _home, _pen, point2, point1, 30);
			_canvas.PopupImage(_holder, _home, _browser, new Point(0, 0), 8);
			_context.AddMessageBox(Constants.MESSAGE_42, new Point(100, 1400), 880, 0, null);
			Point point3 = new Point(Constants.WIDTH_ORIGIN - 100, 300 - _pen.getHeight());
			Point point4 = new Point(700, -300); // 펜이 사라지는 지점
			_canvas.MoveImage(_holder, _browser, _pen, point3, point4, 30);
			_context.ShowPointDialog(new Point(750, 370), _scenario2);
			_context.VideoLoad("air_com_4", new Point(463, 533), 617, 500, _scenario3);
		}
	};
	private Runnable _scenario2 = new Runnable() {
		@Override
		public void run() {
			// VideoStart plays the video loaded in _scenario1. The pen's exit and the baking of
			// _bg3 run on a new thread, so this run() returns right after starting that thread.
			_context.DisposeViews();
			_context.VideoStart();
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					Sleep(200);
					Point point1 = new Point(700, -300); // 펜이 사라지기 시작하는 지점
					Point point2 = new Point(900, -650); // 펜이 사라지는 지점
					_canvas.MoveImage(_holder, _browser, _pen, point1, point2, 18);
					
					Sleep(400);
					// _bg3 becomes _bg2 with the pen frozen at its end point (900, -650).
					// _scenario3 calls recycle on it, so it must be assigned before that step
					// runs.
					_bg3 = _bg2.copy(Bitmap.Config.ARGB_8888, true);

					Canvas canvas = new Canvas(_bg3);
					canvas.drawBitmap(_pen, point2.x, point2.y, null);
					_canvas.DrawImage(_holder, _bg3, null, null);
				}
			}).start();
		}
	};
	private Runnable _scenario3 = new Runnable() {
		@Override
		public void run() {
			// Called back by the video from _scenario1: it queues the next point dialog and the
			// closing video. It then swaps _bg3 for _bg with the selection drawn at index 3, which
			// _scenario4 shows.
			_context.AddMessageBox(Constants.MESSAGE_43, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(734, 554), _scenario4);
			_context.VideoLoad("air_com_close_4", new Point(463, 533), 617, 500, _scenario5);
			
			_bg3.recycle();
			_bg3 = null;
			
			_bg3 = Bitmap.createBitmap(_bg);
			Canvas canvas = new Canvas(_bg3);
			_canvas.DrawAirCommandSelect(_context, canvas, new Point(473, 538), 3);
		}
	};
	private Runnable _scenario4 = new Runnable() {
		@Override
		public void run() {
			// The pen returns from (900, -650) to (800, -530) as a tap. _bg2 is then replaced by
			// the index-3 screen with the pen baked in at that end point, so the still matches the
			// animation's last frame. The second video starts, and a thread moves the pen off to
			// the top-right before showing the plain _browser.
			_context.DisposeViews();
			Point point1 = new Point(900, -650);
			Point point2 = new Point(800, -530); // 펜을 가져오는 지점
			_canvas.MoveImage(_holder, _bg2, _pen, point1, point2, 20);
			_sound.PlayTouch();

			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg3.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_pen, point2.x, point2.y, null);
			_canvas.DrawImage(_holder, _bg2, null, null);

			_context.VideoStart();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Sleep(100);
					Point point1 = new Point(Constants.WIDTH_ORIGIN, -800); // 펜이 사라지는 지점
					_canvas.MoveImage(_holder, _bg3, _pen, point2, point1, 18);
					Sleep(400);
					_canvas.DrawImage(_holder, _browser, null, null);
				}
			}).start();
		}
	};
	private Runnable _scenario5 = new Runnable() {
		@Override
		public void run() {
			// Called back by the closing video: a white border grows and then shrinks around the
			// whole screen, the toolbar pops up over _browser, and the memo video is loaded with
			// _scenario6 as its callback.
			Rect src = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
			Rect dst = _canvas.GetResizeRect(src);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			// Ten frames widen the stroke from 0 to 36 original pixels in steps of 4; a null
			// canvas just skips that frame.
			for (int i = 0; i < 10; i++) {
				Canvas canvas = _holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(_browser, src, dst, null);
					paint.setStrokeWidth(_canvas.GetResizeWidth(i * 4));
					canvas.drawRect(dst, paint);
					_holder.unlockCanvasAndPost(canvas);
				}
			}

			_sound.PlayShutter();
			// After the shutter sound, eleven frames narrow the stroke from 40 back to 0.
			for (int i = 10; i >= 0; i--) {
				Canvas canvas = _holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(_browser, src, dst, null);
					paint.setStrokeWidth(_canvas.GetResizeWidth(i * 4));
					canvas.drawRect(dst, paint);
					_holder.unlockCanvasAndPost(canvas);
				}
			}

			Sleep(300);

			// _bg4 is _browser with the toolbar at (0, 0) and the pen button at (93, 21).
			// _scenario7 later reuses this field.
			_bg4 = _browser.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg4);
			canvas.drawBitmap(_buttons, 0, 0, null);
			canvas.drawBitmap(_buttons_pen, 93, 21, null);
			_canvas.PopupImage(_holder, _browser, _bg4, new Point(0, 0), 12);

			_context.AddMessageBox(Constants.MESSAGE_44, new Point(100, 1400), 880, 0,
					null);

			_context.VideoLoad("screen_write", new Point(0, 324), Constants.WIDTH_ORIGIN, 708, _scenario6);
			
			Sleep(500);
			_bg.recycle();
			_bg = null;
			// The new _bg is the toolbar screen with the memo strip at y 324, the same top as the
			// video region loaded above. It is drawn after a one-second wait on its own thread.
			_bg = _bg4.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas2 = new Canvas(_bg);
			canvas2.drawBitmap(_memo, 0, 324, null);
			_context.VideoStart();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Sleep(1000);
					_canvas.DrawImage(_holder, _bg, null, null);
				}
			}).start();
		}
	};
	private Runnable _scenario6 = new Runnable() {
		@Override
		public void run() {
			// Builds two stills for the cut-button tap: _bg2 is _bg with the cut button at (333,
			// 22), and _bg3 adds the pen at (380, -1070), the point where _scenario7's first move
			// ends.
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_45, new Point(100, 1400), 880, 0,
					null);
			_context.ShowPointDialog(new Point(304, -10), _scenario7);

			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_buttons_cut, 333, 22, null);

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas2 = new Canvas(_bg3);
			canvas2.drawBitmap(_pen, 380, -1070, null);
		}
	};
	private Runnable _scenario7 = new Runnable() {
		@Override
		public void run() {
			// The pen taps the cut button, _bg3 is shown, and the pen leaves. Then every bitmap
			// the crop screen reads is built before _state is set to 1.
			_context.DisposeViews();
			_canvas.MoveImage(_holder, _bg, _pen, new Point(Constants.WIDTH_ORIGIN, -1175), new Point(380, -1070), 20);
			_sound.PlayTouch();
			_canvas.DrawImage(_holder, _bg3, null, null);
			Sleep(200);
			_canvas.MoveImage(_holder, _bg2, _pen, new Point(380, -1070), new Point(Constants.WIDTH_ORIGIN, -1175), 20);
			_bg2.recycle();
			_bg2 = null;
			// _bg2 is rebuilt at _bg's size as the dimmed backdrop for DrawCutRect.
			_bg2 = Bitmap.createBitmap(_bg.getWidth(), _bg.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(_bg2);
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			int value = -100;
			// The matrix keeps each channel and adds -100 to red, green and blue, leaving alpha
			// alone. Results clamp at 0, so a pixel (200, 150, 50) becomes (100, 50, 0).
			float dark_matrix[] = { 1, 0, 0, 0, value, 0, 1, 0, 0, value, 0, 0, 1, 0, value, 0, 0, 0, 1, 0 };
			cm.set(dark_matrix);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			// The toolbar and cut button are drawn after the filtered page without a filter, so
			// they stay at full brightness.
			canvas.drawBitmap(_bg, new Matrix(), paint);
			canvas.drawBitmap(_buttons, 0, 0, null);
			canvas.drawBitmap(_buttons_cut, 333, 22, null);
			// _bg1 holds _bg stretched to the screen size, which DrawCutRect needs in resize mode.
			_bg1 = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(_bg1);
			Rect src = new Rect(0, 0, _bg.getWidth(), _bg.getHeight());
			Rect dst = _canvas.GetResizeRect(src);
			canvas2.drawBitmap(_bg, src, dst, null);
			_bg3.recycle();
			_bg3 = null;
			// A WIDTH_ORIGIN by HEIGHT_ORIGIN bitmap receives the crop screen in original
			// coordinates, and DrawImage shows it once before the live loop starts.
			_bg3 = Bitmap.createBitmap(Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(_bg3);
			DrawCutRect(canvas, false, 0);
			_canvas.DrawImage(_holder, _bg3, null, null);
			_context.AddMessageBox(Constants.MESSAGE_46, new Point(100, 1400), 880, 0,
					null);
			// From here OnTouch acts on events; while _state is 0 it ignores every one.
			_state = 1;
			// This loop keeps repainting the frame while OnTouch reshapes _cut_frame. It leaves
			// when a release sets state 2. Each frame holds the lock that Stop takes to set 3, so
			// none is drawn from the bitmaps that Stop frees.
			while (_state == 1) {
				synchronized (ScreenWrite.this) {
					// _state is checked again inside the lock because Stop may have set 3 between
					// the while test and taking the lock. Without this check, a frame could be
					// drawn after Stop frees the bitmaps.
					Canvas c = (_state == 1) ? _holder.lockCanvas() : null;
					if (c != null) {
						DrawCutRect(c, true, 0);
						_holder.unlockCanvasAndPost(c);
					}
				}
			}

			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_47, new Point(100, 1400), 880, 0,
					null);
			// Index into _points for the hint animation shown during state 2.
			int idx = 0;
			// The point frames cycle at 50 ms each, so all 27 take about 1.35 s per cycle. idx
			// wraps by _points.length and only advances after a posted frame. The loop ends when a
			// tap in the top-right box sets state 3. Frames take the lock as above.
			while (_state == 2) {
				if (idx >= _points.length) {
					idx = 0;
				}

				synchronized (ScreenWrite.this) {
					Canvas c = (_state == 2) ? _holder.lockCanvas() : null;
					if (c != null) {
						DrawCutRect(c, true, 0);
						c.drawBitmap(_points[idx], _canvas.GetResizeWidth(920), -20, null);
						_holder.unlockCanvasAndPost(c);
						idx++;
						// The 50 ms pause happens inside the lock, so Stop can wait up to one
						// frame plus one pause before setting _state.
						Sleep(50);
					}
				}
			}

			// After state 3, the final frame is baked unscaled into a fresh _bg3. _bg4 copies it
			// with the pen at (1004, -1070), where the pen stops over the top-right box.
			_bg3.recycle();
			_bg3 = null;
			_bg3 = Bitmap.createBitmap(_bg.getWidth(), _bg.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(_bg3);
			DrawCutRect(canvas, false, 0);
			_bg4 = _bg3.copy(Bitmap.Config.ARGB_8888, true);

			Canvas canvas2_1 = new Canvas(_bg4);
			canvas2_1.drawBitmap(_pen, 1004, -1070, null);

			_context.DisposeViews();

			_canvas.DrawImage(_holder, _bg3, null, null);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(Constants.WIDTH_ORIGIN, -1175), new Point(1004, -1070), 10);
			_sound.PlayTouch();
			_canvas.DrawImage(_holder, _bg4, null, null);

			_bg3.recycle();
			_bg3 = null;
			_bg3 = Bitmap.createBitmap(_bg.getWidth(), _bg.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(_bg3);
			DrawCutRect(canvas, false, 0);
			// This _bg3 adds _buttons_v at (960, 0), so the pen leaves over the updated top-right
			// corner.
			canvas.drawBitmap(_buttons_v, 960, 0, null);

			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(1004, -1070), new Point(Constants.WIDTH_ORIGIN, -1175), 10);
			_canvas.DrawImage(_holder, _browser, null, null);
			_context.AddMessageBox(Constants.MESSAGE_48, new Point(100, 1400), 880, 0,
					null);

			Sleep(2000);
			// After two seconds on _browser with the last message, control passes to _context.End.
			_context.End();
		}
	};

	/**
	 * Handles events only while _state is between 1 and 10. The states set in this class are 0 to
	 * 3, so in practice that means 1 to 3. ACTION_DOWN picks the grabbed part, ACTION_MOVE
	 * reshapes or moves _cut_frame, and ACTION_UP advances _state; every event returns true,
	 * ignored ones included.
	 */
	@Override
	public boolean OnTouch(MotionEvent e) {
		if (_state > 0 && _state < 11) {
			// The work is done in the view's pixels, the space MotionEvent coordinates use, and
			// the result is converted back only when stored.
			Rect cf = _canvas.GetResizeRect(_cut_frame);
			int x = (int) e.getX();
			int y = (int) e.getY();
			// Hit radius of 30 original pixels, so each handle accepts a square 60 wide around its
			// centre. The same value sets the minimum frame size below.
			int pointer_press_size = _canvas.GetResizeWidth(30);

			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				Log.d("ScreenWrite", "dest = " + cf);
				Log.d("ScreenWrite", "x, y = " + x + "," + y);

				// Order matters: corners are tested before edge midpoints, and every handle before
				// the inside, because handle boxes reach half into the frame and test 9 would
				// otherwise take them. Without scaling, a touch at (405, 730) is within 30 of the
				// corner (400, 726), so _point is 1 and _touched is (5, 4).
				if (x >= cf.left - pointer_press_size && x <= cf.left + pointer_press_size && y >= cf.top - pointer_press_size
						&& y <= cf.top + pointer_press_size) {
					_point = 1;
					_touched = new Point(x - cf.left, y - cf.top);
				}
				else if (x >= cf.right - pointer_press_size && x <= cf.right + pointer_press_size && y >= cf.top - pointer_press_size
						&& y <= cf.top + pointer_press_size) {
					_point = 2;
					_touched = new Point(x - cf.right, y - cf.top);
				}
				else if (x >= cf.left - pointer_press_size && x <= cf.left + pointer_press_size && y >= cf.bottom - pointer_press_size
						&& y <= cf.bottom + pointer_press_size) {
					_point = 3;
					_touched = new Point(x - cf.left, y - cf.bottom);
				}
				else if (x >= cf.right - pointer_press_size && x <= cf.right + pointer_press_size && y >= cf.bottom - pointer_press_size
						&& y <= cf.bottom + pointer_press_size) {
					_point = 4;
					_touched = new Point(x - cf.right, y - cf.bottom);
				}
				else if (x >= cf.left + cf.width() / 2 - pointer_press_size && x <= cf.left + cf.width() / 2 + pointer_press_size
						&& y >= cf.top - pointer_press_size && y <= cf.top + pointer_press_size) {
					_point = 5;
					_touched = new Point(x - (cf.left + cf.width() / 2), y - cf.top);
				}
				else if (x >= cf.left + cf.width() / 2 - pointer_press_size && x <= cf.left + cf.width() / 2 + pointer_press_size
						&& y >= cf.bottom - pointer_press_size && y <= cf.bottom + pointer_press_size) {
					_point = 6;
					_touched = new Point(x - (cf.left + cf.width() / 2), y - cf.bottom);
				}
				else if (x >= cf.left - pointer_press_size && x <= cf.left + pointer_press_size && y >= cf.top + cf.height() / 2
						- pointer_press_size && y <= cf.top + cf.height() / 2 + pointer_press_size) {
					_point = 7;
					_touched = new Point(x - cf.left, y - (cf.top + cf.height() / 2));
				}
				else if (x >= cf.right - pointer_press_size && x <= cf.right + pointer_press_size && y >= cf.top + cf.height() / 2
						- pointer_press_size && y <= cf.top + cf.height() / 2 + pointer_press_size) {
					_point = 8;
					_touched = new Point(x - cf.right, y - (cf.top + cf.height() / 2));
				}
				else if (x >= cf.left && x <= cf.right && y >= cf.top && y <= cf.bottom) {
					_point = 9;
					_touched = new Point(x - cf.left, y - cf.top);
				}
				else {
					// A touch away from the frame clears _point, so later moves do nothing until
					// the next press.
					_point = 0;
				}
				Log.d("ScreenWrite", "_point = " + _point);
			}
			else if (e.getAction() == MotionEvent.ACTION_UP) {
				// Leaving state 1 needs a release after grabbing part 2 to 9. A release after the
				// top-left corner, or after touching outside the frame, keeps the state at 1.
				if (_state == 1 && _point > 1) {
					_state = 2;
				}
				else if (_state == 2 && x > _canvas.GetResizeWidth(Constants.WIDTH_ORIGIN - 140) && x < _canvas.GetResizeWidth(Constants.WIDTH_ORIGIN) && y > 0
						&& y < _canvas.GetResizeHeight(140)) {
					_state = 3;
				}
			}
			else if (e.getAction() == MotionEvent.ACTION_MOVE) {
				if (_state > 0 && _state < 4 && _point > 0) {
					int left = cf.left;
					int right = cf.right;
					int top = cf.top;
					int bottom = cf.bottom;

					// A body drag keeps the size and places the frame at the finger minus
					// _touched, then pushes it back inside the scaled original area. Left and top
					// are clamped first, then right and bottom. For example, if the new left is
					// -15, left becomes 0 and right becomes the width.
					if (_point == 9) {
						int maxw = _canvas.GetResizeWidth(Constants.WIDTH_ORIGIN);
						int maxh = _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN);
						
						left = x - _touched.x;
						top = y - _touched.y;
						right = left + cf.width();
						bottom = top + cf.height();

						if (left < 0) {
							left = 0;
							right = cf.width();
						}
						if (top < 0) {
							top = 0;
							bottom = cf.height();
						}
						if (right > maxw) {
							right = maxw;
							left = maxw - cf.width();
						}
						if (bottom > maxh) {
							bottom = maxh;
							top = maxh - cf.height();
						}
					}
					else {
						// A handle drag moves only the edges that handle owns, each set to the
						// finger position minus the grab offset. These edges are not clamped to
						// the area.
						switch (_point) {
						case 1:
							left = x - _touched.x;
							top = y - _touched.y;
							break;
						case 2:
							top = y - _touched.y;
							right = x - _touched.x;
							break;
						case 3:
							left = x - _touched.x;
							bottom = y - _touched.y;
							break;
						case 4:
							right = x - _touched.x;
							bottom = y - _touched.y;
							break;
						case 5:
							top = y - _touched.y;
							break;
						case 6:
							bottom = y - _touched.y;
							break;
						case 7:
							left = x - _touched.x;
							break;
						case 8:
							right = x - _touched.x;
							break;
						}
					}

					// A new shape is kept only if both sides are at least six hit radii, 180
					// original pixels; a smaller or inverted shape is dropped, and the frame stays
					// as last stored. For example, narrowing the starting 250-wide frame to 170 is
					// ignored.
					if (right - left >= pointer_press_size * 6 && bottom - top >= pointer_press_size * 6) {
						_cut_frame = _canvas.GetOriginRect(new Rect(left, top, right, bottom));
					}
				}
			}
		}

		return true;
	}

	/**
	 * Loads every bitmap and the 27 hint frames, builds the first two backgrounds, then shows
	 * _home with the first message and passes _scenario1 to ShowPointDialog. It must run before
	 * any scenario, since every scenario reads these fields.
	 */
	@Override
	public void run() {
		Log.d("AirCommand", "===================== run() =====================");
		_home = _resource.GetAssetBitmap(_context, "home.png");
		_pen = _resource.GetAssetBitmap(_context, "pen.png");
		_air = _resource.GetAssetBitmap(_context, "air_com.png");
		_browser = _resource.GetAssetBitmap(_context, "screen_write_browser.png");
		_buttons = _resource.GetAssetBitmap(_context, "screen_write_buttons.png");
		_memo = _resource.GetAssetBitmap(_context, "screen_write_memo.png");
		_buttons_v = _resource.GetAssetBitmap(_context, "screen_write_v.png");
		_buttons_cut = _resource.GetAssetBitmap(_context, "screen_write_cut.png");
		_buttons_pen = _resource.GetAssetBitmap(_context, "top_pen_93_21.png");
		// The array size fixes the hint frame count; _scenario7 wraps by _points.length, so it
		// follows any change here.
		_points = new Bitmap[27];
		_points[0] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_001);
		_points[1] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_002);
		_points[2] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_003);
		_points[3] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_004);
		_points[4] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_005);
		_points[5] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_006);
		_points[6] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_007);
		_points[7] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_008);
		_points[8] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_009);
		_points[9] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_010);
		_points[10] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_011);
		_points[11] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_012);
		_points[12] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_013);
		_points[13] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_014);
		_points[14] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_015);
		_points[15] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_016);
		_points[16] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_017);
		_points[17] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_018);
		_points[18] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_019);
		_points[19] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_020);
		_points[20] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_021);
		_points[21] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_022);
		_points[22] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_023);
		_points[23] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_024);
		_points[24] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_025);
		_points[25] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_026);
		_points[26] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_027);

		// _bg is _browser with _air at (473, 538), and _bg2 adds the selection at index 0.
		// _scenario2 and _scenario4 draw the pen over _bg2.
		_bg = _browser.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(_bg);
		canvas.drawBitmap(_air, 473, 538, null);
		_bg2 = _bg.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas2 = new Canvas(_bg2);
		_canvas.DrawAirCommandSelect(_context, canvas2, new Point(473, 538), 0);

		_canvas.DrawImage(_holder, _home, null, null);
		_context.AddMessageBox(Constants.MESSAGE_41, new Point(100, 400), 880, 0, null);
		_context.ShowPointDialog(new Point(456, 1604), _scenario1);
	}

	/**
	 * Calls the base Stop first, then sets _state to 3 so both _scenario7 loops exit, and only
	 * then frees the bitmaps, so no loop frame reads a freed one.
	 */
	@Override
	public void Stop() {
		super.Stop();
		// The lock waits out a frame of _scenario7's loops being drawn.
		synchronized (this) {
			_state = 3;
		}

		// Each field is checked for null because Stop may come before the scenario that creates
		// it. Each is set to null after recycling, so a repeated Stop skips it.
		if (_bg != null) {
			_bg.recycle();
			_bg = null;
		}
		if (_bg1 != null) {
			_bg1.recycle();
			_bg1 = null;
		}
		if (_bg2 != null) {
			_bg2.recycle();
			_bg2 = null;
		}
		if (_bg3 != null) {
			_bg3.recycle();
			_bg3 = null;
		}
		if (_bg4 != null) {
			_bg4.recycle();
			_bg4 = null;
		}
		if (_home != null) {
			_home.recycle();
			_home = null;
		}
		if (_pen != null) {
			_pen.recycle();
			_pen = null;
		}
		if (_air != null) {
			_air.recycle();
			_air = null;
		}
		if (_browser != null) {
			_browser.recycle();
			_browser = null;
		}
		if (_buttons != null) {
			_buttons.recycle();
			_buttons = null;
		}
		if (_memo != null) {
			_memo.recycle();
			_memo = null;
		}
		if(_buttons_v != null) {
			_buttons_v.recycle();
			_buttons_v = null;
		}
		if(_buttons_cut != null) {
			_buttons_cut.recycle();
			_buttons_cut = null;
		}
		if(_buttons_pen != null) {
			_buttons_pen.recycle();
			_buttons_pen = null;
		}
		// The array stays allocated; only its entries are freed and cleared.
		if (_points != null) {
			for (int i = 0; i < _points.length; i++) {
				if (_points[i] != null) _points[i].recycle();
				_points[i] = null;
			}
		}
	}
}
