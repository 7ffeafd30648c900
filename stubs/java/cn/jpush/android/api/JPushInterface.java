package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface (the push SDK is not served by any registry we reach): init
 * gives the device a random registration id once, kept in the app's SharedPreferences "jpush".
 */
public final class JPushInterface {

	private static final String KEY = "registrationID";

	private JPushInterface() {
	}

	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains(KEY)) {
			// Made locally at once; real JPush gets this id from its server.
			sp.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** The id made by init, or "" before init. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY, "");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}
}
