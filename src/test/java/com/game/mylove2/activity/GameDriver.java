/*
 * Plays the app like a device would. stack mirrors the back stack of ActivityControllers, with
 * requests holding, at the same index, the intent each screen owes a result to. play resolves and
 * starts the launcher activity, then runs perform, settle and show for every -Dclicks step. settle
 * keeps both lists in step with the activities the app starts and finishes, and finishTop passes
 * results back down. perform finds views in the showing dialog or the top window and taps, types
 * or presses Back. show prints the visible view tree and the latest toast, and writes a
 * screenshot.
 */
package com.game.mylove2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game from its launcher activity with Robolectric as the host, the way a device would:
 * it follows each started activity, hands results back, runs the looper and the game's timers, and
 * between steps taps the views named in -Dclicks. After each step it prints the visible views and
 * writes a PNG of the screen to target/screens.
 *
 * Steps in -Dclicks (comma separated): an id name taps that view; id#n taps row n of a list or
 * grid, or the one in row n of a control that stands in each row (the (n+1)-th shown); id=text types into an EditText; "back" presses Back; "wait" only waits.
 * Run: mvn -B test -Dtest=GameDriver -Dclicks=newGame,skipButton [-Dserver=127.0.0.1:8080] [-Dwait=2500]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDriver {
	/**
	 * Controllers in back-stack order; the last one is the screen on top.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Parallel to stack: the intent to answer with a result, or null for a screen that was not
	 * started for a result.
	 */
	private final List<Intent> requests = new ArrayList<>();
	private int shot = 0;
	/**
	 * Compared by identity in show, so each toast is printed once.
	 */
	private CharSequence lastToast;
	private final long waitMs = Long.getLong("wait", 2500);

	@Test
	public void play() throws Exception {
		// Gives every media source a 200 ms duration, so the game's MediaPlayer.create calls
		// succeed under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// -Dserver=host:port is the game's "server" setting (set.dat), e.g. the stand-in server.
		if (System.getProperty("server") != null)
			((MyLoveApplication) RuntimeEnvironment.getApplication()).settings.setProperty("server", System.getProperty("server"));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Takes the first launcher activity found for this package.
		main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		start(main, null);
		settle();
		show("start");
		String clicks = System.getProperty("clicks", "");
		for (String step : clicks.split(",")) {
			// Blank entries, from an empty -Dclicks or a trailing comma, run no step.
			if (step.trim().isEmpty())
				continue;
			perform(step.trim());
			settle();
			show(step.trim());
		}
	}

	private Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, Intent request) throws Exception {
		// Covers the previous top the way the system does: pause, then stop.
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause().stop();
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println(">>> start " + cls.getSimpleName());
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		// Kept at the same index as the controller so finishTop can pair them.
		requests.add(request);
	}

	/** Runs the looper and the game's timers for a while, following activity starts and finishes. */
	private void settle() throws Exception {
		long end = System.currentTimeMillis() + waitMs;
		while (System.currentTimeMillis() < end && !stack.isEmpty()) {
			ShadowLooper.idleMainLooper();
			ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
			if (next != null) {
				// Plain startActivity calls come back here with a negative request code, so only
				// real requests get a result later.
				start(next.intent, next.requestCode >= 0 ? next.intent : null);
				// Each start or finish resets the deadline, so settle returns only after waitMs
				// pass with nothing new happening.
				end = System.currentTimeMillis() + waitMs;
				continue;
			}
			// Screens below the top that finished, such as a loading screen that started the game
			// and called finish, are dropped without passing results. Walking down from size-2
			// keeps the lower indices valid while removing.
			for (int i = stack.size() - 2; i >= 0; i--)
				if (stack.get(i).get().isFinishing()) {
					System.out.println("<<< finish " + stack.get(i).get().getClass().getSimpleName());
					stack.remove(i).destroy();
					requests.remove(i);
				}
			if (current().isFinishing()) {
				finishTop();
				end = System.currentTimeMillis() + waitMs;
				continue;
			}
			// Gives the game's Timer threads real time to run between looper passes.
			Thread.sleep(20);
		}
	}

	private void finishTop() {
		ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
		Intent request = requests.remove(requests.size() - 1);
		Activity child = top.get();
		System.out.println("<<< finish " + child.getClass().getSimpleName());
		// The child is fully torn down first. Its result reaches the parent only if the parent
		// asked for one, and the parent then restarts and resumes like a screen coming back into
		// view.
		top.pause().stop().destroy();
		if (stack.isEmpty())
			return;
		ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
		if (request != null)
			shadowOf(parent.get()).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		parent.restart().resume();
	}

	private View root() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog covers the activity, so its views are searched first.
		if (dialog != null && dialog.isShowing())
			return dialog.getWindow().getDecorView();
		return current().getWindow().getDecorView();
	}

	private View find(String name) {
		int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
		View v = root().findViewById(id);
		// Falls back to the activity window for ids that the dialog does not contain.
		if (v == null)
			v = current().getWindow().getDecorView().findViewById(id);
		return v;
	}

	private void perform(String step) throws Exception {
		System.out.println("=== step " + step);
		if (stack.isEmpty())
			return;
		if (step.equals("wait"))
			return;
		if (step.equals("back")) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				dialog.onBackPressed();
			else {
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			return;
		}
		// For id=text, the named view must be an EditText. The text is everything after the first
		// '='.
		if (step.contains("=")) {
			View v = find(step.substring(0, step.indexOf('=')));
			if (v == null || !v.isShown())
				System.out.println("!!! no visible view " + step.substring(0, step.indexOf('=')));
			else
				((EditText) v).setText(step.substring(step.indexOf('=') + 1));
			return;
		}
		String name = step.contains("#") ? step.substring(0, step.indexOf('#')) : step;
		View v = find(name);
		if (v == null || !v.isShown()) {
			System.out.println("!!! no visible view " + name);
			return;
		}
		if (step.contains("#")) {
			int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
			// A view that is not a list is taken as a control repeated in each row, so #n taps the
			// n-th shown view with that id in the window. For example, buyBtn#2 taps the third
			// visible buyBtn.
			if (!(v instanceof AdapterView)) {
				List<View> shown = new ArrayList<>();
				collect(v.getRootView(), v.getId(), shown);
				if (row >= shown.size())
					System.out.println("!!! no row " + row + " in " + name);
				else
					tap(shown.get(row));
				return;
			}
			ViewGroup list = (ViewGroup) v;
			// AdapterView children hold only the visible rows, so the position is shifted by the
			// first visible one: row 5 with row 3 first on screen is child 2. HorizontalListView
			// rows are counted from its first child.
			View child = list.getChildAt(row - (v instanceof AdapterView && !(v instanceof HorizontalListView) ? ((AdapterView<?>) v).getFirstVisiblePosition() : 0));
			if (child == null) {
				System.out.println("!!! no row " + row + " in " + name);
				return;
			}
			if (v instanceof HorizontalListView)
				tap(child);
			else
				((AdapterView<?>) v).performItemClick(child, row, row);
			return;
		}
		tap(v);
	}

	/** The shown views with this id under v, in window order: a control that stands in every row of a list. */
	private void collect(View v, int id, List<View> shown) {
		// A hidden view hides its whole subtree, so nothing under it is collected.
		if (!v.isShown())
			return;
		if (v.getId() == id)
			shown.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), id, shown);
	}

	/** A finger's tap at the view's centre, sent through its window as the touch screen would. */
	private void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// A 100x40 view at (20, 60) in its window is tapped at (70, 80).
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		View window = v.getRootView();
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		// Sent to the root so that the event travels down through the parents to the view, as a
		// screen touch does.
		window.dispatchTouchEvent(down);
		window.dispatchTouchEvent(up);
	}

	private void show(String step) throws Exception {
		if (stack.isEmpty()) {
			System.out.println("--- the program has closed");
			return;
		}
		Activity a = current();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View decor = a.getWindow().getDecorView();
		// The PNG is skipped while the window has no width yet, since createBitmap rejects zero
		// sizes.
		if (decor.getWidth() > 0)
			screenshot(step, decor, dialog);
		System.out.println("--- screen " + a.getClass().getSimpleName() + " after " + step);
		list(a.getWindow().getDecorView(), "  ");
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			list(dialog.getWindow().getDecorView(), "    ");
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast)
			System.out.println("  [toast] " + toast);
		lastToast = toast;
	}

	/** Drawing the screen also runs the views' onDraw, as the device's display does. */
	private void screenshot(String step, View decor, Dialog dialog) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			// Centres the dialog: a 300-wide dialog over an 800-wide screen is drawn from x = 250.
			canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are numbered in order, and other characters in the step become '_', so step
		// code=LOVE as shot 3 writes 03-code_LOVE.png.
		File png = new File(dir, String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_#-]", "_")));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  [png] " + png.getPath());
	}

	private void list(View v, String indent) {
		if (!v.isShown())
			return;
		String id = "";
		if (v.getId() > 0) {
			try {
				id = v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				id = "";
			}
		}
		String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
		// Views with neither an id name nor text are left out, though their children are still
		// walked.
		if (!id.isEmpty() || !text.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				list(((ViewGroup) v).getChildAt(i), indent);
	}
}
