package com.ixmerex.yibaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmerex.yibaotong.activity.LoginActivity;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test helper: the stand-in server, waiting for its replies, following the screens a click opens. */
public final class Screens {

	private Screens() {
	}

	/** Starts the stand-in server (once per JVM) and points the app's settings at it. */
	public static void server() {
		try {
			StandInServer.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive from background threads). */
	public static void until(BooleanSupplier done) {
		// The budget is on the wall clock because replies arrive on real background threads. A
		// condition that never holds ends in fail after ten seconds instead of hanging the run.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs whatever the reply threads have posted to the main thread, so their effects are
			// visible before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				// Gives the background threads time to progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting");
	}

	/** The next screen the app started (waiting for it). */
	public static Intent started() {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it is kept in the array.
		// Calling it again would give the following intent or null.
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the next started screen, which must be of that class. */
	public static <T extends Activity> T open(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the app's own intent, so its extras reach the screen's onCreate.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Waits for a toast and returns its text. */
	public static String toast() {
		// Any toast counts, including one shown before this call. In that case the wait returns at
		// once.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast().toString();
	}

	/** Signs in with the stand-in's account through the sign-in screen and opens the main screen. */
	public static MainActivity signIn() {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_user, "13800000000");
		type(login, R.id.edit_pwd, "123456");
		click(login, R.id.login_btn);
		return open(MainActivity.class);
	}

	/** Signs in and taps that icon of the home grid, which must open a screen of that class. */
	public static <T extends Activity> T home(int icon, Class<T> type) {
		GridView grid = signIn().findViewById(R.id.main_gridview);
		// Position and id are both the icon index. The view passed is null.
		grid.performItemClick(null, icon, icon);
		return open(type);
	}
}
