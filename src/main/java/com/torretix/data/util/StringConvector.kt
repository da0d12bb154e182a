/*
 * Turns raw values into display or request strings: a numeric grade code picks an entry from the
 * grade_list string array, and the install channel becomes a numeric refer id inside a
 * mini-program page path. The channel methods rebuild their name-to-number table on every call,
 * with no shared state.
 */
package com.torretix.data.util

import android.content.Context
import android.util.Log
import com.meituan.android.walle.WalleChannelReader
import com.torretix.R
import com.torretix.app.conf.Config
import com.torretix.util.getChannelId

object StringConvector {

    /**
     * Codes below 9 shift up three slots and codes 9 and above shift down nine, so "1" gives
     * grades[4] and "9" gives grades[0]; non-numeric text or an out-of-range index such as "-5"
     * falls back to grades[0].
     */
    fun conversionGradeStr(context: Context, str: String): String {
        val grades = context.resources.getStringArray(R.array.grade_list)

        try {
            val i = str.toInt()

            return if (i < 9) {
                grades[i + 3]
            } else {
                grades[i - 9]
            }
        } catch (e: Exception) {
            return grades[0]
        }
    }

    /**
     * 转换渠道字符串
     */
    fun conversionChannelStr(context: Context): String {
        return String.format("pages/signMiddle/signMiddle?course=10&referId=%s", context.getChannelId())
    }

    // 获取渠道
    @Deprecated(message = "使用 Context.getChannelId()")
    fun getChannelId(context: Context): String {
        val channelArrays = arrayOf("baidu", "360cn", "huawei", "xiaomi", "oppo", "vivo", "yingyongbao", "samsung", "ali", "meizu",
                "sougou", "lenovo", "toutiao1", "toutiao2", "toutiao3", "toutiao4")
        val map = HashMap<String, String>()
        // 各渠道按顺序从起始编号依次分配渠道号
        var startNum = if (Config.FLAVOR == "art") 44396 else 43493
        // Numbers follow array order, so with the non-art flavor "baidu" gets 43493 and "oppo"
        // gets 43497.
        channelArrays.forEach { channel ->
            map[channel] = "${startNum++}"
        }

        Log.v("wxchannel", "${WalleChannelReader.getChannel(context)}|${map[WalleChannelReader.getChannel(context)]}" ?: "42734")
        val channel = WalleChannelReader.getChannel(context)
        // "oppo" bypasses the table with a fixed id, and unknown or missing channels get "42734".
        return if ("oppo" == channel)
                "3046861"
                else map[channel] ?: "42734"
    }

    fun testd(): String {
        val channelArrays = arrayOf("baidu", "360cn", "huawei", "xiaomi", "oppo", "vivo", "yingyongbao", "samsung", "ali", "meizu",
                "sougou", "lenovo", "toutiao1", "toutiao2", "toutiao3", "toutiao4")
        val map = HashMap<String, String>()
        var startNum = if (Config.FLAVOR == "art") 44396 else 43493
        channelArrays.forEach { channel ->
            map[channel] = "${startNum++}"
        }

        return map["oppo"] ?: "42734"
    }

}
