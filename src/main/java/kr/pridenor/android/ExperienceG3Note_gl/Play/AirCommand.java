/*
 * Plays an interactive demo on a SurfaceHolder. run loads the bitmaps, builds layered backgrounds
 * and animates the pen in, then passes two callbacks to the Experience context. The point dialog's
 * callback starts the video and parks the pen. The video callback runs the scenario loop: it
 * animates five points, reads the choice OnTouch makes through the shared volatile _state and
 * _selected, and plays that point's pen move and message. Stop ends the loop under the object lock
 * before recycling every bitmap, so a frame being drawn finishes first.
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

/**
 * Runs the air command demo: menu points animate until one is tapped, then the pen moves to it and
 * its message shows. _state 1 means waiting for a tap and 2 means a point was chosen; the scenario
 * loop runs until Stop sets _state to 9.
 */
public class AirCommand extends PlayThread
{
	/**
	 * Base home image. _bg2 adds the air command graphic at (474,787), and _bg3 adds
	 * DrawAirCommandSelect index 0 on top of _bg2. _bg4 is rebuilt from _bg3 or _bg2 plus the pen
	 * whenever a frame needs the pen.
	 */
	private Bitmap						_bg 			= null;							
	private Bitmap						_bg2			= null;
	private Bitmap						_bg3  			= null;
	private Bitmap						_bg4 			= null;
	private Bitmap						_pen  			= null;
	private Bitmap						_air  			= null;
	private Bitmap						_end  			= null;
	private Bitmap						_end_click  	= null;
	/**
	 * 27 animation frames; the scenario loop cycles _index through them and wraps to 0 at 27.
	 */
	private Bitmap[]					_points			= null;
	/**
	 * Top-left corners of the five tap targets, already passed through GetResizePoint. OnTouch
	 * compares them directly with screen touch coordinates, and the loop draws them on the surface
	 * canvas unscaled.
	 */
	private Point[]						_positions		= null;
	private String[]					_messages		= null;
	/**
	 * Read and written by the touch thread, the scenario thread and Stop, hence volatile: 0 before
	 * the scenario starts, 1 taps accepted, 2 a point chosen, 9 stopped.
	 */
	private volatile int				_state			= 0;
	/**
	 * Index into _positions and _messages of the last chosen point, -1 until the first tap. It
	 * stays set after that point's sequence, so the point is left out of later animation rounds.
	 */
	private volatile int				_selected		= -1;
	private int							_index			= 0;
	/**
	 * Resting place of the pen in background bitmap coordinates; with y at -400 its top-left lies
	 * above the top edge.
	 */
	private Point						_position_pen	= new Point(900, -400);
	/**
	 * Home button hit box in screen coordinates, built in run; OnTouch only reads it in state 1,
	 * which is set after run.
	 */
	private Rect						_end_rect		= null;

	public AirCommand(Experience context, SurfaceHolder holder)
	{
		super(context, holder);
	}

	@Override
	public boolean OnTouch(MotionEvent event)
	{
		// Taps are ignored outside state 1, so a touch during a point's sequence or before the
		// scenario loop starts does nothing.
		if (_state == 1)
		{
			if ( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				// The comparisons are strict, so a tap exactly on an edge misses the button.
				if (event.getX() > _end_rect.left
					&& event.getX() < _end_rect.right
					&& event.getY() > _end_rect.top
					&& event.getY() < _end_rect.bottom)
				{
					_sound.PlayTouch();
					_context.End();
				}
				else
				{
					// Every target uses the size of frame 0. The loop does not break, so if
					// targets overlapped the last hit would win.
					for (int i = 0 ; i < _positions.length ; i++)
					{
						if (event.getX() > _positions[i].x
								&& event.getX() < _positions[i].x + _points[0].getWidth()
								&& event.getY() > _positions[i].y
								&& event.getY() < _positions[i].y + _points[0].getHeight())
						{
							_selected = i;
							// Setting 2 makes the scenario loop leave its frame loop and play the
							// chosen point's sequence.
							_state = 2;
							_sound.PlayTouch();
							Log.d("AirCommand", "selected = " + _selected);
						}
					}				
				}
			}
		}
		// Every event is reported as handled, whatever the state.
		return true;
	}

	@Override
	public void run()
	{
		Log.d("AirCommand", "===================== run() =====================");

		_bg      = _resource.GetAssetBitmap(_context,"home.png");
		_pen     = _resource.GetAssetBitmap(_context,"pen.png");
		_air     = _resource.GetAssetBitmap(_context,"air_com.png");
		_end     = _resource.GetAssetBitmap(_context,"home_btn.png");
		_end_click     = _resource.GetAssetBitmap(_context,"home_btn_click.png");

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 1 decodes the frames at full size.
		options.inSampleSize = 1;
		
		_points = new Bitmap[27]; 
		_points[0] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_001, options);
		_points[1] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_002, options);
		_points[2] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_003, options);
		_points[3] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_004, options);
		_points[4] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_005, options);
		_points[5] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_006, options);
		_points[6] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_007, options);
		_points[7] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_008, options);
		_points[8] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_009, options);
		_points[9] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_010, options);
		_points[10] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_011, options);
		_points[11] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_012, options);
		_points[12] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_013, options);
		_points[13] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_014, options);
		_points[14] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_015, options);
		_points[15] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_016, options);
		_points[16] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_017, options);
		_points[17] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_018, options);
		_points[18] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_019, options);
		_points[19] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_020, options);
		_points[20] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_021, options);
		_points[21] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_022, options);
		_points[22] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_023, options);
		_points[23] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_024, options);
		_points[24] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_025, options);
		_points[25] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_026, options);
		_points[26] = BitmapFactory.decodeResource(_context.getResources(), R.drawable.point_027, options);
		
		_positions = new Point[5];
		// Corners are given in layout coordinates and scaled to the screen here. Array order ties
		// target i to _messages[i] and to DrawAirCommandSelect index i + 1.
		_positions[0] = _canvas.GetResizePoint(new Point( 488,  914)); 
		_positions[1] = _canvas.GetResizePoint(new Point( 586,  810)); 
		_positions[2] = _canvas.GetResizePoint(new Point( 736,  804)); 
		_positions[3] = _canvas.GetResizePoint(new Point( 850,  896)); 
		_positions[4] = _canvas.GetResizePoint(new Point( 868, 1046));

		_messages = new String[5];
		_messages[0] = Constants.MESSAGE_13;
		_messages[1] = Constants.MESSAGE_14;
		_messages[2] = Constants.MESSAGE_15;
		_messages[3] = Constants.MESSAGE_16;
		_messages[4] = Constants.MESSAGE_17;
		
		// Centred horizontally, with its bottom 50 px above the layout's bottom, then scaled. With
		// button width W and height H it spans ((WIDTH_ORIGIN - W)/2, HEIGHT_ORIGIN - H - 50) to
		// (WIDTH_ORIGIN/2 + W/2, HEIGHT_ORIGIN - 50).
		_end_rect = _canvas.GetResizeRect(new Rect((Constants.WIDTH_ORIGIN - _end.getWidth()) / 2, Constants.HEIGHT_ORIGIN - _end.getHeight() - 50, (Constants.WIDTH_ORIGIN / 2) + (_end.getWidth() / 2), Constants.HEIGHT_ORIGIN - 50));

		_bg2 = Bitmap.createBitmap(_bg.getWidth(), _bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(_bg2);
		canvas.drawBitmap(_bg, 0, 0, null);
		// Same origin (474,787) as the DrawAirCommandSelect calls, so the selection overlays line
		// up with this graphic.
		canvas.drawBitmap(_air, 474, 787, null);
		
		// 에어커맨드 전체
		_bg3 		= Bitmap.createBitmap(_bg2);								
		canvas 	= new Canvas(_bg3);
		_canvas.DrawAirCommandSelect(_context, canvas, new Point(474,787), 0);
				
		// The intro shows only _bg; the menu graphic appears once a frame built from _bg3 is drawn
		// in _scenario1.
		_canvas.DrawImage(_holder, _bg, null, null);
		_context.AddMessageBox(Constants.MESSAGE_11, new Point(100, 400), 880, 0, null);

		// The pen enters 100 px left of the right edge with its bottom edge at y 300, and travels
		// to (700,0), where _scenario1 picks it up.
		Point start = new Point(Constants.WIDTH_ORIGIN - 100, 300 - _pen.getHeight()); 
		Point end = new Point(700, 0); 
		_canvas.MoveImage(_holder, _bg, _pen, start, end, 30);

		// Both calls register callbacks with the context; the scenario methods run from those
		// callbacks, not from here.
		_context.ShowPointDialog(new Point(750,690), _scenario1);
		_context.VideoLoad("air_com", new Point(464,782), 616, 500, _scenario2);
	}

	private Runnable _scenario1 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.DisposeViews();
			_context.VideoStart();
			// The pen move and sleep run on their own thread, so the dialog callback returns right
			// after starting the video.
			new Thread ( new Runnable()
			{
				@Override
				public void run()
				{
					Point start = new Point(700, 0);
					// The pen goes from where the intro left it to _position_pen; the scenario
					// loop then draws it there on every pass.
					_canvas.MoveImage(_holder, _bg, _pen, start, _position_pen, 16);
					
					Sleep(400);
					
					_bg4 	= Bitmap.createBitmap(_bg3);
					Canvas canvas = new Canvas(_bg4);
					canvas.drawBitmap(_pen, _position_pen.x, _position_pen.y, null);
					_canvas.DrawImage(_holder, _bg4, null, null);
				}				
			}).start();
		}
	};

	private Runnable _scenario2 = new Runnable()
	{
		@Override
		public void run()
		{
			_context.AddMessageBox(Constants.MESSAGE_12, new Point(100, 1400), 880, 0, null);
			// The message shows for a second before taps are accepted.
			Sleep(1000);
			
			_state = 1;

			// Full background rectangle and its scaled screen rectangle, computed once since
			// _bg3's size does not change.
			Rect source = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
			Rect destination = _canvas.GetResizeRect(source);
			
			Rect points_source = new Rect(0, 0, _points[0].getWidth(), _points[0].getHeight());
			
			Rect end_source = new Rect(0, 0, _end.getWidth(), _end.getHeight());
			while ( _state != 9 )
			{
				// A fresh pen-on-menu frame each pass, because the previous pass ended with the
				// pen moved back to _position_pen.
				_bg4 	= Bitmap.createBitmap(_bg3);
				Canvas canvas = new Canvas(_bg4);
				canvas.drawBitmap(_pen, _position_pen.x, _position_pen.y, null);
				_canvas.DrawImage(_holder, _bg4, null, null);

				while ( _state == 1 )
				{
					// Each frame holds the lock that Stop takes to set 9, so none is drawn from
					// the bitmaps that Stop frees.
					synchronized ( AirCommand.this )
					{
						// _state is checked again under the lock, because Stop may have set 9
						// between the loop test and taking the lock.
						Canvas canvas2 = ( _state == 1 ) ? _holder.lockCanvas() : null;
						if ( canvas2 != null )													// 2가 되면 출력 멈춤
						{
							// Wraps the frame counter: after frame 26 the next pass draws frame 0.
							if ( _index >= _points.length )
								_index = 0;

							// 배경
							canvas2.drawBitmap(_bg4, source, destination, null);
							for ( int i = 0 ; i < _positions.length; i++ )
							{
								// The last chosen point is not animated; on the first round
								// _selected is -1 and all five are drawn.
								if ( i != _selected )
									canvas2.drawBitmap(_points[_index], _positions[i].x, _positions[i].y, null);
							}	

							// 버튼
							canvas2.drawBitmap(_end, end_source, _end_rect, null);

							_holder.unlockCanvasAndPost(canvas2);
							// One frame per pass with a 50 ms sleep, so a full 27-frame cycle
							// lasts about 1.35 s plus drawing time.
							_index++;

							Sleep(50);
						}
					}
				}
				// Stop sets 9: the scenario ends here.
				if ( _state == 9 )
					break;
				
				// 버튼 누르면
				_canvas.DrawImage(_holder, _bg4, null, null);
				_context.DisposeViews();
				
				_index = 0;
				// The target corner is converted back with GetOriginWidth/GetOriginHeight. The
				// pen's left edge then lands 90 px right of it and its bottom edge 90 px below it.
				Point end = new Point(_canvas.GetOriginWidth(_positions[_selected].x) + 90, _canvas.GetOriginHeight(_positions[_selected].y) + 90 - _pen.getHeight());
				// The pen moves over _bg3, so no point frames show during the move.
				_canvas.MoveImage(_holder, _bg3, _pen, _position_pen, end, 20);

				_bg4 	= Bitmap.createBitmap(_bg2);
				canvas = new Canvas(_bg4);
				// Overlay index selected + 1 is drawn on _bg2 rather than _bg3, so the index 0
				// overlay does not show beneath it.
				_canvas.DrawAirCommandSelect(_context, canvas, new Point(474,787), _selected + 1);

				canvas.drawBitmap(_pen, end.x, end.y, null);
				_canvas.DrawImage(_holder, _bg4, null, null);

				_sound.PlayTouch();
				_context.AddMessageBox(_messages[_selected], new Point(100, 1400), 880, 0, null);
				// The message stays 2 s before the pen goes back.
				Sleep(2000);

				_canvas.MoveImage(_holder, _bg3, _pen, end, _position_pen, 20);
				
				// Back to state 1: the outer loop redraws the resting frame, and the animation
				// resumes without the chosen point.
				_state = 1;
			}
		}
	};

	@Override
	public void Stop()
	{
		super.Stop();
		// 9 ends the scenario loop, which would go on drawing the bitmaps freed below; the lock
		// waits out a frame being drawn.
		synchronized ( this )
		{
			_state = 9;
		}
		// Each bitmap is recycled and its field nulled, so a second Stop call skips it.
		if ( _bg != null )
		{
			_bg.recycle();
			_bg = null;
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
		if ( _pen != null )
		{
			_pen.recycle();
			_pen = null;
		}
		if ( _air != null )
		{
			_air.recycle();
			_air = null;
		}
		if ( _end != null )
		{
			_end.recycle();
			_end = null;
		}
		if ( _end_click != null )
		{
			_end_click.recycle();
			_end_click = null;
		}
		if ( _points != null )
		{
			// Frames are recycled and nulled one by one, while the array itself stays allocated.
			for ( int i = 0 ; i< _points.length ;i++ )
			{
				if ( _points[i] != null )
					_points[i].recycle();
				_points[i] = null;
			}
		}
	}
}
