/*
 * Gift for display, built from a task gift's giftUrl and startTime.
 */
package com.torretix.usecase.study

class GiftDisplayInfo(val url: String?, val displayTime: Long)
