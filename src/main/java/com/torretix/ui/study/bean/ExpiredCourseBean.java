/*
 * Describes one expired course: its cover, type, title, last learning time and section, and a tip
 * text. The constructor sets these once and the setters can change them later. The cover can be
 * given either as an image URL or as an int resource id. The constructor fills in only the id, so
 * coverImgUrl stays null until setCoverImgUrl is called.
 */
package com.torretix.ui.study.bean;

import java.io.Serializable;

public class ExpiredCourseBean implements Serializable {

    private String coverImgUrl; //课程封面
    /**
     * The initializer "1" runs before the constructor body, which always overwrites it with its
     * argument, even null. Through the only constructor, this default is therefore never seen.
     */
    private String courseType = "1"; //课程类型
    private int coverImgResId; //课程封面
    private String title; //课程标题
    private String lastLearnTime; //最近学习时间
    private String lastLearnSection; //上次学习进度
    private String tip; //学习课程的提示内容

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
