package kr.pridenor.android.ExperienceG3Note_gl.Play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kr.pridenor.android.Common.ResourceUtil;
import kr.pridenor.android.ExperienceG3Note_gl.Host;
import kr.pridenor.android.ExperienceG3Note_gl.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GearTest {

	private Host _host;

	@After
	public void close() {
		if (_host != null) _host.close();
	}

	@Test
	public void gear1CallIsAnsweredBySwipingTheAcceptButton() throws Exception {
		_host = Host.start(8);
		_host.awaitState(1);

		// The hint plays swipe_001 to swipe_040 in order, each turned by 270 degrees.
		Bitmap[] hint = (Bitmap[]) Host.field(_host.thread, "_swipe");
		Matrix turn = new Matrix();
		turn.setRotate(270);
		Bitmap last = BitmapFactory.decodeResource(_host.activity.getResources(), R.drawable.swipe_040);
		assertTrue(hint[39].sameAs(Bitmap.createBitmap(last, 0, 0, last.getWidth(), last.getHeight(), turn, false)));

		// Every frame of the ringing draws the core wave at its own size, over the larger waves.
		int core = ResourceUtil.GetInstance().GetAssetBitmap(_host.activity, "call_w_01_595_547.png").getPixel(72, 55);
		for (int i = 0; i < 20; i++) {
			assertEquals(core, _host.pixel(605 + 72, 540 + 55));
			Host.idle(20);
		}

		answer();
		Host.tapPoint(450, 1030);
		_host.awaitResult(8);
	}

	@Test
	public void gear1LeftWhileTheCallTimeBlinksEnds() throws Exception {
		_host = Host.start(8);
		_host.awaitState(1);
		answer();
		Host.tapPoint(450, 1030);
		_host.close();
	}

	/** Swipes the accept button, at the gear's top-left + (64,720); the gear is at (240,410). */
	private void answer() {
		_host.touch(MotionEvent.ACTION_DOWN, 314, 1140);
		_host.touch(MotionEvent.ACTION_MOVE, 450, 1140);
		_host.awaitState(3);
		_host.touch(MotionEvent.ACTION_UP, 450, 1140);
	}

	@Test
	public void gear2GlanceEndsOnTheGearWithTheMessagesLastPage() throws Exception {
		_host = Host.start(9);
		Host.tapPoint(450, 850);
		Host.swipeUp();
		Host.tapPoint(450, 1030);
		_host.awaitResult(9);

		// The last frame shows the gear (at 240,410) beside the message's last page.
		int gear = ResourceUtil.GetInstance().GetAssetBitmap(_host.activity, "gear.png").getPixel(30, 400);
		assertEquals(gear, _host.pixel(240 + 30, 410 + 400));
	}
}
