/*
 * Immutable data class of four strings and one Int, with value-based equality and copy.
 */
package com.torretix.page.message.bean

data class MsgBean(val imgUrl : String, val msgNum : Int, val chatName : String, val time : String, val last_msg : String) {
}
