/*
 * Immutable data class of four strings, with value-based equality, hashing and copy.
 */
package com.torretix.page.message.bean

data class ReviewMsgBean(val avatarImgUrl : String, val name : String, val rightImgUrl : String, val time : String) {
}
