/*
 * Holds display values for one course entry: an image given as coverImgResId or coverImgUrl, plus
 * type, title, last-study time, last section and a tip text, as the sample above the fields shows.
 * Every field has a plain getter and setter.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

public class ExpiredCourseBean implements Serializable {

    /**
     * title : 机器人乐高创想
     * lastLearnTime : 昨天 21：00
     * lastLearnSection : 上一次学习第3单元第4节课程
     * tip : 已过期，继续旧课
     */

    private int coverImgResId;
    /**
     * The constructor does not set this, so it stays null until setCoverImgUrl; nothing here picks
     * between it and coverImgResId, and that choice falls to the reader of the bean.
     */
    private String coverImgUrl;
    private String courseType;
    private String title;
    private String lastLearnTime;
    private String lastLearnSection;
    private String tip;

    /**
     * Parameter order matches the field order minus coverImgUrl; all six values are stored as
     * given, without null checks.
     */
    public ExpiredCourseBean(int coverImgResId, String courseType, String title, String lastLearnTime, String lastLearnSection, String tip) {
        this.coverImgResId = coverImgResId;
        this.courseType = courseType;
        this.title = title;
        this.lastLearnTime = lastLearnTime;
        this.lastLearnSection = lastLearnSection;
        this.tip = tip;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getCoverImgResId() {
        return coverImgResId;
    }

    public void setCoverImgResId(int coverImgResId) {
        this.coverImgResId = coverImgResId;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
