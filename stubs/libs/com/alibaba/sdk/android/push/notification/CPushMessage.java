// Stand-in for the Aliyun push SDK (com.aliyun.ams:alicloud-android-push), which no registry serves.
package com.alibaba.sdk.android.push.notification;

/**
 * A pass-through (data) message.
 */
public class CPushMessage {

    private final String messageId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
