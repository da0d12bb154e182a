package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

/**
 * The user's chat account ("user/easemon"). No caller reads a field of it.
 */
public class AccountInfo implements Serializable {
}
