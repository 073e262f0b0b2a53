/*
 * Plays a video from the app's raw resources in a width × height view, offset by a point inside a
 * transparent full-screen dialog. With a completion callback the video plays once: completion
 * dismisses the dialog, and the dismissal runs the callback on a new thread. Without one,
 * completion restarts playback, so the video loops until the dialog is closed some other way.
 * Playback starts in onCreate, after the constructor has built the view. Back calls Terminate on
 * the owning Experience.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import kr.pridenor.android.ExperienceG3Note_gl.Experience;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class VideoDialog extends Dialog {
	private Experience _context = null;
	/**
	 * Besides being run after dismissal, its presence selects play-once or loop mode.
	 */
	private Runnable _complate = null;
	private VideoView _video = null;
	
	public VideoDialog(Experience context,String file_name,Point point, int width, int height, Runnable complate) {
		super(context, R.style.full_screen_dialog);
		_context = context;
		_complate = complate;
		
		setContentView(R.layout.none);
		LinearLayout l = (LinearLayout)findViewById(R.id.container);

		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().getAttributes().windowAnimations = 0;
		getWindow().getAttributes().y = 0;

		this.setCanceledOnTouchOutside(false);
		
		_video = new VideoView(_context);
		_video.setLayoutParams(new LayoutParams(width,height));
		
		_video.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Once prepared, the volume is set to 0.8 on both channels.
				mp.setVolume(0.8f, 0.8f);
				Log.d("VideoDialog","video load");
			}
		});
		
		Uri uri = Uri.parse("android.resource://" + _context.getPackageName() + "/raw/" + file_name);
		_video.setVideoURI(uri);
		
		
		if(_complate != null)
		{
			// Fires on any dismissal of this dialog, not only on video completion, and runs the
			// callback on a new thread with exceptions printed.
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					Log.d("VideoDialog","onDismiss(DialogInterface dialog)");
					
					new Thread(new Runnable(){
						public void run()
						{
							try{
								_complate.run();
							}catch(Exception ex)
							{
								ex.printStackTrace();
							}
						}
					}).start();
				}
			});
		}
		
		_video.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				Log.d("VideoDialog","complete");
				// A null _complate means no dismiss listener was set, so the video is restarted
				// instead.
				if(_complate != null)
					dismiss();
				else
					_video.start();
			}
		});
		
		Log.d("VideoDialog","location = " + point.x + "," + point.y);
		Log.d("VideoDialog","width, height = " + width + "," + height);
		// Left and top padding place the video's top-left corner at point.
		l.setPadding(point.x, point.y, 0, 0);
		l.addView(_video);
		_video.requestFocus();
	}

	/**
	 * The first show() calls onCreate after the constructor has set the URI, so playback starts
	 * here.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        _video.start();
        Log.d("VideoDialog","video start");
	 }
	
	@Override
	public void onBackPressed() {
		// Back does not dismiss, so it does not trigger the dismiss listener or the callback.
		_context.Terminate();
	}
}
