/*
 * Drives the Detail and DetailAccessory activities on a 360 by 640 dp xxhdpi screen, which is 1080
 * by 1920 px. Each activity is started with an int extra that names its feature or accessory, and
 * the tests check the texts and images chosen from that extra and the Intent each button starts.
 * Robolectric records started activities, and getNextStartedActivity() pops them in order,
 * returning null when none is left. Dialog buttons post their work to the paused main looper, so
 * the tests idle it before reading the next Intent.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DetailTest {

	/**
	 * Runs the activity through create, start, resume and visible, with the single int extra that
	 * its callers pass.
	 */
	private static <T extends Activity> T open(Class<T> type, String extra, int value) {
		return Robolectric.buildActivity(type, new Intent().putExtra(extra, value)).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes one recorded start. The -1 default makes a missing extra fail against the positive
	 * value expected.
	 */
	private static void assertOpens(Activity from, Class<?> type, String extra, int value) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getIntExtra(extra, -1));
	}

	@Test
	public void detailShowsItsFeatureAndLeavesForItsDemo() {
		Detail detail = open(Detail.class, "SCENARIO", 4);
		// For scenario 4 the same title constant fills both the title and subject views. Its
		// picture is checked by the resource id Robolectric noted when it created the drawable.
		assertEquals(Constants.VIEW_TITLE_4, text(detail, R.id.title));
		assertEquals(Constants.VIEW_TITLE_4, text(detail, R.id.subject));
		assertEquals(Constants.VIEW_DESCRIPTION_4, text(detail, R.id.description));
		assertEquals(R.drawable.view_screenwrite, shadowOf(((ImageView) detail.findViewById(R.id.view)).getDrawable()).getCreatedFromResId());
		// The demo button finishes Detail once it has started the demo, as the scenario loop below
		// also checks.
		detail.findViewById(R.id.function_1).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void videoButtonAsksThenOpensTheVideo() {
		Detail detail = open(Detail.class, "SCENARIO", 2);
		View video = detail.findViewById(R.id.function_2);
		// The video button is pressed with a raw down and up at (5,5), not with performClick.
		// Nothing starts until the confirmation dialog's positive button is pressed.
		Host.touch(video, MotionEvent.ACTION_DOWN, 5, 5);
		Host.touch(video, MotionEvent.ACTION_UP, 5, 5);
		assertNull(shadowOf(detail).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Constants.CONFIRM_1, shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's Intent appears only after the looper runs the work that the click
		// posted.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://youtu.be/t3ac4X8qWfY", next.getDataString());
	}

	@Test
	public void backAndSettingsLeaveTheDetail() {
		Detail detail = open(Detail.class, "SCENARIO", 1);
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		detail = open(Detail.class, "SCENARIO", 1);
		detail.findViewById(R.id.setting).performClick();
		assertOpens(detail, Favorite.class, "flag", 1);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void buttonsFollowTheScenarioAndTheDemoOpensIt() {
		// Expected buttons by scenario: 1 shows only the demo, 2 to 9 show demo and video, and 10
		// to 13 show only video, so scenario 10 gives "video". Only scenarios that have a demo
		// click it, and each must start Experience with its own number.
		for (int scenario = 1; scenario <= 13; scenario++) {
			Detail detail = open(Detail.class, "SCENARIO", scenario);
			String shown = (detail.findViewById(R.id.function_1).getVisibility() == View.VISIBLE ? "demo" : "")
					+ (detail.findViewById(R.id.function_2).getVisibility() == View.VISIBLE ? "video" : "");
			assertEquals("scenario " + scenario, scenario == 1 ? "demo" : scenario < 10 ? "demovideo" : "video", shown);
			if (scenario < 10) {
				detail.findViewById(R.id.function_1).performClick();
				assertOpens(detail, Experience.class, "SCENARIO", scenario);
			}
		}
	}

	@Test
	public void accessoryShowsItsPictureAndLeaves() {
		DetailAccessory accessory = open(DetailAccessory.class, "ACCESSORY", 4);
		assertEquals(Constants.ACC_TITLE_4, text(accessory, R.id.title));
		// The accessory picture is the background of the bg view, not an ImageView source.
		assertEquals(R.drawable.n_s_view_cover_wireless, shadowOf(accessory.findViewById(R.id.bg).getBackground()).getCreatedFromResId());
		accessory.findViewById(R.id.back).performClick();
		assertTrue(accessory.isFinishing());

		accessory = open(DetailAccessory.class, "ACCESSORY", 5);
		accessory.findViewById(R.id.setting).performClick();
		assertOpens(accessory, Favorite.class, "flag", 1);
		assertTrue(accessory.isFinishing());
	}
}
