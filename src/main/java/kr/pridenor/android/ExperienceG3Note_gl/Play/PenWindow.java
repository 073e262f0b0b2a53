/*
 * Plays a scripted, tap-driven demo on a SurfaceHolder: a pen opens an air command menu, the user
 * draws a rectangle, an app list pops up sized to it, and a calendar window opens there that can
 * be dragged, bounced, shrunk to an icon, restored and closed. run loads the bitmaps and draws the
 * opening, then each step is a Runnable handed to a dialog, video or draw call of the Experience
 * context as the step after it, chaining _scenario1 through _scenario9. The steps share composed
 * frames in _bg to _bg4 and the window rectangle in _bounds, which from _scenario5 on is held in
 * origin pixels and scaled to the screen with GetResize* when drawn. In _scenario6 a drawing loop
 * and OnTouch cooperate through _state and _bounds: a touch grabs and moves the window while the
 * loop redraws it, and a release or Stop ends the loop.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class PenWindow extends PlayThread {
	/**
	 * Composed full-screen frames rebuilt as the scene changes; wherever a scenario replaces _bg2
	 * or _bg3 it recycles the old bitmap first, so only the latest copy stays in memory.
	 */
	private Bitmap _bg = null;
	private Bitmap _bg2 = null;
	private Bitmap _bg3 = null;
	private Bitmap _bg4 = null;
	private Bitmap _home = null;
	private Bitmap _pen = null;
	private Bitmap _air = null;
	private Bitmap _apps = null;
	private Bitmap _apps3 = null;
	private Bitmap _apps4 = null;
	private Bitmap _apps5 = null;
	private Bitmap _cal = null;
	private Bitmap _icon = null;
	private Bitmap _icon2 = null;
	/**
	 * Frames of the pointing sprite cycled in _scenario6; the width of frame 0 is also the size
	 * used to centre the sprite and to hit-test it.
	 */
	private Bitmap[] _points = null;
	
	/**
	 * 0 before the drag step, 1 while the sprite invites a grab, 2 while the window is dragged, 3
	 * once released or stopped. The loops in _scenario6 test it outside any lock, so volatile lets
	 * them see writes made by OnTouch and Stop.
	 */
	private volatile int _state = 0;
	/**
	 * Read by the drag loop on the scenario thread while OnTouch replaces it with a new Rect on
	 * each move, so each read sees one whole rectangle.
	 */
	private volatile Rect _bounds = null;
	/**
	 * Set only on the ACTION_DOWN that starts a drag, and read only while _state is 2.
	 */
	private Point _grip = null;
	
	public PenWindow(Experience context, SurfaceHolder holder) {
		super(context, holder);
	}

	@Override
	public void Stop() {
		super.Stop();
		// As a release does, 3 ends the handle and drag loops in _scenario6, which would go on
		// drawing the bitmaps freed below; the lock waits out a frame of theirs being drawn.
		synchronized (this)
		{
			_state = 3;
		}
		// Each bitmap is recycled only if present and then cleared, so Stop also works before run
		// has loaded anything or when called a second time; the _points array itself is kept, only
		// its entries are nulled.
		if (_bg != null)
		{
			_bg.recycle(); _bg = null;
		}
		if (_bg2 != null)
		{
			_bg2.recycle(); _bg2 = null;
		}
		if (_bg3 != null)
		{
			_bg3.recycle(); _bg3 = null;
		}
		if (_bg4 != null)
		{
			_bg4.recycle(); _bg4 = null;
		}
		if (_home != null)
		{
			_home.recycle(); _home = null;
		}
		if (_pen != null)
		{
			_pen.recycle(); _pen = null;
		}
		if (_air != null)
		{
			_air.recycle(); _air = null;
		}
		if (_apps != null)
		{
			_apps.recycle(); _apps = null;
		}
		if (_apps3 != null)
		{
			_apps3.recycle(); _apps3 = null;
		}
		if (_apps4 != null)
		{
			_apps4.recycle(); _apps4 = null;
		}
		if (_apps5 != null)
		{
			_apps5.recycle(); _apps5 = null;
		}
		if (_cal != null)
		{
			_cal.recycle(); _cal = null;
		}
		if (_icon != null)
		{
			_icon.recycle(); _icon = null;
		}
		if (_icon2 != null)
		{
			_icon2.recycle(); _icon2 = null;
		}
		if (_points != null)
		{
			for (int i = 0; i < _points.length; i++)
			{
				if (_points[i] != null) _points[i].recycle();
				_points[i] = null;
			}
		}
	}

	@Override
	public void run() { // 화면 구성
		Log.d("AirCommand", "===================== run() =====================");

		// Every scenario reads these fields, and the first step of the chain is handed out only at
		// the end of run, after all of them have loaded.
		_home = _resource.GetAssetBitmap(_context, "home.png");
		_pen = _resource.GetAssetBitmap(_context, "pen.png");
		_air = _resource.GetAssetBitmap(_context, "air_com.png");
		_apps = _resource.GetAssetBitmap(_context, "pen_window_apps.png");
		_apps3 = _resource.GetAssetBitmap(_context, "pen_window_apps3.png");
		_apps4 = _resource.GetAssetBitmap(_context, "pen_window_apps4.png");
		_apps5 = _resource.GetAssetBitmap(_context, "pen_window_apps5.png");
		_cal = _resource.GetAssetBitmap(_context, "pen_window_cal.png");
		_icon = _resource.GetAssetBitmap(_context, "pen_window_icon.png");
		_icon2 = _resource.GetAssetBitmap(_context, "pen_window_icon2.png");
		
		// Frames go in order from point_001 to point_027; the index in _scenario6 wraps at this
		// length of 27.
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
		
		// A Canvas can draw only into a mutable bitmap, so the asset is copied as mutable
		// ARGB_8888 first; _bg is home with the air command icon at (474, 787) in origin pixels.
		_bg = _home.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(_bg);
		canvas.drawBitmap(_air, 474, 787, null);
		
		// Render
		_bg2 = _bg.copy(Bitmap.Config.ARGB_8888, true);
		// _bg2 is _bg with the air command drawn in state 0 at the same point, used as the
		// backdrop once the pen has tapped it.
		Canvas canvas2 = new Canvas(_bg2);
		_canvas.DrawAirCommandSelect(_context, canvas2, new Point(474, 787), 0);
		
		// The first frame is plain home; the composed frames appear only in later steps.
		_canvas.DrawImage(_holder, _home, null, null);
		_context.AddMessageBox(Constants.MESSAGE_61, new Point(100, 1400), 880, 0, null);
		
		// The pen starts 100 pixels from the right edge with its bottom at y 300 and slides to
		// (700, 0), where _scenario1 picks it up again.
		Point sp = new Point(Constants.WIDTH_ORIGIN-100, 300-_pen.getHeight());
		Point ep = new Point(700, 0);
		_canvas.MoveImage(_holder, _home, _pen, sp, ep, 30);
		// Two steps are queued here: tapping at (750, 670) runs _scenario1, and _scenario2 is
		// passed to VideoLoad along with the clip placed over the icon area.
		_context.ShowPointDialog(new Point(750, 670), _scenario1);
		_context.VideoLoad("air_com", new Point(464, 782), 616, 500, _scenario2);
	}
	
	/**
	 * Starts the loaded clip, then moves the pen on a new thread so this callback returns at once.
	 * The pen ends at (900, -400), partly above the top edge, and that pose is baked into _bg3 so
	 * later frames keep it.
	 */
	private Runnable _scenario1 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			_context.VideoStart();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Point sp = new Point(700, 0);
					Point ep = new Point(900, -400);
					_canvas.MoveImage(_holder, _home, _pen, sp, ep, 16);
					Sleep(400);
					
					_bg3 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
					Canvas canvas = new Canvas(_bg3);
					canvas.drawBitmap(_pen, 900, -400, null);
					
					_canvas.DrawImage(_holder, _bg3, null, null);
				}
			});
			thread.start();
		}
	};
	
	/**
	 * Queues the tap that runs _scenario3 and the closing clip that carries _scenario4, then
	 * rebuilds _bg3 from _bg with the air command drawn in state 5.
	 */
	private Runnable _scenario2 = new Runnable() {
		@Override
		public void run() {
			_context.AddMessageBox(Constants.MESSAGE_62, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(868, 1046), _scenario3);
			_context.VideoLoad("air_com_close", new Point(464, 782), 616, 500, _scenario4);
			
			// Render
			_bg3.recycle();
			_bg3 = null;
			
			_bg3 = Bitmap.createBitmap(_bg);
			Canvas canvas = new Canvas(_bg3);
			
			_canvas.DrawAirCommandSelect(_context, canvas, new Point(474, 787), 5);
		}
	};
	
	/**
	 * Slides the pen from (900, -400) down to (940, -40) over _bg2 and plays the touch sound. It
	 * then freezes that pose into a new _bg2 built from _bg3, reusing ep so the still frame
	 * matches the end of the slide.
	 */
	private Runnable _scenario3 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			Point sp = new Point(900, -400);
			Point ep = new Point(940, -40);
			_canvas.MoveImage(_holder, _bg2, _pen, sp, ep, 20);
			_sound.PlayTouch();
			
			// Render
			_bg2.recycle();
			_bg2 = null;
			
			_bg2 = _bg3.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_pen, ep.x, ep.y, null);
			
			_canvas.DrawImage(_holder, _bg2, null, null);
			
			_context.VideoStart();
	
			// The exit runs on its own thread so the video is not held up: after 100 ms the pen
			// moves from ep to the right edge at y -400 over _bg3, then after 400 ms home is
			// shown.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Sleep(100);
					
					_canvas.MoveImage(_holder, _bg3, _pen, ep, new Point(Constants.WIDTH_ORIGIN, -400), 16);
					
					Sleep(400);
					
					_canvas.DrawImage(_holder, _home, null, null);
				}
			});
			
			thread.start();
		}
	};
	
	/**
	 * Shows the pen-line hint and a draw dialog covering the whole origin area; the first Runnable
	 * removes the pen line, and _scenario5 is passed as the dialog's next step.
	 */
	private Runnable _scenario4 = new Runnable() {
		@Override
		public void run() {
			_context.AddMessageBox(Constants.MESSAGE_63, new Point(100, 1400), 880, 0, null);
			_context.ShowPenLineDialog(new Point(295, 600), 1);
			_context.ShowDrawDialog(new Point(0, 0), Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN, new Runnable() {
				@Override
				public void run() {
					_context.DisposePenLine();
				}
				
			}, _scenario5);
		}
	};
	
	private Runnable _scenario5 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			// The drawn rectangle is in screen pixels here: its width is compared with bitmap
			// widths scaled by GetResizeWidth, and its corner is turned into origin pixels just
			// below.
			_bounds = _context.GetDrawRect();
			
			Log.d("PenWindow", "_bounds = " + _bounds);
			
			int ax = _canvas.GetOriginWidth(_bounds.left);
			int ay = _canvas.GetOriginHeight(_bounds.top);
			
			int addx = 15;
			int addy = 80;
			
			Bitmap bmp = null;
			
			// The drawn width is compared with the screen widths of _apps, _apps3 and _apps4 in
			// turn, and the first it does not exceed is chosen, or _apps5 if it exceeds all three.
			// Only _apps moves the tap point 50 pixels in instead of 15.
			if (_bounds.width() > _canvas.GetResizeWidth(_apps.getWidth()))
			{
				if (_bounds.width() > _canvas.GetResizeWidth(_apps3.getWidth()))
				{
					if (_bounds.width() > _canvas.GetResizeWidth(_apps4.getWidth()))
					{
						Log.d("PenWindow", "_bounds = _apps5");
						bmp = _apps5;
					}
					else
					{
						Log.d("PenWindow", "_bounds = _apps4");
						bmp = _apps4;
					}
				}
				else
				{
					Log.d("PenWindow", "_bounds = _apps3");
					bmp = _apps3;
				}
			}
			else
			{
				Log.d("PenWindow", "_bounds = _apps");
				bmp = _apps;
				addx = 50;
			}
			
			// Keeps the popup inside the origin area by pulling its corner back. For example, with
			// a 300-wide bitmap and ax at WIDTH_ORIGIN - 100, ax becomes WIDTH_ORIGIN - 300.
			if (ax + bmp.getWidth() > Constants.WIDTH_ORIGIN)
			{
				ax = Constants.WIDTH_ORIGIN - bmp.getWidth();
			}
			
			if (ay + bmp.getHeight() > Constants.HEIGHT_ORIGIN)
			{
				ay = Constants.HEIGHT_ORIGIN - bmp.getHeight();
			}
			
			// The tap target sits addx right and 80 down from the popup's corner, computed after
			// clamping so it lands on the image.
			Point p = new Point(ax + addx, ay + addy);
			
			_canvas.PopupImage(_holder, _home, bmp, new Point(ax, ay), 8);
			
			// From here _bounds is the popup's rectangle in origin pixels; it sizes _bg4 in
			// _scenario6 and is the window that the drag moves.
			_bounds = new Rect(ax, ay, ax + bmp.getWidth(), ay + bmp.getHeight());
			
			Log.d("PenWindow", "_bounds = " + _bounds);
			
			_context.AddMessageBox(Constants.MESSAGE_64, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(p, _scenario6);
		}
	};
	
	/**
	 * Opens the calendar window over the popup area, animates the sprite until the window is
	 * grabbed, follows the drag until release, then asks for the next tap.
	 */
	private Runnable _scenario6 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			// Render
			_bg4 = Bitmap.createBitmap(_bounds.width(), _bounds.height(), Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(_bg4);
			
			Rect bounds = new Rect(0, 0, _cal.getWidth(), _cal.getHeight());
			Rect bounds2 = new Rect(0, 0, _bg4.getWidth(), _bg4.getHeight());
			canvas.drawBitmap(_cal, bounds, bounds2, null);
			
			_canvas.PopupImage(_holder, _home, _bg4, new Point(_bounds.left, _bounds.top), 8);

			_sound.PlayTouch();
			
			_context.AddMessageBox(Constants.MESSAGE_65, new Point(100, 1400), 880, 0, null);
			
			// Render
			_bg2.recycle();
			_bg2 = null;
			
			// _bg2 becomes home with the window composited at _bounds, the backdrop of each sprite
			// frame.
			_bg2 = _home.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_bg4, _bounds.left, _bounds.top, null);
			
			//sprite
			_state = 1;
			
			int index = 0;
			
			// Every frame redraws the whole origin-sized backdrop scaled to the screen, so nothing
			// from the previous frame is left behind.
			Rect buffer = new Rect(0, 0, _home.getWidth(), _home.getHeight());
			Rect window = _canvas.GetResizeRect(buffer);
			// The sprite is placed 33% across and 3% down the window and centred by half a frame
			// width; when the screen width differs from the origin width the spot is 40% and 1%.
			int x = _bounds.left + _canvas.GetResizeWidth(_bounds.width() * 33 / 100) - _points[0].getWidth() / 2;
			int y = _bounds.top + _canvas.GetResizeHeight(_bounds.height() * 3 / 100) - _points[0].getWidth() / 2;
			
			if (_width != Constants.WIDTH_ORIGIN)
			{
				x = _bounds.left + _canvas.GetResizeWidth(_bounds.width() * 40 / 100) - _points[0].getWidth() / 2;
				y = _bounds.top + _canvas.GetResizeHeight(_bounds.height() * 1 / 100) - _points[0].getWidth() / 2;
			}
			
			while (_state == 1)
			{
				if (index >= _points.length)
				{
					index = 0;
				}
				
				// Each frame holds the lock that Stop takes to set 3, so none is drawn from the
				// bitmaps that Stop frees.
				synchronized (PenWindow.this)
				{
					// _state is read again under the lock because OnTouch or Stop may change it
					// after the loop test; lockCanvas can also return null, and then no frame is
					// drawn and the loop tests again.
					canvas = (_state == 1) ? _holder.lockCanvas() : null;
				
					if (canvas != null)
					{
						canvas.drawBitmap(_bg2, buffer, window, null);
						canvas.drawBitmap(_points[index], _canvas.GetResizeWidth(x), _canvas.GetResizeHeight(y), null);

						_holder.unlockCanvasAndPost(canvas);
					
						index++;
					
						// The sprite index moves on and the 50 ms pause happens only after a frame
						// is posted, so a full cycle of 27 frames takes at least 1.35 s.
						Sleep(50);
					
					}
				}
			}
			
			_context.DisposeViews();
			
			// Redraws home and the window at the current _bounds with no pause, following each
			// move OnTouch records, until ACTION_UP or Stop sets _state to 3.
			while (_state == 2)
			{
				synchronized (PenWindow.this)
				{
					canvas = (_state == 2) ? _holder.lockCanvas() : null;
				
					if (canvas != null)
					{
						canvas.drawBitmap(_home, buffer, window, null);
					
						Rect bg4buf = new Rect(0, 0, _bg4.getWidth(), _bg4.getHeight());
						canvas.drawBitmap(_bg4, bg4buf, _canvas.GetResizeRect(_bounds), null);
					
						_holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			
			// One last frame after the loop shows the window at the rectangle ACTION_UP clamped
			// inside the origin area.
			canvas = _holder.lockCanvas();
			
			if (canvas != null)
			{
				canvas.drawBitmap(_home, buffer, window, null);
				
				Rect bg4buf = new Rect(0, 0, _bg4.getWidth(), _bg4.getHeight());
				canvas.drawBitmap(_bg4, bg4buf, _canvas.GetResizeRect(_bounds), null);
				
				_holder.unlockCanvasAndPost(canvas);
			}
			
			_context.AddMessageBox(Constants.MESSAGE_66, new Point(100, 1400), 880, 0, null);
			
			// The next tap target uses the same percentages scheme as the sprite: 65% and 3% at
			// the origin width, 61% and 1% otherwise.
			if (_width == Constants.WIDTH_ORIGIN)
			{
				_context.ShowPointDialog(new Point(_bounds.left + _bounds.width() * 65 / 100 - _points[0].getWidth() / 2, _bounds.top + _bounds.height() * 3 / 100 - _points[0].getWidth() / 2), _scenario7);
			}
			else
			{
				_context.ShowPointDialog(new Point(_bounds.left + _bounds.width() * 61 / 100 - _points[0].getWidth() / 2, _bounds.top + _bounds.height() * 1 / 100 - _points[0].getWidth() / 2), _scenario7);
			}
		}
	};
	
	/**
	 * Bounces the window: it grows by a twentieth of its size per step for 8 frames, then shrinks
	 * in 9 frames to almost nothing, and the icon pops up in its place.
	 */
	private Runnable _scenario7 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			int sx = _canvas.GetResizeWidth(_bg4.getWidth());
			int sy = _canvas.GetResizeHeight(_bg4.getHeight());
			
			int ax = _canvas.GetResizeWidth(_bg4.getWidth() / 20);
			int ay = _canvas.GetResizeHeight(_bg4.getHeight() / 20);
			
			Rect buffer = new Rect(0, 0, _home.getWidth(), _home.getHeight());
			Rect window = _canvas.GetResizeRect(buffer);
			Rect bg4buf = new Rect(0, 0, _bg4.getWidth(), _bg4.getHeight());
			Rect bg4buf2 = null;
			
			_sound.PlayTouch();
			
			for (int scale = 1; scale <= 8; scale++)
			{
				Canvas canvas = _holder.lockCanvas();
				
				// Computed before the null check, so bg4buf2 holds the size of the 8th step even
				// if frames were skipped. With a 500-wide window drawn at 1:1, ax is 25 and the
				// width reaches 500 + 200 = 700.
				bg4buf2 = new Rect(_bounds.left, _bounds.top, _bounds.left + sx + (ax * scale), _bounds.top + sy + (ay * scale));
				if (canvas != null)
				{
					canvas.drawBitmap(_home, buffer, window, null);
					canvas.drawBitmap(_bg4, bg4buf, _canvas.GetResizeRect(bg4buf2), null);
					
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			// Continuing the example, the shrink step is 700 / 8 = 87, so the last frame is 700 -
			// 696 = 4 pixels wide.
			sx = bg4buf2.width();
			sy = bg4buf2.height();
			ax = sx / 8;
			ay = sy / 8;
			
			for (int scale = 0; scale <= 8; scale++)
			{
				Canvas canvas = _holder.lockCanvas();
				
				if (canvas != null)
				{
					canvas.drawBitmap(_home, buffer, window, null);
					bg4buf2 = new Rect(_bounds.left, _bounds.top, _bounds.left + sx - (ax * scale), _bounds.top + sy - (ay * scale));
					canvas.drawBitmap(_bg4, bg4buf, _canvas.GetResizeRect(bg4buf2), null);
					
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			_canvas.PopupImage(_holder, _home, _icon, new Point(_bounds.left, _bounds.top), 8);
			
			_context.AddMessageBox(Constants.MESSAGE_67, new Point(100, 1400), 880, 0, null);
			// The tap target is 34 screen pixels up and left of the window's corner.
			_context.ShowPointDialog(new Point(_bounds.left - _canvas.GetResizeWidth(34), _bounds.top - _canvas.GetResizeHeight(34)), _scenario8);
			
			// Render
			_bg2.recycle();
			_bg2 = null;
			
			// _bg2 becomes home with the minimised icon at the window corner, shown first by
			// _scenario8.
			_bg2 = _home.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_icon2, _bounds.left, _bounds.top, null);
		}
	};
	
	/**
	 * Restores the window from the icon by growing it from its top-left corner in 8 steps, then
	 * asks for a tap on the close spot.
	 */
	private Runnable _scenario8 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			_canvas.DrawImage(_holder, _bg2, null, null);
			
			Sleep(300);
			
			int pcount = 8;
			
			int sx = _bg4.getWidth();
			int sy = _bg4.getHeight();
			
			// Integer steps can fall short of the full size: a 500-wide window gives ax 62, and 8
			// × 62 = 496, so the extra frame below draws the full sx.
			int ax = _bg4.getWidth() / pcount;
			int ay = _bg4.getHeight() / pcount;
			
			Rect buffer = new Rect(0, 0, _home.getWidth(), _home.getHeight());
			Rect window = _canvas.GetResizeRect(buffer);
			Rect sbuffer = new Rect(0, 0, _bg4.getWidth(), _bg4.getHeight());
			Rect dbuffer = null;
			
			for (int scale = 1; scale <= pcount; scale++)
			{
				Canvas cs = _holder.lockCanvas();
				
				if (cs != null)
				{
					cs.drawBitmap(_home, buffer, window, null);
					
					dbuffer = new Rect(_bounds.left, _bounds.top, _bounds.left + (ax * scale), _bounds.top + (ay * scale));
					
					cs.drawBitmap(_bg4, sbuffer, _canvas.GetResizeRect(dbuffer), null);
					
					_holder.unlockCanvasAndPost(cs);
				}
			}
			
			Canvas canvas = _holder.lockCanvas();
			
			if (canvas != null)
			{
				canvas.drawBitmap(_home, buffer, window, null);
				
				dbuffer = new Rect(_bounds.left, _bounds.top, _bounds.left + sx, _bounds.top + sy);
				
				canvas.drawBitmap(_bg4, sbuffer, _canvas.GetResizeRect(dbuffer), null);
				
				_holder.unlockCanvasAndPost(canvas);
			}
			
			_context.AddMessageBox(Constants.MESSAGE_68, new Point(100, 1400), 880, 0, null);
			
			// Close target: 93% and 3% at the origin width, 88% and 1% otherwise.
			if (_width == Constants.WIDTH_ORIGIN)
			{
				_context.ShowPointDialog(new Point(_bounds.left + _bounds.width() * 93 / 100 - _points[0].getWidth() / 2, _bounds.top + _bounds.height() * 3 / 100 - _points[0].getWidth() / 2), _scenario9);
			}
			else
			{
				_context.ShowPointDialog(new Point(_bounds.left + _bounds.width() * 88 / 100 - _points[0].getWidth() / 2, _bounds.top + _bounds.height() * 1 / 100 - _points[0].getWidth() / 2), _scenario9);
			}
		}
	};
	
	/**
	 * Closes the window back to home, then ends the demo after 2 s.
	 */
	private Runnable _scenario9 = new Runnable() {
		@Override
		public void run() {
			_context.DisposeViews();
			
			_sound.PlayTouch();
			_canvas.DrawImage(_holder, _home, null, null);
			
			Sleep(2000);
			
			_context.End();
		}
	};
	
	@Override
	public boolean OnTouch(MotionEvent event) {
		if (_state == 1)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Only an ACTION_DOWN within half a sprite frame of the point 33% across and 3%
				// down the window starts a drag; any other event while _state is 1 is ignored.
				if (event.getX() >= _canvas.GetResizeWidth(_bounds.left + _bounds.width() * 33 / 100) - _points[0].getWidth() / 2 && event.getX() <= _canvas.GetResizeWidth(_bounds.left + _bounds.width() * 33 / 100) + _points[0].getWidth() / 2)
				{
					if (event.getY() >= _canvas.GetResizeHeight(_bounds.top + _bounds.height() * 3 / 100) - _points[0].getWidth() / 2 && event.getY() <= _canvas.GetResizeHeight(_bounds.top + _bounds.height() * 3 / 100) + _points[0].getWidth() / 2)
					{
						Log.d("PenWindow", "_state = 2;");
						_state = 2;
						// _grip is the finger's offset from the window's top-left corner in screen
						// pixels. Subtracting it on each move keeps the same spot of the window
						// under the finger.
						_grip = new Point((int) event.getX() - _canvas.GetResizeWidth(_bounds.left), (int) event.getY() - _canvas.GetResizeHeight(_bounds.top));
					}
				}
			}
		}
		else if (_state == 2)
		{
			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Moves keep the window's size and only shift its corner; no clamping is done
				// until release.
				int x = _canvas.GetOriginWidth((int) event.getX() - _grip.x);
				int y = _canvas.GetOriginHeight((int) event.getY() - _grip.y);
				
				_bounds = new Rect(x, y, x + _bounds.width(), y + _bounds.height());
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// On release the corner is clamped into the origin area; the right and bottom
				// edges are tested before the negative cases, so a window wider or taller than the
				// area keeps the first result.
				int x = _canvas.GetOriginWidth((int) event.getX() - _grip.x);
				int y = _canvas.GetOriginHeight((int) event.getY() - _grip.y);
				
				if (x + _bounds.width() > Constants.WIDTH_ORIGIN)
				{
					x = Constants.WIDTH_ORIGIN - _bounds.width();
				}
				else if (x < 0)
				{
					x = 0;
				}
				
				if (y + _bounds.height() > Constants.HEIGHT_ORIGIN)
				{
					y = Constants.HEIGHT_ORIGIN - _bounds.height();
				}
				else if (y < 0)
				{
					y = 0;
				}
				
				_bounds = new Rect(x, y, x + _bounds.width(), y + _bounds.height());
				// Setting 3 ends the drag loop in _scenario6, which then draws the final frame and
				// moves on.
				_state = 3;
			}
		}
		
		// Every event is reported as handled, whatever the state.
		return true;
	}
}
