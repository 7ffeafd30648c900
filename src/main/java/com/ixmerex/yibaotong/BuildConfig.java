package com.ixmerex.yibaotong;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
