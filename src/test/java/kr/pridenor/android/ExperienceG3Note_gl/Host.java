package kr.pridenor.android.ExperienceG3Note_gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import kr.pridenor.android.ExperienceG3Note_gl.Common.PlayThread;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.PointDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.ResultDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.SwipeDialog;
import kr.pridenor.android.ExperienceG3Note_gl.Dialog.VideoDialog;
import kr.pridenor.android.ExperienceG3Note_gl.View.PlayView;

/**
 * Plays the Android host's part that Robolectric lacks for the scenarios: a surface whose
 * lockCanvas() returns a Canvas over a 1080x1920 bitmap, the surface callbacks, the videos'
 * completion, and waits that run the paused main looper. Tests run on a 1080x1920 screen.
 */
public class Host implements SurfaceHolder {

	public static final long WAIT = 30000;

	public final Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
	private final Semaphore _lock = new Semaphore(1);
	private volatile boolean _closed = false;
	/** An exception that no thread caught: on Android it ends the app. */
	private static volatile Throwable _crash = null;

	public Experience activity;
	public PlayView play;
	public PlayThread thread;

	/** Starts Experience for the scenario as Detail does, then gives it this surface. */
	public static Host start(int scenario) {
		Host host = new Host();
		_crash = null;
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> _crash = e);
		Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("SCENARIO", scenario);
		host.activity = Robolectric.buildActivity(Experience.class, intent).setup().get();
		host.play = (PlayView) ((ViewGroup) host.activity.findViewById(R.id.container)).getChildAt(0);
		host.thread = (PlayThread) field(host.play, "_thread");
		set(host.play, "_holder", host);
		set(host.thread, "_holder", host);
		host.play.surfaceCreated(host);
		host.play.surfaceChanged(host, 0, 1080, 1920);
		return host;
	}

	/** A private field of the app's code, as the tests read and set it. */
	public static Object field(Object target, String name) {
		try {
			return find(target, name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object target, String name, Object value) {
		try {
			find(target, name).set(target, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field find(Object target, String name) throws NoSuchFieldException {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Runs the main looper and lets the scenario threads go on until the condition holds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + WAIT;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			idle(10);
		}
	}

	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** The scenario thread's step. */
	public int state() {
		return (Integer) field(thread, "_state");
	}

	public void awaitState(int state) {
		waitFor("state " + state, () -> state() == state);
	}

	/** The newest dialog of that class that is showing, or null. */
	public static <T extends Dialog> T showing(Class<T> type) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (type.isInstance(d) && d.isShowing()) return type.cast(d);
		}
		return null;
	}

	public static <T extends Dialog> T awaitDialog(Class<T> type) {
		waitFor(type.getSimpleName(), () -> showing(type) != null);
		return showing(type);
	}

	/** The first view of that class in the dialog's window. */
	public static <T extends View> T find(Dialog dialog, Class<T> type) {
		return find(dialog.getWindow().getDecorView(), type);
	}

	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Waits for a point, checks where it stands (design px), and taps it. */
	public static void tapPoint(int x, int y) {
		PointDialog point = awaitDialog(PointDialog.class);
		idle(500);
		ImageView image = find(point, ImageView.class);
		View layout = (View) image.getParent();
		assertTrue("point at " + layout.getPaddingLeft() + "," + layout.getPaddingTop(),
				layout.getPaddingLeft() == x && layout.getPaddingTop() == y);
		image.performClick();
		idle(100);
	}

	/** Waits for a video dialog, lets it play a while, then completes its video. */
	public static void finishVideo() {
		VideoDialog video = awaitDialog(VideoDialog.class);
		idle(1000);
		VideoView view = find(video, VideoView.class);
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		idle(100);
	}

	/** Waits for a swipe hint and swipes it upward by 300 px. */
	public static void swipeUp() {
		ImageView hint = find(awaitDialog(SwipeDialog.class), ImageView.class);
		idle(500);
		touch(hint, MotionEvent.ACTION_DOWN, 300, 450);
		touch(hint, MotionEvent.ACTION_UP, 300, 150);
	}

	/** Touches a view at a point of its own. */
	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches the play view, which fills the screen, at a screen point. */
	public void touch(int action, float x, float y) {
		touch(play, action, x, y);
	}

	/** Waits for the result dialog and checks that it ends this scenario. */
	public void awaitResult(int scenario) {
		awaitDialog(ResultDialog.class);
		assertEquals(scenario, field(activity, "_scenario"));
	}

	/**
	 * Ends the surface as Android does when the activity goes: the scenario thread stops and no
	 * canvas is handed out any more. Then waits until every thread of the scenario has ended, and
	 * checks that none ended with an exception that nothing caught.
	 */
	public void close() {
		_closed = true;
		play.surfaceDestroyed(this);
		waitFor("the scenario's threads to end", () -> !scenarioRunning());
		if (_crash != null) throw new AssertionError("a thread crashed", _crash);
	}

	private static boolean scenarioRunning() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread()) continue;
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().startsWith("kr.pridenor.android.ExperienceG3Note_gl.Play.")) return true;
			}
		}
		return false;
	}

	/** A pixel of the screen between two frames. */
	public int pixel(int x, int y) throws InterruptedException {
		_lock.acquire();
		try {
			return screen.getPixel(x, y);
		} finally {
			_lock.release();
		}
	}

	// SurfaceHolder: one canvas at a time over the screen bitmap.

	@Override
	public Canvas lockCanvas() {
		if (_closed) return null;
		try {
			return _lock.tryAcquire(1, TimeUnit.SECONDS) ? new Canvas(screen) : null;
		} catch (InterruptedException e) {
			return null;
		}
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		_lock.release();
	}

	@Override public void addCallback(Callback callback) { }
	@Override public void removeCallback(Callback callback) { }
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, 1080, 1920); }
	@Override public Surface getSurface() { return null; }
}
