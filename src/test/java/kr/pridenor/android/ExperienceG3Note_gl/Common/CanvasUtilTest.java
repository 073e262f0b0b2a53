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
		// A screen of the other shape keeps no side bars from the one before.
		assertEquals(new Rect(0, 120, 540, 1080), frameOn(540, 1200));
		// The design width or height with bars beside it is still scaled to fit between them.
		assertEquals(new Rect(90, 0, 990, 1600), frameOn(1080, 1600));
		assertEquals(new Rect(0, 240, 810, 1680), frameOn(810, 1920));
		// Leave both offsets at 0 for the tests that follow.
		frameOn(1080, 1920);
	}
}
