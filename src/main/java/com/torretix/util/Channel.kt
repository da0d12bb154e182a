/*
 * Reports which distribution channel the build belongs to and builds referral query parameters
 * from it. The isX checks read a channel string resource and treat a missing resource as
 * "default". The ID, refer-source and mini-program helpers instead read the channel packaged by
 * the channel reader library. The two sources are read independently, so they agree only if a
 * build sets both alike.
 */
package com.torretix.util

import android.content.Context
import com.meituan.android.walle.WalleChannelReader
import com.torretix.R

/**
 * Returns false when the resource is absent or equals "default"; any other value, listed or not,
 * gives true.
 */
fun Context.isChannelSpeficied(): Boolean {
    val channel = runCatching {
        resources.getString(R.string.channel)
    }.getOrDefault("default")
    return channel != "default"
}

fun Context.isOppo(): Boolean {
    val channel = runCatching {
        resources.getString(R.string.channel)
    }.getOrDefault("default")
    return channel == "oppo"
}

fun Context.isXiaoMi(): Boolean {
    val channel = runCatching {
        resources.getString(R.string.channel)
    }.getOrDefault("default")
    return channel == "xiaomi"
}

fun Context.isHuawei(): Boolean {
    val channel = runCatching {
        resources.getString(R.string.channel)
    }.getOrDefault("default")
    return channel == "huawei"
}

fun Context.isVivo(): Boolean {
    val channel = runCatching {
        resources.getString(R.string.channel)
    }.getOrDefault("default")
    return channel == "vivo"
}

/**
 * Always begins with '?', so it fits only a path with no query yet; createMiniProgramPath handles
 * both cases.
 */
fun Context.getSignUpExtraPath(entry: String): String = "?referId=${getChannelId()}&refersource=$entry"

/**
 * Four listed channels map to fixed IDs; any other value, null included, gets the last one.
 */
fun Context.getChannelId(): String {
    return when (WalleChannelReader.getChannel(this)) {
        "huawei" -> "3048959"
        "oppo" -> "3048960"
        "vivo" -> "3048961"
        "xiaomi" -> "3048962"
        else -> "3048964"
    }
}

/**
 * True only on an exact match of the packaged channel; the resource-based checks are not
 * consulted.
 */
fun Context.fromDouyin(): Boolean {
    return WalleChannelReader.getChannel(this) == "toutiao1"
}

/**
 * Joins with '&' when basePath already has a '?', and otherwise starts a query. For example,
 * "page?a=1" becomes "page?a=1&referId=…&refersource=entry".
 */
fun Context.createMiniProgramPath(basePath: String, entry: String): String {
    return if (basePath.contains("?")) {
        "$basePath&referId=${getChannelId()}&refersource=$entry"
    } else {
        "$basePath?referId=${getChannelId()}&refersource=$entry"
    }
}

/**
 * Unlisted or absent channels get the final fallback code.
 */
fun Context.getAliLoginSignReferSource(): String {
    return when (WalleChannelReader.getChannel(this)) {
        "ali" -> "alics1"
        "toutiao1" -> "toutiao1cs1"
        "toutiao2" -> "toutiao2cs1"
        "toutiao3" -> "toutiao3cs1"
        "toutiao4" -> "toutiao4cs1"
        "xunfei" -> "xunfeics1"
        "xiaomi" -> "xiaomics1"
        "samsung" -> "sanxingcs1"
        "huawei" -> "huaweics1"
        "yingyongbao" -> "yingyongbaocs1"
        "oppo" -> "oppocs1"
        "vivo" -> "vivocs1"
        "dushulang" -> "dushulangcs1"
        "lenovo" -> "lianxiangcs1"
        "sougou" -> "sougoucs1"
        "baidu" -> "baiducs1"
        "meizu" -> "meizucs1"
        "360cn" -> "360cs1"
        "ditie" -> "ditiecs1"
        "vivomachine" -> "bubugaocs1"
        "mengzhuangyuan" -> "mengzhuangyuancs1"
        else -> "guanwangcs1"
    }
}

/**
 * Gives the same result as the resource-based isHuawei check.
 */
fun Context.needUnion(): Boolean {
    return this.isHuawei()
}

// Callers also use these in the plain form, with the context as argument.
@JvmName("getChannelIdOf")
fun getChannelId(context: Context): String = context.getChannelId()

/**
 * An extension on Context compiles to a static method taking the Context, which would clash with
 * these wrappers; JvmName keeps the JVM signatures apart.
 */
@JvmName("isHuaweiOf")
fun isHuawei(context: Context): Boolean = context.isHuawei()

@JvmName("getAliLoginSignReferSourceOf")
fun getAliLoginSignReferSource(context: Context): String = context.getAliLoginSignReferSource()
