/*
 * Plays a scripted, touch-driven tutorial of a split-screen window feature on a SurfaceHolder. run
 * decodes the bitmaps, composes the first frames and hands _scenario1 to the context's intro
 * dialog. Each scenario Runnable draws its step and hands the next one to a point or swipe dialog,
 * and _scenario8 ends with End. The volatile _state is shared by three parties: scenario loops
 * that redraw until it changes, OnTouch, which advances it when a finger goes down inside _rect
 * and later moves or lifts, and two cursor-blink threads. Stop sets _state to 20 under the object
 * lock, then recycles the bitmaps.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class MultiWindow extends PlayThread
{
	/**
	 * Four working full-screen frames. The scenarios recycle and rebuild them many times from
	 * copies of _home, _web and each other, so what each holds depends on the current step. A
	 * scenario often builds the frame that the next one draws first.
	 */
	private Bitmap		_bg1			= null;				// web1
	private Bitmap		_bg2			= null;				// web2
	private Bitmap		_bg3			= null;				// web3
	private Bitmap		_bg4			= null;				// web4
	/**
	 * Sliding side panel. run builds it as _bar with _button hung off its right edge and _foot at
	 * its bottom, one origin screen tall. _scenario8 rebuilds it with _favorite drawn over the
	 * bar.
	 */
	private Bitmap		_bar2			= null;				// web + button
	private Bitmap		_home			= null;				// background
	private Bitmap		_alpha			= null;				// background alpha
	private Bitmap		_web			= null;				// web
	private Bitmap		_bar			= null;				// address bar
	private Bitmap		_foot			= null;				// tag
	private Bitmap		_box			= null;				// box
	private Bitmap		_button			= null;				// S Pen Button
	private Bitmap		_circle			= null;				// circle
	private Bitmap		_option1		= null;				// icon
	private Bitmap		_option2		= null;				// icon
	private Bitmap		_option3		= null;				// icon
	private Bitmap		_option4		= null;				// icon
	private Bitmap		_internet		= null;				// icon
	private Bitmap		_menu			= null;				// address bar
	private Bitmap		_message		= null;				// sms background
	private Bitmap		_message2		= null;				// sms background + text
	private Bitmap		_message_top	= null;				// sms background
	private Bitmap		_message_bottom	= null;				// sms background
	private Bitmap		_drag			= null;				// sms drag
	private Bitmap		_move			= null;				// box
	private Bitmap		_sms			= null;				// icon
	private Bitmap		_text			= null;				// text
	private Bitmap		_keyboard		= null;				// keyboard
	private Bitmap		_popup			= null;				// web address
	private Bitmap		_popup_text		= null;				// web address
	private Bitmap		_popup_button	= null;				// web address
	private Bitmap		_key_f			= null;				// pop-up
	private Bitmap		_key_f_b		= null;				// keyboard
	private Bitmap		_key_a			= null;				// pop-up
	private Bitmap		_key_a_b		= null;				// keyboard
	private Bitmap		_key_v			= null;				// pop-up
	private Bitmap		_key_v_b		= null;				// keyboard
	private Bitmap		_key_o			= null;				// pop-up
	private Bitmap		_key_o_b		= null;				// keyboard
	private Bitmap		_key_r			= null;				// pop-up
	private Bitmap		_key_r_b		= null;				// keyboard
	private Bitmap		_key_i			= null;				// pop-up
	private Bitmap		_key_i_b		= null;				// keyboard
	private Bitmap		_key_t			= null;				// pop-up
	private Bitmap		_key_t_b		= null;				// keyboard
	private Bitmap		_key_e			= null;				// pop-up
	private Bitmap		_key_e_b		= null;				// keyboard
	private Bitmap		_key_1			= null;				// pop-up
	private Bitmap		_key_1_b		= null;				// keyboard
	private Bitmap		_cursor			= null;				// cursor
	private Bitmap		_confirm		= null;				// confirm button
	private Bitmap		_favorite		= null;
	/**
	 * It is written by OnTouch, by the scenario Runnables and by the blink threads, hence
	 * volatile. Scenarios set the waiting values 1, 5, 9 and 12, and OnTouch moves on from there.
	 * 4 and 8 serve twice: as the value a failed release falls back to, which re-arms a hint, and
	 * as the entry value of the next phase. 20 is final: no branch in OnTouch leaves it, and every
	 * wait and blink loop exits on it.
	 */
	private volatile int	_state		= 0;				// 1:web scroll, 2:web scrolling, 3:web scrolled, 4:button clicked
															// 5:sms scroll, 6:sms scrolling, 7:sms scrolled, 8:text clicked
															// 9:sms drag, 10:sms dragging, 11:sms dragged, 12:sms compatible, 13:sms dragging, 14:sms dragged
															// 15:text, 16:text, 17:pop1, 18:text, 19:text, 20:pop5+touch
	private Bitmap[]	_points			= null;				// Animated Point
	/**
	 * 40 frames of the swipe hint. They are cycled the same way, only while _scenario3 waits for
	 * the divider drag.
	 */
	private Bitmap[]	_swipes			= null;				// Animated Swipe
	/**
	 * OnTouch compares this directly with raw MotionEvent coordinates on ACTION_DOWN and rewrites
	 * it on ACTION_MOVE. The draw loops paint the hint frame or the dragged image into it, so it
	 * is both touch target and drawing position.
	 */
	private Rect		_rect			= null;				// Point RECT
	/**
	 * Origin-scale y of the split between the web page and the message window, set when the
	 * divider drag ends in state 11. Later layouts in _scenario3_2, _scenario3_3 and _scenario8
	 * hang off it. OnTouch compares the state-13 drop against its scaled value.
	 */
	private int			_top			= 0;				// top of SMS background
	/**
	 * Set on the state-12 touch-down to the touch x and the touch y minus 324. In state 13 the
	 * drag rectangle's corner is the finger minus this, so it starts at x 0, y 324 and then
	 * follows the finger's displacement.
	 */
	private Point		_point			= null;
	
	/**
	 * Only hands context and holder to PlayThread. Every bitmap stays null until run loads it, and
	 * OnTouch does nothing until a scenario raises _state above 0.
	 */
	public MultiWindow(Experience context, SurfaceHolder holder) 
	{
		super(context, holder);
	}
	
	/**
	 * Always returns true. Nothing happens while _state is 0, which covers the time before run has
	 * loaded the bitmaps and a scenario has set _rect. A touch-down inside _rect starts a gesture
	 * only from states 1, 5, 9 and 12. Moves reposition _rect under the finger and test the finish
	 * threshold. A release either advances the scenario or drops back to a state whose loop
	 * re-arms the hint.
	 */
	@Override
	public boolean OnTouch(MotionEvent event) 
	{
		if( _state > 0) // already Scenario Start
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN) // Down Event
			{
				// Inclusive hit test against the current hint rectangle. A down outside it, or in
				// any other state, changes nothing.
				if( event.getX() >= _rect.left && event.getX() <= _rect.right && event.getY() >= _rect.top && event.getY() <= _rect.bottom)
				{
					if( _state == 1)
					{
						Log.d("MultiWindow", "_state = 2");
						_state = 2; 			// web scrolling
					}
					else if( _state == 5)
					{
						Log.d("MultiWindow", "_state = 6");
						_state = 6;				// sms scrolling
					}
					else if( _state == 9)
					{
						Log.d("MultiWindow", "_state = 10");
						_state = 10;			// sms dragging
					}
					else if( _state == 12)
					{
						Log.d("MultiWindow", "_state = 13");
						_state = 13;			// sms dragging
						// Worked case: a down at (500, 900) stores (500, 576). A later move to
						// (520, 950) gives a corner of (20, 374), which is the start (0, 324)
						// shifted by the finger's 20 by 50 displacement.
						_point = new Point(( int)event.getX(), ( int)event.getY() - 324);
					}
				}
			}
			else if( event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Web icon drag: the icon's bottom-right corner sits on the finger, so the icon is
				// drawn above and left of the touch, at its bitmap size scaled by GetResizeWidth
				// and GetResizeHeight. In state 3 it keeps following the finger after the
				// threshold is crossed.
				if( _state == 2 || _state == 3)
				{
					int width = _canvas.GetResizeWidth(_internet.getWidth());
					int height = _canvas.GetResizeHeight(_internet.getHeight());
					_rect = new Rect(( int)event.getX() - width, ( int)event.getY() - height, ( int)event.getX(), ( int)event.getY());
				}
				else if( _state == 6 || _state == 7)
				{
					// Same anchoring for the SMS icon in states 6 and 7.
					int width = _canvas.GetResizeWidth(_sms.getWidth());
					int height = _canvas.GetResizeHeight(_sms.getHeight());
					_rect = new Rect(( int)event.getX() - width, ( int)event.getY() - height, ( int)event.getX(), ( int)event.getY());
				}
				else if( _state == 10)
				{
					// The _move box is centred on the finger. Integer halving makes the rectangle
					// one pixel narrower or shorter than the scaled size when that size is odd.
					int width = _canvas.GetResizeWidth(_move.getWidth());
					int height = _canvas.GetResizeHeight(_move.getHeight());
					_rect = new Rect(( int)event.getX() - width / 2, ( int)event.getY() - height / 2, ( int)event.getX() + width / 2, ( int)event.getY() + height / 2);
				}
				else if( _state == 13)
					_rect = _canvas.GetResizeRect(new Rect(( int)event.getX() - _point.x, ( int)event.getY() - _point.y, ( int)event.getX() - _point.x + _drag.getWidth(), ( int)event.getY() - _point.y + _drag.getHeight()));
				
				// This test runs after the rectangle update, in the same event. Passing the scaled
				// width of the _bar2 panel means the finger has left the panel. State 2 then turns
				// into 3 for good, while 6 and 7 keep switching on every such move, depending on
				// the finger's height.
				if( event.getX() > _canvas.GetResizeWidth(_bar2.getWidth())) // finish scrolling
				{
					if( _state == 2)
					{
						Log.d("MultiWindow", "_state = 3");
						_state = 3; 		// web scrolled
					}
					else if( _state == 6 || _state == 7)
					{
						// The bottom strip starts at HEIGHT_ORIGIN minus the message height,
						// scaled. A finger below that line selects 7, where a drop is accepted;
						// above it selects 6. Moves still inside the panel leave 6 or 7 unchanged.
						if( event.getY() > _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN - _message.getHeight()))
							_state = 7; 		// sms scrolled
						else
							_state = 6; 		// sms scrolling
					}
				}
			}
			else if( event.getAction() == MotionEvent.ACTION_UP)
			{
				if( _state == 1 || _state == 2)
				{
					// A release before the panel edge was crossed resets to 0. _scenario1's outer
					// loop then sets 1 again and restarts the hint at its start position.
					_state = 0;
					Log.d("MultiWindow", "_state = 0");
				}
				else if( _state == 5 || _state == 6)
				{
					// Same for the SMS icon: 4 makes _scenario3's outer loop re-arm state 5. A
					// release in 6 after the edge was crossed lands here too, so a drop outside
					// the bottom strip starts over.
					_state = 4;
					Log.d("MultiWindow", "_state = 4");
				}
				else if( _state == 3)
				{
					Log.d("MultiWindow", "_state = 4");
					// Dropping the web icon anywhere past the panel edge opens the page. 4 ends
					// _scenario1's loops and triggers its pop-up, and the same value later admits
					// _scenario3 to its first loop.
					_state = 4;
				}
				else if( _state == 7)
				{
					Log.d("MultiWindow", "_state = 8");
					// Dropping the SMS icon inside the bottom strip gives 8. This ends
					// _scenario3's scroll phase, pops up the message window, and then admits its
					// divider phase.
					_state = 8;
				}
				else if( _state == 10)
				{
					// The release y picks one of three bands. Above the window's resting top, 8
					// restarts the divider loop. Between that line and the line HEIGHT_ORIGIN
					// minus the top and bottom strip heights, 11 keeps _rect where the finger left
					// it. Below that line the rectangle is first moved up to be centred on it, so
					// the split never ends lower.
					if( event.getY() < _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN - _message.getHeight())) // remove sms
					{
						Log.d("MultiWindow", "_state = 8");
						_state = 8;
					}
					else if( event.getY() < _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN - _message_top.getHeight() - _message_bottom.getHeight())) // drag up
					{
						Log.d("MultiWindow", "_state = 11");
						_state = 11;
					}
					else
					{
						int width = _canvas.GetResizeWidth(_move.getWidth());
						int height = _canvas.GetResizeHeight(_move.getHeight());
						// The rectangle keeps the finger's x and is centred vertically on the
						// lower limit line. _scenario3 then reads its top to derive _top.
						_rect = new Rect(( int)event.getX() - width / 2, _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN - _message_top.getHeight() - _message_bottom.getHeight()) - height / 2, ( int)event.getX() + width / 2, _canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN - _message_top.getHeight() - _message_bottom.getHeight()) + height / 2);
						Log.d("MultiWindow", "_state = 11");
						_state = 11;
					}
				}
				else if( _state == 13)
				{
					// A drop whose y lies below the scaled _top, inside the lower pane, finishes
					// with 14 and ends _scenario3_3's loops. Any other drop returns to 12, whose
					// outer loop re-arms the hint.
					if( event.getY() > _canvas.GetResizeHeight(_top)) // compatible
					{
						Log.d("MultiWindow", "_state = 14");
						_state = 14;
					}
					else
					{
						Log.d("MultiWindow", "_state = 12");
						_state = 12;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * Loads the asset and resource bitmaps and composes the frames the first scenario needs. It
	 * then shows _home for 500 ms and passes _scenario1 to the context's intro dialog, with 4000
	 * as its first argument. Nothing here waits for touch; the chain continues from the dialogs.
	 */
	@Override
	public void run() 
	{
		Log.d("AirCommand", "===================== run() =====================");
		
		// Load Bitmap Resource
		this._home = _resource.GetAssetBitmap(_context, "home.png");
		// Several asset names end in two numbers equal to the origin coordinates where the bitmap
		// is later drawn, for example the keyboard at (0, 1036) and the pop-up at (51, 270).
		this._alpha = _resource.GetAssetBitmap(_context, "multi_window_alpha.png");
		this._web = _resource.GetAssetBitmap(_context, "screen_write_browser.png");
		this._box = _resource.GetAssetBitmap(_context, "multi_window_box.png");
		this._bar = _resource.GetAssetBitmap(_context, "multi_window_bar.png");
		this._foot = _resource.GetAssetBitmap(_context, "multi_window_foot.png");
		this._button = _resource.GetAssetBitmap(_context, "multi_window_button.png");
		this._circle = _resource.GetAssetBitmap(_context, "multi_window_circle.png");
		this._option1 = _resource.GetAssetBitmap(_context, "multi_option_btn_01.png");
		this._option2 = _resource.GetAssetBitmap(_context, "multi_option_btn_02.png");
		this._option3 = _resource.GetAssetBitmap(_context, "multi_option_btn_03.png");
		this._option4 = _resource.GetAssetBitmap(_context, "multi_option_btn_04.png");
		this._internet = _resource.GetAssetBitmap(_context, "multi_window_internet.png");
		this._menu = _resource.GetAssetBitmap(_context, "multi_window_menu.png");
		this._message = _resource.GetAssetBitmap(_context, "multi_window_message.png");
		this._message_top = _resource.GetAssetBitmap(_context, "multi_window_sms_top.png");
		this._message_bottom = _resource.GetAssetBitmap(_context, "multi_window_sms_bottom.png");
		this._move = _resource.GetAssetBitmap(_context, "multi_window_move.png");
		this._sms = _resource.GetAssetBitmap(_context, "multi_window_sms.png");
		this._text = _resource.GetAssetBitmap(_context, "multi_window_text.png");
		this._keyboard = _resource.GetAssetBitmap(_context, "keyboard_0_1036.png");
		this._popup = _resource.GetAssetBitmap(_context, "multi_window_pop_51_270.png");
		this._popup_text = _resource.GetAssetBitmap(_context, "multi_window_text_126_464.png");
		this._popup_button = _resource.GetAssetBitmap(_context, "multi_window_button_544_596.png");
		// Each typed character has two bitmaps, the enlarged key pop-up and the pressed key on the
		// keyboard. Both are drawn together for 100 ms while that character is typed in
		// _scenario7.
		this._key_f = _resource.GetAssetBitmap(_context, "font_on_f_387_1462.png");
		this._key_f_b = _resource.GetAssetBitmap(_context, "font_f_348_1214.png");
		this._key_a = _resource.GetAssetBitmap(_context, "font_on_a_66_1462.png");
		this._key_a_b = _resource.GetAssetBitmap(_context, "font_a_27_1214.png");
		this._key_v = _resource.GetAssetBitmap(_context, "font_on_v_494_1616.png");
		this._key_v_b = _resource.GetAssetBitmap(_context, "font_v_455_1368.png");
		this._key_o = _resource.GetAssetBitmap(_context, "font_on_o_869_1308.png");
		this._key_o_b = _resource.GetAssetBitmap(_context, "font_o_830_1060.png");
		this._key_r = _resource.GetAssetBitmap(_context, "font_on_r_334_1308.png");
		this._key_r_b = _resource.GetAssetBitmap(_context, "font_r_294_1060.png");
		this._key_i = _resource.GetAssetBitmap(_context, "font_on_i_762_1308.png");
		this._key_i_b = _resource.GetAssetBitmap(_context, "font_i_722_1060.png");
		this._key_t = _resource.GetAssetBitmap(_context, "font_on_t_441_1308.png");
		this._key_t_b = _resource.GetAssetBitmap(_context, "font_t_402_1060.png");
		this._key_e = _resource.GetAssetBitmap(_context, "font_on_e_227_1308.png");
		this._key_e_b = _resource.GetAssetBitmap(_context, "font_e_188_1060.png");
		this._key_1 = _resource.GetAssetBitmap(_context, "font_on_1_14_1178.png");
		this._key_1_b = _resource.GetAssetBitmap(_context, "font_1_5_930.png");
		this._cursor = _resource.GetAssetBitmap(_context, "cursor.png");
		this._confirm = _resource.GetAssetBitmap(_context, "multi_pop_btn_544_596.png");
		this._favorite = _resource.GetAssetBitmap(_context, "favorite.png");
		this._drag = _resource.GetAssetBitmap(_context, "multi_drag.png");
		
		// Load Animated Points from Resource
		this._points = new Bitmap[27];
		this._points[0] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_001);
		this._points[1] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_002);
		this._points[2] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_003);
		this._points[3] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_004);
		this._points[4] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_005);
		this._points[5] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_006);
		this._points[6] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_007);
		this._points[7] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_008);
		this._points[8] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_009);
		this._points[9] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_010);
		this._points[10] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_011);
		this._points[11] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_012);
		this._points[12] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_013);
		this._points[13] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_014);
		this._points[14] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_015);
		this._points[15] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_016);
		this._points[16] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_017);
		this._points[17] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_018);
		this._points[18] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_019);
		this._points[19] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_020);
		this._points[20] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_021);
		this._points[21] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_022);
		this._points[22] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_023);
		this._points[23] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_024);
		this._points[24] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_025);
		this._points[25] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_026);
		this._points[26] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_027);
		
		// Load Animated Swipes from Resource
		this._swipes = new Bitmap[40];
		this._swipes[0] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_001);
		this._swipes[1] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_002);
		this._swipes[2] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_003);
		this._swipes[3] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_004);
		this._swipes[4] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_005);
		this._swipes[5] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_006);
		this._swipes[6] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_007);
		this._swipes[7] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_008);
		this._swipes[8] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_009);
		this._swipes[9] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_010);
		this._swipes[10] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_011);
		this._swipes[11] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_012);
		this._swipes[12] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_013);
		this._swipes[13] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_014);
		this._swipes[14] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_015);
		this._swipes[15] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_016);
		this._swipes[16] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_017);
		this._swipes[17] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_018);
		this._swipes[18] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_019);
		this._swipes[19] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_020);
		this._swipes[20] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_021);
		this._swipes[21] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_022);
		this._swipes[22] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_023);
		this._swipes[23] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_024);
		this._swipes[24] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_025);
		this._swipes[25] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_026);
		this._swipes[26] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_027);
		this._swipes[27] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_028);
		this._swipes[28] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_029);
		this._swipes[29] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_030);
		this._swipes[30] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_031);
		this._swipes[31] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_032);
		this._swipes[32] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_033);
		this._swipes[33] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_034);
		this._swipes[34] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_035);
		this._swipes[35] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_036);
		this._swipes[36] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_037);
		this._swipes[37] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_038);
		this._swipes[38] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_039);
		this._swipes[39] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.swipe_040);
		
		// make bar + button
		this._bar2 = Bitmap.createBitmap(this._bar.getWidth() + this._button.getWidth(), Constants.HEIGHT_ORIGIN, Bitmap.Config.ARGB_8888);		
		Canvas canvas = new Canvas(this._bar2);
		Paint paint = new Paint();
		paint.setAlpha(0);
		canvas.drawPaint(paint);
		canvas.drawBitmap(this._bar, 0, 0, null);
		// The button is always drawn on row 930: at x 0 when the panel is closed and at x equal to
		// the bar width when it is open. It therefore appears to ride on the panel edge.
		canvas.drawBitmap(this._button, this._bar.getWidth(), 930, null);
		canvas.drawBitmap(this._foot, 0, this._bar2.getHeight() - this._foot.getHeight(), null);
		
		// make sms
		this._message2 = this._message.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(this._message2);
		canvas.drawBitmap(this._text, 290, 380, null);
		
		// make background
		this._bg1 = this._home.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(this._bg1);
		canvas.drawBitmap(this._button, 0, 930, null);
		
		// _bg2 is home with the panel open, the backdrop for the first hint and drag.
		this._bg2 = this._home.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(this._bg2);
		canvas.drawBitmap(this._bar2, 0, 0, null);
		
		// _bg3 is the closed-panel frame dimmed by _alpha and outlined with a 4-pixel blue stroke,
		// shown while the web icon is held past the panel edge. Starting the rectangle at (2, 2)
		// keeps the stroke's outer half inside the bitmap on the top and left.
		this._bg3 = this._bg1.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(this._bg3);
		canvas.drawBitmap(this._alpha, 0, 0, null);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0, 174, 242));
		paint.setStrokeWidth(4);
		canvas.drawRect(new Rect(2, 2, _bg3.getWidth() - 4, _bg3.getHeight() - 4), paint);

		// run scenario
		_canvas.DrawImage(_holder, _home, null, null);
		// The home screen stays up 500 ms before the intro dialog appears.
		Sleep(500);
		_context.ShowMultiIntroDialog(4000, this._scenario1);
	}
	
	// open web page
	private Runnable _scenario1 = new Runnable() 
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			_sound.PlayTouch();

			// Eight steps from fully off-screen left to x 0.
			_canvas.MoveImage(_holder, _bg1, _bar2, new Point(-_bar2.getWidth(), 0), new Point(0, 0), 8);
			_context.AddMessageBox(Constants.MESSAGE_72, new Point(100, 1400), 880, 0, null);
			
			// The source rectangles and their GetResizeRect destinations are computed once, since
			// sizes do not change during the loop. The icon's highlight box sits at origin (62,
			// 856) in the panel.
			Rect source = new Rect(0, 0, _bg2.getWidth(), _bg2.getHeight());
			Rect dest = _canvas.GetResizeRect(source);
			Rect origin = new Rect(0, 0, _box.getWidth(), _box.getHeight());
			Rect destination = _canvas.GetResizeRect(new Rect(62, 856, 62 + _box.getWidth(), 856 + _box.getHeight()));
			Rect rect = new Rect(0, 0, _internet.getWidth(), _internet.getHeight());
			
			while( _state == 0)
			{
				// Set before the inner loop so OnTouch can start a drag. Each pass re-places the
				// hint at origin (30, 826), sized by the first point frame.
				_state = 1; // ready to scrolling
				int current = 0;
				_rect = _canvas.GetResizeRect(new Rect(30, 826, 30 + _points[0].getWidth(), 826 + _points[0].getHeight()));
				
				// Worked timing: 27 frames at 50 ms give a cycle of at least 1.35 s. The loop ends
				// as soon as a touch-down turns the state to 2.
				while( _state == 1) // waiting for scroll
				{
					if( current >= _points.length)
						current = 0;
					// Each frame holds the lock that Stop takes to set 20, so none is drawn from the
					// bitmaps that Stop frees.
					synchronized( MultiWindow.this)
					{
						// When lockCanvas returns null the loop retries at once, without sleeping
						// or advancing the frame index.
						Canvas canvas = ( _state == 1) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg2, source, dest, null);
							canvas.drawBitmap(_points[current], _rect.left, _rect.top, null);
							_holder.unlockCanvasAndPost(canvas);
							current++;
							Sleep(50);
						}
					}
				}
				
				// Vibrates only when the loop ended through a touch-down, not when Stop ended it.
				if( _state == 2) // scrolling started
					_sound.Vibrate(20);

				// No sleep: the panel, highlight box and icon are redrawn as fast as lockCanvas
				// allows, so the icon keeps up with _rect as OnTouch moves it.
				while( _state == 2) // scrolling
				{
					synchronized( MultiWindow.this)
					{
						Canvas canvas = ( _state == 2) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg2, source, dest, null);
							canvas.drawBitmap(_box, origin, destination, null);
							canvas.drawBitmap(_internet, rect, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}
				
				// The state is 3 only if the finger crossed the panel edge. After an early release
				// it is 0, so this loop and the pop-up are skipped and the outer loop repeats.
				if( _state == 3) // scrolling finished
					_sound.Vibrate(20);
				// The message box is removed even on a restart pass and is not added again until
				// the loop ends.
				_context.DisposeViews();

				// Shows the dimmed, outlined frame with the icon under the finger until the
				// release sets 4.
				while( _state == 3) // waiting for scroll
				{
					synchronized( MultiWindow.this)
					{
						Canvas canvas = ( _state == 3) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg3, source, dest, null);
							canvas.drawBitmap(_internet, rect, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}
				
				// Builds _bg4, the web page with the closed-panel button, and pops it up over
				// _bg1. State 4 then ends the outer loop.
				if( _state == 4) // internet clicked!!
				{
					_bg4 = _web.copy(Bitmap.Config.ARGB_8888, true);
					Canvas canvas = new Canvas(_bg4);
					canvas.drawBitmap(_button, 0, 930, null);
					_canvas.PopupImage(_holder, _bg1, _bg4, new Point(0, 0), 8);
				}
			}
			
			// _bg4 stays on screen while the next hint targets the panel button. _bg1 is rebuilt
			// afterwards as the web page with the panel open, the frame that _scenario3 draws
			// first.
			_context.AddMessageBox(Constants.MESSAGE_73, new Point(100, 1400), 880, 0, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_context.ShowPointDialog(new Point(-50, 916), _scenario2);
			
			_bg1 = _web.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg1);
			canvas.drawBitmap(_bar2, 0, 0, null);
		}
	};
	
	/**
	 * Slides the panel in over the web page and asks for a swipe whose callback is _scenario3.
	 */
	private Runnable _scenario2 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			_sound.PlayTouch();

			_canvas.MoveImage(_holder, _bg4, _bar2, new Point(-_bar2.getWidth(), 0), new Point(0, 0), 8);
			_context.AddMessageBox(Constants.MESSAGE_74, new Point(100, 1400), 880, 0, null);
			_context.AddSwipeDialog(new Point(-184, 700), 0, 601, _scenario3);
		}
	};
	
	/**
	 * Runs three phases: the panel's content scrolls, the user drags the SMS icon onto the page's
	 * bottom strip, then the user drags the new message window's divider to choose the split. It
	 * starts with _state still 4 from _scenario1, which admits it to its first loop.
	 */
	private Runnable _scenario3 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			
			// from top to bottom
			int end = 1702;
			int step = 80;
			int move = end / step;
			Rect source = new Rect(0, 0, _bg1.getWidth(), _bg1.getHeight());
			Rect dest = _canvas.GetResizeRect(source);
			// 80 frames drawn without the lock and without sleeping.
			for( int i = 1; i <= step; i++)
			{
				Canvas canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					canvas.drawBitmap(_bg1, source, dest, null);
					// A screen-high window of _bar, starting i * move rows down, is drawn over the
					// panel area, so the content appears to scroll upward.
					Rect source_bar = new Rect(0, i * move, _bar.getWidth(), i * move + Constants.HEIGHT_ORIGIN);
					Rect dest_bar = _canvas.GetResizeRect(new Rect(0, 0, _bar.getWidth(), Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_bar, source_bar, dest_bar, null);
					canvas.drawBitmap(_foot, new Rect(0, 0, _foot.getWidth(), _foot.getHeight()), _canvas.GetResizeRect(new Rect(0, _bar2.getHeight() - _foot.getHeight(), _foot.getWidth(), _bar2.getHeight())), null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			_bg1 = _web.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg1);
			canvas.drawBitmap(_bg1, 0, 0, null);
			// The still frame places the bar window at row end and draws the button and foot back
			// on top.
			source = new Rect(0, end, _bar.getWidth(), Constants.HEIGHT_ORIGIN + end);
			dest = new Rect(0, 0, _bar.getWidth(), Constants.HEIGHT_ORIGIN);
			canvas.drawBitmap(_bar, source, dest, null);
			canvas.drawBitmap(_button, _bar.getWidth(), 930, null);
			canvas.drawBitmap(_foot, 0, _bar2.getHeight() - _foot.getHeight(), null);
			_canvas.DrawImage(_holder, _bg1, null, null);

			_context.AddMessageBox(Constants.MESSAGE_75, new Point(100, 1400), 880, 0, null);

			// _bg2 becomes the SMS drop highlight: the web page with _alpha stretched over the
			// bottom strip the height of the message window, inside an 8-pixel blue frame. It is
			// shown in state 7.
			_bg2 = _bg4.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			Rect rect = new Rect(0, Constants.HEIGHT_ORIGIN - _message.getHeight(), Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN);
			canvas.drawBitmap(_alpha, new Rect(0, 0, _alpha.getWidth(), _alpha.getHeight()), rect, null);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(94, 172, 201));
			paint.setStrokeWidth(8);
			// Inset by half the stroke (8 / 2 = 4) on the left, right and bottom so the whole
			// stroke stays inside the bitmap. The top edge stays on the strip's top line.
			rect = new Rect(( int)paint.getStrokeWidth() / 2, rect.top, _alpha.getWidth() - ( int)paint.getStrokeWidth() / 2, rect.bottom - ( int)paint.getStrokeWidth() / 2);
			canvas.drawRect(rect, paint);
			
			source = new Rect(0, 0, _bg1.getWidth(), _bg1.getHeight());
			dest = _canvas.GetResizeRect(source);
			Rect origin = new Rect(0, 0, _box.getWidth(), _box.getHeight());
			// The SMS icon's highlight box sits at origin (62, 1080), below the web icon's at 856.
			Rect destination = _canvas.GetResizeRect(new Rect(62, 1080, 62 + _box.getWidth(), 1080 + _box.getHeight()));
			Rect origin_sms = new Rect(0, 0, _sms.getWidth(), _sms.getHeight());
			// Entered with 4 from the web step. A release that restarts the drag also sets 4,
			// which brings the loop back here.
			while( _state == 4) // sms clicked!!
			{
				_state = 5; // ready to scrolling
				int current = 0;
				_rect = _canvas.GetResizeRect(new Rect(30, 1050, 30 + _points[0].getWidth(), 1050 + _points[0].getHeight()));
				
				while( _state == 5) // waiting for scroll
				{
					if( current >= _points.length)
						current = 0;
					synchronized( MultiWindow.this)
					{
						canvas = ( _state == 5) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg1, source, dest, null);
							canvas.drawBitmap(_points[current], _rect.left, _rect.top, null);
							_holder.unlockCanvasAndPost(canvas);
							current++;
							Sleep(50);
						}
					}
				}
				
				// scrolling started and then scrolling sms
				if( _state == 6) // area clicked
					_sound.Vibrate(20);

				// First drag phase: the panel and highlight box are still drawn until the finger
				// crosses the panel edge.
				while( _state == 6) // scrolling
				{
					synchronized( MultiWindow.this)
					{
						canvas = ( _state == 6) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg1, source, dest, null);
							canvas.drawBitmap(_box, origin, destination, null);
							canvas.drawBitmap(_sms, origin_sms, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}
				
				// scrolling finished
				if( _state == 7) // scrolling finished
					_sound.Vibrate(20);
				_context.DisposeViews();
				
				// Once the edge is crossed this loop covers both states, because OnTouch keeps
				// switching between 6 and 7. State 6 shows the plain web page and 7 the
				// highlighted strip, with the icon following _rect in both. A release in 7 gives
				// 8; a release in 6 gives 4 and the outer loop restarts.
				while( _state == 7 || _state == 6) // scrolling finished
				{
					synchronized( MultiWindow.this)
					{
						canvas = ( _state == 7 || _state == 6) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap((_state == 6) ? _bg4 : _bg2, source, dest, null);
							canvas.drawBitmap(_sms, origin_sms, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}

				// popup sms
				if( _state == 8)
					_canvas.PopupImage(_holder, _bg4, _message2, new Point(0, Constants.HEIGHT_ORIGIN - _message.getHeight()), 8);
			}
			
			// New _bg1: the web page with the message window at the bottom, its blue frame
			// starting 18 rows below the window top, and the closed-panel button. paint is still
			// the 8-pixel stroke from the highlight.
			_bg1.recycle();
			_bg1 = null;
			_bg1 = _web.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawBitmap(_message2, 0, Constants.HEIGHT_ORIGIN - _message.getHeight(), null);
			canvas.drawRect(new Rect(( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - _message.getHeight() + 18, _message2.getWidth() - ( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - (int)paint.getStrokeWidth() / 2), paint);
			canvas.drawBitmap(_button, 0, 930, null);
			
			_bg2.recycle();
			_bg2 = null;
			// _bg2 adds the divider handle: _circle centred horizontally, with its top 17 rows
			// above the window top.
			_bg2 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_circle, (Constants.WIDTH_ORIGIN - _circle.getWidth()) / 2, Constants.HEIGHT_ORIGIN - _message.getHeight() - 17, null);
			_canvas.DrawImage(_holder, _bg2, null, null);
			_context.AddMessageBox(Constants.MESSAGE_76, new Point(100, 600), 880, 0, null);
			
			source = new Rect(0, 0, _bg1.getWidth(), _bg1.getHeight());
			dest = _canvas.GetResizeRect(source);
			Rect origin_move = new Rect(0, 0, _move.getWidth(), _move.getHeight());
			
			while( _state == 8) // sms popuped!!
			{
				_state = 9; // ready to start
				int current = 0;
				// The swipe hint is placed at origin (240, 882).
				_rect = _canvas.GetResizeRect(new Rect(240, 662 + 220, 240 + _swipes[0].getWidth(), 662 + 220 + _swipes[0].getHeight()));
				
				// Entered with 8 from the pop-up. A release above the window top sets 8 again and
				// restarts this outer loop.
				while( _state == 9) // waiting for drag
				{
					if( current >= _swipes.length)
						current = 0;
					synchronized( MultiWindow.this)
					{
						canvas = ( _state == 9) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg2, source, dest, null);
							canvas.drawBitmap(_swipes[current], _rect.left, _rect.top, null);
							_holder.unlockCanvasAndPost(canvas);
							current++;
							Sleep(50);
						}
					}
				}
				
				if( _state == 10) // drag started
					_sound.Vibrate(20);
				_context.DisposeViews();
				
				// While dragging, _bg1 is drawn without the handle and the _move box follows the
				// finger, centred on it.
				while( _state == 10) // dragging
				{
					synchronized( MultiWindow.this)
					{
						canvas = ( _state == 10) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg1, source, dest, null);
							canvas.drawBitmap(_move, origin_move, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}
				
				// State 11 slides the message window from its resting top to the drop line in 8
				// frames. _top is the box centre (the top of _rect plus half the scaled _move
				// height) converted back to origin scale. The release bands keep that centre at or
				// below the resting top, so the slide runs downward.
				if( _state == 11) // drag finished
				{
					_sound.Vibrate(20);
					source = new Rect(0, 0, _web.getWidth(), _web.getHeight());
					dest = _canvas.GetResizeRect(source);
					step = 8;
					int start = Constants.HEIGHT_ORIGIN - _message.getHeight();
					_top = _canvas.GetOriginHeight(_rect.top + _canvas.GetResizeHeight(_move.getHeight() / 2));
					// Worked numbers: a 100-row drop gives move = 100 / 8 = 12, so the eighth
					// frame ends at start + 96. The still frame built after the loop puts the
					// window exactly at _top.
					move = (_top - start) / step;
					origin_move = new Rect(0, 0, _button.getWidth(), _button.getHeight());
					Rect dest_button = _canvas.GetResizeRect(new Rect(0, 930, _button.getWidth(), 930 + _button.getHeight()));
					// slide
					Rect origin_message = new Rect(0, 0, _message2.getWidth(), _message2.getHeight());
					for( int i = 1; i <= step; i++)
					{
						canvas = _holder.lockCanvas();
						if( canvas != null)
						{
							canvas.drawBitmap(_web, source, dest, null);
							Rect dest_sms = _canvas.GetResizeRect(new Rect(0, start + move * i, _message2.getWidth(), start + move * i + _message2.getHeight()));
							canvas.drawBitmap(_message2, origin_message, dest_sms, null);
							// The frame's top follows the sliding window 18 rows below its top
							// while its bottom stays on the screen bottom, so the outline shrinks
							// as the window moves down.
							Rect destination1 = new Rect(( int)paint.getStrokeWidth() / 2, start + move * i + 18, _message2.getWidth() - ( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - (int)paint.getStrokeWidth() / 2);
							canvas.drawRect(destination1, paint);
							canvas.drawBitmap(_button, origin_move, dest_button, null);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
					
					_bg1.recycle();
					_bg1 = null;
					// Built at full origin size rather than copied, then drawn as: web page,
					// message window at _top, its frame, and the button. origin_move now holds the
					// button's source rectangle.
					_bg1 = Bitmap.createBitmap(Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN, Bitmap.Config.ARGB_8888);
					canvas = new Canvas(_bg1);
					canvas.drawBitmap(_web, 0, 0, null);
					canvas.drawBitmap(_message2, 0, _top, null);
					dest_button = new Rect(( int)paint.getStrokeWidth() / 2, _top + 18, _message2.getWidth() - ( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - ( int)paint.getStrokeWidth() / 2);
					canvas.drawRect(dest_button, paint);
					canvas.drawBitmap(_button, origin_move, new Rect(0, 930, _button.getWidth(), 930 + _button.getHeight()), null);

					_bg2.recycle();
					_bg2 = null;
					// _bg2 adds the handle centred on the line _top + 17, the same centre the next
					// point dialog uses.
					_bg2 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
					canvas = new Canvas(_bg2);

					source = new Rect(0, 0, _circle.getWidth(), _circle.getHeight());
					int left = (_bg2.getWidth() - _circle.getWidth()) / 2;
					int top = _top + 17 - _circle.getHeight() / 2;
					dest = new Rect(left, top, left + _circle.getWidth(), top + _circle.getHeight());
					canvas.drawBitmap(_circle, source, dest, null);
					_canvas.DrawImage(_holder, _bg2, null, null);
				}
			}
			
			// The point dialog is offset by 90 from the handle centre in both axes, the same
			// offset used later for the chosen option.
			_context.AddMessageBox(Constants.MESSAGE_77, new Point(100, 1700), 880, 0, null);
			_context.ShowPointDialog(new Point((_bg2.getWidth() / 2) - 90, _top - 90 + 17), _scenario3_2);
		}
	};

	/**
	 * Grows four option icons out of the handle in 20 frames, draws them at full size, then asks
	 * the user to tap the third. It also builds _bg3, with that option shown on the handle, for
	 * _scenario3_3.
	 */
	private Runnable _scenario3_2 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();

			// open option
			_sound.Vibrate(20);
			// Take w as the _option1 width and g = w / 5. The outer icons sit g + w + g + w / 2
			// from the centre line and the inner ones g + w / 2, with the inner pair w / 2 lower.
			// Worked: w = 100 gives g = 20, x offsets of 190 and 70, and y values of _top + 84 and
			// _top + 134.
			Point point1 = new Point(_bg2.getWidth() / 2 - (_option1.getWidth() / 5 + _option1.getWidth() + _option1.getWidth() / 5 + _option1.getWidth() / 2), _top + 14 + (_option1.getWidth() / 5 + _option1.getWidth() / 2));
			Point point2 = new Point(_bg2.getWidth() / 2 - (_option1.getWidth() / 5 + _option1.getWidth() / 2), _top + 14 + (_option1.getWidth() / 5 + _option1.getWidth()));
			Point point3 = new Point(_bg2.getWidth() / 2 + (_option1.getWidth() / 5 + _option1.getWidth() / 2), _top + 14 + (_option1.getWidth() / 5 + _option1.getWidth()));
			Point point4 = new Point(_bg2.getWidth() / 2 + (_option1.getWidth() / 5 + _option1.getWidth() + _option1.getWidth() / 5 + _option1.getWidth() / 2), _top + 14 + (_option1.getWidth() / 5 + _option1.getWidth() / 2));
			Rect source_bg = new Rect(0, 0, _bg2.getWidth(), _bg2.getHeight());
			Rect dest_bg = _canvas.GetResizeRect(source_bg);
			Rect source = new Rect(0, 0, _option1.getWidth(), _option1.getHeight());
			// step = width / 20 by integer division, so w = 100 adds 5 per frame and reaches 100
			// on the twentieth. While growing, every icon is drawn square, sized from _option1's
			// width, through _option1's source rectangle. The frame after the loop draws each at
			// its real width and height.
			int move = 20;
			int step = _option1.getWidth() / move;
			Rect dest;
			
			for( int i = 1; i <= move; i++)
			{
				int size = step * i;
				Canvas canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					canvas.drawBitmap(_bg2, source_bg, dest_bg, null);
					dest = _canvas.GetResizeRect(new Rect(point1.x - size / 2, point1.y - size / 2, point1.x + size / 2, point1.y + size / 2));
					canvas.drawBitmap(_option1, source, dest, null);
					dest = _canvas.GetResizeRect(new Rect(point2.x - size / 2, point2.y - size / 2, point2.x + size / 2, point2.y + size / 2));
					canvas.drawBitmap(_option2, source, dest, null);
					dest = _canvas.GetResizeRect(new Rect(point3.x - size / 2, point3.y - size / 2, point3.x + size / 2, point3.y + size / 2));
					canvas.drawBitmap(_option3, source, dest, null);
					dest = _canvas.GetResizeRect(new Rect(point4.x - size / 2, point4.y - size / 2, point4.x + size / 2, point4.y + size / 2));
					canvas.drawBitmap(_option4, source, dest, null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			Canvas canvas = _holder.lockCanvas();
			if( canvas != null)
			{
				canvas.drawBitmap(_bg2, source_bg, dest_bg, null);
				dest = _canvas.GetResizeRect(new Rect(point1.x - _option1.getWidth() / 2, point1.y - _option1.getHeight() / 2, point1.x + _option1.getWidth() / 2, point1.y + _option1.getHeight() / 2));
				canvas.drawBitmap(_option1, source, dest, null);
				dest = _canvas.GetResizeRect(new Rect(point2.x - _option2.getWidth() / 2, point2.y - _option2.getHeight() / 2, point2.x + _option2.getWidth() / 2, point2.y + _option2.getHeight() / 2));
				canvas.drawBitmap(_option2, source, dest, null);
				dest = _canvas.GetResizeRect(new Rect(point3.x - _option3.getWidth() / 2, point3.y - _option3.getHeight() / 2, point3.x + _option3.getWidth() / 2, point3.y + _option3.getHeight() / 2));
				canvas.drawBitmap(_option3, source, dest, null);
				dest = _canvas.GetResizeRect(new Rect(point4.x - _option4.getWidth() / 2, point4.y - _option4.getHeight() / 2, point4.x + _option4.getWidth() / 2, point4.y + _option4.getHeight() / 2));
				canvas.drawBitmap(_option4, source, dest, null);
				_holder.unlockCanvasAndPost(canvas);
			}

			_context.AddMessageBox(Constants.MESSAGE_771, new Point(100, 1550), 880, 0, null);
			_context.ShowPointDialog(new Point(point3.x - 90, point3.y - 90), _scenario3_3);
			// Prepared after the dialog is shown: the chosen option is centred on the handle row
			// _top + 14.
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg3);
			canvas.drawBitmap(_option3, (_bg3.getWidth() - _option3.getWidth()) / 2, _top + 14 - _option3.getHeight() / 2, null);
		}
	};

	// show selected area
	private Runnable _scenario3_3 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			_sound.PlayTouch();

			_canvas.DrawImage(_holder, _bg3, null, null);
			Sleep(200);
			_context.AddMessageBox(Constants.MESSAGE_78, new Point(100, 1700), 880, 0, null);
			// Set here rather than by OnTouch, which produces 12 only after a failed drop.
			_state = 12; // start select area
			
			while( _state == 12)
			{
				int current = 0;
				Rect source_bg = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
				Rect dest_bg = _canvas.GetResizeRect(source_bg);
				Rect source = new Rect(0, 0, _points[0].getWidth(), _points[0].getHeight());
				// A 140-by-140 origin square centred horizontally at y 550. Unlike the earlier
				// hints, the frames are scaled into it through a source rectangle.
				_rect = _canvas.GetResizeRect(new Rect((Constants.WIDTH_ORIGIN - 140) / 2, 550, (Constants.WIDTH_ORIGIN - 140) / 2 + 140, 550 + 140));
				
				while( _state == 12)
				{
					synchronized( MultiWindow.this)
					{
						Canvas canvas = ( _state == 12) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							if( current >= _points.length)
								current = 0;
							canvas.drawBitmap(_bg3, source_bg, dest_bg, null);
							canvas.drawBitmap(_points[current], source, _rect, null);
							_holder.unlockCanvasAndPost(canvas);
							current++;
							Sleep(50);
						}
					}
				}
				
				// Reached with 13 after a touch-down, or with 20 after Stop. The vibration does
				// not check which.
				_sound.Vibrate(20);
				Paint paint = new Paint();
				// Alpha 127 of 255 draws _drag about half transparent.
				paint.setAlpha(127);
				source = new Rect(0, 0, _drag.getWidth(), _drag.getHeight());

				// A release sets 12 or 14, and both end this loop; with 12 the outer loop runs
				// again.
				while( _state == 13) // dragging sms
				{
					synchronized( MultiWindow.this)
					{
						Canvas canvas = ( _state == 13) ? _holder.lockCanvas() : null;
						if( canvas != null)
						{
							canvas.drawBitmap(_bg3, source_bg, dest_bg, null);
							canvas.drawBitmap(_drag, source, _rect, paint);
							_holder.unlockCanvasAndPost(canvas);
						}
					}
				}
			}
			
			// The split layout, drawn over _bg2, which still holds the handle: the message top
			// strip 156 rows below _top, black between it and the bottom strip, and the _drag
			// image at x 50, 540 by 352. The blue frame from _top + 18 to the screen bottom and
			// the button go on top.
			_sound.Vibrate(20);
			_context.DisposeViews();
			Rect source = new Rect(0, 0, _drag.getWidth(), _drag.getHeight());
			Rect rect = new Rect(50, Constants.HEIGHT_ORIGIN + 50 - _message_bottom.getHeight(), 590, Constants.HEIGHT_ORIGIN + 50 + 352 - _message_bottom.getHeight());
			Paint paint = new Paint();
			paint.setColor(0xff000000);
			_bg3.recycle();
			_bg3 = null;
			_bg3 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg3);
			canvas.drawBitmap(_message_top, 0, _top + 156, null);
			canvas.drawRect(new Rect(0, _top + 156 + _message_top.getHeight(), Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN - _message_bottom.getHeight()), paint);
			canvas.drawBitmap(_message_bottom, 0, Constants.HEIGHT_ORIGIN - _message_bottom.getHeight(), null);
			canvas.drawBitmap(_drag, source, rect, null);
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(94, 172, 201));
			paint.setStrokeWidth(8);
			rect = new Rect(( int)paint.getStrokeWidth() / 2, _top + 18, _message2.getWidth() - ( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - ( int)paint.getStrokeWidth() / 2);
			canvas.drawRect(rect, paint);
			canvas.drawBitmap(_button, new Rect(0, 0, _button.getWidth(), _button.getHeight()), new Rect(0, 930, _button.getWidth(), 930 + _button.getHeight()), null);
			_canvas.DrawImage(_holder, _bg3, null, null);
			_context.AddMessageBox(Constants.MESSAGE_79, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(-50, 916), _scenario4);
		}
	};

	// web address
	private Runnable _scenario4 = new Runnable() 
	{
		@Override
		public void run()
		{
			_context.DisposeViews();
			_sound.PlayTouch();

			_canvas.MoveImage(_holder, _bg3, _bar2, new Point(-_bar2.getWidth(), 0), new Point(0, 0), 8);
			_context.AddMessageBox(Constants.MESSAGE_710, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(30, 1760), _scenario5);
			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg3.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg2);
			canvas.drawBitmap(_bar2, 0, 0, null);
		}
	};

	// search word and thumb nail
	private Runnable _scenario5 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();

			// show menu
			Rect source = new Rect(0, 0, _bg2.getWidth(), _bg2.getHeight());
			Rect dest = _canvas.GetResizeRect(source);
			int step = 12;
			// Worked numbers: a menu 240 rows tall gives move = 20. Frame i shows the top foot
			// height + 20 * i rows of the menu, with the band ending at the screen bottom. Source
			// and destination heights match, so nothing is stretched.
			int move = _menu.getHeight() / step;
			int base = Constants.HEIGHT_ORIGIN - _foot.getHeight();
			for( int i = 0; i < step; i++)
			{
				Canvas canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					canvas.drawBitmap(_bg2, source, dest, null);
					Rect source_menu = new Rect(0, 0, _menu.getWidth(), _foot.getHeight() + move * i);
					Rect dest_menu = _canvas.GetResizeRect(new Rect(0, base - move * i, _menu.getWidth(), Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_menu, source_menu, dest_menu, null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			// The last loop frame (i = 11) stops one move short, so this frame shows the whole
			// menu bottom-aligned.
			Canvas canvas = _holder.lockCanvas();
			if( canvas != null)
			{
				canvas.drawBitmap(_bg2, source, dest, null);
				source = new Rect(0, 0, _menu.getWidth(), _menu.getHeight());
				dest = _canvas.GetResizeRect(new Rect(0, Constants.HEIGHT_ORIGIN - _menu.getHeight(), _menu.getWidth(), Constants.HEIGHT_ORIGIN));
				canvas.drawBitmap(_menu, source, dest, null);
				_holder.unlockCanvasAndPost(canvas);
			}

			_context.AddMessageBox(Constants.MESSAGE_711, new Point(100, 400), 880, 0, null);
			_context.ShowPointDialog(new Point(27, 1334), _scenario6);

			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg3.copy(Bitmap.Config.ARGB_8888, true);
			// The keyboard and button are drawn onto _bg3 itself, after _bg1 has taken its copy.
			canvas = new Canvas(_bg3);
			canvas.drawBitmap(_keyboard, 0, 1036, null);
			canvas.drawBitmap(_button, 0, 930, null);

			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg3.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_popup, 51, 270, null);
			
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_popup_text, 126, 464, null);
		}
	};
	
	// search word and thumb nail
	private Runnable _scenario6 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			_sound.PlayTouch();

			// slide out
			_canvas.MoveImage(_holder, _bg3, _bar2, new Point(0, 0), new Point(-_bar2.getWidth(), 0), 8);
			// popup
			_canvas.PopupImage(_holder, _bg3, _popup, new Point(51, 270), 8);
			_bg1.recycle();
			_bg1 = null;
			// _bg1 adds the cursor at (140, 482) to the pop-up with its text. The blink alternates
			// it with the cursorless _bg4.
			_bg1 = _bg4.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg1);
			canvas.drawBitmap(_cursor, 140, 482, null);
			// draw image
			_canvas.DrawImage(_holder, _bg4, null, null);
			_context.AddMessageBox(Constants.MESSAGE_712, new Point(100, 1400), 880, 0, null);
			// blink
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					// The blink thread owns 15 and 16, alternating _bg4 (no cursor) and _bg1
					// (cursor). It runs until _state reaches 17, checked every 800 ms. Each step
					// holds the lock that the writer of 17 takes, so 17 is never overwritten and
					// no frame is drawn after it.
					_state = 15;
					while( _state < 17)
					{
						synchronized( MultiWindow.this)
						{
							if( _state == 15)
							{
								_state = 16;
								_canvas.DrawImage(_holder, _bg4, null, null);
							}
							else if( _state == 16)
							{
								_state = 15;
								_canvas.DrawImage(_holder, _bg1, null, null);
							}
						}
						// The sleep is outside the lock, so Stop or _scenario7 can take it between
						// steps. The thread may run up to 800 ms after 17 or 20 is set, but draws
						// nothing in that time.
						Sleep(800);
					}
				}
			}).start();

			_context.ShowPointDialog(new Point(106, 434), _scenario7);
		}
	};

	// search word and thumb nail
	private Runnable _scenario7 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.DisposeViews();
			// Taken under the lock, so a blink step already in progress completes before 17 is
			// seen and no later step draws.
			synchronized( MultiWindow.this)
			{
				_state = 17;
			}
			
			// draw font
			Typeface typeface = Typeface.createFromAsset(_context.getAssets(), "SamsungIF_Rg.ttf");
			Paint paint = new Paint();
			paint.setTextSize(70);
			paint.setTypeface(typeface);
			paint.setAntiAlias(true);
			paint.setColor(0xffffffff);
			_bg1.recycle();
			_bg1 = null;
			// Each character step rebuilds _bg1 from _bg2 (the pop-up without typed text) with the
			// text so far at baseline (150, 542) and the cursor after it. _bg4 is then _bg1 plus
			// that key's pop-up and pressed key. The cursor x values are fixed per string, not
			// measured from the text.
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg1);
			canvas.drawText("f", 150, 542, paint);
			canvas.drawBitmap(_cursor, 174, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_f, 387, 1462, null);
			canvas.drawBitmap(_key_f_b, 348, 1214, null);
			// Pressed frame for 100 ms, then released frame for 200 ms: about 300 ms per
			// character.
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);
			
			// The steps from here repeat the pattern with one more character. Only the string, the
			// cursor x, and the key bitmaps and their positions change.
			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("fa", 150, 542, paint);
			canvas.drawBitmap(_cursor, 204, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_a, 66, 1462, null);
			canvas.drawBitmap(_key_a_b, 27, 1214, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);
			
			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("fav", 150, 542, paint);
			canvas.drawBitmap(_cursor, 236, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_v, 494, 1616, null);
			canvas.drawBitmap(_key_v_b, 455, 1368, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);
			
			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favo", 150, 542, paint);
			canvas.drawBitmap(_cursor, 268, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_o, 869, 1308, null);
			canvas.drawBitmap(_key_o_b, 830, 1060, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);

			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favor", 150, 542, paint);
			canvas.drawBitmap(_cursor, 298, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_r, 334, 1308, null);
			canvas.drawBitmap(_key_r_b, 294, 1060, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);

			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favori", 150, 542, paint);
			canvas.drawBitmap(_cursor, 308, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_i, 762, 1308, null);
			canvas.drawBitmap(_key_i_b, 722, 1060, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);

			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favorit", 150, 542, paint);
			canvas.drawBitmap(_cursor, 334, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_t, 441, 1308, null);
			canvas.drawBitmap(_key_t_b, 402, 1060, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);

			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favorite", 150, 542, paint);
			canvas.drawBitmap(_cursor, 366, 482, null);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_key_e, 227, 1308, null);
			canvas.drawBitmap(_key_e_b, 188, 1060, null);
			_canvas.DrawImage(_holder, _bg4, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			Sleep(200);

			// The last step differs: _bg1 has the text without a cursor, _bg4 adds the cursor at
			// 402, and _bg2 is replaced by _bg4 plus the "1" key. After this, _bg2 no longer holds
			// the bare pop-up.
			_bg1.recycle();
			_bg1 = null;
			_bg1 = _bg2.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			canvas.drawText("favorite1", 150, 542, paint);
			_bg4.recycle();
			_bg4 = null;
			_bg4 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg4);
			canvas.drawBitmap(_cursor, 402, 482, null);
			_bg2.recycle();
			_bg2 = null;
			_bg2 = _bg4.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_key_1, 14, 1178, null);
			canvas.drawBitmap(_key_1_b, 5, 930, null);
			_canvas.DrawImage(_holder, _bg2, null, null);
			_sound.PlayKey();
			Sleep(100);
			_canvas.DrawImage(_holder, _bg1, null, null);
			// The second blink starts from 18, alternating _bg4 with the cursor and _bg1 without
			// it.
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					// The second blink owns 18 and 19 and runs until scenario8 sets 20, checked
					// every 800 ms, under the same lock as the first.
					_state = 18;
					while( _state < 20)
					{
						synchronized( MultiWindow.this)
						{
							if( _state == 18)
							{
								_state = 19;
								_canvas.DrawImage(_holder, _bg4, null, null);
							}
							else if( _state == 19)
							{
								_state = 18;
								_canvas.DrawImage(_holder, _bg1, null, null);
							}
						}
						Sleep(800);
					}
				}
			}).start();
			_context.AddMessageBox(Constants.MESSAGE_713, new Point(100, 1400), 880, 0, null);
			_context.ShowPointDialog(new Point(680, 580), _scenario8); 
		}
	};
	
	// search word and thumb nail
	private Runnable _scenario8 = new Runnable()
	{
		@Override
		public void run() 
		{
			_context.DisposeViews();
			// As in _scenario7, the lock waits out a blink step in progress.
			synchronized( MultiWindow.this)
			{
				_state = 20;
			}
			
			Paint paint = new Paint();
			paint.setColor(Color.argb(100, 255, 255, 255));
			_bg1.recycle();
			_bg1 = null;
			// _bg4 still holds the typed text with its cursor. The confirm button goes over it at
			// (544, 596) for 300 ms.
			_bg1 = _bg4.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(_bg1);
			canvas.drawBitmap(_confirm, 544, 596, null);
			_canvas.DrawImage(_holder, _bg1, null, null);
			_sound.PlayTouch();
			Sleep(300);

			_bg1.recycle();
			_bg1 = null;
			// _bg1 becomes the final split layout over a fresh copy of the web page: the message
			// window at _top, its top and bottom strips with black between, the dragged content,
			// the frame, the button and the handle.
			_bg1 = _web.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg1);
			Rect source = new Rect(0, 0, _drag.getWidth(), _drag.getHeight());
			Rect rect = new Rect(50, Constants.HEIGHT_ORIGIN + 50 - _message_bottom.getHeight(), 590, Constants.HEIGHT_ORIGIN + 50 + 352 - _message_bottom.getHeight());
			paint = new Paint();
			paint.setColor(0xff000000);
			canvas.drawBitmap(_message, 0, _top, null);
			canvas.drawBitmap(_message_top, 0, _top + 156, null);
			canvas.drawRect(new Rect(0, _top + 156 + _message_top.getHeight(), Constants.WIDTH_ORIGIN, Constants.HEIGHT_ORIGIN - _message_bottom.getHeight()), paint);
			canvas.drawBitmap(_message_bottom, 0, Constants.HEIGHT_ORIGIN - _message_bottom.getHeight(), null);
			canvas.drawBitmap(_drag, source, rect, null);
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.rgb(94, 172, 201));
			paint.setStrokeWidth(8);
			rect = new Rect(( int)paint.getStrokeWidth() / 2, _top + 18, _message2.getWidth() - ( int)paint.getStrokeWidth() / 2, Constants.HEIGHT_ORIGIN - ( int)paint.getStrokeWidth() / 2);
			canvas.drawRect(rect, paint);
			canvas.drawBitmap(_button, 0, 930, null);
			canvas.drawBitmap(_circle, (_bg2.getWidth() - _canvas.GetResizeWidth(_circle.getWidth())) / 2, _top - _canvas.GetResizeHeight(_circle.getHeight() / 2 - 14), null);
			// Rebuilt the same way as in run, with _favorite drawn over the bar's top-left corner.
			_bar2 = Bitmap.createBitmap(_bar.getWidth() + _button.getWidth(), Constants.HEIGHT_ORIGIN, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(_bar2);
			paint = new Paint();
			paint.setColor(Color.argb(0, 0xe9, 0xe9, 0xe9));
			canvas.drawPaint(paint);
			canvas.drawBitmap(_bar, 0, 0, null);
			canvas.drawBitmap(_favorite, 0, 0, null);
			canvas.drawBitmap(_button, _bar.getWidth(), 930, null);
			canvas.drawBitmap(_foot, 0, _bar2.getHeight() - _foot.getHeight(), null);
			_bg2.recycle();
			_bg2 = null;
			// _bg2 is that layout with the new panel open, the backdrop of the later animations.
			_bg2 = _bg1.copy(Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(_bg2);
			canvas.drawBitmap(_bar2, 0, 0, null);
			_canvas.DrawImage(_holder, _bg3, null, null);
			// Sixteen frames. bar and the icon_width and icon_height values are one sixteenth of
			// the scaled sizes, so frame i shows i sixteenths of each.
			int move = 16;
			int bar = _canvas.GetResizeWidth(_bar2.getWidth() / move);
			int icon_width_1 = _canvas.GetResizeWidth(_internet.getWidth() / move);
			int icon_height_1 = _canvas.GetResizeHeight(_internet.getHeight() / move);
			int icon_width_2 = _canvas.GetResizeWidth(_sms.getWidth() / move);
			int icon_height_2 = _canvas.GetResizeHeight(_sms.getHeight() / move);
			// y_1 is halfway between the screen top and the divider, and y_2 halfway between the
			// divider and the scaled screen bottom. The web and SMS icons grow around these
			// centres.
			int y_1 = _top / 2;
			int y_2 = _top + (_canvas.GetResizeHeight(Constants.HEIGHT_ORIGIN) - _top) / 2;
			source = new Rect(0, 0, _bg1.getWidth(), _bg1.getHeight());
			Rect dest = _canvas.GetResizeRect(source);
			// The panel slides in from the left with its right edge at bar * i, while both icons
			// grow from nothing at the horizontal centre. No lock and no sleep.
			for( int i = 1; i <= move; i++)
			{
				canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					// draw background
					canvas.drawBitmap(_bg1, source, dest, null);
					// draw bar2
					rect = new Rect(0, 0, _bar2.getWidth(), _bar2.getHeight());
					Rect dest1 = _canvas.GetResizeRect(new Rect(-_bar2.getWidth() + bar * i, 0, bar * i, Constants.HEIGHT_ORIGIN));
					canvas.drawBitmap(_bar2, rect, dest1, null);
					// draw icon web
					rect = new Rect(0, 0, _internet.getWidth(), _internet.getHeight());
					dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - icon_width_1 * i / 2, y_1 - icon_height_1 * i / 2, Constants.WIDTH_ORIGIN / 2 + icon_width_1 * i / 2, y_1 + icon_height_1 * i / 2));
					canvas.drawBitmap(_internet, rect, dest1, null);
					// draw icon sms
					rect = new Rect(0, 0, _sms.getWidth(), _sms.getHeight());
					dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - icon_width_2 * i / 2, y_2 - icon_height_2 * i / 2, Constants.WIDTH_ORIGIN / 2 + icon_width_2 * i / 2, y_2 + icon_height_2 * i / 2));
					canvas.drawBitmap(_sms, rect, dest1, null);

					// draw screen
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			
			// enlarge icon
			for( int i = 1; i <= 8; i++)
			{
				canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					// draw background
					canvas.drawBitmap(_bg2, source, dest, null);
					// draw icon web
					rect = new Rect(0, 0, _internet.getWidth(), _internet.getHeight());
					Rect dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - _internet.getWidth() / 2 - icon_width_1 * i / 2, y_1 - _internet.getHeight() / 2 - icon_height_1 * i / 2, Constants.WIDTH_ORIGIN / 2 + _internet.getWidth() / 2 + icon_width_1 * i / 2, y_1 + _internet.getHeight() / 2 + icon_height_1* i / 2));
					canvas.drawBitmap(_internet, rect, dest1, null);
					// draw icon sms
					rect = new Rect(0, 0, _sms.getWidth(), _sms.getHeight());
					dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - _sms.getWidth() / 2 - icon_width_2 * i / 2, y_2 - _sms.getHeight() / 2 - icon_height_2 * i / 2, Constants.WIDTH_ORIGIN / 2 + _sms.getWidth() / 2 + icon_width_2 * i / 2, y_2 + _sms.getHeight() / 2 + icon_height_2* i / 2));
					canvas.drawBitmap(_sms, rect, dest1, null);

					// draw screen
					_holder.unlockCanvasAndPost(canvas);
				}
			}

			// shrink icon
			for( int i = 8; i >= 1; i--)
			{
				canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					// draw background
					canvas.drawBitmap(_bg2, source, dest, null);
					// draw icon web
					rect = new Rect(0, 0, _internet.getWidth(), _internet.getHeight());
					Rect dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - _internet.getWidth() / 2 - icon_width_1 * i / 2, y_1 - _internet.getHeight() / 2 - icon_height_1 * i / 2, Constants.WIDTH_ORIGIN / 2 + _internet.getWidth() / 2 + icon_width_1 * i / 2, y_1 + _internet.getHeight() / 2 + icon_height_1* i / 2));
					canvas.drawBitmap(_internet, rect, dest1, null);
					// draw icon sms
					rect = new Rect(0, 0, _sms.getWidth(), _sms.getHeight());
					dest1 = _canvas.GetResizeRect(new Rect(Constants.WIDTH_ORIGIN / 2 - _sms.getWidth() / 2 - icon_width_2 * i / 2, y_2 - _sms.getHeight() / 2 - icon_height_2 * i / 2, Constants.WIDTH_ORIGIN / 2 + _sms.getWidth() / 2 + icon_width_2 * i / 2, y_2 + _sms.getHeight() / 2 + icon_height_2* i / 2));
					canvas.drawBitmap(_sms, rect, dest1, null);

					// draw screen
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			Sleep(300);
			
			// Per-step offsets are one sixteenth of each icon's centred position. Counting i from
			// 16 down to 1 moves both icons from their centred places toward the top-left, with
			// the SMS icon sharing the web icon's x. The panel is drawn over them last.
			int x_icon_1 = _canvas.GetResizeWidth((Constants.WIDTH_ORIGIN / 2 - _internet.getWidth() / 2) / move);
			int y_icon_1 = _canvas.GetResizeHeight((y_1 - _internet.getHeight() / 2) / move);
			int y_icon_2 = _canvas.GetResizeHeight((y_2 - _sms.getHeight() / 2) / move);
			for( int i = move; i >= 1; i--)
			{
				canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					// draw background
					canvas.drawBitmap(_bg2, source, dest, null);

					// draw icon web
					rect = new Rect(0, 0, _internet.getWidth(), _internet.getHeight());
					Rect dest1 = _canvas.GetResizeRect(new Rect(x_icon_1 * i, y_icon_1 * i, x_icon_1 * i + _internet.getWidth(), y_icon_1 * i + _internet.getHeight()));
					canvas.drawBitmap(_internet, rect, dest1, null);
					// draw icon sms
					rect = new Rect(0, 0, _sms.getWidth(), _sms.getHeight());
					dest1 = _canvas.GetResizeRect(new Rect(x_icon_1 * i, y_icon_2 * i, x_icon_1 * i + _sms.getWidth(), y_icon_2 * i + _sms.getHeight()));
					canvas.drawBitmap(_sms, rect, dest1, null);
					// draw bar2
					rect = new Rect(0, 0, _bar2.getWidth(), _bar2.getHeight());
					dest1 = _canvas.GetResizeRect(rect);
					canvas.drawBitmap(_bar2, rect, dest1, null);

					// draw screen
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			// Zooms _favorite from nothing to full size in 17 frames, centred in its own box at
			// the top-left. Each frame first fills that box with opaque light grey to erase the
			// previous, smaller frame.
			rect = new Rect(0, 0, _favorite.getWidth(), _favorite.getHeight());
			paint = new Paint();
			paint.setColor(Color.argb(0xff, 0xe9, 0xe9, 0xe9));
			int icon_width_3 = _canvas.GetResizeWidth(_favorite.getWidth() / move);
			int icon_height_3 = _canvas.GetResizeHeight(_favorite.getHeight() / move);
			for( int i = 0; i <= move; i++)
			{
				canvas = _holder.lockCanvas();
				if( canvas != null)
				{
					canvas.drawRect(_canvas.GetResizeRect(rect), paint);
					int x = (_favorite.getWidth() - icon_width_3 * i) / 2;
					int y = (_favorite.getHeight() - icon_height_3 * i) / 2;
					dest = _canvas.GetResizeRect(new Rect(x, y, x + icon_width_3 * i, y + icon_height_3 * i));
					Log.d("MultiWindow", "dest2 = " + dest);
					canvas.drawBitmap(_favorite, rect, dest, null);
					_holder.unlockCanvasAndPost(canvas);
				}
			}
			// Final frame at full size.
			canvas = _holder.lockCanvas();
			if( canvas != null)
			{
					canvas.drawRect(_canvas.GetResizeRect(rect), paint);
					dest = _canvas.GetResizeRect(new Rect(0, 0, _favorite.getWidth(), _favorite.getHeight()));
					canvas.drawBitmap(_favorite, rect, dest, null);
					_holder.unlockCanvasAndPost(canvas);
			}
			_context.AddMessageBox(Constants.MESSAGE_714, new Point(100, 1400), 880, 0, null);
			// The closing message stays 2 s before End.
			Sleep(2000);
			_context.End();
		}
	};

	/**
	 * Calls PlayThread's Stop first, then sets _state to 20 under the lock and recycles the
	 * bitmaps. Each field is null-checked because Stop can come before run loaded it, and is set
	 * to null after recycling so a second Stop skips it.
	 */
	@Override
	public void Stop() 
	{
		super.Stop();
		// 20, the last state, ends every wait loop and both cursor blinks, which would go on
		// drawing the bitmaps freed below; the lock waits out a frame of theirs being drawn.
		synchronized( this)
		{
			_state = 20;
		}
		
		// Recycle all bitmap
		if( _bg1 != null)
		{
			_bg1.recycle();
			_bg1 = null;
		}

		if( _bg2 != null)
		{
			_bg2.recycle();
			_bg2 = null;
		}

		if( _bg3 != null)
		{
			_bg3.recycle();
			_bg3 = null;
		}

		if( _bg4 != null)
		{
			_bg4.recycle();
			_bg4 = null;
		}

		if( _bar2 != null)
		{
			_bar2.recycle();
			_bar2 = null;
		}
		
		if( _home != null)
		{
			_home.recycle();
			_home = null;
		}
		
		if( _alpha != null)
		{
			_alpha.recycle();
			_alpha = null;
		}

		if( _web != null)
		{
			_web.recycle();
			_web = null;
		}

		if( _box != null)
		{
			_box.recycle();
			_box = null;
		}

		if( _bar != null)
		{
			_bar.recycle();
			_bar = null;
		}

		if( _foot != null)
		{
			_foot.recycle();
			_foot = null;
		}

		if( _button != null)
		{
			_button.recycle();
			_button = null;
		}
		
		if( _circle != null)
		{
			_circle.recycle();
			_circle = null;
		}
		
		if( _option1 != null)
		{
			_option1.recycle();
			_option1 = null;
		}

		if( _option2 != null)
		{
			_option2.recycle();
			_option2 = null;
		}
		
		if( _option3 != null)
		{
			_option3.recycle();
			_option3 = null;
		}
		
		if( _option4 != null)
		{
			_option4.recycle();
			_option4 = null;
		}
		
		if( _internet != null)
		{
			_internet.recycle();
			_internet = null;
		}
		
		if( _menu != null)
		{
			_menu.recycle();
			_menu = null;
		}
		
		if( _message != null)
		{
			_message.recycle();
			_message = null;
		}
		
		if( _message2 != null)
		{
			_message2.recycle();
			_message2 = null;
		}
		
		if( _message_top != null)
		{
			_message_top.recycle();
			_message_top = null;
		}
		
		if( _message_bottom != null)
		{
			_message_bottom.recycle();
			_message_bottom = null;
		}
		
		if( _move != null)
		{
			_move.recycle();
			_move = null;
		}
		
		if( _sms != null)
		{
			_sms.recycle();
			_sms = null;
		}
		
		if( _text != null)
		{
			_text.recycle();
			_text = null;
		}
		
		if( _keyboard != null)
		{
			_keyboard.recycle();
			_keyboard = null;
		}
		
		if( _popup != null)
		{
			_popup.recycle();
			_popup = null;
		}
		
		if( _popup_text != null)
		{
			_popup_text.recycle();
			_popup_text = null;
		}
		
		if( _popup_button != null)
		{
			_popup_button.recycle();
			_popup_button = null;
		}
		
		if( _key_f != null)
		{
			_key_f.recycle();
			_key_f = null;
		}
		
		if( _key_f_b != null)
		{
			_key_f_b.recycle();
			_key_f_b = null;
		}
		
		if( _key_a != null)
		{
			_key_a.recycle();
			_key_a = null;
		}
		
		if( _key_a_b != null)
		{
			_key_a_b.recycle();
			_key_a_b = null;
		}
		
		if( _key_v != null)
		{
			_key_v.recycle();
			_key_v = null;
		}
		
		if( _key_v_b != null)
		{
			_key_v_b.recycle();
			_key_v_b = null;
		}
		
		if( _key_o != null)
		{
			_key_o.recycle();
			_key_o = null;
		}
		
		if( _key_o_b != null)
		{
			_key_o_b.recycle();
			_key_o_b = null;
		}
		
		if( _key_r != null)
		{
			_key_r.recycle();
			_key_r = null;
		}
		
		if( _key_r_b != null)
		{
			_key_r_b.recycle();
			_key_r_b = null;
		}
		
		if( _key_i != null)
		{
			_key_i.recycle();
			_key_i = null;
		}
		
		if( _key_i_b != null)
		{
			_key_i_b.recycle();
			_key_i_b = null;
		}
		
		if( _key_t != null)
		{
			_key_t.recycle();
			_key_t = null;
		}
		
		if( _key_t_b != null)
		{
			_key_t_b.recycle();
			_key_t_b = null;
		}
		
		if( _key_e != null)
		{
			_key_e.recycle();
			_key_e = null;
		}
		
		if( _key_e_b != null)
		{
			_key_e_b.recycle();
			_key_e_b = null;
		}
		
		if( _key_1 != null)
		{
			_key_1.recycle();
			_key_1 = null;
		}
		
		if( _key_1_b != null)
		{
			_key_1_b.recycle();
			_key_1_b = null;
		}
		
		if( _cursor != null)
		{
			_cursor.recycle();
			_cursor = null;
		}
		
		if( _confirm != null)
		{
			_confirm.recycle();
			_confirm = null;
		}
		
		if( _favorite != null)
		{
			_favorite.recycle();
			_favorite = null;
		}
		
		if( _drag != null)
		{
			_drag.recycle();
			_drag = null;
		}
		
		// The arrays are kept, but every slot is set to null; slots that never received a bitmap
		// are skipped by the recycle.
		if( _points != null)
		{
			for( int i = 0; i < _points.length; i++)
			{
				if( _points[i] != null)
					_points[i].recycle();
				_points[i] = null;
			}
		}
		
		if( _swipes != null)
		{
			for( int i = 0; i < _swipes.length; i++)
			{
				if( _swipes[i] != null)
					_swipes[i].recycle();
				_swipes[i] = null;
			}
		}
	}
}
