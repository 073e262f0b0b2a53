package kr.pridenor.android.ExperienceG3Note_gl.Play;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kr.pridenor.android.ExperienceG3Note_gl.Common.Constants;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.DrawDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Host;
import kr.pridenor.android.ExperienceG3Note_gl.R;

/** Drives the pen demos 1 to 4 from Experience to their result dialogs, as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenScenarioTest {

	private Host _host;

	@After
	public void close() {
		if (_host != null) _host.close();
	}

	@Test
	public void airCommandShowsAFeatureThenHomeEndsIt() throws Exception {
		_host = Host.start(1);
		Host.tapPoint(750, 690);
		Host.finishVideo();
		_host.awaitState(1); // the PlayView takes touches
		_host.touch(ACTION_DOWN, 488 + 90, 914 + 90);
		awaitMessage(Constants.MESSAGE_13);
		_host.awaitState(1); // the PlayView takes touches
		_host.touch(ACTION_DOWN, 540, 1810); // Home: 300x120, centred, bottom at 1870
		_host.awaitResult(1);
		// Leaving ends the points' animation under the result; a second Stop finds nothing to free.
		_host.close();
		_host.thread.Stop();
	}

	@Test
	public void actionMemoRunsToItsResult() throws Exception {
		_host = Host.start(2);
		Host.tapPoint(750, 690);
		Host.finishVideo();
		Host.tapPoint(488, 914);
		Host.finishVideo(); // air_com_close
		Host.finishVideo(); // action_memo
		Host.tapPoint(214, 206);
		Host.tapPoint(234, 870);
		_host.awaitResult(2);
	}

	@Test
	public void scrapRunsToItsResult() throws Exception {
		openNote();
		Host.finishVideo(); // note3
		Host.tapPoint(890, 160);
		Host.tapPoint(880, 160);
		Host.tapPoint(880, 1600); // shows once MESSAGE_39 times out
		Host.tapPoint(880, 326);
		Host.tapPoint(190, 254);
		_host.awaitResult(3); // after MESSAGE_313 times out
	}

	@Test
	public void scrapLeftAsTheNoteOpensEndsWithoutACrash() throws Exception {
		openNote();
		awaitMessage(Constants.MESSAGE_36); // the note is drawn on its popup a second later
		_host.close();
	}

	/** Scenario 3 up to the note3 video, from the point that opens the note. */
	private void openNote() {
		_host = Host.start(3);
		Host.tapPoint(770, 1330);
		finishSecondVideo(); // air_com_3, over the looping scrap_movie
		Host.tapPoint(590, 710);
		finishSecondVideo(); // air_com_close_3
		Dialog draw = Host.awaitDialog(DrawDialog.class);
		Host.idle(500);
		ImageView area = Host.find(draw, ImageView.class);
		Host.touch(area, ACTION_DOWN, 200, 150);
		Host.touch(area, ACTION_MOVE, 800, 450);
		Host.touch(area, ACTION_UP, 800, 450);
		Host.tapPoint(650, 160);
		Host.tapPoint(620, 740);
		Host.tapPoint(80, 1640);
	}

	@Test
	public void screenWriteCropsToItsResult() throws Exception {
		openCropFrame();
		_host.touch(ACTION_DOWN, 525, 850); // inside the frame
		_host.touch(ACTION_UP, 525, 850);
		_host.touch(ACTION_DOWN, 1010, 70); // the check mark at the top right
		_host.touch(ACTION_UP, 1010, 70);
		_host.awaitResult(4);
	}

	@Test
	public void cropHandleGrabbedOffItsCornerFollowsTheFinger() throws Exception {
		openCropFrame();
		Rect frame = (Rect) Host.field(_host.thread, "_cut_frame");
		int grabX = frame.left + 10, grabY = frame.top + 10; // top-left handle, 10 px off its corner
		_host.touch(ACTION_DOWN, grabX, grabY);
		_host.touch(ACTION_MOVE, grabX - 40, grabY - 30);
		frame = (Rect) Host.field(_host.thread, "_cut_frame");
		assertEquals("left", grabX - 40 - 10, frame.left);
		assertEquals("top", grabY - 30 - 10, frame.top);
	}

	/** Scenario 4 up to the crop frame, ready for touches. */
	private void openCropFrame() throws Exception {
		_host = Host.start(4);
		Host.tapPoint(456, 1604);
		Host.tapPoint(750, 370);
		Host.finishVideo(); // air_com_4
		Host.tapPoint(734, 554);
		Host.finishVideo(); // air_com_close_4
		Host.finishVideo(); // screen_write
		Host.tapPoint(304, -10);
		awaitMessage(Constants.MESSAGE_46);
		_host.awaitState(1); // the PlayView takes touches
	}


	/** Waits until Scrap's second video slot (VideoStart2) shows, then completes it. */
	private void finishSecondVideo() {
		Host.waitFor("second video", () -> {
			Dialog video = (Dialog) Host.field(_host.activity, "_video2");
			return video != null && video.isShowing();
		});
		Host.finishVideo(); // the newest video dialog showing
	}

	private void awaitMessage(String text) {
		Host.waitFor(text, () -> {
			TextView message = Host.find(_host.activity.findViewById(R.id.front), TextView.class);
			return message != null && text.contentEquals(message.getText());
		});
	}

}
