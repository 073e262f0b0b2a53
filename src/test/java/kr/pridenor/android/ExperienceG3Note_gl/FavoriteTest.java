/*
 * Covers the Favorite activity, where up to three of nine icons are picked. Try it turns the picks
 * into recommended feature numbers, saves them as a comma list under FAVORITE in the package-named
 * shared preferences, and shows them in a FavoriteResultDialog. picked() reads each icon's state
 * from its drawable name, and tryIt() clicks Try it and reads the stored string back. Several pick
 * sets pin the ranking. The Language screen's path into Favorite is checked too: there the back
 * button is hidden and Back asks before quitting.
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
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.FavoriteResultDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FavoriteTest {

	/**
	 * Index i holds icon i+1, so pick(favorite, 3) clicks favorite_3.
	 */
	private static final int[] ICONS = { R.id.favorite_1, R.id.favorite_2, R.id.favorite_3, R.id.favorite_4,
			R.id.favorite_5, R.id.favorite_6, R.id.favorite_7, R.id.favorite_8, R.id.favorite_9 };

	private static Favorite open() {
		return Robolectric.buildActivity(Favorite.class, new Intent().putExtra("flag", 1)).setup().get();
	}

	private static void pick(Favorite favorite, int... icons) {
		for (int icon : icons) favorite.findViewById(ICONS[icon - 1]).performClick();
	}

	/** The icons that show their "on" image, as "2,3,4". */
	private static String picked(Favorite favorite) {
		StringBuilder on = new StringBuilder();
		for (int i = 0; i < ICONS.length; i++) {
			// An icon counts as picked when the resource name of its current drawable starts with
			// favorite_icon_on_.
			int image = shadowOf(((ImageView) favorite.findViewById(ICONS[i])).getDrawable()).getCreatedFromResId();
			String name = favorite.getResources().getResourceEntryName(image);
			if (name.startsWith("favorite_icon_on_")) on.append(on.length() > 0 ? "," : "").append(i + 1);
		}
		return on.toString();
	}

	private static String tryIt(Favorite favorite) {
		favorite.findViewById(R.id.tryit).performClick();
		// Reads from the same preferences Favorite writes, so null means Try it saved nothing.
		return favorite.getSharedPreferences(favorite.getPackageName(), Context.MODE_PRIVATE).getString("FAVORITE", null);
	}

	@Test
	public void pickingKeepsTheNewestThreeAndASecondTapUnpicks() {
		Favorite favorite = open();
		assertEquals(View.VISIBLE, favorite.findViewById(R.id.back_btn).getVisibility());
		pick(favorite, 1, 2);
		assertEquals("1,2", picked(favorite));
		// A second tap on icon 1 unpicks it, leaving only 2.
		pick(favorite, 1);
		assertEquals("2", picked(favorite));
		// With 2, 3 and 4 picked, TOAST_1 has shown. Picking 5 then drops the oldest pick, 2,
		// which leaves 3,4,5.
		pick(favorite, 3, 4);
		assertEquals(Constants.TOAST_1, ShadowToast.getTextOfLatestToast());
		pick(favorite, 5);
		assertEquals("3,4,5", picked(favorite));
	}

	@Test
	public void tryItWithNothingPickedOnlyAsks() {
		Favorite favorite = open();
		// With nothing picked, Try it stores nothing, shows TOAST_2 and keeps the activity open.
		assertNull(tryIt(favorite));
		assertEquals(Constants.TOAST_2, ShadowToast.getTextOfLatestToast());
		assertFalse(favorite.isFinishing());
	}

	@Test
	public void tryItSavesTheRecommendationsAndShowsThem() {
		Favorite favorite = open();
		pick(favorite, 1, 2);
		// Picks 1 and 2 store "6,5,13" in that order, and the activity sets RESULT_OK for its
		// caller.
		assertEquals("6,5,13", tryIt(favorite));
		assertEquals(Activity.RESULT_OK, shadowOf(favorite).getResultCode());

		FavoriteResultDialog result = Host.showing(FavoriteResultDialog.class);
		// Three stored recommendations make all three slots visible.
		for (int slot : new int[] { R.id.menu_1, R.id.menu_2, R.id.menu_3 }) {
			assertEquals(View.VISIBLE, result.findViewById(slot).getVisibility());
		}
		// function_2 leads to scenario 5, the second entry of "6,5,13". The Intent only appears
		// after the looper runs the posted click work, and Favorite then finishes.
		result.findViewById(R.id.function_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(favorite).getNextStartedActivity();
		assertEquals(Detail.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("SCENARIO", 0));
		assertTrue(favorite.isFinishing());
	}

	@Test
	public void resultDialogHasASlotPerRecommendationAndCloseEndsFavorite() {
		Favorite favorite = open();
		// The list is saved before the dialog is built. A one-entry list leaves menu_2 and menu_3
		// gone, so the slot count follows the saved string.
		favorite.getSharedPreferences(favorite.getPackageName(), Context.MODE_PRIVATE).edit().putString("FAVORITE", "7").commit();
		FavoriteResultDialog result = new FavoriteResultDialog(favorite);
		result.show();
		assertEquals(View.VISIBLE, result.findViewById(R.id.menu_1).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.menu_2).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.menu_3).getVisibility());

		// Dismissed so that showing() later finds the dialog Try it opens, not this one.
		result.dismiss();

		pick(favorite, 4, 5);
		tryIt(favorite);
		Host.showing(FavoriteResultDialog.class).findViewById(R.id.close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(favorite.isFinishing());
	}

	@Test
	public void scoresRankByCountThenByTheFixedOrder() {
		Favorite favorite = open();
		pick(favorite, 4, 5);
		// Picks 4 and 5 store "4,3,5", and picks 1, 2 and 9 store "13,10,11". Between them these
		// fix both the per-feature counts and the fixed order that breaks ties.
		assertEquals("4,3,5", tryIt(favorite));
		favorite = open();
		pick(favorite, 1, 2, 9);
		assertEquals("13,10,11", tryIt(favorite));
	}

	@Test
	public void languageOpensFavoriteThatAsksBeforeQuitting() {
		Language language = Robolectric.setupActivity(Language.class);
		// Language's Try it finishes Language and starts Favorite.
		language.findViewById(R.id.tryit).performClick();
		assertTrue(language.isFinishing());
		Intent next = shadowOf(language).getNextStartedActivity();
		assertEquals(Favorite.class.getName(), next.getComponent().getClassName());

		// Favorite is built from the Intent Language started, so Language's extras decide its
		// mode: the back button is gone, and Back shows a question instead of finishing.
		Favorite favorite = Robolectric.buildActivity(Favorite.class, next).setup().get();
		assertEquals(View.GONE, favorite.findViewById(R.id.back_btn).getVisibility());
		favorite.onBackPressed();
		assertFalse(favorite.isFinishing());
		// Only the positive answer, once the looper has run, finishes Favorite.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(favorite.isFinishing());
	}
}
