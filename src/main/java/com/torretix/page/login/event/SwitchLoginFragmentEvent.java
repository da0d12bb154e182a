/*
 * Holds one public, mutable int set at construction; any value is accepted without a check.
 */
package com.torretix.page.login.event;

/**
 * 切换登陆fragment事件
 */
public class SwitchLoginFragmentEvent {

    public int fragmentType;

    public SwitchLoginFragmentEvent(int fragmentType) {
        this.fragmentType = fragmentType;
    }
}
