package kr.pridenor.android.ExperienceG3Note_gl.Common;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasUtilTest {

	private static final Rect FRAME = new Rect(0, 0, 1080, 1920);

	/** The design frame on a screen of that size, and back. */
	private static Rect frameOn(int width, int height) {
		CanvasUtil canvas = CanvasUtil.GetInstance(width, height);
		Rect onScreen = canvas.GetResizeRect(new Rect(FRAME));
		assertEquals(FRAME, canvas.GetOriginRect(onScreen));
		return onScreen;
	}

	@Test
	public void designFrameIsScaledAndCentredOnEveryScreen() {
		assertEquals(new Rect(0, 0, 720, 1280), frameOn(720, 1280));
		// A wider screen puts bars left and right; a taller one, above and below.
		assertEquals(new Rect(150, 0, 1050, 1600), frameOn(1200, 1600));
		// Each offset stays until a screen of the other shape sets it: clear the side bars first.
		frameOn(1080, 1920);
		assertEquals(new Rect(0, 120, 540, 1080), frameOn(540, 1200));
		// Leave both offsets at 0 for the tests that follow.
		frameOn(1080, 1921);
		frameOn(1080, 1920);
	}
}
