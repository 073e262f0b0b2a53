/*
 * Plays the packaged intro video and then hands control to Main. Playback starts only once the
 * VideoView reports it is prepared. Either the video finishing or lifting a finger off the skip
 * image calls Move, which opens Main and finishes this activity so Back cannot return to the
 * intro.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

public class Init extends Activity {

	private VideoView _video = null;
	private ImageView _skip = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.init);
		
		_video = (VideoView)findViewById(R.id.video);
		_skip = (ImageView)findViewById(R.id.skip);
		
		// Builds an android.resource URI that points at the raw resource named intro inside this
		// app's own package.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/intro");
		_video.setVideoURI(uri);
		_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				Log.d("Init", "video load");
				_video.start();
			}
		});
		_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Move();
			}
		});
		_skip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Log.d("Init", "onTouch");
				
				if(event.getAction() == MotionEvent.ACTION_UP) {

					Log.d("Init", "ok stop!!");
					
					_video.stopPlayback();
					Move();
				}

				// Returning true consumes every touch event on the skip image, so DOWN and MOVE do
				// nothing and only ACTION_UP stops playback and moves on.
				return true;
			}
			
		});
		_video.requestFocus();
	}
	
	private void Move() {
		Intent intent = new Intent(Init.this, Main.class);
		startActivity(intent);	
		finish();
	}
	
}
