/*
 * Drives the splash screen in Robolectric along its two launch paths. On a first run the splash
 * opens the guide, whose three swipes lead to sign-in. On a later run, marked by a stored
 * preference flag, the splash goes straight to sign-in. Screens.open waits for each started screen
 * and checks its class.
 */
package com.ixmerex.yibaotong;

import static com.ixmerex.yibaotong.Screens.open;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixmerex.yibaotong.activity.LoginActivity;
import com.ixmerex.yibaotong.activity.MyGuideActivity;
import com.ixmerex.yibaotong.activity.StartActivity;
import com.ixmerex.yibaotong.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGoesFromSplashThroughGuideToSignIn() {
		Robolectric.buildActivity(StartActivity.class).setup();
		MyGuideActivity guide = open(MyGuideActivity.class);
		// Three swipes pass the guide's pages; the last one starts sign-in and finishes the guide.
		for (int page = 0; page < 3; page++) {
			AppStart.swipe(guide.findViewById(R.id.my_switchLayout));
		}
		open(LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterRunGoesFromSplashToSignIn() throws InterruptedException {
		// A true "Flag" in the "firstUser" preferences makes the splash skip the guide; commit
		// writes it synchronously, before the splash is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstUser", Context.MODE_PRIVATE)
				.edit().putBoolean("Flag", true).commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		open(LoginActivity.class);
		// Back during the splash's two seconds: nothing opens after it is left.
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		// Sleeping past the splash's delay and then idling the main looper runs any delayed start
		// that is still pending, so a null next activity shows that the left splash started
		// nothing.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
