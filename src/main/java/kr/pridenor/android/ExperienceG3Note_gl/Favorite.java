/*
 * Lets the user pick up to three of nine icons and turns the picks into up to three recommended
 * function numbers. Each icon click toggles that icon: a fourth pick drops the oldest, and all
 * icons are redrawn from the pick list. The try-it button counts how many picked icons recommend
 * each function in _recommands and ranks the functions by that count, with ties ordered by _seqs.
 * It saves the top three as a comma-separated string under "FAVORITE" in the package-named
 * preferences, sets RESULT_OK, and finishes once the result dialog is dismissed. The "flag" extra
 * decides whether a back button is shown and whether back asks before leaving.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.FavoriteResultDialog;

public class Favorite extends Activity implements View.OnClickListener {
	/***** 즐겨찾기 및 이용 권장 기능 소개 액티비티 *****/
	
	private ImageView[] _favorites = null;
	/**
	 * Picked icon indexes 0 to 8 in the order picked; position 0 holds the oldest pick, the one
	 * dropped when a fourth is made.
	 */
	private ArrayList<Integer> _selected;
	/**
	 * From the "flag" extra: 1 shows the back button, and 0 makes a back press ask before leaving.
	 */
	int _flag;
	ImageView _back;
	Intent _getintent;
	
	/**
	 * Unselected and selected images, indexed like _favorites.
	 */
	private int[] _offs = new int[] {
			R.drawable.favorite_icon_01, R.drawable.favorite_icon_02, R.drawable.favorite_icon_03,
			R.drawable.favorite_icon_04, R.drawable.favorite_icon_05, R.drawable.favorite_icon_06,
			R.drawable.favorite_icon_07, R.drawable.favorite_icon_08, R.drawable.favorite_icon_09};
	
	private int[] _ons = new int[] {
			R.drawable.favorite_icon_on_01, R.drawable.favorite_icon_on_02, R.drawable.favorite_icon_on_03,
			R.drawable.favorite_icon_on_04, R.drawable.favorite_icon_on_05, R.drawable.favorite_icon_on_06,
			R.drawable.favorite_icon_on_07, R.drawable.favorite_icon_on_08, R.drawable.favorite_icon_on_09};
	
	/**
	 * Tie-break order for the ranking: each function number from 1 to 13 appears once, and among
	 * equal counts the one earlier here wins.
	 */
	int[] _seqs = new int[]{ 1,2,3,6,5,7,8,9,
							13,10,4,12,11  };
	
	/**
	 * One row per icon, row i for _favorites[i], listing the function numbers that icon
	 * recommends. No row repeats a number, so a function's count is at most the number of picks,
	 * 3.
	 */
	int[][] _recommands = new int[][]{ {2,6,5,8,9,   13,10   ,11},
   									   {1,  6,5,   7, 13, 10,12,11},
									   {1,2,6,  7,8,      10}, 
									   {8,9, 4},
									   {3,5, 7,4,12},
									   {3,4, 12,11},
									   {3, 13,4,12},
									   {9,4,12,11},
									   {1,2,7,8,9,   13,10,    11} };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.favorite);
		
		_getintent = getIntent();
		
		// onCreate needs the intent to carry extras; getInt returns 0 when "flag" is absent.
		_flag = _getintent.getExtras().getInt("flag");
		
		_back = (ImageView) findViewById(R.id.back_btn);
		
		if (_flag == 1){
			_back.setVisibility(View.VISIBLE);
			_back.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					finish();		
				}
			});
		}
		
		_selected = new ArrayList<Integer>();
		
		Typeface face = Typeface.createFromAsset(getAssets(), "SamsungIF_Bd.ttf");
		
		TextView favorite_text_1 = (TextView) findViewById(R.id.favorite_text_1);
		TextView favorite_text_2 = (TextView) findViewById(R.id.favorite_text_2);
		TextView favorite_text_3 = (TextView) findViewById(R.id.favorite_text_3);
		TextView favorite_text_4 = (TextView) findViewById(R.id.favorite_text_4);
		TextView favorite_text_5 = (TextView) findViewById(R.id.favorite_text_5);
		TextView favorite_text_6 = (TextView) findViewById(R.id.favorite_text_6);
		TextView favorite_text_7 = (TextView) findViewById(R.id.favorite_text_7);
		TextView favorite_text_8 = (TextView) findViewById(R.id.favorite_text_8);
		TextView favorite_text_9 = (TextView) findViewById(R.id.favorite_text_9);
		
		final Button tryit = (Button) findViewById(R.id.tryit);
		
		_favorites = new ImageView[9];
		_favorites[0] = (ImageView) findViewById(R.id.favorite_1);
		_favorites[1] = (ImageView) findViewById(R.id.favorite_2);
		_favorites[2] = (ImageView) findViewById(R.id.favorite_3);
		_favorites[3] = (ImageView) findViewById(R.id.favorite_4);
		_favorites[4] = (ImageView) findViewById(R.id.favorite_5);
		_favorites[5] = (ImageView) findViewById(R.id.favorite_6);
		_favorites[6] = (ImageView) findViewById(R.id.favorite_7);
		_favorites[7] = (ImageView) findViewById(R.id.favorite_8);
		_favorites[8] = (ImageView) findViewById(R.id.favorite_9);
		
		favorite_text_1.setTypeface(face);
		favorite_text_2.setTypeface(face);
		favorite_text_3.setTypeface(face);
		favorite_text_4.setTypeface(face);
		favorite_text_5.setTypeface(face);
		favorite_text_6.setTypeface(face);
		favorite_text_7.setTypeface(face);
		favorite_text_8.setTypeface(face);
		favorite_text_9.setTypeface(face);
		
		tryit.setOnClickListener(this);
		
		// Swaps in the pressed image on down and move and restores it on any other action;
		// returning false lets the click still reach onClick.
		tryit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
					tryit.setBackgroundResource(R.drawable.btn_tryit_click);
				}
				else {
					tryit.setBackgroundResource(R.drawable.btn_tryit);
				}
				
				return false;
			}
		});
		
		for(int i=0; i<_favorites.length; i++) {
			_favorites[i].setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		//***** 클릭 시 호출됩니다.
		//***** Called when clicked
		
		if(v.getId() != R.id.tryit) {
			// index stays -1 only if v is none of the nine icons.
			int index = -1;
			boolean is_in = false;
			
			for(int i=0; i<_favorites.length; i++) {
				if(_favorites[i].getId() == v.getId()) {
					index = i;
				}
			}
			
			// A second click on a picked icon unpicks it and restores its image; remove(i) removes
			// by position, not by value.
			for(int i=0; i<_selected.size(); i++){
				if(is_in == false && index == _selected.get(i)) {
					_selected.remove(i);
					_favorites[index].setImageResource(_offs[index]);
					
					return;
				}
			}
			
			// A fourth pick drops the oldest: picks [2, 5, 7] and a click on icon 0 give [5, 7,
			// 0].
			if(_selected.size() == 3) {
				_selected.remove(0);
			}
			
			// Adds the clicked index and redraws every icon from the list, so the dropped icon's
			// image also reverts.
			for(int i=0; i<_favorites.length; i++) {
				if(_favorites[i].getId() == v.getId()) {
					_selected.add(i);
				}
				
				is_in = false;
				
				for(int j=0; j<_selected.size(); j++){
					if(is_in == false && i == _selected.get(j)) {
						is_in = true;
					}
				}
				
				if(is_in) {
					_favorites[i].setImageResource(_ons[i]);
				}
				else {
					_favorites[i].setImageResource(_offs[i]);
				}
			}
			
			// TOAST_1 shows every time a pick leaves three selected.
			if(_selected.size() == 3) {
				Toast.makeText(this, Constants.TOAST_1, Toast.LENGTH_SHORT).show();
			}
		}
		else {
			if(_selected.size() == 0) {
				Toast.makeText(this, Constants.TOAST_2, Toast.LENGTH_SHORT).show();
			}
			else {
				ArrayList<Item> points = new ArrayList<Favorite.Item>();
				ArrayList<Integer> results = new ArrayList<Integer>();
				
				Log.d("Favorite", "_selected = "+_selected);
				
				// Each time a function appears in a picked icon's row, its Item gains a point.
				// Picks 0 and 3 give 8 and 9 two points each, and 2, 6, 5, 13, 10, 11 and 4 one
				// point each.
				for(int i=0; i<_selected.size(); i++) {
					int[] functions = _recommands[_selected.get(i)];
					
					for(int j=0; j<functions.length; j++) {
						Item item = null;
						
						for(int k=0; k<points.size(); k++) {
							Item temp = points.get(k);
							
							if(functions[j] == temp._index) {
								item = temp;
							}
						}
						
						if(item == null) {
							item = new Item(functions[j]);
							points.add(item);
						}
						else {
							item.AddPoint();
						}
					}
				}
				
				// Walks counts from 3 down to 1 and, within a count, follows _seqs, adding nothing
				// once three results are held. For the example this gives 8, 9, then 2, because 2
				// is the first one-point number in _seqs.
				for(int i=3; i>0; i--) {
					for(int j=0; j<_seqs.length; j++) {
						for(int k=0; k<points.size(); k++) {
							Item item = points.get(k);
							
							if(_seqs[j] == item._index && results.contains(item._index) == false &&  item._point == i) {
								if(results.size() < 3) {
									results.add(item._index);
								}
							}
						}
					}
				}
				
				String indexes = "";
				int size = results.size();
				
				// Builds "8,9,2," for the example, and the substring below drops the trailing
				// comma. results is never empty here because every pick scores its row.
				for(int i=0; i<size; i++) {
					indexes += results.get(i)+",";
				}
				
				Log.d("Favorite", "indexes = "+indexes);
				
				SharedPreferences sp = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("FAVORITE", indexes.substring(0, indexes.length()-1));
				editor.commit();
				
				// Set before the dialog opens so the caller receives RESULT_OK when finish runs.
				setResult(RESULT_OK);
				
				FavoriteResultDialog result = new FavoriteResultDialog(this);
				result.show();
				
				// finish waits until the dialog is dismissed.
				result.setOnDismissListener(new DialogInterface.OnDismissListener() {		
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
				
			}
		}
	}
	
	/**
	 * Counts how many picked icons recommend function _index; it starts at 1 because it is created
	 * at the first mention.
	 */
	public class Item {
		int _index = 0;
		int _point = 0;
		
		public Item(int index) {
			_index = index;
			_point = 1;
		}
		
		public void AddPoint() {
			_point ++;
		}
	}

	@Override
	public void onBackPressed() {
		// With flag 0, FUNCTION_1 leaves and FUNCTION_2 stays; any other flag leaves at once.
		if (_flag == 0){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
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
			
		} else {
			finish();
		}
		
	}
}
