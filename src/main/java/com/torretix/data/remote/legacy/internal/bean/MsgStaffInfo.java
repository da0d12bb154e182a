package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * Body of "message/staff". No caller builds one.
 */
public class MsgStaffInfo implements Serializable {
}
