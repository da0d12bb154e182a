// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.nativeclass;

/** The app reads no field of it; the stand-in has no tracks. */
public class TrackInfo {
    /** No type is named by the app. */
    public enum Type { }
}
