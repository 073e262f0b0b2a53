package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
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
import org.robolectric.shadows.ShadowToast;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.ResultDialog;
import kr.pridenor.android.ExperienceG3Note_gl.View.DrawView;
import kr.pridenor.android.ExperienceG3Note_gl.View.PointView;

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
		experience.onBackPressed();
		assertEquals(Constants.TOAST_3, ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		experience.onBackPressed();
		assertNull(Host.showing(ResultDialog.class));
		experience.onBackPressed();
		ResultDialog result = Host.showing(ResultDialog.class);
		assertEquals(Constants.VIEW_TITLE_3, ((TextView) result.findViewById(R.id.title)).getText().toString());

		result.findViewById(R.id.last_2).performClick();
		Intent next = shadowOf(experience).getNextStartedActivity();
		assertEquals(Experience.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("SCENARIO", 0));
		assertTrue(experience.isFinishing());

		experience = open(3);
		experience.End();
		Host.showing(ResultDialog.class).findViewById(R.id.last_1).performClick();
		assertNull(shadowOf(experience).getNextStartedActivity());
		assertTrue(experience.isFinishing());
	}

	@Test
	public void overlaysRunTheirCallbacksAndClearThemselves() throws Exception {
		Experience experience = open(1);
		CountDownLatch done = new CountDownLatch(3);

		experience.ShowPoint(new Point(100, 200), done::countDown);
		Host.waitFor("the point", () -> front(experience).getChildCount() == 1);
		assertTrue(front(experience).getChildAt(0) instanceof PointView);
		assertEquals(100, front(experience).getPaddingLeft());
		assertEquals(200, front(experience).getPaddingTop());
		Host.find(front(experience), ImageView.class).performClick();
		assertEquals(0, front(experience).getChildCount());

		experience.AddDrawView(new Point(0, 80), 1080, 608, done::countDown);
		DrawView draw = (DrawView) front(experience).getChildAt(0);
		Host.touch(draw, MotionEvent.ACTION_DOWN, 100, 100);
		Host.touch(draw, MotionEvent.ACTION_MOVE, 300, 200);
		Host.touch(draw, MotionEvent.ACTION_UP, 300, 200);
		assertEquals(0, front(experience).getChildCount());

		experience.AddMessageBox("first", new Point(100, 400), 880, 2000, done::countDown);
		experience.SetMessageBox("second");
		assertEquals("second", Host.find(front(experience), TextView.class).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(0, front(experience).getChildCount());
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
