/*
 * Plays a scripted demo of a message on a gear-shaped screen. run composes static frames from the
 * asset bitmaps and shows them with timed pauses. Three callbacks, each chained through a context
 * dialog, then dim the backdrop and open a detail panel, scroll its text, and show the closed view
 * before calling End. All placement is relative to _gear_point, so the message panel, detail
 * panel, text window and final view line up. Stop recycles every bitmap it holds.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;

public class Gear2 extends PlayThread
{
	private Bitmap	_bg1					= null;																// 펼치기 전
	private Bitmap	_bg2					= null;																// 펼친 후
	/**
	 * Holds the last dimmed frame of _scenario1, which _scenario2 reuses as its fixed backdrop;
	 * _scenario3 replaces it with a gear-sized image.
	 */
	private Bitmap	_bg3					= null;																// 스크롤뷰
	/**
	 * Text image with the close button stacked below it; the detail window scrolls over this
	 * strip.
	 */
	private Bitmap	_bg4					= null;																// 스크롤뷰 이미지
	private Bitmap	_home					= null;
	private Bitmap	_gear					= null;
	private Bitmap 	_home_message			= null;
	private Bitmap	_button					= null;																// 닫기 버튼
	private Bitmap	_detail					= null;																// 자세히 보기 기어
	private Bitmap	_text					= null;																// 메시지 텍스트
	private Bitmap	_message				= null;
	private Bitmap	_receive				= null;
	/**
	 * Top-left of the gear in layout coordinates: centred horizontally and 100 px above the
	 * vertical centre.
	 */
	private Point	_gear_point				= null;

	public Gear2(Experience context, SurfaceHolder holder)
	{
		super(context, holder);
	}

	@Override
	public void run()
	{
		Log.d("AirCommand", "===================== run() =====================");

		_home					= _resource.GetAssetBitmap(_context,"home.png");
		_gear 					= _resource.GetAssetBitmap(_context,"gear.png");
		_home_message 			= _resource.GetAssetBitmap(_context,"gear_message_bg.png");		
		_button					= _resource.GetAssetBitmap(_context,"gear_message_button.png");
		_detail					= _resource.GetAssetBitmap(_context,"gear_message_detail.png");
		_text					= _resource.GetAssetBitmap(_context,"gear_message_text.png");		
		_message				= _resource.GetAssetBitmap(_context,"gear_message.png");
		_receive				= _resource.GetAssetBitmap(_context,"m_457_1602.png");
		_gear_point				= new Point((Constants.WIDTH_ORIGIN - _gear.getWidth()) / 2, (Constants.HEIGHT_ORIGIN - _gear.getHeight()) / 2 - 100);

		// Each background is a mutable copy, so drawing on it leaves the source bitmap unchanged.
		_bg1					= _home.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas1 			= new Canvas(_bg1);
		canvas1.drawBitmap(_gear, _gear_point.x, _gear_point.y, null);

		_bg2 					= _bg1.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas2 			= new Canvas(_bg2);
		// The message panel sits at offset (54,391) from the gear; the detail panel and text
		// window later use the same offset.
		canvas2.drawBitmap(_message, _gear_point.x + 54, _gear_point.y + 391, null);
		canvas2.drawBitmap(_receive, 674, 1602, null);

		// As wide as _text and as tall as text plus button, with the button starting right where
		// the text ends.
		_bg4					= Bitmap.createBitmap(_text.getWidth(), _text.getHeight() + _button.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas3			= new Canvas(_bg4);
		canvas3.drawBitmap(_text, 0, 0, null);
		canvas3.drawBitmap(_button, 0, _text.getHeight(), null);

		_canvas.DrawImage(_holder, _bg1, null, null);
		Sleep(1000);

		_context.AddMessageBox(Constants.MESSAGE_91, new Point(100, 1400), 880, 0, null);
		Sleep(1000);
		_canvas.DrawImage(_holder, _bg2, null, null);
		Sleep(2000);
		_context.DisposeViews();
		_context.AddMessageBox(Constants.MESSAGE_92, new Point(100, 1400), 880, 0, null);
		// run returns after registering _scenario1; the rest of the sequence runs from the dialog
		// callbacks.
		_context.ShowPointDialog(new Point(450,850), _scenario1);	
	}

	// 스크롤뷰 연출
	private Runnable _scenario1 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.DisposeViews();

			Paint paint					= new Paint();
			Rect destination_rect		= new Rect(_gear_point.x + 54, _gear_point.y + 391 + 76, _gear_point.x + 54 + _detail.getWidth(), _gear_point.y + 391 + _detail.getHeight());
			// The top 76 px of the detail panel stay uncovered, and the text window below is
			// detailHeight - 76 tall. The source has the same size, so the top of the text is
			// copied unscaled.
			Rect source_detail			= new Rect( 0, 0, _detail.getWidth(), _detail.getHeight() - 76);

			for (int i = 0 ; i < 15 ; i++)
			{
				_bg3 				= _home.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas 		= new Canvas(_bg3);
				// Alpha goes 0, 10, … 140 over the 15 frames. A new Paint's colour is black, so
				// each frame darkens the home image a little more before the gear and panel are
				// drawn over it.
				paint.setAlpha(i * 10);
				canvas.drawPaint(paint);
				canvas.drawBitmap(_gear, _gear_point.x, _gear_point.y, null);
				canvas.drawBitmap(_detail, _gear_point.x + 54, _gear_point.y + 391, null);
				canvas.drawBitmap(_text, source_detail, destination_rect, null);
				_canvas.DrawImage(_holder, _bg3, null, null);
			}

			_context.AddMessageBox(Constants.MESSAGE_93, new Point(100, 1400), 880, 0, null);
			_context.AddSwipeDialog(new Point(230,680), 0, 601, _scenario2); 
		}
	};

	// 스크롤뷰 스크롤 하면
	private Runnable _scenario2 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.DisposeViews();

			int frame_count							= 20;
			// Scroll range is the strip height minus the visible window of detailHeight - 76. For
			// example, a 1000 px strip under a 500 px panel gives a 424 px window, a 576 px range
			// and steps of 576 / 20 = 28, so the last frame starts at row 19 × 28 = 532.
			int height 								= _bg4.getHeight() + 76 - _detail.getHeight();
			int step_height 						= height / frame_count;

			for (int i = 0 ; i < frame_count ; i++)
			{
				// A frame is skipped when lockCanvas returns null, and no sleep separates frames.
				Canvas canvas 						= _holder.lockCanvas();
				if ( canvas != null )
				{
					// 배경, 고정
					Rect source 					= new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
					Rect	destination 			= _canvas.GetResizeRect(source);
					// Backdrop and panel are redrawn each frame so the previous text position is
					// covered.
					canvas.drawBitmap(_bg3, source, destination, null);					

					Rect destination_rect			= new Rect(_gear_point.x + 54, _gear_point.y + 391, _gear_point.x + 54 + _detail.getWidth(), _gear_point.y + 391 + _detail.getHeight());
					Rect source_detail				= new Rect( 0, 0, _detail.getWidth(), _detail.getHeight());
					destination 					= _canvas.GetResizeRect(destination_rect);
					canvas.drawBitmap(_detail, source_detail, destination, null);

					// 텍스트 스크롤에 따라서
					Rect source_bg4 				= new Rect(0, step_height * i, _text.getWidth(), step_height * i + _detail.getHeight() - 76);
					destination_rect				= new Rect(_gear_point.x + 54, _gear_point.y + 391 + 76, _gear_point.x + 54 + _text.getWidth(), _gear_point.y + 391 + _detail.getHeight());
					destination 					= _canvas.GetResizeRect(destination_rect);
					canvas.drawBitmap(_bg4, source_bg4, destination, null);

					_holder.unlockCanvasAndPost(canvas);
				}
			}

			_context.AddMessageBox(Constants.MESSAGE_94, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(450,1030), _scenario3); 
		}
	};

	// 닫기 버튼 누르면
	private Runnable _scenario3 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.DisposeViews();

			// The dimmed frame from _scenario1 is released before _bg3 is reused for the
			// gear-sized image.
			_bg3.recycle();
			_bg3 = null;

			_bg3				= _gear.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas 		= new Canvas(_bg3);
			canvas.drawBitmap(_gear, 0f, 0f, null);
			canvas.drawBitmap(_detail, 54f, 391f, null);

			// The strip's bottom window, the end of the scroll including the close button, in
			// gear-local coordinates, where 467 is 391 + 76.
			Rect source 					= new Rect(0, _bg4.getHeight() - _detail.getHeight() + 76, _bg4.getWidth(), _bg4.getHeight());
			Rect	destination 			= new Rect(54, 467, _text.getWidth() + 54, _detail.getHeight() + 391);
			canvas.drawBitmap(_bg4, source, destination, null);	

			canvas 								= _holder.lockCanvas();
			if ( canvas != null )
			{
				source							= new Rect(0, 0, _home_message.getWidth(), _home_message.getHeight());
				// The message background fills the screen; _bg3 then goes on top at _gear_point,
				// scaled the same way.
				destination						= _canvas.GetResizeRect(source);
				canvas.drawBitmap(_home_message, source, destination, null);

				source 							= new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
				destination 					= _canvas.GetResizeRect(new Rect( _gear_point.x, _gear_point.y, _gear_point.x + _bg3.getWidth(), _gear_point.y + _bg3.getHeight()));
				canvas.drawBitmap(_bg3, source, destination, null);
				_holder.unlockCanvasAndPost(canvas);
			}
			Sleep(2000);
			// End follows a 2 s hold of the final view.
			_context.End();
		}
	};

	@Override
	public void Stop()
	{
		super.Stop();

		// Each bitmap is recycled and its field nulled, so a second Stop call skips it.
		if ( _bg1 != null )
		{
			_bg1.recycle();
			_bg1 = null;
		}
		if ( _bg2 != null )
		{
			_bg2.recycle();
			_bg2 = null;
		}
		if ( _bg3 != null )
		{
			_bg3.recycle();
			_bg3 = null;
		}
		if ( _bg4 != null )
		{
			_bg4.recycle();
			_bg4 = null;
		}
		if ( _home != null )
		{
			_home.recycle();
			_home = null;
		}
		if ( _gear != null )
		{
			_gear.recycle();
			_gear = null;
		}
		if ( _home_message != null )
		{
			_home_message.recycle();
			_home_message = null;
		}
		if ( _button != null )
		{
			_button.recycle();
			_button = null;
		}
		if ( _detail != null )
		{
			_detail.recycle();
			_detail = null;
		}
		if ( _text != null )
		{
			_text.recycle();
			_text = null;
		}
		if ( _message != null )
		{
			_message.recycle();
			_message = null;
		}
		if ( _receive != null )
		{
			_receive.recycle();
			_receive = null;
		}
	}
}
