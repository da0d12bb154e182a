/*
 * Serializable holder for one chat-list row as read by MsgAdapter: the avatar URL, the unread
 * count, the chat name, a ready-made time string and the text of the last message. The
 * five-argument constructor sets every field, and each field has a plain getter and setter.
 */
package com.torretix.ui.message.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {
    private String imgUrl;
    /**
     * Unread count. MsgAdapter hides the badge when this is zero.
     */
    private int msgNum;
    private String chatName;
    /**
     * Shown exactly as stored; nothing here parses or formats it.
     */
    private String time;
    private String last_msg;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public MsgBean(String imgUrl, int msgNum, String chatName, String time, String last_msg) {
        this.imgUrl = imgUrl;
        this.msgNum = msgNum;
        this.chatName = chatName;
        this.time = time;
        this.last_msg = last_msg;
    }
}
