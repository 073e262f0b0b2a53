package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen that sets the bold asset font on the title and then opens Favorite.
 */
public class Language extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.language);
		
		Typeface tfBold = Typeface.createFromAsset(getAssets(), "SamsungIF_Bd.ttf");
		
		TextView title = (TextView)findViewById(R.id.title);
		ImageView tryit = (ImageView)findViewById(R.id.tryit);
		
		title.setTypeface(tfBold);
		
		tryit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Flag 0: Favorite shows no back button and the back key asks to quit. finish()
				// keeps Back from returning here.
				Intent intent = new Intent(Language.this, Favorite.class);
				intent.putExtra("flag", 0);
				startActivity(intent);
				finish();
			}
		});
	}
	
	
}
