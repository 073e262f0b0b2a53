/*
 * Checks that the Init splash activity moves on to Main and finishes itself. It does so either
 * when the skip view gets a down and an up touch, or when the intro video reports completion.
 */
package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InitTest {

	private void assertOpensMain(Init init) {
		assertEquals(Main.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
		assertTrue(init.isFinishing());
	}

	@Test
	public void skipOpensMain() {
		Init init = Robolectric.setupActivity(Init.class);
		Host.touch(init.findViewById(R.id.skip), MotionEvent.ACTION_DOWN, 10, 10);
		Host.touch(init.findViewById(R.id.skip), MotionEvent.ACTION_UP, 10, 10);
		assertOpensMain(init);
	}

	@Test
	public void introCompletionOpensMain() {
		Init init = Robolectric.setupActivity(Init.class);
		VideoView video = init.findViewById(R.id.video);
		// The video is set from the raw resource intro through an android.resource URI. Completion
		// is fired by calling the listener that Init registered on the shadow VideoView.
		assertEquals("android.resource://" + init.getPackageName() + "/raw/intro", shadowOf(video).getVideoURIString());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertOpensMain(init);
	}
}
