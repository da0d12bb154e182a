/*
 * Defines the event id strings used for Umeng event tracking, plus a lookup table from each id to
 * an Event that pairs the id with Chinese descriptive text. Callers use the string constants
 * directly as ids. The static initializer fills arrayMap once, when the class is first
 * initialized, and callers then read an entry by id and use getKey or getValue.
 */
package com.torretix.thirdparty.umeng;

import androidx.collection.ArrayMap;

public class UmengEventConstants {

    /**
     * Each constant is a compile-time string, so code that reads one gets the value inlined and
     * does not trigger the static block below; only touching arrayMap does.
     */
    public final static String ALERT_CLOSE_EVENT = "mc_alert_close_event";
    public final static String AD_ZONE_CLOSE_EVENT = "mc_adZone_close_event";
    public final static String JUMP_LOGIN_EVENT = "mc_jump_login_event";
    public final static String PHONE_LOGIN_EVENT = "mc_phone_login_event";
    public final static String WECHAT_LOGIN_EVENT = "mc_wechat_login_event";
    public final static String VISITOR_LOGIN_EVENT = "mc_visitor_login_event";

    public final static String CLOCK_IN_EVENT = "mc_clock_in_event";
    public final static String ADJUST_COURSE_EVENT = "mc_adjust_course_event";

    public final static String GET_COURSE_EVENT = "mc_get_course_event";
    public final static String JOIN_CLASS_EVENT = "mc_join_class_event";
    public final static String JOIN_CLASS_COMMIT_EVENT = "mc_join_class_commit_event";
    public final static String CANCEL_WECHAT_AUTH_EVENT = "mc_cancel_wechat_auth_event";
    public final static String SURE_WECHAT_AUTH_EVENT = "mc_sure_wechat_auth_event";

    public final static String CLICK_ACTIVATION = "mc_click_activation";
    public final static String DELETE_HOMEWORK_EVENT = "mc_delete_homework_event";
    public final static String SHOW_GIF_EVENT = "mc_show_gif_event";
    public final static String CLICK_PLAY_VIDEO_START_EVENT = "mc_click_play_video_start_event";
    public final static String CLICK_PLAY_VIDEO_PAUSE_EVENT = "mc_click_play_video_pause_event";
    public final static String CLICK_PLAY_VIDEO_RESUME_EVENT = "mc_click_play_video_resume_event";

    public final static String UPLOAD_HOMEWORK_EVENT = "mc_upload_homework_event";
    public final static String PAGE_VIEW_EVENT = "mc_page_view_event";
    public final static String AUDIO_PLAYING_EVENT = "mc_audio_playing_event";
    public final static String SHARE_WECHAT_EVENT = "mc_share_wechat_event";
    /**
     * The tracked id is the string value, mc_get_course_adZone_event, not a form of the constant
     * name, so renaming the constant does not change what is recorded.
     */
    public final static String GET_AD_ZONE_EVENT = "mc_get_course_adZone_event";



    /**
     * Maps each event id to its Event, whose key equals the map key. The map is public and
     * mutable, and ArrayMap orders entries by key hash, so iteration order does not follow the put
     * order below.
     */
    public static ArrayMap<String, Event> arrayMap = new ArrayMap<>();

    static {
        // Runs once at class initialization. SHOW_GIF_EVENT is the one constant not put here, so
        // arrayMap.get(SHOW_GIF_EVENT) returns null. Every other id is put once; putting the same
        // id again would replace the earlier Event.
        arrayMap.put(UPLOAD_HOMEWORK_EVENT, new Event(UPLOAD_HOMEWORK_EVENT, "点击上传作业次数"));
        arrayMap.put(CLICK_PLAY_VIDEO_START_EVENT, new Event(CLICK_PLAY_VIDEO_START_EVENT, "课程详情_点击开始播放视频"));
        arrayMap.put(PAGE_VIEW_EVENT, new Event(PAGE_VIEW_EVENT, "首页_消息_我的成就查看次数"));
        arrayMap.put(JOIN_CLASS_COMMIT_EVENT, new Event(JOIN_CLASS_COMMIT_EVENT, "立即报名提交"));
        arrayMap.put(AUDIO_PLAYING_EVENT, new Event(AUDIO_PLAYING_EVENT, "听点评录音次数"));
        arrayMap.put(SHARE_WECHAT_EVENT, new Event(SHARE_WECHAT_EVENT, "分享打卡"));
        arrayMap.put(ADJUST_COURSE_EVENT, new Event(ADJUST_COURSE_EVENT, "今日课表_调整课表"));
        arrayMap.put(PHONE_LOGIN_EVENT, new Event(PHONE_LOGIN_EVENT, "手机号登录"));
        arrayMap.put(CLICK_PLAY_VIDEO_PAUSE_EVENT, new Event(CLICK_PLAY_VIDEO_PAUSE_EVENT, "课程详情_点击暂停播放视频"));
        arrayMap.put(ALERT_CLOSE_EVENT, new Event(ALERT_CLOSE_EVENT, "首页弹窗关闭事件"));
        arrayMap.put(AD_ZONE_CLOSE_EVENT, new Event(AD_ZONE_CLOSE_EVENT, "首页课程广告弹窗关闭事件"));
        arrayMap.put(VISITOR_LOGIN_EVENT, new Event(VISITOR_LOGIN_EVENT, "浏览模式下点击登录"));
        arrayMap.put(GET_COURSE_EVENT, new Event(GET_COURSE_EVENT, "首页弹窗_体验课_立即领取"));
        arrayMap.put(GET_AD_ZONE_EVENT, new Event(GET_AD_ZONE_EVENT, "首页弹窗_课程广告_进入"));
        arrayMap.put(CLICK_PLAY_VIDEO_RESUME_EVENT, new Event(CLICK_PLAY_VIDEO_RESUME_EVENT, "课程详情_点击继续播放视频"));
        arrayMap.put(JUMP_LOGIN_EVENT, new Event(JUMP_LOGIN_EVENT, "跳过登陆"));
        arrayMap.put(WECHAT_LOGIN_EVENT, new Event(WECHAT_LOGIN_EVENT, "微信登录"));
        arrayMap.put(CANCEL_WECHAT_AUTH_EVENT, new Event(CANCEL_WECHAT_AUTH_EVENT, "体验课报名_微信取消授权"));
        arrayMap.put(JOIN_CLASS_EVENT, new Event(JOIN_CLASS_EVENT, "点击立即报名"));
        arrayMap.put(CLICK_ACTIVATION, new Event(CLICK_ACTIVATION, "激活APP"));
        arrayMap.put(CLOCK_IN_EVENT, new Event(CLOCK_IN_EVENT, "今日课表_去打卡"));
        arrayMap.put(SURE_WECHAT_AUTH_EVENT, new Event(SURE_WECHAT_AUTH_EVENT, "体验课报名_微信确认授权"));
        arrayMap.put(DELETE_HOMEWORK_EVENT, new Event(DELETE_HOMEWORK_EVENT, "删除作业"));
    }

    /**
     * Pairs an event id with its descriptive text; both fields stay mutable through the setters.
     */
    public static class Event {
        private String key;
        private String value;

        public Event(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        /**
         * Changing the key does not move the Event in arrayMap, which still files it under the id
         * it was put with.
         */
        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
