/*
 * Runs a scripted walkthrough drawn on a SurfaceHolder. run loads every asset bitmap, builds
 * layered background composites, shows the first message and pen animation, then hands scenario
 * runnables to the Experience context through VideoLoad and ShowPointDialog. Each runnable redraws
 * frames, plays sounds and passes the next runnable on, so the steps form a chain from _scenario1
 * to _scenario7, which calls End. The four _bg fields are shared snapshots that later steps
 * recycle and rebuild from one another, so each step relies on the layers an earlier step left
 * behind.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;

/**
 * 액션메모 시나리오
 */
public class ActionMemo extends PlayThread {

	/**
	 * Composite layers: _bg holds the plain home image, and _bg2 to _bg4 are mutable copies with
	 * more images painted on; steps rebuild them by copying a lower layer and drawing over it.
	 */
	private Bitmap _bg = null;
	private Bitmap _bg2 = null;
	private Bitmap _bg3 = null;
	private Bitmap _bg4 = null;
	
	private Bitmap _pen = null;
	private Bitmap _air = null;
	
	private Bitmap _popup = null;
	private Bitmap _popup_pen = null;
	private Bitmap _popup_action = null;
	private Bitmap _popup_bar = null;
	private Bitmap _popup_pen_write = null;
	private Bitmap _popup_pen_write_select = null;
	
	private Bitmap _contact = null;
	
	
	
	/**
	 * Nothing is loaded here, so every bitmap field stays null until run executes.
	 */
	public ActionMemo(Experience context, SurfaceHolder holder) {
		super(context, holder);
	}
	
	@Override
	public void run(){
		
		Log.d("AirCommand", "===================== run() =====================");
		
		// Every asset is decoded before any drawing, since the composites below and all scenario
		// runnables read these fields.
		_bg = _resource.GetAssetBitmap(_context, "home.png");
		_pen = _resource.GetAssetBitmap(_context, "pen.png");
		_popup = _resource.GetAssetBitmap(_context, "popup_memo.png");
		_popup_pen = _resource.GetAssetBitmap(_context, "popup_memo_pen.png");
		_popup_action = _resource.GetAssetBitmap(_context, "popup_memo_action.png");
		_popup_bar = _resource.GetAssetBitmap(_context, "popup_memo_bar.png");
		_popup_pen_write = _resource.GetAssetBitmap(_context, "action_memo_write.png");
		_popup_pen_write_select = _resource.GetAssetBitmap(_context, "action_memo_write_select.png");
		_air = _resource.GetAssetBitmap(_context, "air_com.png");
		_contact = _resource.GetAssetBitmap(_context, "action_memo_cnatact.png");
		
		// air command bitmap
		_bg2 = _bg.copy(Config.ARGB_8888, true);		
		Canvas c = new Canvas(_bg2);
		c.drawBitmap(_air, 474f, 787f, null);
		
		// _bg3 stacks the selection state from DrawAirCommandSelect, index 0, on top of _bg2, at
		// the same point 474,787 where the air image was drawn.
		_bg3 = _bg2.copy(Config.ARGB_8888, true);
		Canvas c2 = new Canvas(_bg3);
		_canvas.DrawAirCommandSelect(_context, c2, new Point(474, 787), 0);
		
		// run scenario
		_context.VideoLoad("air_com", new Point(464, 782), 616, 500, _scenario1); 
		_canvas.DrawImage(_holder, _bg, null, null);
		_context.AddMessageBox(Constants.MESSAGE_21, new Point(100, 1400), 880, 0, null);
		
		// Subtracting the pen height from 300 offsets the start by the pen's full height, e.g. a
		// 500 px tall pen starts at y -200.
		Point start = new Point(Constants.WIDTH_ORIGIN - 100, 300 - _pen.getHeight());
		Point end = new Point(700, 0);
		_canvas.MoveImage(_holder, _bg, _pen, start, end, 30);
		
		_context.ShowPointDialog(new Point(750, 690), _scenario1);		
		_context.VideoLoad("air_com", new Point(464, 782), 616, 500, _scenario2);
		
	}
	
	private Runnable _scenario1 = new Runnable() {		
		
		@Override
		public void run() {
			_context.DisposeViews();
			_context.VideoStart();
			
			// The follow-up animation runs on a new thread, so this runnable returns right after
			// VideoStart.
			new Thread(new Runnable() {			
				@Override
				public void run() {
					
					Point start = new Point(700, 0);
					Point end = new Point(900, -400);
					_canvas.MoveImage(_holder, _bg, _pen, start, end, 16);
					
					Sleep(400);
					
					// _bg4 bakes the pen in at 900,-400, the exact end point of the move above, so
					// the still frame matches the last animated position.
					_bg4 = _bg3.copy(Config.ARGB_8888, true);		
					Canvas c = new Canvas(_bg4);
					c.drawBitmap(_pen, 900f, -400f, null);
					_canvas.DrawImage(_holder, _bg4, null, null);
				}
			}).start();			
		}		
	};
	
	private Runnable _scenario2 = new Runnable() {
		
		@Override
		public void run() {
			_context.AddMessageBox(Constants.MESSAGE_22, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(488, 914), _scenario3);
			_context.VideoLoad("air_com_close", new Point(464, 782), 616, 500, _scenario4);
			
			// recycle needs _bg4 to be non-null; in the chain it was last set by the thread
			// started in _scenario1. This step draws nothing to the holder and only prepares _bg4
			// with selection index 1 and the pen at 560,-156.
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg2.copy(Config.ARGB_8888, true);
			Canvas c = new Canvas(_bg4);
			_canvas.DrawAirCommandSelect(_context, c, new Point(474, 787), 1);
			c.drawBitmap(_pen, 560f, -156f, null);
		}
	};
	
	private Runnable _scenario3 = new Runnable() {
		
		@Override
		public void run() {			
		
			_context.DisposeViews();
			
			// The pen moves from where _scenario1 left it to 560,-156, the position baked into
			// _bg4 by _scenario2, so the DrawImage that follows shows no jump.
			Point start = new Point(900, -400);
			Point end = new Point(560, -156);
			_canvas.MoveImage(_holder, _bg3, _pen, start, end, 30);
			
			_canvas.DrawImage(_holder, _bg4, null, null);
			
			_sound.PlayTouch();
			Sleep(200);
			
			_context.VideoStart();
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Sleep(200);
					
					Point start = new Point(560, -156);
					Point end = new Point(900, -400);
					_canvas.MoveImage(_holder, _bg3, _pen, start, end, 18);

					// _bg4 is rebuilt from the plain _bg rather than _bg3, so the final frame
					// drops the air command overlay and keeps only the pen at 900,-400.
					_bg4.recycle();
					_bg4 = null;
					_bg4 = _bg.copy(Config.ARGB_8888, true);
					Canvas c = new Canvas(_bg4);
					c.drawBitmap(_pen, 900f, -400f, null);
					
					_canvas.DrawImage(_holder, _bg4, null, null);
				}
			}).start();
		}
	};

	private Runnable _scenario4 = new Runnable() {
		
		@Override
		public void run() {
			_sound.PlayMemoPopup();
			_canvas.PopupImage(_holder, _bg, _popup, new Point(30, 240), 8);

			// recycle frees the old layer's pixel memory before the field is replaced; _bg2
			// becomes home plus popup, and _bg3 adds the pen option on top, both at 30,240.
			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg.copy(Config.ARGB_8888, true);
			Canvas c = new Canvas(_bg2);
			c.drawBitmap(_popup, 30f, 240f, null);
			
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			Canvas c2 = new Canvas(_bg3);
			c2.drawBitmap(_popup_pen, 30f, 240f, null);

			_canvas.DrawImage(_holder, _bg3, null, null);
			
			// The clip is loaded with _scenario5 as its runnable, then started after a 500 ms
			// pause.
			_context.VideoLoad("action_memo", new Point(104, 440), 872, 448, _scenario5); 
			Sleep(500);
			_context.VideoStart();
			_context.AddMessageBox(Constants.MESSAGE_23, new Point(100, 1400), 880, 0, null);
			
			Sleep(1000);

			// After one second, _bg4 becomes _bg3 plus the write image at 104,440, the same point
			// where the action_memo clip was loaded.
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			Canvas c3 = new Canvas(_bg4);
			c3.drawBitmap(_popup_pen_write, 104f, 440f, null);
			_canvas.DrawImage(_holder, _bg4, null, null);			
		}
	};
	
	private Runnable _scenario5 = new Runnable() {
		
		@Override
		public void run() {
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_24, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(214, 206), _scenario6);
		}
	};
	
	private Runnable _scenario6 = new Runnable() {
		
		@Override
		public void run() {
			_context.DisposeViews();
			
			// A y of minus the pen height starts the pen that far above the top edge at the right
			// border, e.g. a 300 px pen starts at y -300.
			Point start = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			Point end = new Point(310, -860);
			_canvas.MoveImage(_holder, _bg4, _pen, start, end, 20);
			
			// _bg3 is rebuilt from _bg2 (home plus popup), so the pen-option overlay from
			// _scenario4 is replaced by the action and selected-write images.
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Config.ARGB_8888, true);
			Canvas c = new Canvas(_bg3);
			c.drawBitmap(_popup_action, 255f, 240f, null);
			c.drawBitmap(_popup_pen_write_select, 104f, 440f, null);
			
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			Canvas c2 = new Canvas(_bg4);
			c2.drawBitmap(_pen, 310f, -860f, null);
			_canvas.DrawImage(_holder, _bg4, null, null);		
			
			_sound.PlayTouch();
			
			_canvas.FadeIn(_holder, _bg4, _popup_bar, new Point(155, 900), 20);
			
			// After the fade, _bg4 is rebuilt with _popup_bar at the same point 155,900, so later
			// frames keep the bar but not the pen.
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg3.copy(Config.ARGB_8888, true);
			Canvas c3 = new Canvas(_bg4);
			c3.drawBitmap(_popup_bar, 155f, 900f, null);
			
			Point start2 = new Point(310, -860);
			Point end2 = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			_canvas.MoveImage(_holder, _bg4, _pen, start2, end2, 30);	
			
			_context.AddMessageBox(Constants.MESSAGE_25, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(234, 870), _scenario7);
		}
	};
	
	private Runnable _scenario7 = new Runnable() {
		
		@Override
		public void run() {
			_context.DisposeViews();
			
			Point start = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			Point end = new Point(310, -200);
			_canvas.MoveImage(_holder, _bg4, _pen, start, end, 30);				
			
			_sound.PlayTouch();
			Sleep(300);
			
			Point start2 = new Point(310, -200);
			Point end2 = new Point(Constants.WIDTH_ORIGIN, -_pen.getHeight());
			_canvas.MoveImage(_holder, _bg4, _pen, start2, end2, 30);	
			
			// The contact image pops up at 0,0; after a 2000 ms pause End closes the chain.
			_canvas.PopupImage(_holder, _bg4, _contact, new Point(0, 0), 8);
			
			_context.AddMessageBox(Constants.MESSAGE_26, new Point(100, 1400), 880, 0, null);
			Sleep(2000);
			_context.End();
		}
	};
	
	@Override
	public void Stop() {
		// Each bitmap is recycled only when non-null and then cleared, so Stop works before run
		// has loaded assets and on repeated calls.
		super.Stop();
		
		if(_bg != null){
			_bg.recycle();
			_bg = null;
		}
		
		if(_bg2 != null){
			_bg2.recycle();
			_bg2 = null;
		}
		
		if(_bg3 != null){
			_bg3.recycle();
			_bg3 = null;
		}
		
		if(_bg4 != null){
			_bg4.recycle();
			_bg4 = null;
		}
			
		if(_pen != null){
			_pen.recycle();
			_pen = null;
		}
		
		if(_air != null){
			_air.recycle();
			_air = null;
		}		
		
		if(_popup != null){
			_popup.recycle();
			_popup = null;
		}
		
		if(_popup_pen != null){
			_popup_pen.recycle();
			_popup_pen = null;
		}
		
		if(_popup_action != null){
			_popup_action.recycle();
			_popup_action = null;
		}
		
		if(_popup_bar != null){
			_popup_bar.recycle();
			_popup_bar = null;
		}
		
		if(_popup_pen_write != null){
			_popup_pen_write.recycle();
			_popup_pen_write = null;
		}
		
		if(_popup_pen_write_select != null){
			_popup_pen_write_select.recycle();
			_popup_pen_write_select = null;
		}
		
		if(_contact != null){
			_contact.recycle();
			_contact = null;
		}
	}
}
