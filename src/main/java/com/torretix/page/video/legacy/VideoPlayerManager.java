package com.torretix.page.video.legacy;

/**
 * The legacy player view that the shared media engine currently plays for; the engine's callbacks
 * go to it.
 */
public class VideoPlayerManager {

    private static VideoPlayer currentVd;

    public static VideoPlayer getCurrentvd() {
        return currentVd;
    }

    public static void setCurrentvd(VideoPlayer videoPlayer) {
        currentVd = videoPlayer;
    }
}
