/*
 * Shows one accessory, chosen by the integer extra ACCESSORY, by setting the background image and
 * title for values 1 to 5. The back button finishes, and the settings button opens Favorite with
 * flag 1 and finishes.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;

public class DetailAccessory extends Activity {

	ImageView _settings = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_accessory);
		
		LinearLayout _accessory_bg = (LinearLayout)findViewById(R.id.bg);		
		_settings = (ImageView)findViewById(R.id.setting);		
		ImageView _back = (ImageView)findViewById(R.id.back);
		TextView _title = (TextView)findViewById(R.id.title);
		
		// Defaults to 0 when absent; any value outside 1 to 5 matches no case and leaves the
		// layout's background and title unchanged.
		int accessory = getIntent().getIntExtra("ACCESSORY", 0);
		Log.d("DetailAccessory", "accessory = " + accessory);
		
		switch(accessory)
		{
		case 1:
			// The accessory picture is drawn as the background of the bg layout rather than in an
			// ImageView.
			_accessory_bg.setBackgroundResource(R.drawable.n_s_view_cover);
			_title.setText(Constants.ACC_TITLE_1);
			break;
		case 2:
			_accessory_bg.setBackgroundResource(R.drawable.n_flip_wallet);
			_title.setText(Constants.ACC_TITLE_2);
			break;
		case 3:
			_accessory_bg.setBackgroundResource(R.drawable.n_s_chager_kit);
			_title.setText(Constants.ACC_TITLE_3);
			break;
		case 4:
			_accessory_bg.setBackgroundResource(R.drawable.n_s_view_cover_wireless);
			_title.setText(Constants.ACC_TITLE_4);
			break;
		case 5:
			_accessory_bg.setBackgroundResource(R.drawable.n_s_pen);
			_title.setText(Constants.ACC_TITLE_5);
			break;
		}
		
		_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Same settings handling as Detail: Favorite gets flag 1, and this screen is finished so
		// back does not return to it.
		_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextIntent = new Intent(DetailAccessory.this, Favorite.class);
		        nextIntent.putExtra("flag", 1);
		        startActivity(nextIntent);
		        finish();
			}
		});
	}

}
