package kr.pridenor.android.ExperienceG3Note_gl.Play;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kr.pridenor.android.ExperienceG3Note_gl.Dialog.DrawDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.MultiIntroDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.PointDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Host;

/** Plays S Finder, Pen Window and Multi Window from Experience through to their result dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WindowScenarioTest {

	private Host _host;

	@After
	public void close() {
		if (_host != null) _host.close();
	}

	@Test
	public void sFinderRunsToItsResult() throws Exception {
		openSearch();
		Host.tapPoint(0, 10);
		Host.tapPoint(900, 1730);
		Host.swipeUp();
		_host.awaitResult(5);
	}

	@Test
	public void sFinderLeftWhileTheCursorBlinksEnds() throws Exception {
		openSearch();
		Host.awaitDialog(PointDialog.class);
		_host.close();
	}

	/** Scenario 5 up to the search screen, where the cursor blinks. */
	private void openSearch() {
		_host = Host.start(5);
		Host.tapPoint(750, 670);
		Host.finishVideo();
		Host.tapPoint(850, 896);
		Host.finishVideo();
	}

	@Test
	public void penWindowRunsToItsResult() throws Exception {
		openPenWindow();
		// Drag the window by its handle (33%, 3% of the window) 100 px right and down: it lands at (400,600).
		_host.touch(ACTION_DOWN, 432, 515);
		_host.touch(ACTION_MOVE, 532, 615);
		_host.touch(ACTION_UP, 532, 615);
		Host.tapPoint(570, 525);
		Host.tapPoint(366, 566);
		Host.tapPoint(682, 525);
		_host.awaitResult(6);
	}

	@Test
	public void penWindowLeftWhileItsHandleAnimatesEnds() throws Exception {
		openPenWindow();
		_host.close();
	}

	/** Scenario 6 up to the new window, whose handle animates until it is grabbed. */
	private void openPenWindow() {
		_host = Host.start(6);
		Host.tapPoint(750, 670);
		Host.finishVideo();
		Host.tapPoint(868, 1046);
		Host.finishVideo();
		// A 400x500 box at (300,500) opens the smallest window there; its app point is at +50,+80.
		ImageView pad = Host.find(Host.awaitDialog(DrawDialog.class), ImageView.class);
		Host.idle(500);
		Host.touch(pad, ACTION_DOWN, 300, 500);
		Host.touch(pad, ACTION_MOVE, 700, 1000);
		Host.touch(pad, ACTION_UP, 700, 1000);
		Host.tapPoint(350, 580);
		_host.awaitState(1);
	}

	@Test
	public void multiWindowRunsToItsResult() throws Exception {
		openAddressBar();
		Host.tapPoint(106, 434);
		Host.tapPoint(680, 580);
		_host.awaitResult(7);
	}

	@Test
	public void multiWindowLeftWhileTheCursorBlinksEnds() throws Exception {
		openAddressBar();
		Host.awaitDialog(PointDialog.class);
		_host.close();
	}

	/** Scenario 7 up to the browser's address bar, where the cursor blinks. */
	private void openAddressBar() throws Exception {
		_host = Host.start(7);
		MultiIntroDialog intro = Host.awaitDialog(MultiIntroDialog.class);
		Host.idle(500);
		ImageView picture = Host.find(intro, ImageView.class);
		Host.touch(((ViewGroup) picture.getParent()).getChildAt(1), ACTION_DOWN, 10, 10);
		// Drag the browser out of the tray into the main window.
		drag(1, 120, 916, 900, 916);
		Host.tapPoint(-50, 916);
		Host.swipeUp();
		// Drag Messages into the lower half.
		drag(5, 120, 1140, 900, 1900);
		// Drag the split bar down; it stops at 1300, the lowest the panel goes.
		drag(9, 300, 900, 540, 1405);
		Host.tapPoint(450, 1227);
		Host.tapPoint(534, 1368);
		// Drag the picture from the browser into the message.
		drag(12, 540, 620, 540, 1900);
		Host.tapPoint(-50, 916);
		Host.tapPoint(30, 1760);
		Host.tapPoint(27, 1334);
	}

	/** Once the scenario waits in the given state, drags on the play view from one point to another. */
	private void drag(int state, int x1, int y1, int x2, int y2) throws Exception {
		_host.awaitState(state);
		_host.touch(ACTION_DOWN, x1, y1);
		_host.touch(ACTION_MOVE, x2, y2);
		_host.touch(ACTION_UP, x2, y2);
	}
}
