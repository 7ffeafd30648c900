package com.ixmerex.yibaotong.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmerex.yibaotong.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app: the stand-in server, then Robolectric (the app's host) launching the manifest's
 * launcher activity and running the main looper, so the app's own code goes on. It prints what
 * each screen shows, and takes a user's actions from standard input, one a line:
 * type ID TEXT | enter ID (the Enter key) | click ID | item ID POS | longitem ID POS | swipe ID | scroll ID | back | wait SECONDS | quit,
 * and pick FILE, which answers the last request to another app (gallery, camera) with that image
 * file. An ID is a view's resource id; android:ID names a system one (a dialog's button1), and
 * ID#N the N-th shown view with that id (a view in a list's N-th row).
 * At the end of the input it runs on for start.seconds (default 8) seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * Open screens, oldest first. The last entry is the one shown.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Filled by the reader thread. Only the main loop takes from it, so all app code runs on one
	 * thread.
	 */
	private final LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
	/**
	 * Text printed last time, so an unchanged screen is not printed again.
	 */
	private String shown = "";
	private CharSequence toast;
	/**
	 * The last intent that named no component. A later pick answers it.
	 */
	private Intent outside;

	public static void main(String[] args) throws Exception {
		StandInServer.start();
		// Exit code 0 only when the JUnit run succeeds.
		System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the device has its SD card mounted (the photo screens save their pictures there)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reads stdin on its own thread, so the looper keeps running while no line has arrived.
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					input.put(line.trim());
				}
			} catch (Exception ignored) {
			}
			input.add("wait " + System.getProperty("start.seconds", "8"));
			input.add("quit");
		});
		// Daemon, so a reader blocked on stdin cannot keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		while (true) {
			// A 100 ms poll keeps timers and callbacks running while there is no input.
			String command = input.poll(100, TimeUnit.MILLISECONDS);
			settle();
			if (command == null || command.isEmpty()) {
				continue;
			}
			System.out.println("> " + command);
			// Limit 3 keeps spaces inside the text of type.
			String[] word = command.split(" ", 3);
			try {
				if (word[0].equals("quit")) {
					return;
				} else if (word[0].equals("wait")) {
					// Fractions are allowed: wait 0.5 waits 500 ms.
					long end = System.currentTimeMillis() + (long) (Double.parseDouble(word[1]) * 1000);
					while (System.currentTimeMillis() < end) {
						Thread.sleep(100);
						settle();
					}
				} else if (word[0].equals("back")) {
					// the back key, as a device sends it (down, then up), so a screen's onKeyDown sees it
					top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (word[0].equals("type")) {
					EditText field = (EditText) find(word[1]);
					field.requestFocus();
					field.setText(word.length > 2 ? word[2] : "");
				} else if (word[0].equals("click")) {
					find(word[1]).performClick();
				} else if (word[0].equals("item") || word[0].equals("longitem")) {
					AdapterView<?> list = (AdapterView<?>) find(word[1]);
					int position = Integer.parseInt(word[2]);
					// getChildAt counts only the rows laid out, so POS is offset by the first
					// visible position. A row off screen gives null.
					View row = list.getChildAt(position - list.getFirstVisiblePosition());
					if (word[0].equals("item")) {
						list.performItemClick(row, position, list.getItemIdAtPosition(position));
					} else {
						// Called directly. A list with no long-click listener throws, and the loop
						// prints it.
						list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
					}
				} else if (word[0].equals("enter")) {
					View view = find(word[1]);
					view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
					view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
				} else if (word[0].equals("pick")) {
					// a camera writes its picture where the request names (EXTRA_OUTPUT); a gallery answers with the file
					android.net.Uri output = outside.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
					if (output != null) {
						java.nio.file.Files.copy(java.nio.file.Paths.get(word[1]), java.nio.file.Paths.get(output.getPath()),
								java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					}
					// receiveResult hands the result to the top screen's onActivityResult, with
					// the request code used for outside.
					shadowOf(top()).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(word[1]))));
				} else if (word[0].equals("scroll")) {
					// a finger that scrolls the list to its last row and lets go (the app's lists that load more
					// listen to their own scrolling)
					AbsListView list = (AbsListView) find(word[1]);
					AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) list;
					// Reports every row as visible; with the idle state below, a CustomListView
					// then asks for more. Other lists fail the cast.
					listener.onScroll(list, 0, list.getCount(), list.getCount());
					listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				} else if (word[0].equals("swipe")) {
					swipe(find(word[1]));
				} else {
					System.out.println("  ? commands: type ID TEXT | enter ID | click ID | item ID POS | longitem ID POS | swipe ID | scroll ID | pick FILE | back | wait S | quit");
				}
			} catch (RuntimeException | java.io.IOException e) {
				System.out.println("  ! " + e);
			}
			settle();
		}
	}

	/** Runs what is due on the main looper, opens started screens, drops finished ones, prints. */
	private void settle() {
		// Advances the looper clock 100 ms, running every message due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Application app = RuntimeEnvironment.getApplication();
		// Opens every screen the app started since the last settle, in order.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
			open(next);
		}
		// Walks from the top down, so removing an entry leaves the lower indexes valid.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i).pause().stop().destroy();
				if (wasTop && !stack.isEmpty()) {
					// The screen now on top returns to the front through onRestart and onResume.
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		if (stack.isEmpty()) {
			System.out.println("== the app has no screen left ==");
			System.exit(0);
		}
		print();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		// No component means another app, such as a gallery or camera. It is only printed and kept
		// for pick.
		if (intent.getComponent() == null) {
			outside = intent;
			System.out.println("== outside the app: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : "") + " ==");
			return;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// CLEAR_TOP destroys the open screen of this class and all above it; a new instance is
			// then created.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).get().getClass() == type) {
						while (stack.size() > i) {
							stack.remove(stack.size() - 1).pause().stop().destroy();
						}
						break;
					}
				}
			}
			// A finishing top screen is left for settle to remove, so it is not paused twice.
			if (!stack.isEmpty() && !top().isFinishing()) {
				stack.get(stack.size() - 1).pause().stop();
			}
			// setup() runs create, start, postCreate, resume and visible.
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * The view with that id name, looked for in the open dialog or popup first, then the screen;
	 * ID#N is the N-th shown view with that id (e.g. a field in a list's N-th row).
	 */
	private View find(String name) {
		// Example: "name#2" gives n = 2. Without #, n is 1.
		int hash = name.indexOf('#'), n = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
		String idName = hash < 0 ? name : name.substring(0, hash);
		int id = idName.startsWith("android:") ? top().getResources().getIdentifier(idName.substring(8), "id", "android")
				: top().getResources().getIdentifier(idName, "id", top().getPackageName());
		List<View> shown = new ArrayList<>();
		for (View root : roots()) {
			collect(root, id, shown);
		}
		if (shown.size() < n) {
			throw new IllegalArgumentException("no view " + name + " on this screen");
		}
		return shown.get(n - 1);
	}

	private static void collect(View view, int id, List<View> shown) {
		// A hidden view is skipped with its whole subtree, so #N counts shown views only.
		if (!view.isShown()) {
			return;
		}
		if (view.getId() == id) {
			shown.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, shown);
			}
		}
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		// Only the most recent popup window is considered.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest dialog first, so find prefers it over older dialogs and the screen.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
				roots.add(dialogs.get(i).getWindow().getDecorView());
			}
		}
		roots.add(top().getWindow().getDecorView());
		return roots;
	}

	/** A finger drawn from right to left across the view. */
	public static void swipe(View view) {
		float y = view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// Four points from 90% to 10% of the width, 30 ms apart: one down, two moves, one up.
		float[] xs = { view.getWidth() * 0.9f, view.getWidth() * 0.6f, view.getWidth() * 0.3f, view.getWidth() * 0.1f };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, down + i * 30L, action, xs[i], y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
			// Lets scroll animations and posted work run between events.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
	}

	private void print() {
		StringBuilder out = new StringBuilder();
		List<View> roots = roots();
		// Printed bottom up: the screen first, then each dialog or popup above it.
		for (int i = roots.size() - 1; i >= 0; i--) {
			out.append(i == roots.size() - 1 ? "== " + top().getClass().getSimpleName() + " ==\n" : "-- dialog --\n");
			describe(roots.get(i), out);
		}
		CharSequence latest = ShadowToast.getTextOfLatestToast();
		// Compared by identity, so each new toast prints once even when its text repeats.
		if (latest != null && latest != toast) {
			toast = latest;
			System.out.println("(toast) " + latest);
		}
		if (!out.toString().equals(shown)) {
			shown = out.toString();
			System.out.print(shown);
		}
	}

	private void describe(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		// A view with no id (NO_ID is -1) or no resources prints without a name.
		String id = view.getId() > 0 && view.getResources() != null ? idName(view) : null;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses instead.
			String shownText = text.getText().length() > 0 || text.getHint() == null ? text.getText().toString() : "(" + text.getHint() + ")";
			if (id != null || shownText.length() > 0) {
				out.append("  ").append(id != null ? "[" + id + "] " : "").append(shownText.replace('\n', ' ')).append('\n');
			}
		} else if (id != null && (view.isClickable() || view instanceof AdapterView)) {
			out.append("  [").append(id).append("]").append(view instanceof AdapterView ? " list of " + ((AdapterView<?>) view).getCount() : "").append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
