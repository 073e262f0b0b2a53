/*
 * Lists up to three favourite scenarios read from the app's private shared preferences, where they
 * are stored under "FAVORITE" as comma-separated scenario numbers. Each entry fills one of three
 * fixed slots in order. The slot is made visible and given a background chosen by the scenario
 * number and the slot position, and its play image opens the Detail activity for that scenario,
 * then dismisses the dialog. The close image only dismisses.
 */
package kr.pridenor.android.ExperienceG3Note_gl.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pridenor.android.ExperienceG3Note_gl.Detail;
import kr.pridenor.android.ExperienceG3Note_gl.R;

public class FavoriteResultDialog extends Dialog {
	private LinearLayout[] _layouts = null;
	private ImageView[] _plays = null;
	private ImageView _back = null;

	private Context _context = null;

	public FavoriteResultDialog(Context context) {
		super(context, R.style.full_screen_dialog);
		_context = context;

		setContentView(R.layout.favorite_result);

		// The preferences file is named after the package name; the value is split right away, so
		// the key must have been written before this dialog is built.
		String favoritesValue = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("FAVORITE", null);
		String[] favorites = favoritesValue.split(",");
		Log.d("Main", "favorites = " + favorites);

		_layouts = new LinearLayout[3];
		_layouts[0] = (LinearLayout)findViewById(R.id.menu_1);
		_layouts[1] = (LinearLayout)findViewById(R.id.menu_2);
		_layouts[2] = (LinearLayout)findViewById(R.id.menu_3);

		_plays = new ImageView[3];
		_plays[0] = (ImageView)findViewById(R.id.function_1);																			// blank when no item
		_plays[1] = (ImageView)findViewById(R.id.function_2);																			// blank when no item
		_plays[2] = (ImageView)findViewById(R.id.function_3);																			// blank when no item

		_back = (ImageView)findViewById(R.id.close);
		_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Entries past the third are ignored, and slots past the number of entries stay as the
		// layout defines them.
		for (int i = 0; i < favorites.length && i < _layouts.length; i++) {
			_layouts[i].setVisibility(View.VISIBLE);																						// display item
			// Each entry must be a plain integer, or parseInt throws NumberFormatException out of
			// the constructor; it is final so the click listener below can capture it for each
			// slot.
			final int scenario = Integer.parseInt(favorites[i]);

			// The _01 image goes to even slots and _02 to odd ones, so slots 0 and 2 share a
			// variant and slot 1 gets the other. A number outside 1 to 13 leaves the background
			// unchanged, but the slot still gets its listeners.
			switch (scenario) {
				case 1:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_aircommand_rc_01 : R.drawable.view_aircommand_rc_02);	// Air Command
					break;
				case 2:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_action_memo_rc_01 : R.drawable.view_action_memo_rc_02);	// Action Note
					break;
				case 3:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_scrapbook_rc_01 : R.drawable.view_scrapbook_rc_02);		// Scrap book
					break;
				case 4:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_screenwrite_rc_01 : R.drawable.view_screenwrite_rc_02);	// Write on screen
					break;
				case 5:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_sfinder_rc_01 : R.drawable.view_sfinder_rc_02);			// S Finder
					break;
				case 6:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_penwindow_rc_01 : R.drawable.view_penwindow_rc_02);		// Pop-up Notes
					break;
				case 7:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_mewmultimedia_rc_01 : R.drawable.view_mewmultimedia_rc_02);	// Multimedia Note
					break;
				case 8:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_handsfreecal_overl_rc_01 : R.drawable.view_handsfreecal_overl_rc_02);	// Hands Free Call
					break;
				case 9:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_glance_over_rc_01 : R.drawable.view_glance_over_rc_02);		// Glance View
					break;
				case 10:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_direct_pen_rc_01 : R.drawable.view_direct_pen_rc_02);		// Direct Pen Input
					break;
				case 11:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_snote_rc_01 : R.drawable.view_snote_rc_02);					// S Note
					break;
				case 12:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_east_clip_rc_01 : R.drawable.view_east_clip_rc_02);			// Easy Clip
					break;
				case 13:
					_layouts[i].setBackgroundResource(i % 2 == 0 ? R.drawable.view_memographer_rc_01 : R.drawable.view_memographer_rc_02);		// memographer
					break;
			}
			_plays[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The scenario number travels to Detail as the int extra "SCENARIO".
					Intent intent = new Intent(_context, Detail.class);
					intent.putExtra("SCENARIO", scenario);
					_context.startActivity(intent);
					dismiss();
				}
			});

			_plays[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ImageView iv = (ImageView)v;
					// Down and move show the first image and any other action shows the _over
					// image. Returning false leaves the event unconsumed, so the click listener
					// above still fires.
					if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) iv.setImageResource(R.drawable.viewrc_btn_01);
					else iv.setImageResource(R.drawable.viewrc_btn_01_over);
					return false;
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
