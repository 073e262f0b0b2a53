/*
 * Runs one numbered scenario. onCreate reads the SCENARIO extra and fills the container layout
 * with a full-size PlayView. The other public calls put points, pen guides, videos, drawing areas,
 * speech balloons and dialogs on screen. Each call scales its design coordinates and sizes through
 * the CanvasUtil singleton, then does its UI work through runOnUiThread. Overlay views go into the
 * single front layout, placed by its left and top padding, while dialogs are kept in fields so
 * onDestroy can dismiss them. The _terminate flag, set by End or onDestroy, makes most later show
 * calls do nothing.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.DrawDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.MultiIntroDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.PenLineDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.PointDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.ResultDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.SwipeDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.VideoDialog;
import kr.pridenor.android.ExperienceG3Note_gl.View.DrawView;
import kr.pridenor.android.ExperienceG3Note_gl.View.MessageView;
import kr.pridenor.android.ExperienceG3Note_gl.View.PlayView;
import kr.pridenor.android.ExperienceG3Note_gl.View.PointView;

public class Experience extends Activity {
	//***** 시나리오를 플레이하기 위한 클래스
	//***** Class for play scenario
	
	private PlayView _play = null;
	/**
	 * Holds the PlayView added in onCreate.
	 */
	private LinearLayout _container = null;
	/**
	 * Overlay layout holding one transient view at a time. Its left and top padding are set to the
	 * scaled location so the child appears there, and are reset to zero whenever the child is
	 * cleared.
	 */
	private LinearLayout _front = null;
	/**
	 * Last balloon added by AddMessageBox. SetMessageBox changes its text, and the reference stays
	 * after the front layout is cleared.
	 */
	private MessageView _message_view = null;
	
	/**
	 * Dialogs are kept so onDestroy can dismiss whichever have been created. Each is replaced by
	 * the next call of its kind.
	 */
	private VideoDialog _video = null;
	private VideoDialog _video2 = null;
	private PenLineDialog _pen_line = null;
	private PointDialog _point = null;
	private DrawDialog _draw = null;
	private SwipeDialog _swipe = null;
	private MultiIntroDialog _multi_intro = null;
	
	/**
	 * Rect shared through GetDrawRect and SetDrawRect; it stays null until SetDrawRect is called.
	 */
	private Rect _rect = null;
	private int _scenario = 0;
	/**
	 * True for 3000 ms after a first back press; a second press in that window calls End.
	 */
	private boolean _confirm = false;
	/**
	 * Set by End and onDestroy. Once true, every show or load call that checks it does nothing, so
	 * calls arriving after the scenario ends put nothing new on screen.
	 */
	private boolean _terminate = false;
	/**
	 * Set by VideoStart and cleared by VideoStop; End reads it to decide whether the first video
	 * must be stopped.
	 */
	private boolean _video_play = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//***** 시나리오 번호를 받아옵니다.
		//***** Get scenario number.
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.play);
		
		// A missing extra gives scenario 0.
		_scenario = getIntent().getIntExtra("SCENARIO", 0);
		Log.d("Experience", "_scenario = "+_scenario);
		
		_container = (LinearLayout) findViewById(R.id.container);
		_front = (LinearLayout) findViewById(R.id.front);
		
		_play = new PlayView(this, _scenario);
		_play.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		_container.addView(_play);
	}
	
	@Override
	protected void onDestroy() {
		//***** 열려 있는 다이얼로그들을 닫습니다.
		//***** Dismiss open dialogs.
		
		Log.d("Experience", "onDestroy()");
		
		// Set before the dismissals so that show calls made from now on open nothing on a
		// finishing activity.
		_terminate = true;
		
		// Dismissing the dialogs before super.onDestroy keeps their windows from outliving the
		// activity's window.
		if(_video != null) {
			_video.dismiss();
		}
		
		if(_video2 != null) {
			_video2.dismiss();
		}
		
		if(_point != null) {
			_point.dismiss();
		}
		
		if(_pen_line != null) {
			_pen_line.dismiss();
		}
		
		if(_draw != null) {
			_draw.dismiss();
		}
		
		if(_swipe != null) {
			_swipe.dismiss();
		}
		
		if(_multi_intro != null) {
			_multi_intro.dismiss();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		//***** 중지될 때 호출됩니다. 액티비티를 종료합니다.
		//***** Called when it will be stopped. Finish the activity.
		
		super.onStop();
		
		Log.d("Experience", "onStop()");
		
		// Finishing here ends the scenario whenever the activity leaves the screen, so it is never
		// resumed part-way.
		finish();
	}
	
	/**
	 * Two back presses within 3000 ms end play: the first shows TOAST_3 and arms _confirm, the
	 * second calls End.
	 */
	public void Terminate() {
		//***** 실행 중인 액티비티를 종료하기 위한 확인 토스트팝업을 엽니다.
		//***** Show Toast popup to exit current activity.
		
		if(_confirm == false) {
			_confirm = true;
			
			Toast.makeText(this, Constants.TOAST_3, Toast.LENGTH_SHORT).show();
			
			// The Handler uses the calling thread's looper, here the UI thread via onBackPressed.
			// It clears _confirm after 3000 ms, so a later single press only shows the toast
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					_confirm = false;
				}
			}, 3000);
		}
		else {
			End();
		}
	}
	
	/**
	 * Scales p and a 180-unit base width, then checks _terminate from a worker thread and posts a
	 * PointView into the front layout.
	 */
	public void ShowPoint(final Point p, final Runnable complate) {
		//***** 사용자에게 보여주어야 하는 포인트를 띄웁니다.
		//***** Show a point to the user.
		
		final CanvasUtil u = CanvasUtil.GetInstance();
		final Point location = u.GetResizePoint(p);
		final int width = u.GetResizeWidth(180);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(_terminate == false) {
					Experience.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the PointView reports completion, complate is started on a new
							// thread so it never runs on the UI thread. The front layout is
							// cleared right after starting it.
							PointView point = new PointView(Experience.this, width, new Runnable() {
								@Override
								public void run() {
									//***** 포인트가 완료되었습니다.
									//***** Point is completed.
									
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												complate.run();
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();
									
									_front.setPadding(0, 0, 0, 0);
									_front.removeAllViews();
								}
							});
							
							// Padding places the view: a scaled location of (100, 200) gives left
							// padding 100 and top padding 200, so the PointView's top-left corner
							// sits there.
							_front.setPadding(location.x, location.y, 0, 0);
							_front.addView(point);
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void onBackPressed() {
		//***** 백키를 눌렀을 때 호출됩니다.
		//***** This method called when back key was pressed
		
		Terminate();
	}
	
	public void End() {
		//***** 플레이를 끝냅니다. 해당 시나리오 결과 다이얼로그를 보여주고 사용자의 선택에 따라 다시하기나 빠져나가기를 실행합니다.
		//***** Finish current scenario play. Show result dialog for each scenario. User can replay that scenario or exit this activity
		
		_terminate = true;
		
		// Only the first video is tracked by _video_play. VideoStop does not check _terminate, so
		// it still runs after the flag is set.
		if(_video_play == true) {
			VideoStop();
		}
		
		Experience.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					new ResultDialog(Experience.this, _scenario, new Runnable() {
						//***** 그만합니다.
						//***** Stop
						
						@Override
						public void run() {
							Experience.this.finish();
						}
					}, new Runnable() {
						//***** 다시합니다.
						//***** Replay
						
						@Override
						public void run() {
							// Replay starts a fresh Experience with the same SCENARIO extra and
							// finishes this one, so the new instance begins with every flag
							// cleared.
							Intent intent = new Intent(Experience.this, Experience.class);
							intent.putExtra("SCENARIO", _scenario);
							startActivity(intent);
							Experience.this.finish();
						}
					}).show();
				} catch(Exception e) {
					// Exceptions from building or showing the dialog are printed and swallowed,
					// leaving the activity open.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Dialog form of ShowPoint: the scaled 180-unit width is used for both width and height.
	 */
	public void ShowPointDialog(Point location, final Runnable complate) {
		//***** 다이얼로그에 포인트를 추가하여 띄웁니다.
		//***** Add point on dialog and show
		
		if(_terminate == false) {
			final CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			final int width = u.GetResizeWidth(180);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Storing the dialog in _point lets onDestroy dismiss it. Exceptions thrown by
					// complate are printed and not passed back to PointDialog.
					_point = new PointDialog(Experience.this, p, width, width, new Runnable() {
						@Override
						public void run() {
							try {
								complate.run();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					_point.show();
				}
			});
		}
	}
	
	public void ShowPenLineDialog(Point location, int line) {
		//***** 펜 안내 지시 다이얼로그를 띄웁니다.
		//***** Show pen guide dialog
		
		if(_terminate == false) {
			final CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			// line == 1 selects a base size of 490 by 697, and every other value selects 491 by
			// 388; both are then scaled.
			final int width = u.GetResizeWidth(line == 1 ? 490 : 491);
			final int height = u.GetResizeHeight(line == 1 ? 697 : 388);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_pen_line = new PenLineDialog(Experience.this, p, width, height, line);
					_pen_line.show();
				}
			});
		}
	}
	
	/**
	 * Dismisses the dialog from the latest ShowPenLineDialog, so it expects that call's UI step to
	 * have run first.
	 */
	public void DisposePenLine() {
		//***** 펜 안내 지시 다이얼로그를 사라지게 합니다.
		//***** Hide pen guide dialog
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_pen_line.dismiss();
			}
		});
	}
	
	//***** Video Part
	
	public void VideoLoad(final String file_name, Point location, int width, int height, final Runnable complate) {
		//***** 비디오를 불러옵니다.
		//***** Load video
		
		if(_terminate == false) {
			// Creates the dialog without showing it; VideoStart shows it later, and complate is
			// handed to VideoDialog for it to call.
			final CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			final int w = u.GetResizeWidth(width);
			final int h = u.GetResizeHeight(height);
			
			// Posted from the calling thread, so a VideoStart that follows finds this dialog.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(_video != null) {
						_video = null;
					}
					
					// A later VideoLoad replaces _video, so VideoStart, VideoStop and onDestroy
					// act on the most recent one.
					_video = new VideoDialog(Experience.this, file_name, p, w, h, complate);
				}
			});
		}
	}
	
	/**
	 * Same steps as VideoLoad but fills _video2, which only VideoStart2 shows; VideoStop acts on
	 * _video alone.
	 */
	public void VideoLoad2(final String file_name, Point location, int width, int height, final Runnable complate) {
		//***** 두 번째 비디오를 불러옵니다.
		//***** Load second video
		
		if(_terminate == false) {
			final CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			final int w = u.GetResizeWidth(width);
			final int h = u.GetResizeHeight(height);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(_video2 != null) {
						_video2 = null;
					}
					
					_video2 = new VideoDialog(Experience.this, file_name, p, w, h, complate);
				}
			});
		}
	}
	
	public void VideoStart() {
		//***** 비디오를 재생시킵니다.
		//***** Start video
		
		if(_terminate == false) {
			_video_play = true;
			
			// Going through a worker thread makes runOnUiThread post rather than run inline, so
			// show() is queued behind UI work already posted, such as VideoLoad's creation of
			// _video.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Experience.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								_video.show();
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * Clears _video_play at once on the calling thread, then queues the closing of _video on the
	 * UI thread.
	 */
	public void VideoStop() {
		//***** 비디오를 닫습니다.
		//***** Close video
		
		_video_play = false;
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				Experience.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("Experience", "video stop");
						
						// cancel triggers the dialog's cancel listener, if any, as it closes it.
						_video.cancel();
						_video.dismiss();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Shows the second video through the same queued path as VideoStart but leaves _video_play
	 * unchanged, so End's stop step concerns only the first video.
	 */
	public void VideoStart2() {
		//***** 두 번째 비디오를 재생시킵니다.
		//***** Start second video
		
		if(_terminate == false) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Experience.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_video2.show();
						}
					});
				}
			}).start();
		}
	}
	
	//***** View Part
	
	public void AddDrawView(Point location, int width, int height, final Runnable listener) {
		//***** 드로잉을 표현하는 뷰를 추가합니다.
		//***** Add drawing view
		
		CanvasUtil u = CanvasUtil.GetInstance();
		final Point p = u.GetResizePoint(location);
		final int w = u.GetResizeWidth(width);
		final int h = u.GetResizeHeight(height);
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Runnable complate = null;
				
				// With a listener, completion first clears the front layout and then runs the
				// listener on whichever thread DrawView calls it from; without one, DrawView gets
				// null.
				if(listener != null) {
					complate = new Runnable() {
						@Override
						public void run() {
							_front.setPadding(0, 0, 0, 0);
							_front.removeAllViews();
							
							try {
								listener.run();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
				}
				
				final DrawView draw = new DrawView(Experience.this, w, h, complate);
				// w and h are the scaled size; the padding places the view the same way as in
				// ShowPoint.
				_front.setPadding(p.x, p.y, 0, 0);
				_front.addView(draw);
			}
		});
	}
	
	public Rect GetDrawRect() {
		return _rect;
	}
	
	/**
	 * Keeps the given reference; the rectangle is not copied.
	 */
	public void SetDrawRect(Rect rect) {
		_rect = rect;
	}
	
	/**
	 * touch and listener go to DrawDialog unchanged, and the dialog is kept in _draw for
	 * onDestroy.
	 */
	public void ShowDrawDialog(Point location, int width, int height, final Runnable touch, final Runnable listener) {
		//***** 드로잉 다이얼로그를 띄웁니다.
		//***** Show drawing dialog
		
		if(_terminate == false) {
			CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			final int w = u.GetResizeWidth(width);
			final int h = u.GetResizeHeight(height);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_draw = new DrawDialog(Experience.this, p, w, h, touch, listener);
					_draw.show();
				}
			});
		}
	}
	
	/**
	 * time is passed to MultiIntroDialog unscaled.
	 */
	public void ShowMultiIntroDialog(int time, final Runnable listener) {
		//***** 멀티 인트로 다이얼로그를 띄웁니다.
		//***** Show multi intro dialog
		
		if(_terminate == false) {
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_multi_intro = new MultiIntroDialog(Experience.this, time, listener);
					_multi_intro.show();
				}
			});
		}
	}
	
	/**
	 * Only the location and width are scaled; time is passed unscaled and no height is given.
	 */
	public void AddMessageBox(final String message, Point location, int width, int time, final Runnable listener) {
		//***** 말풍선을 띄웁니다.
		//***** Show speech balloon
		
		if(_terminate == false) {
			CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			final int w = u.GetResizeWidth(width);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Runnable complate = null;
					
					if(listener != null) {
						// Completion starts listener on a new thread and clears the front layout
						// right away, the same order as in ShowPoint.
						complate = new Runnable() {
							@Override
							public void run() {
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											listener.run();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
								
								_front.setPadding(0, 0, 0, 0);
								_front.removeAllViews();
							}
						};
					}
					
					_message_view = new MessageView(Experience.this, message, w, time, complate);
					
					_front.setPadding(p.x, p.y, 0, 0);
					_front.addView(_message_view);
				}
			});
		}
	}
	
	public void AddSwipeDialog(Point location, int rotate, int width, final Runnable listener) {
		//***** 스와이프 다이얼로그를 띄웁니다.
		//***** Show swipe dialog
		
		if(_terminate == false) {
			CanvasUtil u = CanvasUtil.GetInstance();
			final Point p = u.GetResizePoint(location);
			// rotate is scaled with the height factor, and width with the width factor.
			final int r = u.GetResizeHeight(rotate);
			final int w = u.GetResizeWidth(width);
			
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_swipe = new SwipeDialog(Experience.this, p, r, w, listener);
					_swipe.show();
				}
			});
		}
	}
	
	/**
	 * Expects AddMessageBox to have set _message_view; the change is applied on the UI thread.
	 */
	public void SetMessageBox(final String message) {
		//***** 현재 말풍선의 메시지를 바꿉니다.
		//***** Change the message of the current speech balloon
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_message_view.SetMessage(message);
			}
		});
	}
	
	/**
	 * Clears the front layout and zeroes its padding so the next view starts from its own offset;
	 * open dialogs are left as they are.
	 */
	public void DisposeViews() {
		//***** 현재 레이아웃에서 모든 뷰들을 삭제합니다.
		//***** Delete all views in current layout
		
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_front.setPadding(0, 0, 0, 0);
				_front.removeAllViews();
			}
		});
	}
}
