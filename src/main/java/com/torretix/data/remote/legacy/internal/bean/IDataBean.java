/*
 * Implementers report an int view type through getViewType, the only member.
 */
package com.torretix.data.remote.legacy.internal.bean;

public interface IDataBean {
    int getViewType();
}
