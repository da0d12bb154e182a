package com.torretix.thirdparty.push.bean

/**
 * The push_data of a notification: its type ("review", "teacher"), the page to open, and the
 * message's own data.
 */
class BaseMsgBean<T>(
    val type: String?,
    val url: String?,
    val data: T?
)
