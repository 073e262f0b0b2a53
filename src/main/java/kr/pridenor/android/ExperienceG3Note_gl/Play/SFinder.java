/*
 * Plays a scripted tutorial on a SurfaceHolder. run loads asset bitmaps and composes the home
 * screen, then hands control to a chain of Runnables that _context calls back when a point dialog
 * is tapped, a swipe is made or a video ends. Each scenario rebuilds the shared frame bitmaps _bg,
 * _bg2, _bg3 and _bg4 from the ones the previous step left, so the callbacks must fire in the
 * order run, _scenario1 and _scenario2, _scenario3 and _scenario4, _scenario5, _scenario5_2,
 * _scenario7. Frames are composed in original coordinates and scaled onto the screen through
 * _canvas, while _state, guarded by the instance lock, stops a background cursor-blink thread.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;

public class SFinder extends PlayThread {

	/**
	 * Base frame: home with the air-command icon in run, the empty search screen from _scenario4,
	 * and from _scenario5_2 on a bitmap taller than the screen with a grey box-high band above the
	 * result page, which _scenario7 scrolls.
	 */
	private Bitmap _bg = null;
	/**
	 * _bg plus the air-command selection in run; from _scenario4 the search screen with the box
	 * and its close button, which _scenario5 copies as the empty box for each typed letter.
	 */
	private Bitmap _bg2 = null;
	/**
	 * Scratch frame that each scenario replaces; in _scenario5 and later it holds the typed text
	 * and cursor without pen or key highlight.
	 */
	private Bitmap _bg3 = null;
	/**
	 * _bg3 plus pressed-key overlays and the pen, shown for one key press; first created in
	 * _scenario5.
	 */
	private Bitmap _bg4 = null;
	private Bitmap _home = null;
	private Bitmap _search = null;
	private Bitmap _pen = null;
	private Bitmap _air = null;
	private Bitmap _keyboard = null;
	/**
	 * Each letter has two overlays drawn together on a press, at the x and y carried in their
	 * asset names, e.g. 494,1463 and 452,1215 for g.
	 */
	private Bitmap _key_g = null;
	private Bitmap _key_g_b = null;
	private Bitmap _key_a = null;
	private Bitmap _key_a_b = null;
	private Bitmap _key_l = null;
	private Bitmap _key_l_b = null;
	private Bitmap _key_x = null;
	private Bitmap _key_x_b = null;
	private Bitmap _key_y = null;
	private Bitmap _key_y_b = null;
	private Bitmap _key_search = null;
	private Bitmap _box = null;
	private Bitmap _page = null;
	private Bitmap _box_x = null;
	private Bitmap _box_text = null;
	private Bitmap _cursor = null;
	
	/**
	 * Cursor blink state: 0 and 1 alternate the two frames, and 2, set by _scenario5 or Stop, stops
	 * the blink thread started in _scenario4.
	 */
	private volatile int _state = 0;
	
	public SFinder(Experience context, SurfaceHolder holder) {
		super(context, holder);
	}

	@Override
	public void run() {
		Log.d("AirCommand", "===================== run() =====================");
		_home = _resource.GetAssetBitmap(_context, "home.png");
		_pen = _resource.GetAssetBitmap(_context, "pen.png");
		_air = _resource.GetAssetBitmap(_context, "air_com.png");
		_search = _resource.GetAssetBitmap(_context, "s_finder_search.png");
		_keyboard = _resource.GetAssetBitmap(_context, "keyboard_0_1036.png");
		_key_g = _resource.GetAssetBitmap(_context, "g_key_click_494_1463.png");
		_key_g_b = _resource.GetAssetBitmap(_context, "G_key_click_452_1215.png");
		_key_a = _resource.GetAssetBitmap(_context, "a_key_click_66_1463.png");
		_key_a_b = _resource.GetAssetBitmap(_context, "A_key_click_24_1215.png");
		_key_l = _resource.GetAssetBitmap(_context, "l_key_click_922_1463.png");
		_key_l_b = _resource.GetAssetBitmap(_context, "L_key_click_880_1215.png");
		_key_x = _resource.GetAssetBitmap(_context, "x_key_click_279_1617.png");
		_key_x_b = _resource.GetAssetBitmap(_context, "X_key_click_238_1369.png");
		_key_y = _resource.GetAssetBitmap(_context, "y_key_click_548_1309.png");
		_key_y_b = _resource.GetAssetBitmap(_context, "Y_key_click_506_1061.png");
		_key_search = _resource.GetAssetBitmap(_context, "search_key_925_1774.png");
		_box = _resource.GetAssetBitmap(_context, "s_finder_box.png");
		_page = _resource.GetAssetBitmap(_context, "search_page_0_630.png");
		_box_x = _resource.GetAssetBitmap(_context, "top_search_close_947_55.png");
		_box_text = _resource.GetAssetBitmap(_context,
				"top_search_txt_297_97.png");
		_cursor = _resource.GetAssetBitmap(_context, "cursor.png");
		// copy with true gives mutable ARGB_8888 bitmaps a Canvas can draw on, leaving the loaded
		// assets unchanged for reuse.
		_bg = _home.copy(Config.ARGB_8888, true);
		Canvas canvas = new Canvas(_bg);
		canvas.drawBitmap(_air, 474, 787, null);
		_bg2 = _bg.copy(Config.ARGB_8888, true);
		canvas = new Canvas(_bg2);
		// Draws selection index 0 at the same point as the icon; _scenario2 draws index 4 there on
		// a fresh copy of _bg.
		_canvas.DrawAirCommandSelect(_context, canvas, new Point(474, 787), 0);
		// Only the plain home is shown here; _bg and _bg2 are kept for later frames.
		_canvas.DrawImage(_holder, _home, null, null);
		
		_context.AddMessageBox(Constants.MESSAGE_51, new Point(100, 1400), 880, 0, null);
		
		// The pen starts 100 px left of the right edge with its bottom edge at y 300; a 500 px
		// tall pen would start at y -200.
		Point start = new Point(Constants.WIDTH_ORIGIN - 100, 300 - _pen.getHeight());
		Point end = new Point(700, 0);
		_canvas.MoveImage(_holder, _home, _pen, start, end, 30);

		// Tapping near 750,670 runs _scenario1, which starts the loaded video; _scenario2 is the
		// callback passed to VideoLoad for that video.
		_context.ShowPointDialog(new Point(750, 670), _scenario1);
		_context.VideoLoad("air_com", new Point(464, 782), 616, 500, _scenario2);
	}

	@Override
	public void Stop() {
		// super.Stop runs first, then the blink thread is told to stop before any bitmap is freed.
		super.Stop();
		// The lock waits out a blink frame being drawn, so none is drawn from the bitmaps freed
		// below.
		synchronized (this) {
			_state = 2;
		}

		// The null checks let Stop run at any point of the sequence, with fields not yet created
		// or already cleared, and nulling each field makes a repeat call skip it.
		if (_bg != null) {
			_bg.recycle();
			_bg = null;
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
		if (_search != null) {
			_search.recycle();
			_search = null;
		}
		if (_keyboard != null) {
			_keyboard.recycle();
			_keyboard = null;
		}
		if (_pen != null) {
			_pen.recycle();
			_pen = null;
		}
		if (_air != null) {
			_air.recycle();
			_air = null;
		}
		if (_key_g != null) {
			_key_g.recycle();
			_key_g = null;
		}
		if (_key_g_b != null) {
			_key_g_b.recycle();
			_key_g_b = null;
		}
		if (_key_a != null) {
			_key_a.recycle();
			_key_a = null;
		}
		if (_key_a_b != null) {
			_key_a_b.recycle();
			_key_a_b = null;
		}
		if (_key_l != null) {
			_key_l.recycle();
			_key_l = null;
		}
		if (_key_l_b != null) {
			_key_l_b.recycle();
			_key_l_b = null;
		}
		if (_key_x != null) {
			_key_x.recycle();
			_key_x = null;
		}
		if (_key_x_b != null) {
			_key_x_b.recycle();
			_key_x_b = null;
		}
		if (_key_y != null) {
			_key_y.recycle();
			_key_y = null;
		}
		if (_key_y_b != null) {
			_key_y_b.recycle();
			_key_y_b = null;
		}
		if (_key_search != null) {
			_key_search.recycle();
			_key_search = null;
		}
		if (_box != null) {
			_box.recycle();
			_box = null;
		}
		if (_page != null) {
			_page.recycle();
			_page = null;
		}
		if (_box_x != null) {
			_box_x.recycle();
			_box_x = null;
		}
		if (_box_text != null) {
			_box_text.recycle();
			_box_text = null;
		}
		if (_cursor != null) {
			_cursor.recycle();
			_cursor = null;
		}
	}

	private Runnable _scenario1 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			_context.VideoStart();
			
			// The pen animation and frame build run on a new thread, so the callback returns while
			// the video plays.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Point start = new Point(700, 0);
					Point end = new Point(900, -400);
					_canvas.MoveImage(_holder, _home, _pen, start, end, 16);
					Sleep(400);
					
					// _bg3 is _bg2 with the pen left where the move ended, at 900,-400, so the
					// still frame matches the last animation step.
					_bg3 = _bg2.copy(Config.ARGB_8888, true);
					Canvas canvas = new Canvas(_bg3);
					canvas.drawBitmap(_pen, end.x, end.y, null);
					
					_canvas.DrawImage(_holder, _bg3, null, null);
				}
			}).start();
		};
	};

	private Runnable _scenario2 = new Runnable() {
		@Override
		public void run() {
			_context.AddMessageBox(Constants.MESSAGE_52, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(850, 896), _scenario3);
			_context.VideoLoad("air_com_close", new Point(464, 782), 616, 500, _scenario4);

			// _bg3 is recycled without a null check, so the thread started in _scenario1 must have
			// created it before this callback runs.
			_bg3.recycle();
			_bg3 = null;

			// _bg3 becomes _bg with selection index 4 at the icon; _scenario3 builds its pen frame
			// from it and slides the pen off over it.
			_bg3 = Bitmap.createBitmap(_bg);
			Canvas canvas = new Canvas(_bg3);
			_canvas.DrawAirCommandSelect(_context, canvas, new Point(474, 787), 4);
		};
	};

	private Runnable _scenario3 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();

			Point start = new Point(900, -400);
			Point end = new Point(900, -180);
			_canvas.MoveImage(_holder, _bg2, _pen, start, end, 20);
			_sound.PlayTouch();
			
			// _bg2 is replaced by _bg3 plus the pen at 900,-180 and shown, so the screen holds the
			// index-4 selection with the pen resting on it.
			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg3.copy(Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_pen, end.x, end.y, null);
			_canvas.DrawImage(_holder, _bg2, null, null);

			_context.VideoStart();
			
			// After 100 ms the pen moves from its resting point to the right edge over _bg3, then
			// the plain home is redrawn for the PopupImage in _scenario4 to start from.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Sleep(100);
					
					_canvas.MoveImage(_holder, _bg3, _pen, end, new Point(Constants.WIDTH_ORIGIN, -400), 18);
					Sleep(400);
					_canvas.DrawImage(_holder, _home, null, null);
				}
			}).start();
		};
	};
	
	private Runnable _scenario4 = new Runnable() {
		@Override
		public void run() {
			_bg.recycle();
			_bg = null;
			// _bg is rebuilt as the empty search screen: search background, box at 0,0, hint text
			// at 50,54 and keyboard at y 1036.
			_bg = _search.copy(Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg);
			canvas.drawBitmap(_box, 0, 0, null);
			canvas.drawBitmap(_box_text, 50, 54, null);
			canvas.drawBitmap(_keyboard, 0, 1036, null);
			
			// Animates from _home to the new _bg anchored at 0,0.
			_canvas.PopupImage(_holder, _home, _bg, new Point(0, 0), 8);

			_context.AddMessageBox(Constants.MESSAGE_53, new Point(100, 1400), 880, 0, null);

			_bg2.recycle();
			_bg2 = null;
			// _bg2 is the search screen with the box drawn again over the hint and the close
			// button at 938,30.
			_bg2 = _bg.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_box, 0, 0, null);
			canvas.drawBitmap(_box_x, 938, 30, null);
			
			_bg3.recycle();
			_bg3 = null;
			// _bg3 is _bg with the cursor at 50,70; the blink thread swaps between _bg and _bg3.
			_bg3 = _bg.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawBitmap(_cursor, 50, 70, null);
			
			// blink the cursor until the next scenario sets _state to 2
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (_state < 2) {
						// Each step holds the lock that the writers of 2 take, so 2 is never
						// overwritten and no frame is drawn after it.
						synchronized (SFinder.this) {
							if (_state == 0) {
								_state = 1;
								_canvas.DrawImage(_holder, _bg, null, null);
							} else if (_state == 1) {
								_state = 0;
								_canvas.DrawImage(_holder, _bg3, null, null);
							}
						}
						// Sleep is outside the lock, so a writer of 2 waits at most for one draw,
						// not for 800 ms.
						Sleep(800);
					}
				}
			}).start();

			// Tapping at 0,10 runs _scenario5.
			_context.ShowPointDialog(new Point(0, 10), _scenario5);
		};
	};

	private Runnable _scenario5 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			// Once 2 is set under the lock the blink thread draws no further frame, so it cannot
			// overwrite the pen animation below.
			synchronized (SFinder.this) {
				_state = 2;
			}

			// Text size 70 is in original pixels because the letters are drawn into frame bitmaps
			// that _canvas scales later; _scenario5_2 draws text straight onto the screen canvas
			// and so scales the size with GetResizeWidth.
			Typeface typeface = Typeface.createFromAsset(_context.getAssets(), "SamsungIF_Rg.ttf");
			Paint paint = new Paint();
			paint.setTextSize(70);
			paint.setTypeface(typeface);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			
			// The pen comes in from the right edge to 84,-1040 for the tap, then goes down to the
			// g key at 520,352.
			_canvas.MoveImage(_holder, _bg, _pen, new Point(Constants.WIDTH_ORIGIN, -1175), new Point(84, -1040), 20);
			_sound.PlayTouch();
			Sleep(200);
			
			_canvas.MoveImage(_holder, _bg, _pen, new Point(84, -1040), new Point(520, 352), 20);
			_sound.PlayKey();

			// Each letter follows one pattern: _bg3 = _bg2 with the text so far and the cursor
			// after it, _bg4 = _bg3 with both key overlays and the pen on the key, _bg4 is shown,
			// and after 200 ms the pen moves over _bg3 to the next key. The cursor x values 96,
			// 130, 146, 176, 210 and 244 are fixed numbers that follow the text width.
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg3);
			canvas.drawText("g", 60, 120, paint);
			canvas.drawBitmap(_cursor, 96, 70, null);
			
			// The first letter creates _bg4 without freeing anything; each later letter recycles
			// the previous _bg4 first.
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_g, 494, 1463, null);
			canvas.drawBitmap(_key_g_b, 452, 1215, null);
			canvas.drawBitmap(_pen, 520, 352, null);
			_canvas.DrawImage(_holder, _bg4, null, null);

			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(520, 352), new Point(100, 352), 20);
			_sound.PlayKey();

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawText("ga", 60, 120, paint);
			canvas.drawBitmap(_cursor, 130, 70, null);
			
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_a, 66, 1463, null);
			canvas.drawBitmap(_key_a_b, 24, 1215, null);
			canvas.drawBitmap(_pen, 100, 352, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(100, 352), new Point(960, 352), 20);
			_sound.PlayKey();

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawText("gal", 60, 120, paint);
			canvas.drawBitmap(_cursor, 146, 70, null);

			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_l, 922, 1463, null);
			canvas.drawBitmap(_key_l_b, 880, 1215, null);
			canvas.drawBitmap(_pen, 960, 352, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(960, 352), new Point(100, 352), 20);
			_sound.PlayKey();

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawText("gala", 60, 120, paint);
			canvas.drawBitmap(_cursor, 176, 70, null);

			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_a, 66, 1463, null);
			canvas.drawBitmap(_key_a_b, 24, 1215, null);
			canvas.drawBitmap(_pen, 100, 352, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(100, 352), new Point(320, 500), 16);
			_sound.PlayKey();

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawText("galax", 60, 120, paint);
			canvas.drawBitmap(_cursor, 210, 70, null);

			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_x, 279, 1617, null);
			canvas.drawBitmap(_key_x_b, 238, 1369, null);
			canvas.drawBitmap(_pen, 320, 500, null);
			_canvas.DrawImage(_holder, _bg4, null, null);

			Sleep(200);
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(320, 500), new Point(590, 200), 16);
			_sound.PlayKey();

			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawText("galaxy", 60, 120, paint);
			canvas.drawBitmap(_cursor, 244, 70, null);

			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_y, 548, 1309, null);
			canvas.drawBitmap(_key_y_b, 506, 1061, null);
			canvas.drawBitmap(_pen, 590, 200, null);
			_canvas.DrawImage(_holder, _bg4, null, null);

			Sleep(200);
			// After y the pen leaves to the right edge and the plain typed frame _bg3 is drawn
			// again.
			_canvas.MoveImage(_holder, _bg3, _pen, new Point(590, 200), new Point(Constants.WIDTH_ORIGIN, -400), 20);
			_canvas.DrawImage(_holder, _bg3, null, null);

			_context.AddMessageBox(Constants.MESSAGE_54, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(900, 1730), _scenario5_2);

			// _bg4 is prepared as the pressed search key with the pen at 980,660 but not shown;
			// _scenario5_2 draws it when the pen arrives there.
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_search, 925, 1774, null);
			canvas.drawBitmap(_pen, 980, 660, paint);
		};
	};

	private Runnable _scenario5_2 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
						
			Point pen_start = new Point(Constants.WIDTH_ORIGIN, 300);
			Point end = new Point(980, 660);
			// The pen goes from the right edge at y 300 to 980,660 over the typed frame, and the
			// prepared _bg4 is shown as the press.
			_canvas.MoveImage(_holder, _bg3, _pen, pen_start, end, 10);
			_sound.PlayKey();
			_canvas.DrawImage(_holder, _bg4, null, null);
			Sleep(200);
			
			_canvas.MoveImage(_holder, _bg3, _pen, end, pen_start, 10);
			Sleep(400);

			int count = 20;
			int padding = 1036;
			int move = 390;
			// move / count truncates: 390 / 20 = 19, the step z of the loop below. After 20 frames
			// only 19 * 20 = 380 of the 390 px are shown, and the redraw after the loop places the
			// whole page at 1036 - 390 = 646.
			int z = move / count;
			Rect src;
			Rect dest;
			Rect src2;
			Rect dest2;
			Canvas canvas;
			Paint paint;
			// result page grows upward from the top of the keyboard
			for (int i = 1; i <= count; i++){
				// The whole _bg3 is redrawn each frame at its scaled rect, which erases the strip
				// drawn by the previous frame.
				src = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
				dest = _canvas.GetResizeRect(src);
				
				// Each frame takes the top z * i rows of the page and draws them so they end at
				// the keyboard top (1036). For example, i = 5 shows rows 0..95 at y 941..1036.
				src2 = new Rect(0 , 0, _page.getWidth(), z * i);			
				dest2 = _canvas.GetResizeRect(new Rect(0, padding - z * i, _page.getWidth(), padding));
			
				// lockCanvas can return null when the surface is not available; that frame is then
				// skipped.
				canvas = _holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(_bg3, src, dest, null);
					canvas.drawBitmap(_page, src2, dest2, null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			_bg4.recycle();
			_bg4 = null;
			// The finished page is drawn into _bg4 at 646, so the steps below can redraw the
			// screen as one bitmap.
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_page, 0, padding - move, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			Sleep(300);
			
			// open a gap of the search box height above the page
			count = 8;
			// z is the box height divided by 8, truncated; the loop's 7 frames open 1/8 to 7/8 of
			// the gap and the frame after the loop opens the whole box height. A 200 px box gives
			// 25 px per step.
			z = (_box.getHeight() / count);
			int y = padding - move;
			Rect src3 = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
			Rect dest3 = _canvas.GetResizeRect(src3);
			paint = new Paint();
			// Light grey used for the opening band; it is reused for the band at the top of the
			// new _bg.
			paint.setColor(Color.argb(255, 245, 245, 245));
			for (int i = 1; i < count; i++){
				
				canvas = _holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(_bg4, src3, dest3, null);
					dest2 = _canvas.GetResizeRect(new Rect(0, y, Constants.WIDTH_ORIGIN, y + z * i));
					canvas.drawRect(dest2, paint);
					// The page is shifted down by z * i and cut so its bottom stays at
					// HEIGHT_ORIGIN: its source height is HEIGHT_ORIGIN - 646 - z * i.
					src2 = new Rect(0 , 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN - (padding - move) - z * i);		
					dest2 = _canvas.GetResizeRect(new Rect(0, z * i + y, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_page, src2, dest2, null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			_bg.recycle();
			_bg = null;
			// _bg becomes a bitmap one box height taller than _page: a grey band the size of the
			// box on top and the result page below it.
			_bg = Bitmap.createBitmap(Constants.WIDTH_ORIGIN, _page.getHeight() + _box.getHeight(), Config.ARGB_8888);
			canvas = new Canvas(_bg);
			canvas.drawRect(new Rect(0, 0, Constants.WIDTH_ORIGIN, _box.getHeight()), paint);
			canvas.drawBitmap(_page, 0, _box.getHeight(), null);
			
			// Final gap frame, with the page pushed down by the full box height.
			canvas = _holder.lockCanvas();
			if (canvas != null) {
				canvas.drawBitmap(_bg4, src3, dest3, null);
				src2 = new Rect(0 , 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN - (padding - move) - _box.getHeight());		
				dest2 = _canvas.GetResizeRect(new Rect(0, _box.getHeight() + y, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN));
				canvas.drawBitmap(_page, src2, dest2, null);
				_holder.unlockCanvasAndPost(canvas);
			}

			Typeface typeface = Typeface.createFromAsset(_context.getAssets(), "SamsungIF_Rg.ttf");
			paint = new Paint();
			paint.setTextSize(_canvas.GetResizeWidth(70));
			paint.setTypeface(typeface);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			// slide the combined page up to the top of the screen
			count = 20;
			// z2 = 646 and t = 646 / 20 = 32; frame i draws _bg with its top at 646 - 32 * i,
			// which is 38 at i = 19, and the frame after the loop puts it at 0.
			int z2 = padding - move;
			int t = z2 / count;		
			// The close button rect and text point are scaled once since they do not move; the
			// box, button and typed text are drawn over the sliding page in every frame.
			Rect dest_x = _canvas.GetResizeRect(new Rect(938, 30, 938 + _box_x.getWidth(), 30 + _box_x.getHeight()));
			Point pt = _canvas.GetResizePoint(new Point(60, 120));
			for (int i = 1; i < count; i++){
				canvas = _holder.lockCanvas();
				if (canvas != null) {
					canvas.drawBitmap(_bg4, src3, dest3, null);
					src2 = new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN - z2 + t * i);		
					dest2 = _canvas.GetResizeRect(new Rect(0, z2 - t * i, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_bg, src2, dest2, null);
					
					src = new Rect(0, 0, _box.getWidth(), _box.getHeight());
					dest = _canvas.GetResizeRect(src);
					canvas.drawBitmap(_box, src, dest, null);
					
					src2 = new Rect(0 , 0, _box_x.getWidth(), _box_x.getHeight());		
					canvas.drawBitmap(_box_x, src2, dest_x, null);
					canvas.drawText("galaxy", pt.x, pt.y, paint);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			canvas = _holder.lockCanvas();
			if (canvas != null) {
				// src3 on _bg takes its top screen-sized part, so the grey band lies at the top
				// under the redrawn box.
				canvas.drawBitmap(_bg, src3, dest3, null);
				
				src = new Rect(0, 0, _box.getWidth(), _box.getHeight());
				dest = _canvas.GetResizeRect(src);
				canvas.drawBitmap(_box, src, dest, null);
				src2 = new Rect(0 , 0, _box_x.getWidth(), _box_x.getHeight());		
				canvas.drawBitmap(_box_x, src2, dest_x, null);
				canvas.drawText("galaxy", pt.x, pt.y, paint);
				_holder.unlockCanvasAndPost(canvas);
			}

			_context.AddMessageBox(Constants.MESSAGE_55, new Point(100, 1400), 880, 0, null);
			// A swipe on the dialog at 500,700 runs _scenario7.
			_context.AddSwipeDialog(new Point(500, 700), 0, 601, _scenario7);
		};
	};
	
	private Runnable _scenario7 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();

			Typeface typeface = Typeface.createFromAsset(_context.getAssets(), "SamsungIF_Rg.ttf");
			Paint paint = new Paint();
			paint.setTextSize(_canvas.GetResizeWidth(70));
			paint.setTypeface(typeface);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			
			// scroll the result page to its bottom while the search box stays on top
			int z2 = _bg.getHeight() - Constants.HEIGHT_ORIGIN;
			int count = 60;
			int t = z2 / count;
			Rect src = null;
			Rect dest = null;
			Rect src2 = null;
			Rect dest2 = null;
			Rect dest_x = _canvas.GetResizeRect(new Rect(938, 30, 938 + _box_x.getWidth(), 30 + _box_x.getHeight()));
			Point pt = _canvas.GetResizePoint(new Point(60, 120));
			for (int i = 1; i < count; i++){
				Canvas canvas = _holder.lockCanvas();
				if (canvas != null) {
					src = new Rect(0, t * i, Constants.WIDTH_ORIGIN, t * i + Constants.HEIGHT_ORIGIN);
					dest = _canvas.GetResizeRect(new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_bg, src, dest, null);
					
					src2 = new Rect(0, 0, _box.getWidth(), _box.getHeight());
					dest2 = _canvas.GetResizeRect(src2);
					canvas.drawBitmap(_box, src2, dest2, null);
					
					src2 = new Rect(0 , 0, _box_x.getWidth(), _box_x.getHeight());		
					canvas.drawBitmap(_box_x, src2, dest_x, null);
					canvas.drawText("galaxy", pt.x, pt.y, paint);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			Canvas canvas = _holder.lockCanvas();
			if (canvas != null) {
				// Shows the exact bottom rows, since t * 59 falls short of z2.
				src = new Rect(0, _bg.getHeight() - Constants.HEIGHT_ORIGIN, Constants.WIDTH_ORIGIN, _bg.getHeight());
				dest = _canvas.GetResizeRect(new Rect(0, 0, Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN));
				canvas.drawBitmap(_bg, src, dest, null);
				
				src2 = new Rect(0, 0, _box.getWidth(), _box.getHeight());
				dest2 = _canvas.GetResizeRect(src2);
				canvas.drawBitmap(_box, src2, dest2, null);
				src2 = new Rect(0 , 0, _box_x.getWidth(), _box_x.getHeight());		
				canvas.drawBitmap(_box_x, src2, dest_x, null);
				canvas.drawText("galaxy", pt.x, pt.y, paint);
				_holder.unlockCanvasAndPost(canvas);
			}
			
			// The result stays on screen for 2 s before _context.End is called.
			Sleep(2000);
			_context.End();
		};
	};

}
