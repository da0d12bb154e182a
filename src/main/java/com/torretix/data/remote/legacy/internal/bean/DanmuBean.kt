package com.torretix.data.remote.legacy.internal.bean

/**
 * An item shown by the danmu view; type tells items apart, 0 for a barrage line.
 */
class DanmuBean(val headImageUrl: String?, val content: String?, val type: Int)
