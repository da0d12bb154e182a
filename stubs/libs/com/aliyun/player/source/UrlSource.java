// Stand-in for the Aliyun player SDK (com.aliyun.sdk.android:AliyunPlayer), which no registry serves here.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
