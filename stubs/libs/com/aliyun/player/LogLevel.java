// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player;

/** No level is named by the app; the stand-in writes no log. */
public enum LogLevel { }
