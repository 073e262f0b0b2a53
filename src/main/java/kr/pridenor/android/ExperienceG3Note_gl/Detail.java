/*
 * Shows one feature scenario, chosen by the integer extra SCENARIO. A switch over 1 to 13 fills
 * the title, subject and description from Constants and sets the matching image; for 2 to 13 it
 * also stores a video address. The back button finishes. The settings button opens Favorite with
 * flag 1 and finishes. function_1 opens Experience with the same scenario and finishes, and
 * function_2 asks for confirmation before opening the stored address in another app. Which of the
 * two function buttons appear depends on the scenario number, decided after the switch.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;

public class Detail extends Activity {
	
	/**
	 * Read once from the intent in onCreate; the function_1 listeners read it later to pass it on
	 * to Experience.
	 */
	private int _scenario = 0;
	private ImageView _function_1;
	private ImageView _function_2;

	ImageView _settings = null;
	/**
	 * Stays null for scenario 1 and for any value outside 2 to 13; only the function_2 dialog
	 * reads it.
	 */
	private String _url = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		
		// The font file is read from assets on each creation and applied to the three text views
		// below.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "SamsungIF_Rg.ttf");		
		
		TextView _title = (TextView)findViewById(R.id.title);
		TextView _subject = (TextView)findViewById(R.id.subject);
		TextView _description = (TextView)findViewById(R.id.description);
		_settings = (ImageView)findViewById(R.id.setting);
		ImageView _theme = (ImageView)findViewById(R.id.view);
		ImageView _back = (ImageView)findViewById(R.id.back);		
		_function_1 = (ImageView)findViewById(R.id.function_1);
		_function_2 = (ImageView)findViewById(R.id.function_2);		

		_title.setTypeface(typeface);
		_subject.setTypeface(typeface);
		_description.setTypeface(typeface);
		
		// Defaults to 0 when the extra is absent; a value with no matching case leaves the text
		// and image views as the layout defines them.
		_scenario = getIntent().getIntExtra("SCENARIO", 0);
		Log.d("Detail", "_scenario = " + _scenario);
		
		switch(_scenario)
		{
		case 1:
			_title.setText(Constants.VIEW_TITLE_1);
			// Title and subject show the same constant in every case.
			_subject.setText(Constants.VIEW_TITLE_1);
			_description.setText(Constants.VIEW_DESCRIPTION_1);			
			_theme.setImageResource(R.drawable.view_aircommand);
			break;
		case 2:
			_title.setText(Constants.VIEW_TITLE_2);
			_subject.setText(Constants.VIEW_TITLE_2);
			_description.setText(Constants.VIEW_DESCRIPTION_2);			
			_theme.setImageResource(R.drawable.view_action_memo);
			_url = "http://youtu.be/t3ac4X8qWfY";
			break;
		case 3:
			_title.setText(Constants.VIEW_TITLE_3);
			_subject.setText(Constants.VIEW_TITLE_3);
			_description.setText(Constants.VIEW_DESCRIPTION_3);			
			_theme.setImageResource(R.drawable.view_scrapbook);
			_url = "http://youtu.be/PcS5FJT-3h4";
			break;
		case 4:
			_title.setText(Constants.VIEW_TITLE_4);
			_subject.setText(Constants.VIEW_TITLE_4);
			_description.setText(Constants.VIEW_DESCRIPTION_4);			
			_theme.setImageResource(R.drawable.view_screenwrite);			
			_url = "http://youtu.be/01pw48H34l4";
			break;
		case 5:
			_title.setText(Constants.VIEW_TITLE_5);
			_subject.setText(Constants.VIEW_TITLE_5);
			_description.setText(Constants.VIEW_DESCRIPTION_5);			
			_theme.setImageResource(R.drawable.view_sfinder);
			_url = "http://youtu.be/2uRjbXWkF7I";
			break;
		case 6:
			_title.setText(Constants.VIEW_TITLE_6);
			_subject.setText(Constants.VIEW_TITLE_6);
			_description.setText(Constants.VIEW_DESCRIPTION_6);			
			_theme.setImageResource(R.drawable.view_penwindow);
			_url = "http://youtu.be/mKyKmcdsz_k";
			break;
		case 7:
			_title.setText(Constants.VIEW_TITLE_7);
			_subject.setText(Constants.VIEW_TITLE_7);
			_description.setText(Constants.VIEW_DESCRIPTION_7);			
			_theme.setImageResource(R.drawable.view_newmultimedia);
			_url = "http://youtu.be/NVjRT8RATDs";
			break;
		case 8:
			_title.setText(Constants.VIEW_TITLE_8);
			_subject.setText(Constants.VIEW_TITLE_8);
			_description.setText(Constants.VIEW_DESCRIPTION_8);			
			_theme.setImageResource(R.drawable.view_handsfreecal_overl);
			_url = "http://youtu.be/qbJWSXMTSPY";
			break;
		case 9:
			_title.setText(Constants.VIEW_TITLE_9);
			_subject.setText(Constants.VIEW_TITLE_9);
			_description.setText(Constants.VIEW_DESCRIPTION_9);			
			_theme.setImageResource(R.drawable.view_glance_over);
			_url = "http://youtu.be/QpenHACPpUg";
			break;
		case 10:
			_title.setText(Constants.VIEW_TITLE_10);
			_subject.setText(Constants.VIEW_TITLE_10);
			_description.setText(Constants.VIEW_DESCRIPTION_10);			
			_theme.setImageResource(R.drawable.view_direct_pen);
			_url = "http://youtu.be/eEJB9conYy0";
			break;
		case 11:
			_title.setText(Constants.VIEW_TITLE_11);
			_subject.setText(Constants.VIEW_TITLE_11);
			_description.setText(Constants.VIEW_DESCRIPTION_11);			
			_theme.setImageResource(R.drawable.view_snote);
			_url = "http://youtu.be/j21_ygF2Lmc";
			break;
		case 12:
			_title.setText(Constants.VIEW_TITLE_12);
			_subject.setText(Constants.VIEW_TITLE_12);
			_description.setText(Constants.VIEW_DESCRIPTION_12);			
			_theme.setImageResource(R.drawable.view_easyclip);
			_url = "http://youtu.be/ZEULM1jD7GY";
			break;
		case 13:
			_title.setText(Constants.VIEW_TITLE_13);
			_subject.setText(Constants.VIEW_TITLE_13);
			_description.setText(Constants.VIEW_DESCRIPTION_13);			
			_theme.setImageResource(R.drawable.view_memographer);
			_url = "http://youtu.be/Pm6q_HYSCEY";
			break;
		}
		
		// finish() returns to whichever activity started this one.
		_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing right after startActivity removes this screen from the back stack, so
				// pressing back in Favorite does not return here.
				Intent nextIntent = new Intent(Detail.this, Favorite.class);
		        nextIntent.putExtra("flag", 1);
		        startActivity(nextIntent); 
		        finish();
			}
		});
		
		// Button layout by scenario: 1 hides function_2 and keeps function_1; any other value
		// below 10 shows both; 10 and above hide function_1, so 12 shows only function_2.
		if(_scenario != 1)
		{
			_function_1.setVisibility(View.GONE);
			// function_1 was hidden just above, so this test alone decides whether it shows; for
			// example 11 fails it, gets no listeners and stays GONE.
			if(_scenario < 10)
			{
				_function_1.setVisibility(View.VISIBLE);
				_function_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent nextIntent = new Intent(Detail.this, Experience.class);
				        // Experience receives the same scenario number, and finishing replaces
				        // this screen with it.
				        nextIntent.putExtra("SCENARIO", _scenario);
				        Log.d("Detail", "_scenario = " + _scenario);
				        startActivity(nextIntent);
				        finish();
					}
				});
				
				// Swaps in the pressed image while the finger is down or moving; returning false
				// leaves the event unconsumed, so the click listener above still fires.
				_function_1.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN ||
								   event.getAction() == MotionEvent.ACTION_MOVE)
						{
							_function_1.setImageResource(R.drawable.view_btn_01_over);
						} 
						else
						{
							_function_1.setImageResource(R.drawable.button_function_1);
						}
						return false;
					}					
				});
			}

			_function_2.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {				
					// Down and move show the pressed image. Any other action, such as lifting the
					// finger or a cancelled gesture, restores the normal one; only lifting the
					// finger opens the confirm dialog.
					if(event.getAction() == MotionEvent.ACTION_DOWN ||
							   event.getAction() == MotionEvent.ACTION_MOVE)
					{
						_function_2.setImageResource(R.drawable.view_btn_02_over);
					}
					else
					{
						_function_2.setImageResource(R.drawable.button_function_2);
					}
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						// The positive button, labelled FUNCTION_1, opens the stored address; the
						// negative one, labelled FUNCTION_2, only dismisses.
						AlertDialog.Builder alert = new AlertDialog.Builder(Detail.this);
						alert.setPositiveButton(Constants.FUNCTION_1, new DialogInterface.OnClickListener() {						
							@Override										
							public void onClick(DialogInterface dialog, int which) {
								// Resets the button image again before handing off to the viewer.
								_function_2.setImageResource(R.drawable.button_function_2);
								// ACTION_VIEW with the parsed address lets the system pick an app
								// to show it; this activity is not finished, so back returns to
								// it.
								Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
								intent.setData(Uri.parse(_url));
								startActivity(intent);
							}
						});
						alert.setNegativeButton(Constants.FUNCTION_2, new DialogInterface.OnClickListener() {						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						
						// The dialog title is the app name from string resources; the message is a
						// shared constant.
						alert.setTitle(getResources().getString(R.string.app_name));
						alert.setMessage(Constants.CONFIRM_1);
						alert.show();
					}
					return false;
				}
			});

		}
		else
		{
			// Scenario 1 never sets _url, so the button that would open it is hidden, and
			// function_1 keeps its layout visibility.
			_function_2.setVisibility(View.GONE);
			// Same click and touch handling as scenarios 2 to 9.
			_function_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent nextIntent = new Intent(Detail.this, Experience.class);
			        nextIntent.putExtra("SCENARIO", _scenario);
			        Log.d("Detail", "_scenario = " + _scenario);
			        startActivity(nextIntent);
			        finish();
				}
			});
			
			_function_1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN ||
							   event.getAction() == MotionEvent.ACTION_MOVE)
					{
						_function_1.setImageResource(R.drawable.view_btn_01_over);
					} 
					else
					{
						_function_1.setImageResource(R.drawable.button_function_1);
					}
					return false;
				}					
			});
		}		
	}

}
