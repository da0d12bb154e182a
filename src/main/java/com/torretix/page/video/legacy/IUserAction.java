/*
 * Declares the callback a video player uses to report user actions, each named by one of the
 * event-id string constants. The source-retained ActionEventId annotation, built on StringDef,
 * lets lint check that onEvent receives one of the four listed constants.
 */
package com.torretix.page.video.legacy;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器用户操作事件回调
 */
public interface IUserAction {

    //开始事件
    String ON_CLICK_START_EVENT_ID = "mc_click_play_video_start_event";

    //暂停事件
    @ActionEventId  String ON_CLICK_PAUSE_EVENT_ID = "mc_click_play_video_pause_event";

    //重新开始事件
    @ActionEventId  String ON_CLICK_RESTART_EVENT_ID = "mc_click_play_video_start_event";

    //恢复播放事件
    @ActionEventId  String ON_CLICK_RESUME_EVENT_ID = "mc_click_play_video_resume_event";

    /**
     * EventId
     * */
    @StringDef({ON_CLICK_RESUME_EVENT_ID,
            ON_CLICK_START_EVENT_ID,
            ON_CLICK_PAUSE_EVENT_ID,
            ON_CLICK_RESTART_EVENT_ID})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionEventId{}

    void onEvent(@ActionEventId String eventId);

}
