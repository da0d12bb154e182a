/*
 * Serializable holder for a review message: an avatar URL, a display name, the URL of an image
 * shown on the right, and a time string. Values are set through the constructor or the setters.
 * ReviewMsgAdapter binds ReviewMsgInfo rather than this type.
 */
package com.torretix.ui.message.bean;

import java.io.Serializable;

public class ReviewMsgBean implements Serializable {
    private String avatarImgUrl;
    private String name;
    private String rightImgUrl;
    /**
     * Kept as plain text; nothing here reads it as a date.
     */
    private String time;

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRightImgUrl() {
        return rightImgUrl;
    }

    public void setRightImgUrl(String rightImgUrl) {
        this.rightImgUrl = rightImgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ReviewMsgBean(String avatarImgUrl, String name, String rightImgUrl, String time) {
        this.avatarImgUrl = avatarImgUrl;
        this.name = name;
        this.rightImgUrl = rightImgUrl;
        this.time = time;
    }
}
