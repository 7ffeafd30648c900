/*
 * Opens the named private preferences file once in the constructor, then reads or writes booleans
 * in it. A missing key reads as false.
 */
package com.ixmerex.yibaotong.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public class SharepreferenceUtil {

    private SharedPreferences sp;

    public SharepreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void commitBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread and returns only after the write has
        // finished.
        sp.edit().putBoolean(key, value).commit();
    }
}
