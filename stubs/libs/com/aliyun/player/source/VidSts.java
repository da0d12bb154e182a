// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.source;

/** The app sets no field of it; the stand-in plays URL sources only. */
public class VidSts {
}
