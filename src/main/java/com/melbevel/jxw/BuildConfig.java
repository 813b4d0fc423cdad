package com.melbevel.jxw;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melbevel.jxw";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 1000002;
    public static final String VERSION_NAME = "1.0.2";
}
