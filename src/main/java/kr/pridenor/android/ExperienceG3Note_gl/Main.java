/*
 * Drives a two-tab menu screen. The top buttons switch between the _main_1 and _main_2 lists, and
 * the shared _is_feature flag records the selected tab for both the click and touch listeners.
 * Each of the thirteen menu tiles opens Detail. The settings button opens Favorite, and a touch on
 * the accessory image opens DetailAccessory with an entry chosen by where the finger lifts.
 * Favorites are stored as a comma-separated string under the FAVORITE preference key and decide
 * which recommand badges SetFavorite shows. On first launch, when that key is absent, Favorite
 * opens for a result, and the badges refresh when it returns RESULT_OK.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kr.pridenor.android.ExperienceG3Note_gl.Common.CanvasUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;

public class Main extends Activity {
	
	/**
	 * The thirteen clickable menu tiles. Each shares one click listener and one touch listener,
	 * and touching a tile swaps its background between its normal and _over drawables.
	 */
	LinearLayout _menu_1 = null;
	LinearLayout _menu_2 = null;
	LinearLayout _menu_3 = null;
	LinearLayout _menu_4 = null;
	LinearLayout _menu_5 = null;
	LinearLayout _menu_6 = null;
	LinearLayout _menu_7 = null;
	LinearLayout _menu_8 = null;
	LinearLayout _menu_9 = null;
	LinearLayout _menu_10 = null;
	LinearLayout _menu_11 = null;
	LinearLayout _menu_12 = null;
	LinearLayout _menu_13 = null;
	
	ImageView _settings = null;
	ImageView _menu_top_1 = null;
	ImageView _menu_top_2 = null;
	
	/**
	 * Markers for the selected tab, kept in step with _main_1/_main_2 so exactly one of each pair
	 * is visible after a tab switch.
	 */
	ImageView _menu_current_1 = null;
	ImageView _menu_current_2 = null;
	
	ScrollView _main_1 = null;
	ScrollView _main_2 = null;
	
	/**
	 * Badges shown on tiles whose number appears in the FAVORITE preference; index n here matches
	 * tile n and the value n in that preference.
	 */
	ImageView _menu_1_recommand = null;
	ImageView _menu_2_recommand = null;
	ImageView _menu_3_recommand = null;
	ImageView _menu_4_recommand = null;
	ImageView _menu_5_recommand = null;
	
	ImageView _menu_6_recommand = null;
	ImageView _menu_7_recommand = null;
	ImageView _menu_8_recommand = null;
	ImageView _menu_9_recommand = null;
	ImageView _menu_10_recommand = null;
	
	ImageView _menu_11_recommand = null;
	ImageView _menu_12_recommand = null;
	ImageView _menu_13_recommand = null;
	
	ImageView _accessory = null;
	
	/**
	 * True while the first tab is selected. The click listener changes it only on an actual
	 * switch, and the touch listener reads it so the selected tab's button keeps its _over image.
	 */
	boolean _is_feature = true;
	
	 protected CanvasUtil _canvas = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
		// Created from the display's pixel width and height; the accessory touch handler passes
		// its fixed boundaries 520 and 1028 through GetResizeHeight on this object before
		// comparing them with touch coordinates.
		_canvas = CanvasUtil.GetInstance(display.getWidth(), display.getHeight());
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(v.getId() == R.id.menu_top_1) {	// 기능
					// The guard makes a tap on the tab that is already selected do nothing, so
					// images and visibility are only rewritten on a real switch.
					if(!_is_feature) {
						_menu_top_1.setImageResource(R.drawable.memu_top_btn01_over);
						_menu_top_2.setImageResource(R.drawable.memu_top_btn02);
						_menu_current_1.setVisibility(View.VISIBLE);
						_menu_current_2.setVisibility(View.GONE);
						_main_1.setVisibility(View.VISIBLE);
						_main_2.setVisibility(View.GONE);
						_is_feature = true;
					}
				} 
				else if(v.getId() == R.id.menu_top_2) {
					if(_is_feature) {
						_menu_top_1.setImageResource(R.drawable.memu_top_btn01);
						_menu_top_2.setImageResource(R.drawable.memu_top_btn02_over);
						_menu_current_1.setVisibility(View.GONE);
						_menu_current_2.setVisibility(View.VISIBLE);
						_main_1.setVisibility(View.GONE);
						_main_2.setVisibility(View.VISIBLE);
						_is_feature = false;
					}
				}
				else if(v.getId() == R.id.setting) {	// 설정
					
					Intent intent = new Intent(Main.this, Favorite.class);
					intent.putExtra("flag", 1);
					// Uses request code 0, the same as the first-launch request, so
					// onActivityResult refreshes the badges after either path returns RESULT_OK.
					startActivityForResult(intent, 0);
					
				} else {								// 상세
					
					// Any view that is not a tab or the settings button falls through to here,
					// meaning one of the thirteen tiles; its tag must be an integer string because
					// it is parsed straight into the SCENARIO extra.
					Intent intent = new Intent(Main.this, Detail.class);
					intent.putExtra("SCENARIO", Integer.parseInt(v.getTag().toString()));
					startActivity(intent);
				}
			}
		};
		
		View.OnTouchListener touch = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Highlighted while the finger is down or moving; UP, CANCEL and any other action
				// restore the normal image. For example, a DOWN on menu_4 sets menu_4_over, and
				// the UP that follows sets menu_4 again.
				boolean is_on = (event.getAction() == MotionEvent.ACTION_DOWN 
					|| event.getAction() == MotionEvent.ACTION_MOVE);

				switch (v.getId()) {
				
				case R.id.menu_1 :
					_menu_1.setBackgroundResource(is_on ? R.drawable.menu_1_over : R.drawable.menu_1);
					break;
					
				case R.id.menu_2 :
					_menu_2.setBackgroundResource(is_on ? R.drawable.menu_2_over : R.drawable.menu_2);
					break;
					
				case R.id.menu_3 :
					_menu_3.setBackgroundResource(is_on ? R.drawable.menu_3_over : R.drawable.menu_3);
					break;
					
				// The selected tab keeps its selected image after the touch.
				case R.id.menu_top_1 :
					_menu_top_1.setImageResource(is_on || _is_feature ? R.drawable.memu_top_btn01_over : R.drawable.memu_top_btn01);
					break;
					
				case R.id.menu_top_2 :
					_menu_top_2.setImageResource(is_on || !_is_feature ? R.drawable.memu_top_btn02_over : R.drawable.memu_top_btn02);
					break;
					
				case R.id.menu_4 :
					_menu_4.setBackgroundResource(is_on ? R.drawable.menu_4_over : R.drawable.menu_4);
					break;
					
				case R.id.menu_5 :
					_menu_5.setBackgroundResource(is_on ? R.drawable.menu_5_over : R.drawable.menu_5);
					break;
					
				case R.id.menu_6 :
					_menu_6.setBackgroundResource(is_on ? R.drawable.menu_6_over : R.drawable.menu_6);
					break;
					
				case R.id.menu_7 :
					_menu_7.setBackgroundResource(is_on ? R.drawable.menu_7_over : R.drawable.menu_7);
					break;
					
				case R.id.menu_10 :
					_menu_10.setBackgroundResource(is_on ? R.drawable.menu_10_over : R.drawable.menu_10);
					break;
					
				case R.id.menu_11 :
					_menu_11.setBackgroundResource(is_on ? R.drawable.menu_11_over : R.drawable.menu_11);
					break;
					
				case R.id.menu_9 :
					_menu_9.setBackgroundResource(is_on ? R.drawable.menu_9_over : R.drawable.menu_9);
					break;
					
				case R.id.menu_12 :
					_menu_12.setBackgroundResource(is_on ? R.drawable.menu_12_over : R.drawable.menu_12);
					break;
					
				case R.id.menu_8 :
					_menu_8.setBackgroundResource(is_on ? R.drawable.menu_8_over : R.drawable.menu_8);
					break;
					
				case R.id.menu_13 :
					_menu_13.setBackgroundResource(is_on ? R.drawable.menu_13_over : R.drawable.menu_13);
					break;
					
					default:
					break;
				}
				
				// Returning false leaves the event unconsumed, so the view's own handling still
				// runs and the shared click listener fires after the highlight is updated.
				return false;
			}
		};
		
		_menu_1 = (LinearLayout)findViewById(R.id.menu_1);
		_menu_2 = (LinearLayout)findViewById(R.id.menu_2);
		_menu_3 = (LinearLayout)findViewById(R.id.menu_3);
		_menu_4 = (LinearLayout)findViewById(R.id.menu_4);
		_menu_5 = (LinearLayout)findViewById(R.id.menu_5);
		_menu_6 = (LinearLayout)findViewById(R.id.menu_6);
		_menu_7 = (LinearLayout)findViewById(R.id.menu_7);
		_menu_8 = (LinearLayout)findViewById(R.id.menu_8);
		_menu_9 = (LinearLayout)findViewById(R.id.menu_9);
		_menu_10 = (LinearLayout)findViewById(R.id.menu_10);
		_menu_11 = (LinearLayout)findViewById(R.id.menu_11);
		_menu_12 = (LinearLayout)findViewById(R.id.menu_12);
		_menu_13 = (LinearLayout)findViewById(R.id.menu_13);
		
		_settings = (ImageView)findViewById(R.id.setting);
		_menu_top_1 = (ImageView)findViewById(R.id.menu_top_1);
		_menu_top_2 = (ImageView)findViewById(R.id.menu_top_2);
		
		_menu_current_1 = (ImageView)findViewById(R.id.menu_current_1);
		_menu_current_2 = (ImageView)findViewById(R.id.menu_current_2);
		
		_main_1 = (ScrollView)findViewById(R.id.main_1);
		_main_2 = (ScrollView)findViewById(R.id.main_2);
		
		_menu_1_recommand = (ImageView)findViewById(R.id.menu_1_recommand);
		_menu_2_recommand = (ImageView)findViewById(R.id.menu_2_recommand);
		_menu_3_recommand = (ImageView)findViewById(R.id.menu_3_recommand);
		_menu_4_recommand = (ImageView)findViewById(R.id.menu_4_recommand);
		_menu_5_recommand = (ImageView)findViewById(R.id.menu_5_recommand);
		
		_menu_6_recommand = (ImageView)findViewById(R.id.menu_6_recommand);
		_menu_7_recommand = (ImageView)findViewById(R.id.menu_7_recommand);
		_menu_8_recommand = (ImageView)findViewById(R.id.menu_8_recommand);
		_menu_9_recommand = (ImageView)findViewById(R.id.menu_9_recommand);
		_menu_10_recommand = (ImageView)findViewById(R.id.menu_10_recommand);
		
		_menu_11_recommand = (ImageView)findViewById(R.id.menu_11_recommand);
		_menu_12_recommand = (ImageView)findViewById(R.id.menu_12_recommand);
		_menu_13_recommand = (ImageView)findViewById(R.id.menu_13_recommand);
		
		_accessory = (ImageView)findViewById(R.id.accessory);
		_accessory.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_UP) {	
					
					// Splits the image into three horizontal bands at the scaled heights 520 and
					// 1028, and each band into left and right halves at half the image width.
					int point_1 = _canvas.GetResizeHeight(520);
					int point_2 = _canvas.GetResizeHeight(1028);
					
					int extra = 0;
					
					// Bottom band: left half gives 5, right half gives 0. Middle band gives 3 or
					// 4, and top band gives 1 or 2. For example, a lift below point_2 on the right
					// half leaves extra at 0, so no activity opens.
					if(event.getY() > point_2) {
						
						if(event.getX() < _accessory.getWidth() / 2) {
							extra = 5;
						} 
						else {
							extra = 0;
						}
					}
					else if(event.getY() > point_1) {
						
						if(event.getX() < _accessory.getWidth() / 2) {
							extra = 3;
						} 
						else {
							extra = 4;
						}						
					}
					else {
						
						if(event.getX() < _accessory.getWidth() / 2) {
							extra = 1;
						} 
						else {
							extra = 2;
						}
					}
					
					Log.d("Main", "extra = " + extra);
					// Zero marks the bottom-right region, which opens nothing; values 1 to 5
					// become the ACCESSORY extra.
					if(extra > 0) {

						Intent intent = new Intent(Main.this, DetailAccessory.class);
						intent.putExtra("ACCESSORY", extra);
						startActivity(intent);
					}
				}
				
				// Consumes every event, so only ACTION_UP does anything and no click handling runs
				// for this image.
				return true;
			}
		});		
		
		_menu_1.setOnClickListener(listener);
		_menu_2.setOnClickListener(listener);
		_menu_3.setOnClickListener(listener);
		_menu_4.setOnClickListener(listener);
		_menu_5.setOnClickListener(listener);
		_menu_6.setOnClickListener(listener);
		_menu_7.setOnClickListener(listener);
		_menu_8.setOnClickListener(listener);
		_menu_9.setOnClickListener(listener);
		_menu_10.setOnClickListener(listener);
		_menu_11.setOnClickListener(listener);
		_menu_12.setOnClickListener(listener);
		_menu_13.setOnClickListener(listener);
		
		_settings.setOnClickListener(listener);
		_menu_top_1.setOnClickListener(listener);
		_menu_top_2.setOnClickListener(listener);
		
		_menu_1.setOnTouchListener(touch);
		_menu_2.setOnTouchListener(touch);
		_menu_3.setOnTouchListener(touch);
		_menu_4.setOnTouchListener(touch);
		_menu_5.setOnTouchListener(touch);
		_menu_6.setOnTouchListener(touch);
		_menu_7.setOnTouchListener(touch);
		_menu_8.setOnTouchListener(touch);
		_menu_9.setOnTouchListener(touch);
		_menu_10.setOnTouchListener(touch);
		_menu_11.setOnTouchListener(touch);
		_menu_12.setOnTouchListener(touch);
		_menu_13.setOnTouchListener(touch);
		
		_menu_top_1.setOnTouchListener(touch);
		_menu_top_2.setOnTouchListener(touch);
		
		// Preferences file named after the package. Only the key's presence is checked, so even a
		// stored empty string counts as already chosen and skips the first-launch Favorite screen.
		SharedPreferences sp = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
		if (!sp.contains("FAVORITE")) {
			
			Intent intent = new Intent(this, Favorite.class);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 0);
		}
		else {
			SetFavorite();
		}
		
		
	}
	
	/**
	 * Rebuilds the badge set from scratch: all thirteen badges are hidden first, so entries
	 * removed from FAVORITE disappear on refresh, and then only the numbers listed are shown
	 * again.
	 */
	private void SetFavorite() {
		
		SharedPreferences sp = this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
		String favorite = sp.getString("FAVORITE", null);
		if (favorite == null) {
			favorite = "";
		}
		
		// A missing or empty value becomes "", which splits into a single empty entry; that entry
		// fails to parse and is skipped, leaving every badge hidden.
		String[] arrPreferences = favorite.split(",");
		Log.d("Main", "favorites = " + arrPreferences);
		
		_menu_1_recommand.setVisibility(View.GONE);
		_menu_2_recommand.setVisibility(View.GONE);
		_menu_3_recommand.setVisibility(View.GONE);
		_menu_4_recommand.setVisibility(View.GONE);
		_menu_5_recommand.setVisibility(View.GONE);
		_menu_6_recommand.setVisibility(View.GONE);
		_menu_7_recommand.setVisibility(View.GONE);
		_menu_8_recommand.setVisibility(View.GONE);
		_menu_9_recommand.setVisibility(View.GONE);
		_menu_10_recommand.setVisibility(View.GONE);
		_menu_11_recommand.setVisibility(View.GONE);
		_menu_12_recommand.setVisibility(View.GONE);
		_menu_13_recommand.setVisibility(View.GONE);
		
		for (int i = 0; i < arrPreferences.length; i++) {
			
			int item;
			try {
				// Trimming allows spaces after commas. For example, "3, 7,x" shows badges 3 and 7
				// and skips x through the NumberFormatException branch.
				item = Integer.parseInt(arrPreferences[i].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			
			// Numbers outside 1 to 13 match no case and are ignored, and a number listed twice
			// just sets the same badge visible twice.
			switch (item) {
			
			case 1 :
				_menu_1_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 2 :
				_menu_2_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 3 :
				_menu_3_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 4 :
				_menu_4_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 5 :
				_menu_5_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 6 :
				_menu_6_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 7 :
				_menu_7_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 8 :
				_menu_8_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 9 :
				_menu_9_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 10 :
				_menu_10_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 11 :
				_menu_11_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 12 :
				_menu_12_recommand.setVisibility(View.VISIBLE);
				break;
				
			case 13 :
				_menu_13_recommand.setVisibility(View.VISIBLE);
				break;
			}
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any other outcome, such as the user backing out of Favorite, skips SetFavorite, so the
		// badges keep whatever state they had.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			SetFavorite(); 
		}
	}

	@Override
	public void onBackPressed() {

		// Back never leaves directly: the positive button finishes this activity, and the negative
		// button only closes the dialog and stays on the menu.
		AlertDialog.Builder alert = new AlertDialog.Builder(Main.this);
		alert.setPositiveButton(Constants.FUNCTION_1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				
			}
		});
		alert.setNegativeButton(Constants.FUNCTION_2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.setTitle(getResources().getString(R.string.app_name));
		alert.setMessage(Constants.CONFIRM_2);
		alert.show();
		
	}
}
