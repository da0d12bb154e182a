package com.torretix;

/** What the Android build generates for the app: this build is the debug variant, the one Android's unit tests run on. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
