/*
 * Plays a scripted incoming-call demo, drawn frame by frame onto a SurfaceHolder, with a gear
 * image laid over a phone call screen. run loads every bitmap, then moves through the steps. First
 * a ringing animation, drawn by Ring, plays until two animation cycles finish. Next OnTouch and
 * Ring together follow a drag across the accept icon. Then a connected screen shows a timer
 * counting seconds. Last, _scenario1, passed to ShowPointDialog, blinks the duration, shows the
 * ended call and calls End. The volatile _state field carries the step between the drawing loops,
 * the touch handler and Stop. _tick serves as Ring's frame counter and later as the seconds
 * counter.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Play;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class Gear1 extends PlayThread {
	/**
	 * Composed frames: _bg1 is home with the gear painted on it, and _bg3 is rebuilt from a call
	 * background for every connected or ended frame so its timer text never stacks on a previous
	 * frame's text.
	 */
	private Bitmap _bg1 = null, _bg2 = null, _bg3 = null, _bg4 = null;
	private Bitmap _home = null, _call = null, _call2 = null, _call3 = null, _gear = null, _gear_calling = null, _gear_hang = null, _accept1 = null, _accept2 = null;
	/**
	 * _calls holds three rows of four frames: wave rings, incoming-call frames and out frames;
	 * _calls_gear holds two rows of four gear frames; every row is indexed by the clamped ring
	 * step.
	 */
	private Bitmap[][] _calls = null, _calls_gear = null;
	private Bitmap[] _swipe = null;
	private Bitmap _call_click = null, _call_end = null, _call_deny = null;
	/**
	 * Scenario step: 0 rings with touches ignored, 1 waits for a press on the accept icon, 2
	 * follows the drag, 3 shows the connected call, 4 to 8 blink the final duration, and 9 ends
	 * the blinking; Stop sets 9 too.
	 */
	private volatile int _state = 0;
	/**
	 * _index is the ring step 0 to 4, _count counts completed ring cycles, _index_swipe selects
	 * one of the 40 swipe frames, and _tick counts frames in Ring and then seconds once the call
	 * connects.
	 */
	private int _index = 0, _count = 0, _index_swipe = 0, _tick = 0;
	/**
	 * Full original-size area and its screen-sized rect, used to draw the call background in Ring;
	 * _dest is computed once, from the superclass's _canvas, when the object is built.
	 */
	private Rect _source = new Rect(0,0,Constants.WIDTH_ORIGIN,Constants.HEIGHT_ORIGIN);
	private Rect _dest = _canvas.GetResizeRect(_source);
	/**
	 * Top-left of the gear in original coordinates; all gear parts and touch zones are offsets
	 * from it.
	 */
	private Point _gear_point = null;
	/**
	 * Last screen x reported by ACTION_MOVE during a drag; Ring converts it back to original
	 * coordinates.
	 */
	private int _x = 0;
	
	private Runnable _scenario1 = new Runnable(){
		public void run(){
			// Blinks the call duration, then shows the ended call, holds it for four seconds and
			// ends the activity; setting _state to 4 also ends run's connected loop.
			_context.DisposeViews();
			
			_state = 4;
			Canvas canvas = null;

			// blink the call duration a few times
			while(_state < 9){
				// Each frame holds the lock that Stop takes to set 9, so none is drawn from the bitmaps
				// that Stop frees, and 9 is never stepped past.
				synchronized(Gear1.this){
					// Re-checking _state inside the lock makes a Stop that landed between the loop
					// test and this point skip the frame.
					canvas = (_state < 9) ? _holder.lockCanvas() : null;
					if(canvas != null){					
						_bg3 = _call3.copy(Bitmap.Config.ARGB_8888, true);					
						// Only odd steps draw the timer, so steps 4 to 8 give five half-second
						// frames with the text on 5 and 7, which makes it blink twice.
						if(_state % 2 == 1){
							Paint paint = new Paint();
							paint.setColor(Color.WHITE);
							paint.setTextSize(58);
						
							// Timer text is zero-padded to two digits: _tick 4 gives "00:04",
							// _tick 12 gives "00:12".
							new Canvas(_bg3).drawText("00:" + (_tick < 10 ? "0":"") + _tick, 910, 368, paint);	
						}
					
						Rect source = null, dest = null;	

						Paint paint = new Paint();
						paint.setAlpha(100);
						canvas.drawColor(Color.BLACK);
						source = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
						dest = _canvas.GetResizeRect(source);
						canvas.drawBitmap(_bg3, source, dest, paint);
					
						// draw gear;
						source = new Rect(0, 0, _gear.getWidth(), _gear.getHeight());
						dest = _canvas.GetResizeRect(new Rect(_gear_point.x, _gear_point.y, _gear_point.x + _gear.getWidth(), _gear_point.y + _gear.getHeight()));
						canvas.drawBitmap(_gear, source, dest, null);
					
						// draw gear_hang(발신통화)
						source = new Rect(0, 0, _gear_hang.getWidth(), _gear_hang.getHeight());
						dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 54 , _gear_point.y + 391, _gear_point.x + 54 + _gear_calling.getWidth(), _gear_point.y + 391 + _gear_calling.getHeight()));
						canvas.drawBitmap(_gear_hang, source, dest, null);
													
						if(_state % 2 == 1){
							Paint paint2 = new Paint();
							paint2.setColor(Color.GREEN);
							paint2.setTextSize(_canvas.GetResizeWidth(50));
						
							canvas.drawText("00:" + (_tick < 10 ? "0":"") + _tick, _canvas.GetResizeWidth(_gear_point.x + 236), _canvas.GetResizeHeight(_gear_point.y + 500), paint2);
						}					
															
						// The step advances only after a frame is posted, so a failed lockCanvas
						// retries the same step without sleeping.
						_holder.unlockCanvasAndPost(canvas);
					
						_state++;
					}
				}
				// The sleep is outside the lock so Stop can take it between frames.
				if(canvas != null){
					Sleep(500);
				}
			}
			
			// The ended-call frame is drawn once, outside the lock, after the blink loop leaves at
			// 9.
			canvas = _holder.lockCanvas();
			if(canvas != null){				
				_bg3 = _call3.copy(Bitmap.Config.ARGB_8888, true);					

				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setTextSize(58);
				
				new Canvas(_bg3).drawText("Call ended", 780, 368, paint);
				
				Rect source = null, dest = null;

				paint = new Paint();
				paint.setAlpha(100);
				canvas.drawColor(Color.BLACK);
				source = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
				dest = _canvas.GetResizeRect(source);
				canvas.drawBitmap(_bg3, source, dest, paint);
				
				// draw gear;
				source = new Rect(0, 0, _gear.getWidth(), _gear.getHeight());
				dest = _canvas.GetResizeRect(new Rect(_gear_point.x, _gear_point.y, _gear_point.x + _gear.getWidth(), _gear_point.y + _gear.getHeight()));
				canvas.drawBitmap(_gear, source, dest, null);
				
				// draw gear_hang(발신통화)
				source = new Rect(0, 0, _gear_hang.getWidth(), _gear_hang.getHeight());
				dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 54 , _gear_point.y + 391, _gear_point.x + 54 + _gear_calling.getWidth(), _gear_point.y + 391 + _gear_calling.getHeight()));
				canvas.drawBitmap(_gear_hang, source, dest, null);
				
				source = new Rect(0, 0, _call_end.getWidth(), _call_end.getHeight());
				dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 54, _gear_point.y + 727, _gear_point.x + 54 + _call_end.getWidth(), _gear_point.y + 727 + _call_end.getHeight()));
				canvas.drawBitmap(_call_end, source, dest, null);

				paint = new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(_canvas.GetResizeWidth(50));
				
				canvas.drawText("Call ended", _canvas.GetResizeWidth(_gear_point.x + 170), _canvas.GetResizeHeight(_gear_point.y + 500), paint);
						
				_holder.unlockCanvasAndPost(canvas);																										
			}	
	
			// The last frame stays on screen for four seconds before End is called.
			Sleep(4000);			
			_context.End();
		}		
	};

	
	/**
	 * Only passes the activity and surface to PlayThread; the bitmaps are loaded later in run.
	 */
	public Gear1(Experience context, SurfaceHolder holder) {	
		super(context, holder);
	}
	
	/**
	 * Runs on the drawing thread: it loads the assets, then drives the scenario steps in order,
	 * and any exception just prints its trace and ends the thread.
	 */
	public void run(){
		Log.d("AirCommand", "===================== run() =====================");
	
		try{
			
			_home = _resource.GetAssetBitmap(_context, "home.png");
			_call = _resource.GetAssetBitmap(_context, "call_bg.png");
			_call2 = _resource.GetAssetBitmap(_context, "call_bg2.png");
			_call3 = _resource.GetAssetBitmap(_context, "call_bg3.png");
			_gear = _resource.GetAssetBitmap(_context, "gear.png");
			_gear_calling = _resource.GetAssetBitmap(_context, "gear_calling.png");
			_gear_hang = _resource.GetAssetBitmap(_context, "gear_hang.png");
			_accept1 = _resource.GetAssetBitmap(_context, "accept_btn.png");
			_accept2 = _resource.GetAssetBitmap(_context, "accept_btn2.png");
			
			_call_click = _resource.GetAssetBitmap(_context, "call_click.png");
			_call_end = _resource.GetAssetBitmap(_context, "call_end.png");
			_call_deny = _resource.GetAssetBitmap(_context, "end_btn.png");								

			// phone call screen images
			_calls = new Bitmap[3][4];
			
			// The numbers in some asset names match the positions Ring draws them at, such as
			// call_01 at 358,1382.
			_calls[0][0] = _resource.GetAssetBitmap(_context, "call_w_01_595_547.png");
			_calls[0][1] = _resource.GetAssetBitmap(_context, "call_w_02_536_522.png");
			_calls[0][2] = _resource.GetAssetBitmap(_context, "call_w_03_485_483.png");
			_calls[0][3] = _resource.GetAssetBitmap(_context, "call_w_04_414_458.png");

			_calls[1][0] = _resource.GetAssetBitmap(_context, "call_01_358_1382.png");
			_calls[1][1] = _resource.GetAssetBitmap(_context, "call_02.png");
			_calls[1][2] = _resource.GetAssetBitmap(_context, "call_03.png");
			_calls[1][3] = _resource.GetAssetBitmap(_context, "call_04.png");
			
			_calls[2][0] = _resource.GetAssetBitmap(_context, "out_01_492_1455.png");
			_calls[2][1] = _resource.GetAssetBitmap(_context, "out_02.png");
			_calls[2][2] = _resource.GetAssetBitmap(_context, "out_03.png");
			_calls[2][3] = _resource.GetAssetBitmap(_context, "out_04.png");			

			// call images for gear
			_calls_gear = new Bitmap[2][4];
			
			_calls_gear[0][0] = _resource.GetAssetBitmap(_context, "gear_call_00.png");
			_calls_gear[0][1] = _resource.GetAssetBitmap(_context, "gear_call_01.png");
			_calls_gear[0][2] = _resource.GetAssetBitmap(_context, "gear_call_02.png");
			_calls_gear[0][3] = _resource.GetAssetBitmap(_context, "gear_call_03.png");
			
			_calls_gear[1][0] = _resource.GetAssetBitmap(_context, "gear_out_00.png");
			_calls_gear[1][1] = _resource.GetAssetBitmap(_context, "gear_out_01.png");
			_calls_gear[1][2] = _resource.GetAssetBitmap(_context, "gear_out_02.png");
			_calls_gear[1][3] = _resource.GetAssetBitmap(_context, "gear_out_03.png");			

			// Each of the 40 swipe frames is decoded and turned by GetRotateBitmap.
			_swipe = new Bitmap[40];
			_swipe[0] = GetRotateBitmap(R.drawable.swipe_001);
			_swipe[1] = GetRotateBitmap(R.drawable.swipe_002);			
			_swipe[2] = GetRotateBitmap(R.drawable.swipe_003);
			_swipe[3] = GetRotateBitmap(R.drawable.swipe_004);
			_swipe[4] = GetRotateBitmap(R.drawable.swipe_005);
			_swipe[5] = GetRotateBitmap(R.drawable.swipe_006);
			_swipe[6] = GetRotateBitmap(R.drawable.swipe_007);
			_swipe[7] = GetRotateBitmap(R.drawable.swipe_008);
			_swipe[8] = GetRotateBitmap(R.drawable.swipe_009);
			_swipe[9] = GetRotateBitmap(R.drawable.swipe_010);
			_swipe[10] = GetRotateBitmap(R.drawable.swipe_011);
			_swipe[11] = GetRotateBitmap(R.drawable.swipe_012);
			_swipe[12] = GetRotateBitmap(R.drawable.swipe_013);
			_swipe[13] = GetRotateBitmap(R.drawable.swipe_014);
			_swipe[14] = GetRotateBitmap(R.drawable.swipe_015);
			_swipe[15] = GetRotateBitmap(R.drawable.swipe_016);
			_swipe[16] = GetRotateBitmap(R.drawable.swipe_017);
			_swipe[17] = GetRotateBitmap(R.drawable.swipe_018);
			_swipe[18] = GetRotateBitmap(R.drawable.swipe_019);
			_swipe[19] = GetRotateBitmap(R.drawable.swipe_020);
			_swipe[20] = GetRotateBitmap(R.drawable.swipe_021);
			_swipe[21] = GetRotateBitmap(R.drawable.swipe_022);
			_swipe[22] = GetRotateBitmap(R.drawable.swipe_023);
			_swipe[23] = GetRotateBitmap(R.drawable.swipe_024);
			_swipe[24] = GetRotateBitmap(R.drawable.swipe_025);
			_swipe[25] = GetRotateBitmap(R.drawable.swipe_026);
			_swipe[26] = GetRotateBitmap(R.drawable.swipe_027);
			_swipe[27] = GetRotateBitmap(R.drawable.swipe_028);
			_swipe[28] = GetRotateBitmap(R.drawable.swipe_029);
			_swipe[29] = GetRotateBitmap(R.drawable.swipe_030);
			_swipe[30] = GetRotateBitmap(R.drawable.swipe_031);
			_swipe[31] = GetRotateBitmap(R.drawable.swipe_032);
			_swipe[32] = GetRotateBitmap(R.drawable.swipe_033);
			_swipe[33] = GetRotateBitmap(R.drawable.swipe_034);
			_swipe[34] = GetRotateBitmap(R.drawable.swipe_035);
			_swipe[35] = GetRotateBitmap(R.drawable.swipe_036);
			_swipe[36] = GetRotateBitmap(R.drawable.swipe_037);
			_swipe[37] = GetRotateBitmap(R.drawable.swipe_038);
			_swipe[38] = GetRotateBitmap(R.drawable.swipe_039);
			_swipe[39] = GetRotateBitmap(R.drawable.swipe_040);
									
			// gear centered horizontally, shifted 100 up from the vertical center
			_gear_point = new Point((Constants.WIDTH_ORIGIN - _gear.getWidth()) / 2, (Constants.HEIGHT_ORIGIN - _gear.getHeight()) / 2 - 100);
			// _bg1 is a mutable copy of home so the gear can be painted into it without changing
			// _home.
			_bg1 = _home.copy(Bitmap.Config.ARGB_8888, true);
						
			// 0. 기어 좌표 만들기;			
			Canvas canvas = new Canvas(_bg1);
			Rect source = new Rect(0, 0, _gear.getWidth(), _gear.getHeight());
			Rect dest = new Rect(_gear_point.x, _gear_point.y, _gear_point.x + _gear.getWidth(), _gear_point.y + _gear.getHeight());
			canvas.drawBitmap(_gear, source, dest, null);
			
			_bg2 = _call.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas2 = new Canvas(_bg2);
			canvas2.drawBitmap(_gear, _gear_point.x, _gear_point.y, null);
						
			// Shows the home-with-gear frame for one second before the first message box appears.
			_canvas.DrawImage(_holder, _bg1, null, null);					
			Sleep(1000);
		
			
			_context.AddMessageBox(Constants.MESSAGE_81, new Point(100, 1600), 880, 0, null);
			
			Sleep(1000);
			// 1. 기어114 화면
			_state = 0;
			// Step 0: Ring increments _count each time _index wraps from 4 to 0, so this runs two
			// full ring cycles while touches are ignored.
			while(_count < 2){
				Ring();
			}
						
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_82, new Point(100, 1600), 880, 0, null);
						
			// Step 1 turns on touch handling and the swipe hint; the loop ends when Ring sees the
			// drag reach the icon's full width and sets 3, or when Stop sets 9.
			_state = 1;
			while(_state == 1 || _state == 2){
				Ring();
			}			
							
			_context.DisposeViews();
			_context.AddMessageBox(Constants.MESSAGE_83, new Point(100, 1600), 880, 0, null);
			
			// From here _tick counts seconds of the connected call, no longer Ring's frames.
			_tick = 0;
			while(_state == 3){
				// Frames take the lock as in the blink above.
				synchronized(Gear1.this){
					// Same re-check under the lock as in the blink loop, so no frame is drawn
					// after Stop has set 9.
					canvas = (_state == 3) ? _holder.lockCanvas() : null;
					if(canvas != null){
						// draw duration;
						Paint paint = new Paint();
						paint.setColor(Color.WHITE);
						paint.setTextSize(58);

						// draw call_bg2 image
						_bg3 = _call2.copy(Bitmap.Config.ARGB_8888, true);
					
						// The timer is drawn into the mutable _bg3 copy, so _call2 itself stays
						// unchanged.
						new Canvas(_bg3).drawText("00:" + (_tick < 10 ? "0":"") + _tick, 910, 368, paint);
											
						paint = new Paint();
						paint.setAlpha(100);
						canvas.drawColor(Color.BLACK);
						source = new Rect(0, 0, _bg3.getWidth(), _bg3.getHeight());
						dest = _canvas.GetResizeRect(source);
						canvas.drawBitmap(_bg3, source, dest, paint);
					
						// draw gear;
						source = new Rect(0, 0, _gear.getWidth(), _gear.getHeight());
						dest = _canvas.GetResizeRect(new Rect(_gear_point.x, _gear_point.y, _gear_point.x + _gear.getWidth(), _gear_point.y + _gear.getHeight()));
						canvas.drawBitmap(_gear, source, dest, null);
					
						// draw gear_hang(발신통화)
						source = new Rect(0, 0, _gear_hang.getWidth(), _gear_hang.getHeight());
						dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 54 , _gear_point.y + 391, _gear_point.x + 54 + _gear_calling.getWidth(), _gear_point.y + 391 + _gear_calling.getHeight()));
						canvas.drawBitmap(_gear_hang, source, dest, null);

						// draw duration
						paint = new Paint();
						paint.setColor(Color.GREEN);
						paint.setTextSize(_canvas.GetResizeWidth(50));
					
						canvas.drawText("00:" + (_tick < 10 ? "0":"") + _tick, _canvas.GetResizeWidth(_gear_point.x + 236), _canvas.GetResizeHeight(_gear_point.y + 500), paint);										
															
						_holder.unlockCanvasAndPost(canvas);
					}
				}
				// Seconds advance only after a frame was actually posted.
				if(canvas != null){
					Sleep(1000);
			
					// At four seconds the next message and the point dialog appear once; the loop
					// keeps counting until _scenario1 moves _state to 4.
					if(++_tick == 4){
						_context.DisposeViews();
						_context.AddMessageBox(Constants.MESSAGE_84, new Point(100, 1600), 880, 0, null);
						_context.ShowPointDialog(new Point(450, 1030), _scenario1);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}

    @Override
    public boolean OnTouch(MotionEvent event) {
    	
    	// Touches are ignored during step 0 and always reported as handled.
    	if(_state > 0){
    		int x = (int)event.getX();
    		int y = (int)event.getY();

    		if(event.getAction() == MotionEvent.ACTION_DOWN){   				
    			Log.d("Gear1", "_state = " + _state);
    			Log.d("Gear1", "x,y = " + x + "," + y);
    			Log.d("Gear1", "rect = " + _canvas.GetResizeWidth(_gear_point.x + 11) + "," + _canvas.GetResizeWidth(_gear_point.x + 11 + _call_deny.getWidth())
    					+ "," + _canvas.GetResizeHeight(_gear_point.y + 330) + "," + _canvas.GetResizeHeight(_gear_point.y + 330 + _accept1.getHeight())) ;
    			
    			// A press counts only inside the accept icon's area, offset 64,720 from the gear
    			// and scaled to the screen, and only while waiting in step 1.
    			if(_state == 1 && (x > _canvas.GetResizeWidth(_gear_point.x + 64) 
    				&& x < _canvas.GetResizeWidth(_gear_point.x + 64 + _call_deny.getWidth()) 
    				&& y > _canvas.GetResizeHeight(_gear_point.y + 720) 
    				&& y < _canvas.GetResizeHeight(_gear_point.y + 720 + _accept1.getHeight()))){ 
    					// Step 2 makes Ring draw the accept icon following the finger.
    					_state = 2;
    			}
    		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
    			// Only the x position matters: the drag is horizontal.
    			if(_state == 2){
    				_x = x;
    			}
    		}else if(event.getAction() == MotionEvent.ACTION_UP){
    			// Lifting the finger before the icon's full width is reached returns to waiting,
    			// so the user has to start the swipe again.
    			if(_state == 2){					
    				_state = 1;
				}
    		}
    	}
        
        return true;
    }
    
    // Each frame holds the lock that Stop takes to set 9, as the blink's frames do.
    private synchronized void Ring(){
        // Draws one ringing or dragging frame and advances the animation counters; the callers
        // loop on it, so each call is one frame.
        Rect source = null, dest = null;
        
        // swipe position
        Rect source_swipe = new Rect(0,0,_swipe[0].getWidth(),_swipe[1].getHeight());
        // The swipe hint always sits at 320,870 in original coordinates, 500 by 500.
        Rect dest_swipe = _canvas.GetResizeRect(new Rect(320,870,320+500,870+500));
        
        // _index runs 0 to 4, but the frame arrays hold 4 entries, so step 4 reuses frame 3.
        int index = _index == 4 ? 3 : _index;
        
        // No canvas is taken once Stop has set 9, and then nothing is drawn or counted.
        Canvas canvas = (_state == 9) ? null : _holder.lockCanvas();
        if(canvas != null){
        	
        	// On step 4 the background and outer wave rings are skipped.
        	if(_index != 4){
                canvas.drawBitmap(_call, _source, _dest, null);
        		
                // Rings are drawn largest first, so each smaller one lands on top; _index 2, for
                // example, draws rings 2 and 1, then the always-drawn ring 0.
                if(_index >= 3){
                    dest = _canvas.GetResizeRect(new Rect(412, 452, 412 + _calls[0][3].getWidth(), 452 + _calls[0][3].getHeight()));
                    canvas.drawBitmap(_calls[0][3], null, dest, null);
                }
                                                
                if(_index >= 2){
                    dest = _canvas.GetResizeRect(new Rect(486, 468, 486 + _calls[0][2].getWidth(), 468 + _calls[0][2].getHeight()));
                    canvas.drawBitmap(_calls[0][2], null, dest, null);
                }
                
                if(_index >= 1){
                    dest = _canvas.GetResizeRect(new Rect(545, 514, 545 + _calls[0][1].getWidth(), 514 + _calls[0][1].getHeight()));
                    canvas.drawBitmap(_calls[0][1], null, dest, null);
                }        		
        	}
        	
            dest = _canvas.GetResizeRect(new Rect(605, 540, 605 + _calls[0][0].getWidth(), 540 + _calls[0][0].getHeight()));
            canvas.drawBitmap(_calls[0][0], null, dest, null);
        	
        	// The incoming-call and out frames step with the ring index at their fixed spots.
        	source = new Rect(0, 0, _calls[1][index].getWidth(), _calls[1][index].getHeight());
            dest = _canvas.GetResizeRect(new Rect(358, 1382, 358 + _calls[1][index].getWidth(), 1382 + _calls[1][index].getHeight()));
            canvas.drawBitmap(_calls[1][index], source, dest, null);
            
        	source = new Rect(0, 0, _calls[2][index].getWidth(), _calls[2][index].getHeight());
            dest = _canvas.GetResizeRect(new Rect(429, 1455, 429 + _calls[2][index].getWidth(), 1455 + _calls[2][index].getHeight()));
            canvas.drawBitmap(_calls[2][index], source, dest, null);
            
            // -------------------- gear114 -------------------- //
            
            // draw gear;
        	source = new Rect(0, 0, _gear.getWidth(), _gear.getHeight());
            dest = _canvas.GetResizeRect(new Rect(_gear_point.x, _gear_point.y, _gear_point.x + _gear.getWidth(), _gear_point.y + _gear.getHeight()));        
            canvas.drawBitmap(_gear, source, dest, null);
            
            // draw gear_calling(수신통화)
        	source = new Rect(0, 0, _gear_calling.getWidth(), _gear_calling.getHeight());
            dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 54 , _gear_point.y + 391, _gear_point.x + 54 + _gear_calling.getWidth(), _gear_point.y + 391 + _gear_calling.getHeight()));
            canvas.drawBitmap(_gear_calling, source, dest, null);

            // Steps 0 and 1 show the ringing gear with the deny button; step 1 adds the swipe
            // hint.
            if(_state == 0 || _state == 1){
                // draw gear call animation
            	source = new Rect(0, 0, _calls_gear[0][0].getWidth(), _calls_gear[0][0].getHeight());
                dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 202, _gear_point.y + 738, _gear_point.x + 202 + _calls_gear[0][0].getWidth(), _gear_point.y + 738 + _calls_gear[0][0].getHeight()));
                canvas.drawBitmap(_calls_gear[0][index], source, dest, null);
                
                // draw gear out animation
            	source = new Rect(0, 0, _calls_gear[1][0].getWidth(), _calls_gear[1][0].getHeight());
                dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 235, _gear_point.y + 786, _gear_point.x + 235 + _calls_gear[1][0].getWidth(), _gear_point.y + 786 + _calls_gear[1][0].getHeight()));
                canvas.drawBitmap(_calls_gear[1][index], source, dest, null);

                // draw deny button;
            	source = new Rect(0, 0, _call_deny.getWidth(), _call_deny.getHeight());
                dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 385, _gear_point.y + 714, _gear_point.x + 385 + _call_deny.getWidth(), _gear_point.y + 714 + _call_deny.getHeight()));
                canvas.drawBitmap(_call_deny, source, dest, null);
                
                // 2. 1st call click        
                if(_state == 1){
                    canvas.drawBitmap(_swipe[_index_swipe], source_swipe, dest_swipe, null);
                }	
			}else if(_state == 2){
				// draw accept icon stretched to the current swipe position
				int block_width = _canvas.GetOriginWidth(_x) - (_gear_point.x + 64);
				// block_width is how far the finger has dragged past the icon's left edge in
				// original units; for example, a gear at x 300 and a finger mapped to x 500 give
				// 136.
				if(block_width < _accept1.getWidth()){
					// Only the first block_width columns of the icon are shown, at their own
					// width, with the accept2 image drawn where the finger is.
					source = new Rect(0, 0, block_width, _accept1.getHeight());
					dest = _canvas.GetResizeRect(new Rect(_gear_point.x + 64, _gear_point.y + 720, _canvas.GetOriginWidth(_x), _gear_point.y + 720 + _accept1.getHeight()));
					canvas.drawBitmap(_accept1, source, dest, null);
					
					source = new Rect(0, 0, _accept2.getWidth(), _accept2.getHeight());
					dest = _canvas.GetResizeRect(new Rect(_canvas.GetOriginWidth(_x), _gear_point.y + 720, _canvas.GetOriginWidth(_x) + _accept2.getWidth(), _gear_point.y + 720 + _accept2.getHeight()));
					canvas.drawBitmap(_accept2, source, dest, null);	
				}else{
					// Once the drag covers the icon's full width the call counts as accepted;
					// run's waiting loop then exits.
					_state = 3;
				}
            }
			
			// The counters below advance only for frames that were posted.
			_holder.unlockCanvasAndPost(canvas);		
			
            // ---- animation interval;
            if(++_tick == 5){
                // The swipe frame changes every fifth Ring frame.
                _tick = 0;

                // swipe
                if(++_index_swipe >= _swipe.length){
                    // The 40 swipe frames loop.
                    _index_swipe = 0;
                }
                
                // The ring step changes every fifth swipe frame, which is every 25 Ring frames,
                // and a full cycle of five steps takes 125 frames.
                if(_index_swipe % 5 == 0){
                    if(++_index == 5){
                        _index = 0;
                                                
                        // Two of these cycles end step 0 in run.
                        _count++;
                    }
                }
            }
        }
    }
    
    /**
     * Decodes a drawable and turns it 270 degrees, so a 200 by 100 image comes out 100 by 200.
     */
    private Bitmap GetRotateBitmap(int res){
        Matrix matrix = new Matrix();
        matrix.setRotate(270);

        Bitmap src = BitmapFactory.decodeResource(_context.getResources(), res, null);
        Bitmap image = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        // The unrotated source is freed once the rotated copy exists.
        src.recycle();
        
        return image;
    }
    
	/**
	 * Frees every bitmap after stopping the scenario; later drawing is kept off the freed images
	 * by the state change below.
	 */
	public void Stop(){
		super.Stop();
		// 9 ends the waiting and blinking loops, which would go on drawing the bitmaps freed below;
		// the lock waits out a frame of theirs being drawn.
		synchronized(this){
			_state = 9;
		}

		// Each field is checked for null since Stop may run before run has loaded it, and it is
		// nulled after recycling so a second Stop does nothing.
		if(_bg1 != null){
			_bg1.recycle();
			_bg1 = null;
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

		if(_home != null){
			_home.recycle();
			_home = null;
		}

		if(_call != null){
			_call.recycle();
			_call = null;
		}

		if(_call2 != null){
			_call2.recycle();
			_call2 = null;
		}
		
		if(_call3 != null){
			_call3.recycle();
			_call3 = null;
		}

		if(_gear != null){
			_gear.recycle();
			_gear = null;
		}
		
		if(_gear_calling != null){
			_gear_calling.recycle();
			_gear_calling = null;
		}

		if(_gear_hang != null){
			_gear_hang.recycle();
			_gear_hang = null;
		}
		
		if(_accept1 != null){
			_accept1.recycle();
			_accept1 = null;
		}
		
		if(_accept2 != null){
			_accept2.recycle();
			_accept2 = null;
		}

		if(_call_click != null){
			_call_click.recycle();
			_call_click = null;
		}
		
		if(_call_end != null){
			_call_end.recycle();
			_call_end = null;
		}
		
		if(_call_deny != null){
			_call_deny.recycle();
			_call_deny = null;
		}

		// The arrays are null until run has made them.
		for(int i = 0; _calls_gear != null && i < _calls_gear.length; i++){
			for(int j = 0; j < _calls_gear[i].length; j++){
				if(_calls_gear[i][j] != null){
					_calls_gear[i][j].recycle();
					_calls_gear[i][j] = null;
				}					
			}
		}
		
		for(int i = 0; _calls != null && i < _calls.length; i++){
			for(int j = 0; j < _calls[i].length; j++){
				if(_calls[i][j] != null){
					_calls[i][j].recycle();
					_calls[i][j] = null;
				}					
			}
		}	
		
		// Both the array and each entry may still be null if Stop comes in during loading.
		for(int i = 0; _swipe != null && i < _swipe.length; i++){
			if(_swipe[i] != null){
				_swipe[i].recycle();
				_swipe[i] = null;
			}
		}
	}
}
