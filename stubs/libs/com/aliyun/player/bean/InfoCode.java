// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown(-1),
    BufferedPosition(1),
    CurrentPosition(2),
    AutoPlayStart(3),
    VideoCodecNotSupport(4),
    AudioCodecNotSupport(5),
    VideoDecoderDeviceError(6),
    AudioDecoderDeviceError(7),
    LowMemory(8);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
