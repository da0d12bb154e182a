/*
 * Pairs a Long start time with a gift type string.
 */
package com.privenix.review.whiteboard.bean

class GiftInfo(val startTime: Long, val giftType: String)
