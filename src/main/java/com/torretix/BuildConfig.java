package com.torretix;

/** What the Android build generates for the app: this build is a release one. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
