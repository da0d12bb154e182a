package com.torretix.data.remote.legacy.internal.bean;

/**
 * Answer of the VIP course detail request (IApiStore.getVipCourseDetail).
 */
public class VipDetailBean {

    public static class Response {
    }
}
