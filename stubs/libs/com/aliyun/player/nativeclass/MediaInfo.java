// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.nativeclass;

/** The app reads no field of it; it is only passed through. */
public class MediaInfo {
}
