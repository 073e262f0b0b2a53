/*
 * Exercises the Experience activity that runs a numbered scenario. It covers the double Back that
 * ends in a ResultDialog, the overlays added to the front view group and removed once their
 * callback runs, and the rotated frames of the swipe hint. One CountDownLatch of four is handed to
 * the point, the draw view, the draw dialog and the message box, so the final await proves four
 * callbacks ran. Host supplies the touches, the dialog lookups and the waits that step the paused
 * main looper.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.DrawDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.ResultDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.SwipeDialog;
import kr.pridenor.android.ExperienceG3Note_gl.View.DrawView;
import kr.pridenor.android.ExperienceG3Note_gl.View.PointView;
import kr.pridenor.android.ExperienceG3Note_gl.View.SwipeView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ExperienceTest {

	private static Experience open(int scenario) {
		return Robolectric.buildActivity(Experience.class, new Intent().putExtra("SCENARIO", scenario)).setup().get();
	}

	private static ViewGroup front(Experience experience) {
		return experience.findViewById(R.id.front);
	}

	@Test
	public void backTwiceWithinThreeSecondsEndsWithTheResult() {
		Experience experience = open(3);
		// The first Back only shows TOAST_3. After 3000 ms on the looper clock the window has
		// passed, so the next Back counts as a first press again. Only the third Back, which
		// follows the second within the window, shows the ResultDialog.
		experience.onBackPressed();
		assertEquals(Constants.TOAST_3, ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		experience.onBackPressed();
		assertNull(Host.showing(ResultDialog.class));
		experience.onBackPressed();
		ResultDialog result = Host.showing(ResultDialog.class);
		assertEquals(Constants.VIEW_TITLE_3, ((TextView) result.findViewById(R.id.title)).getText().toString());

		// last_2 starts Experience again with SCENARIO 3, and this instance finishes.
		result.findViewById(R.id.last_2).performClick();
		Intent next = shadowOf(experience).getNextStartedActivity();
		assertEquals(Experience.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("SCENARIO", 0));
		assertTrue(experience.isFinishing());

		experience = open(3);
		// End() shows the result dialog straight away, and last_1 finishes without starting
		// anything.
		experience.End();
		Host.showing(ResultDialog.class).findViewById(R.id.last_1).performClick();
		assertNull(shadowOf(experience).getNextStartedActivity());
		assertTrue(experience.isFinishing());
	}

	@Test
	public void overlaysRunTheirCallbacksAndClearThemselves() throws Exception {
		Experience experience = open(1);
		CountDownLatch done = new CountDownLatch(4);

		// The point shows only after the looper runs, hence the wait. The front group is padded by
		// the point, so the PointView sits at (100,200). Tapping its image removes it and runs the
		// callback.
		experience.ShowPoint(new Point(100, 200), done::countDown);
		Host.waitFor("the point", () -> front(experience).getChildCount() == 1);
		assertTrue(front(experience).getChildAt(0) instanceof PointView);
		assertEquals(100, front(experience).getPaddingLeft());
		assertEquals(200, front(experience).getPaddingTop());
		Host.find(front(experience), ImageView.class).performClick();
		assertEquals(0, front(experience).getChildCount());

		// The draw view is present as soon as AddDrawView returns, and one full stroke of down,
		// move and up removes it.
		experience.AddDrawView(new Point(0, 80), 1080, 608, done::countDown);
		DrawView draw = (DrawView) front(experience).getChildAt(0);
		Host.touch(draw, MotionEvent.ACTION_DOWN, 100, 100);
		Host.touch(draw, MotionEvent.ACTION_MOVE, 300, 200);
		Host.touch(draw, MotionEvent.ACTION_UP, 300, 200);
		assertEquals(0, front(experience).getChildCount());

		// The drawing dialog hands on the box of the whole stroke, also past its left and top edges.
		experience.ShowDrawDialog(new Point(0, 80), 1080, 608, null, done::countDown);
		// GetDrawRect is the min and max over every stroke point. For (100,100), (-20,-10) and
		// (300,200) that gives left -20, top -10, right 300 and bottom 200.
		ImageView pad = Host.find(Host.awaitDialog(DrawDialog.class), ImageView.class);
		Host.touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		Host.touch(pad, MotionEvent.ACTION_MOVE, -20, -10);
		Host.touch(pad, MotionEvent.ACTION_MOVE, 300, 200);
		Host.touch(pad, MotionEvent.ACTION_UP, 300, 200);
		assertEquals(new Rect(-20, -10, 300, 200), experience.GetDrawRect());

		experience.AddMessageBox("first", new Point(100, 400), 880, 2000, done::countDown);
		// SetMessageBox replaces the text of the box already shown. Once its 2000 ms duration has
		// passed on the looper, the box leaves the front group.
		experience.SetMessageBox("second");
		assertEquals("second", Host.find(front(experience), TextView.class).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(0, front(experience).getChildCount());
		// Fails unless four countdowns arrive within five seconds.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void swipeHintsTurnTheirFramesTowardTheSwipe() {
		Experience experience = open(9);
		// Frames are decoded at half size (350 px) and a width/2 square is kept: here all of it.
		Bitmap half = BitmapFactory.decodeResource(experience.getResources(), R.drawable.swipe_001, halfSize());
		// Rotating the half-size square by 270 degrees gives the frame expected for direction 3.
		// sameAs compares every pixel, so any other turn or crop fails.
		Matrix turn = new Matrix();
		turn.setRotate(270);
		Bitmap right = Bitmap.createBitmap(half, 0, 0, 350, 350, turn, false);

		// Both the dialog and a SwipeView built directly with direction 3 and size 700 must yield
		// that same first frame.
		experience.AddSwipeDialog(new Point(0, 0), 3, 700, null);
		ImageView hint = Host.find(Host.awaitDialog(SwipeDialog.class), ImageView.class);
		assertTrue(firstFrame(hint).sameAs(right));

		SwipeView view = new SwipeView(experience, 3, 700, null);
		assertTrue(firstFrame(Host.find(view, ImageView.class)).sameAs(right));
	}

	private static BitmapFactory.Options halfSize() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each side, matching the 350 px decode described above.
		options.inSampleSize = 2;
		return options;
	}

	private static Bitmap firstFrame(ImageView hint) {
		// The hint's drawable must be an AnimationDrawable whose frames are BitmapDrawables, or
		// these casts throw.
		return ((BitmapDrawable) ((AnimationDrawable) hint.getDrawable()).getFrame(0)).getBitmap();
	}
}
