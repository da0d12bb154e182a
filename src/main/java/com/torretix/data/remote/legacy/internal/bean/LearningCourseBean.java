/*
 * Holds display values for one course being studied: an image as coverImgResId or coverImgUrl,
 * type, title, last-study time, last section and an int progress, as the sample above the fields
 * shows. The constructor sets every field except coverImgUrl.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

public class LearningCourseBean implements Serializable {

    /**
     * title : 机器人乐高创想
     * lastLearnTime : 昨天 21：00
     * lastLearnSection : 上一次学习第3单元第4节课程
     * process : 80%
     */

    private int coverImgResId;
    /**
     * Not set by the constructor, so it is null until setCoverImgUrl is called.
     */
    private String coverImgUrl;
    private String courseType;
    private String title;
    private String lastLearnTime;
    private String lastLearnSection;
    /**
     * An int, while the sample shows a percent text; its getter is getProcess and its setter
     * setProgress, so bean tools that pair accessors by name see two separate properties.
     */
    private int progress;

    public LearningCourseBean(int coverImgResId, String courseType, String title, String lastLearnTime, String lastLearnSection, int progress) {
        this.coverImgResId = coverImgResId;
        this.courseType = courseType;
        this.title = title;
        this.lastLearnTime = lastLearnTime;
        this.lastLearnSection = lastLearnSection;
        this.progress = progress;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastLearnTime() {
        return lastLearnTime;
    }

    public void setLastLearnTime(String lastLearnTime) {
        this.lastLearnTime = lastLearnTime;
    }

    public String getLastLearnSection() {
        return lastLearnSection;
    }

    public void setLastLearnSection(String lastLearnSection) {
        this.lastLearnSection = lastLearnSection;
    }

    public int getProcess() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCoverImgResId() {
        return coverImgResId;
    }

    public void setCoverImgResId(int coverImgResId) {
        this.coverImgResId = coverImgResId;
    }
}
