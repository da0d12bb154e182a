// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.nativeclass;

/** The app sets no field of it; it is only passed through. */
public class PlayerConfig {
}
