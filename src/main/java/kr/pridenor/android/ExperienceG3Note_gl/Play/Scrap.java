/*
 * Plays a scripted, step-by-step demo on a SurfaceHolder, mixing videos, message boxes and a pen
 * image moved over prepared frames. run() loads every asset bitmap, builds layered frames, starts
 * the first video and hands _scenario1 and _scenario2 to the context as callbacks. Each later step
 * is a Runnable field passed as the callback of a point dialog, a video, a draw dialog or a timed
 * message box, so the chain advances only through those callbacks and ends in _scenario16 calling
 * End(). The working frames _bg2, _bg3 and _bg4 are shared state: steps recycle and rebuild them,
 * a few background threads redraw them after a sleep, and Stop() recycles every bitmap.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;

/** 스크랩북 체험 */
public class Scrap extends PlayThread
{
	/**
	 * Unmodified background decoded from scrap_bg.png; later frames are copies of it or of other
	 * screens with layers drawn on top.
	 */
	private Bitmap _bg = null;
	/**
	 * _bg2, _bg3 and _bg4 are mutable ARGB_8888 working frames; their contents change from step to
	 * step, so read each step's own rebuild before relying on one.
	 */
	private Bitmap _bg2 = null;
	private Bitmap _bg3 = null;
	private Bitmap _bg4 = null;
	private Bitmap _popup = null;
	private Bitmap _popup2 = null;
	private Bitmap _popup_select = null;
	private Bitmap _popup_selected = null;
	private Bitmap _popup_memo = null;
	private Bitmap _popup_note = null;
	private Bitmap _popup_note_write = null;
	private Bitmap _popup_note_v = null;
	/**
	 * _pen is the pen image used from _scenario6 onward; _pen2, built in run(), is its vertically
	 * mirrored copy used on the first screen.
	 */
	private Bitmap _pen = null;
	private Bitmap _pen2 = null;
	private Bitmap _air = null;
	private Bitmap _apps = null;
	private Bitmap _list = null;
	private Bitmap _view = null;
	private Bitmap _home = null;
	
	public Scrap(Experience context, SurfaceHolder holder)
	{
		// Only stores what PlayThread needs; nothing is loaded until run().
		super(context, holder);
	}
	
	public void run()
	{
		// Loads all images up front so the callbacks never decode assets, then prepares frames and
		// starts the first step. The last two calls only register _scenario1 and _scenario2, and
		// the rest of the flow happens inside those callbacks.
		Log.d("Scrap", "===================== run() =====================");
		
		// First video: top-left (0,74), full design width, 608 high, and no completion callback.
		_context.VideoLoad("scrap_movie", new Point(0, 74), Constants.WIDTH_ORIGIN, 608, null); // 동영상 설정
		
		_bg = _resource.GetAssetBitmap(_context, "scrap_bg.png");
		_pen = _resource.GetAssetBitmap(_context, "pen.png");
		_air = _resource.GetAssetBitmap(_context, "air_com.png");
		_popup = _resource.GetAssetBitmap(_context, "scrap_popup.png");
		_popup2 = _resource.GetAssetBitmap(_context, "scrap_popup2.png");
		_popup_select = _resource.GetAssetBitmap(_context, "scrap_popup_select.png");
		_popup_selected = _resource.GetAssetBitmap(_context, "scrap_select_471_97.png");
		_popup_memo = _resource.GetAssetBitmap(_context, "scrap_popup_memo.png");
		_popup_note = _resource.GetAssetBitmap(_context, "scrap_popup_note.png");
		_popup_note_write = _resource.GetAssetBitmap(_context, "note3.png");
		_popup_note_v = _resource.GetAssetBitmap(_context, "scrap_popup_note_v.png");
		_apps = _resource.GetAssetBitmap(_context, "scrap_apps.png");
		_list = _resource.GetAssetBitmap(_context, "scrap_list.png");
		_view = _resource.GetAssetBitmap(_context, "scrap_view.png");
		_home = _resource.GetAssetBitmap(_context, "home.png");
		
		Matrix matrix = new Matrix();
		// Scale (1,-1) flips rows, so _pen2 keeps the pen's width and height but is upside down;
		// filtering is off.
		matrix.setScale(1, -1);
		_pen2 = Bitmap.createBitmap(_pen, 0, 0, _pen.getWidth(), _pen.getHeight(), matrix, false);
		
		// Frames are stacked: _bg2 is _bg plus air_com at (473,688), _bg3 is _bg2 plus the
		// selection drawn with index 0 at the same point, and _bg4 is _bg3 plus _pen2 at
		// (900,1300). Each copy passes true so it is mutable, which a Canvas needs to draw into
		// it.
		_bg2 = _bg.copy(Config.ARGB_8888, true);
		Canvas canvas = new Canvas(_bg2);
		canvas.drawBitmap(_air, 473, 688, null);
		
		_bg3 = _bg2.copy(Config.ARGB_8888, true);
		Canvas canvas2 = new Canvas(_bg3);
		_canvas.DrawAirCommandSelect(_context, canvas2, new Point(473, 688), 0);
		
		_bg4 = _bg3.copy(Config.ARGB_8888, true);
		Canvas canvas3 = new Canvas(_bg4);
		canvas3.drawBitmap(_pen2, 900, 1300, null);
		
		_canvas.DrawImage(_holder, _bg, null, null);
		_context.VideoStart();
		
		_context.AddMessageBox(Constants.MESSAGE_31, new Point(100, 800), 880, 0, null);
		
		// The pen enters 100 px left of the right edge at y 1500 and stops at (700,1000), exactly
		// where _scenario1 starts its next move, so it does not jump between steps.
		Point point1 = new Point(Constants.WIDTH_ORIGIN - 100, 1500);
		Point point2 = new Point(700, 1000);
		
		_canvas.MoveImage(_holder, _bg, _pen2, point1, point2, 30);
		
		// Touching the point at (770,1330) runs _scenario1.
		_context.ShowPointDialog(new Point(770, 1330), _scenario1);
		
		// Second video sits at (463,683), 10 px left of and 5 px above where air_com was drawn,
		// size 617x500; its callback is _scenario2.
		_context.VideoLoad2("air_com_3", new Point(463, 683), 617, 500, _scenario2); // 동영상 설정2
	}
	
	public void Stop()
	{
		// Base cleanup runs first; each bitmap is then recycled only if still set and nulled, so a
		// repeated Stop() skips what it already freed.
		super.Stop();
		
		if (_bg != null)
		{
			_bg.recycle();
			_bg = null;
		}
		if (_bg2 != null)
		{
			_bg2.recycle();
			_bg2 = null;
		}
		if (_bg3 != null)
		{
			_bg3.recycle();
			_bg3 = null;
		}
		if (_bg4 != null)
		{
			_bg4.recycle();
			_bg4 = null;
		}
		if (_pen != null)
		{
			_pen.recycle();
			_pen = null;
		}
		if (_pen2 != null)
		{
			_pen2.recycle();
			_pen2 = null;
		}
		if (_air != null)
		{
			_air.recycle();
			_air = null;
		}
		if (_popup != null)
		{
			_popup.recycle();
			_popup = null;
		}
		if (_popup2 != null)
		{
			_popup2.recycle();
			_popup2 = null;
		}
		if (_popup_select != null)
		{
			_popup_select.recycle();
			_popup_select = null;
		}
		if (_popup_selected != null)
		{
			_popup_selected.recycle();
			_popup_selected = null;
		}
		if (_popup_memo != null)
		{
			_popup_memo.recycle();
			_popup_memo = null;
		}
		if (_popup_note != null)
		{
			_popup_note.recycle();
			_popup_note = null;
		}
		if (_popup_note_write != null)
		{
			_popup_note_write.recycle();
			_popup_note_write = null;
		}
		if (_popup_note_v != null)
		{
			_popup_note_v.recycle();
			_popup_note_v = null;
		}
		if (_apps != null)
		{
			_apps.recycle();
			_apps = null;
		}
		if (_list != null)
		{
			_list.recycle();
			_list = null;
		}
		if (_view != null)
		{
			_view.recycle();
			_view = null;
		}
		if (_home != null)
		{
			_home.recycle();
			_home = null;
		}
	}
	
	// --------------------------------------------------------------------------------
	
	private Runnable _scenario1 = new Runnable()
	{
		public void run()
		{
			// Clears the dialog, starts the second video, then does the drawing on a new thread so
			// this callback returns at once. The pen moves from (700,1000) to (900,1300), which is
			// where _bg4 already has _pen2 drawn, so showing _bg4 after 400 ms leaves the pen
			// resting there.
			_context.DisposeViews();
			
			_context.VideoStart2();
			
			new Thread(new Runnable()
			{
				public void run()
				{
					Point point1 = new Point(700, 1000);
					Point point2 = new Point(900, 1300);
					
					_canvas.MoveImage(_holder, _bg, _pen2, point1, point2, 20);
					
					Sleep(400);
					_canvas.DrawImage(_holder, _bg4, null, null);
				}
			}).start();
		}
	};
	
	private Runnable _scenario2 = new Runnable()
	{
		public void run()
		{
			// Runs from the air_com_3 video callback; queues the next dialog (to _scenario3) and
			// loads the closing video in the same 617x500 rectangle with _scenario4 as its
			// callback.
			_context.AddMessageBox(Constants.MESSAGE_32, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(590, 710), _scenario3);
			_context.VideoLoad2("air_com_close_3", new Point(463, 683), 617, 500, _scenario4); // 동영상 설정2
		}
	};
	
	private Runnable _scenario3 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// The pen starts at (900,1300), where _scenario1 left it, and moves over _bg3, which
			// carries the index-0 selection.
			Point point1 = new Point(900, 1300);
			Point point2 = new Point(660, 770);
			
			_canvas.MoveImage(_holder, _bg3, _pen2, point1, point2, 20);
			
			// The old _bg4 is freed before it is replaced; the new frame starts from _bg2 (air_com
			// only), with the selection drawn at index 2 and the pen at its stopping point.
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg2.copy(Config.ARGB_8888, true);
			Canvas canvas2 = new Canvas(_bg4);
			_canvas.DrawAirCommandSelect(_context, canvas2, new Point(473, 688), 2);
			canvas2.drawBitmap(_pen2, point2.x, point2.y, null);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayTouch();
			Sleep(200);
			
			Point point3 = new Point(660, 770);
			// x = WIDTH_ORIGIN carries the pen to the right edge; after the closing video starts,
			// the thread shows bare _bg 400 ms later.
			Point point4 = new Point(Constants.WIDTH_ORIGIN, 800);
			
			_canvas.MoveImage(_holder, _bg3, _pen2, point3, point4, 20);
			
			_context.VideoStart2();
			
			new Thread(new Runnable()
			{
				public void run()
				{
					Sleep(400);
					_canvas.DrawImage(_holder, _bg, null, null);
				}
			}).start();
		}
	};
	
	private Runnable _scenario4 = new Runnable()
	{
		public void run()
		{
			// Reached when the closing video calls back. The draw dialog covers (0,80) at full
			// width and 608 high; its first callback disposes the pen line and its second moves on
			// to _scenario5.
			_context.AddMessageBox(Constants.MESSAGE_33, new Point(100, 1400), 880, 0, null);
			_context.ShowPenLineDialog(new Point(280, 200), 2);
			_context.ShowDrawDialog(new Point(0, 80), Constants.WIDTH_ORIGIN, 608, new Runnable()
			{
				public void run()
				{
					_context.DisposePenLine();
				}
			}, _scenario5);
		}
	};
	
	private Runnable _scenario5 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			// The video is stopped here because the following screens are drawn popups; _popup is
			// shown over _bg from (0,0) with 8 passed as the last argument.
			_context.VideoStop();
			
			_canvas.PopupImage(_holder, _bg, _popup, new Point(0, 0), 8);
			_context.AddMessageBox(Constants.MESSAGE_34, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(650, 160), _scenario6);
		}
	};
	
	private Runnable _scenario6 = new Runnable()
	{
		public void run()
		{
			// Starting at y = -pen height puts the whole pen above the top edge at the right edge.
			// At (700,-900) only the pen's rows below 900 px from its top fall on screen.
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			Point point2 = new Point(700, -900);
			
			_canvas.MoveImage(_holder, _popup, _pen, point1, point2, 20);
			
			_sound.PlayTouch();
			
			// _bg4 is rebuilt from _popup with the pen drawn at rest, so it serves as the backdrop
			// while _popup_select spreads down at (210,304).
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas2 = new Canvas(_bg4);
			canvas2.drawBitmap(_pen, point2.x, point2.y, null);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			_canvas.SpreadDown(_holder, _bg4, _popup_select, new Point(210, 304), 8);
			
			_bg4.recycle();
			_bg4 = null;
			// The frame is rebuilt again without the pen but with _popup_select in place, so the
			// pen can leave to point1 over the finished popup.
			_bg4 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas3 = new Canvas(_bg4);
			canvas3.drawBitmap(_popup_select, 210, 304, null);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			_canvas.MoveImage(_holder, _bg4, _pen, point2, point1, 20);
			
			_context.ShowPointDialog(new Point(620, 740), _scenario7);
		}
	};
	
	private Runnable _scenario7 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			Point point2 = new Point(670, -320);
			
			// Moves over the _bg4 built by _scenario6 (popup plus select list), from the top-right
			// to (670,-320).
			_canvas.MoveImage(_holder, _bg4, _pen, point1, point2, 30);
			
			_sound.PlayTouch();
			
			_bg3.recycle();
			_bg3 = null;
			// _bg3 becomes the select image with the overlapping part of the pen drawn on it, so
			// the pen stays visible on top while it rolls up. With the pen at (670,-320) and the
			// select image at (210,304), the pen's offset inside it is (460,-624): src3 is pen x 0
			// to width-460, y 624 down, and dst3 is x 460 to width, y 0 to pen height-624.
			_bg3 = _popup_select.copy(Config.ARGB_8888, true);
			Canvas canvas3 = new Canvas(_bg3);
			Rect src3 = new Rect(0, -point2.y + 304, _popup_select.getWidth() + 210 - point2.x, _pen.getHeight());
			Rect dst3 = new Rect(_popup_select.getWidth() - src3.right, 0, _popup_select.getWidth(), _pen.getHeight() - src3.top);
			canvas3.drawBitmap(_pen, src3, dst3, null);
			
			_bg2.recycle();
			_bg2 = null;
			// _bg2 is the popup with _popup_selected at (220,203), the frame the pen moves over
			// after the roll.
			_bg2 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas4 = new Canvas(_bg2);
			canvas4.drawBitmap(_popup_selected, 220, 203, null);
			
			_bg4.recycle();
			_bg4 = null;
			// The backdrop for RollingUp: the plain popup with the pen at (670,-320).
			_bg4 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas2 = new Canvas(_bg4);
			canvas2.drawBitmap(_pen, point2.x, point2.y, null);
			
			_canvas.RollingUp(_holder, _bg4, _bg3, new Point(210, 304), 8);
			
			Point point3 = new Point(670, -320);
			Point point4 = new Point(900, -100);
			
			_canvas.MoveImage(_holder, _bg2, _pen, point3, point4, 20);
			
			_context.AddMessageBox(Constants.MESSAGE_35, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(80, 1640), _scenario8);
		}
	};
	
	private Runnable _scenario8 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// The pen starts at (900,-100), where _scenario7 left it.
			Point point1 = new Point(900, -100);
			Point point2 = new Point(150, 580);
			
			_canvas.MoveImage(_holder, _bg2, _pen, point1, point2, 24);
			
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas2 = new Canvas(_bg4);
			canvas2.drawBitmap(_popup_memo, 47, 1675, null);
			canvas2.drawBitmap(_pen, point2.x, point2.y, null);
			// _popup_selected is drawn after the pen, so it lies on top of the pen's pixels.
			canvas2.drawBitmap(_popup_selected, 220, 203, null);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayTouch();
			
			// The note video is only loaded here; its callback _scenario9 fires after VideoStart()
			// below.
			_context.VideoLoad("note3", new Point(146, 540), 789, 552, _scenario9); // 동영상 설정
			
			Sleep(300);
			
			_bg3.recycle();
			_bg3 = null;
			// _bg3 is the popup with the note panel at (45,190) and without _popup_selected; _bg4
			// adds the pen so the next frame shows it at rest.
			_bg3 = _popup.copy(Config.ARGB_8888, true);
			Canvas canvas3 = new Canvas(_bg3);
			canvas3.drawBitmap(_popup_note, 45, 190, null);
			
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			Canvas canvas4 = new Canvas(_bg4);
			canvas4.drawBitmap(_pen, point2.x, point2.y, null);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			Point point3 = new Point(150, 580);
			Point point4 = new Point(Constants.WIDTH_ORIGIN, 0);
			
			_canvas.MoveImage(_holder, _bg3, _pen, point3, point4, 24);
			
			_context.AddMessageBox(Constants.MESSAGE_36, new Point(100, 1400), 880, 0, null);
			_context.VideoStart();
			
			new Thread(new Runnable()
			{
				public void run()
				{
					Sleep(1000);
					// Stop may have freed the frames meanwhile.
					if (_terminate) return;
					
					_bg4.recycle();
					_bg4 = null;
					// note3.png goes at (146,540), the same top-left as the note video, on a fresh
					// copy of _bg3.
					_bg4 = _bg3.copy(Config.ARGB_8888, true);
					Canvas canvas = new Canvas(_bg4);
					canvas.drawBitmap(_popup_note_write, 146, 540, null);
					
					_canvas.DrawImage(_holder, _bg4, null, null); 
				}
			}).start();
		}
	};
	
	private Runnable _scenario9 = new Runnable()
	{
		public void run()
		{
			// Runs from the note video callback; the next touch at (890,160) leads to _scenario10.
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_37, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(890, 160), _scenario10);
		}
	};
	
	private Runnable _scenario10 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// Both points are above the screen, so only the pen tip shows near the top-right.
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -1175);
			Point point2 = new Point(952, -900);
			
			_canvas.MoveImage(_holder, _bg4, _pen, point1, point2, 10);
			
			_sound.PlayTouch();
			
			_bg3.recycle();
			_bg3 = null;
			// Copies whatever _bg4 holds at this moment, which the _scenario8 thread replaces
			// after its 1000 ms wait, then adds the check mark at (914,191) and the pen.
			_bg3 = _bg4.copy(Config.ARGB_8888, true);
			Canvas canvas3 = new Canvas(_bg3);
			canvas3.drawBitmap(_popup_note_v, 914, 191, null);
			canvas3.drawBitmap(_pen, point2.x, point2.y, null);
			
			_canvas.DrawImage(_holder, _bg3, null, null);
			
			Sleep(200);
			
			_bg2.recycle();
			_bg2 = null;
			// The next frame comes from _popup2 with _popup_selected at (220,203); the pen leaves
			// over it.
			_bg2 = _popup2.copy(Config.ARGB_8888, true);
			Canvas canvas4 = new Canvas(_bg2);
			canvas4.drawBitmap(_popup_selected, 220, 203, null);
			
			_canvas.MoveImage(_holder, _bg2, _pen, point2, point1, 10);
			
			_context.AddMessageBox(Constants.MESSAGE_38, new Point(100, 1200), 880, 0, null);
			_context.ShowPointDialog(new Point(880, 160), _scenario11);
		}
	};
	
	private Runnable _scenario11 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// Repeats the same touch as _scenario10, this time over _bg2; _popup_selected is drawn
			// last, so it sits on top of the check mark and the pen.
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -1175);
			Point point2 = new Point(952, -900);
			
			_canvas.MoveImage(_holder, _bg2, _pen, point1, point2, 10);
			
			_sound.PlayTouch();
			
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			Canvas canvas3 = new Canvas(_bg3);
			canvas3.drawBitmap(_popup_note_v, 914, 191, null);
			canvas3.drawBitmap(_pen, point2.x, point2.y, null);
			canvas3.drawBitmap(_popup_selected, 220, 203, null);
			
			_canvas.DrawImage(_holder, _bg3, null, null);
			
			Sleep(200);
			
			// The pen leaves over _home, which replaces the popup on screen.
			_canvas.MoveImage(_holder, _home, _pen, point2, point1, 10);
			
			// Unlike the earlier boxes, this one passes 2000 and a callback; _scenario12 is
			// reached only through this box.
			_context.AddMessageBox(Constants.MESSAGE_39, new Point(100, 1400), 880, 2000, _scenario12);
		}
	};
	
	private Runnable _scenario12 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_310, new Point(100, 1400), 880, 0, null);
			// Touching (880,1600) leads to _scenario13.
			_context.ShowPointDialog(new Point(880, 1600), _scenario13);
		}
	};
	
	private Runnable _scenario13 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// Each of the last three steps has the same shape: the pen comes in from the right
			// edge over the current screen, a touch sound plays, and the pen leaves over the next
			// screen (here _home, then _apps).
			Point point1 = new Point(Constants.WIDTH_ORIGIN, 0);
			Point point2 = new Point(956, 520);
			
			_canvas.MoveImage(_holder, _home, _pen, point1, point2, 20);
			
			_sound.PlayTouch();
			
			Sleep(300);
			
			_canvas.MoveImage(_holder, _apps, _pen, point2, point1, 20);
			
			_context.AddMessageBox(Constants.MESSAGE_311, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(880, 326), _scenario14);
		}
	};
	
	private Runnable _scenario14 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// Same pattern over _apps with the pen above the top edge, leaving over _list.
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -1075);
			Point point2 = new Point(950, -740);
			
			_canvas.MoveImage(_holder, _apps, _pen, point1, point2, 20);
			
			_sound.PlayTouch();
			
			Sleep(200);
			
			_canvas.MoveImage(_holder, _list, _pen, point2, point1, 20);
			
			_context.AddMessageBox(Constants.MESSAGE_312, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(190, 254), _scenario15);
		}
	};
	
	private Runnable _scenario15 = new Runnable()
	{
		public void run()
		{
			_context.DisposeViews();
			
			// Same pattern over _list, leaving over _view, then a timed box (2000) that calls
			// _scenario16.
			Point point1 = new Point(Constants.WIDTH_ORIGIN, -1075);
			Point point2 = new Point(250, -800);
			
			_canvas.MoveImage(_holder, _list, _pen, point1, point2, 20);
			
			_sound.PlayTouch();
			
			Sleep(300);
			
			_canvas.MoveImage(_holder, _view, _pen, point2, point1, 20);
			
			_context.AddMessageBox(Constants.MESSAGE_313, new Point(100, 1400), 880, 2000, _scenario16);
		}
	};
	
	private Runnable _scenario16 = new Runnable()
	{
		public void run()
		{
			// Final step of the chain; it hands control back to the context.
			_context.End();
		}
	};
}
