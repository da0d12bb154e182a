package com.torretix.data.remote.legacy.internal.bean

/**
 * One line of the lesson's barrage: who (avatar) and what they did.
 */
class BarrageBean(val headImageUrl: String?, val content: String?) {

    fun toDanmuBean(type: Int): DanmuBean = DanmuBean(headImageUrl, content, type)
}
