/*
 * Tests the Main menu activity. It covers the recommendation marks read from the comma list under
 * FAVORITE in the package-named shared preferences, the features and accessories tabs, the menu
 * and accessory cells that start Detail or DetailAccessory, and Back's quit question. When no list
 * is saved, Main starts Favorite for a result with flag 1 and request code 0, and reloads the
 * marks when that result arrives. Tests not about the first run save "1" first, so start-up does
 * not open Favorite.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainTest {

	/**
	 * MARKS[i] is the recommendation mark of menu i+1.
	 */
	private static final int[] MARKS = { R.id.menu_1_recommand, R.id.menu_2_recommand, R.id.menu_3_recommand,
			R.id.menu_4_recommand, R.id.menu_5_recommand, R.id.menu_6_recommand, R.id.menu_7_recommand,
			R.id.menu_8_recommand, R.id.menu_9_recommand, R.id.menu_10_recommand, R.id.menu_11_recommand,
			R.id.menu_12_recommand, R.id.menu_13_recommand };

	private static void saveFavorite(String value) {
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so Main sees the value on its next start or result.
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("FAVORITE", value).commit();
	}

	/** The menus whose recommendation mark shows, as "2,13". */
	private static String marks(Main main) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < MARKS.length; i++) {
			if (main.findViewById(MARKS[i]).getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? "," : "").append(i + 1);
		}
		return shown.toString();
	}

	private static int imageOf(Main main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void assertOpensFavoriteForResult(Main main) {
		IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Favorite.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1, next.intent.getIntExtra("flag", -1));
		assertEquals(0, next.requestCode);
	}

	@Test
	public void firstRunOpensFavoriteAndItsResultShowsTheMarks() {
		Main main = Robolectric.setupActivity(Main.class);
		assertOpensFavoriteForResult(main);

		saveFavorite("6,5,13");
		// Marks are listed in menu order, so the saved "6,5,13" reads back as 5,6,13.
		shadowOf(main).receiveResult(new Intent(main, Favorite.class), Activity.RESULT_OK, null);
		assertEquals("5,6,13", marks(main));
	}

	@Test
	public void savedFavoriteShowsOnlyTheMarksOfMenusOneToThirteen() {
		// Spaces are trimmed. The entries x, 14 and 0 and the empty tail are skipped, which leaves
		// menus 2 and 13. With a list saved, nothing is started at launch.
		saveFavorite(" 2, x,14,0, 13 ,");
		Main main = Robolectric.setupActivity(Main.class);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("2,13", marks(main));
	}

	/** What shows of each tab: its list, its mark and its selected image. */
	private static String tabs(Main main) {
		return (main.findViewById(R.id.main_1).getVisibility() == View.VISIBLE ? "list1 " : "")
				+ (main.findViewById(R.id.main_2).getVisibility() == View.VISIBLE ? "list2 " : "")
				+ (main.findViewById(R.id.menu_current_1).getVisibility() == View.VISIBLE ? "mark1 " : "")
				+ (main.findViewById(R.id.menu_current_2).getVisibility() == View.VISIBLE ? "mark2 " : "")
				+ main.getResources().getResourceEntryName(imageOf(main, R.id.menu_top_1)) + " "
				+ main.getResources().getResourceEntryName(imageOf(main, R.id.menu_top_2));
	}

	@Test
	public void tabsSwitchFeaturesAndAccessories() {
		saveFavorite("1");
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.menu_top_2).performClick();
		// The chosen tab shows its list, its mark and its _over image, while the other tab's list
		// and mark are hidden.
		assertEquals("list2 mark2 memu_top_btn01 memu_top_btn02_over", tabs(main));
		main.findViewById(R.id.menu_top_1).performClick();
		assertEquals("list1 mark1 memu_top_btn01_over memu_top_btn02", tabs(main));
	}

	@Test
	public void menuOpensDetailOfItsFeature() {
		saveFavorite("1");
		Main main = Robolectric.setupActivity(Main.class);
		for (int n = 1; n <= 13; n++) {
			// Menu ids are looked up by the name menu_n, so each of 1 to 13 must exist and start
			// Detail with SCENARIO n.
			main.findViewById(main.getResources().getIdentifier("menu_" + n, "id", main.getPackageName())).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(Detail.class.getName(), next.getComponent().getClassName());
			assertEquals(n, next.getIntExtra("SCENARIO", 0));
		}
	}

	@Test
	public void accessoryCellsOpenTheirAccessory() {
		saveFavorite("1");
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.menu_top_2).performClick();
		// The looper runs before the width is read, so the accessory view has been laid out across
		// the full 1080 px.
		shadowOf(Looper.getMainLooper()).idle();
		View accessory = main.findViewById(R.id.accessory);
		assertEquals(1080, accessory.getWidth());

		// One view is split into cells by touch position: columns at x 270 and 810, and rows at y
		// 260, 770 and 1280. Each entry is x, y and the expected ACCESSORY number, with 0 for the
		// sixth cell, which starts nothing.
		int[][] cells = { { 270, 260, 1 }, { 810, 260, 2 }, { 270, 770, 3 }, { 810, 770, 4 }, { 270, 1280, 5 }, { 810, 1280, 0 } };
		for (int[] cell : cells) {
			Host.touch(accessory, MotionEvent.ACTION_DOWN, cell[0], cell[1]);
			Host.touch(accessory, MotionEvent.ACTION_UP, cell[0], cell[1]);
			Intent next = shadowOf(main).getNextStartedActivity();
			if (cell[2] == 0) {
				assertNull(next);
			} else {
				assertEquals(DetailAccessory.class.getName(), next.getComponent().getClassName());
				assertEquals(cell[2], next.getIntExtra("ACCESSORY", 0));
			}
		}
	}

	@Test
	public void settingsOpensFavoriteAndBackAsksToQuit() {
		saveFavorite("1");
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.setting).performClick();
		assertOpensFavoriteForResult(main);

		main.onBackPressed();
		// The negative answer keeps Main open. The second Back's dialog is titled with the app
		// name, and its positive answer finishes Main.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.app_name), shadowOf(ask).getTitle().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
