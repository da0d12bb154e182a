/*
 * Immutable data class of four strings, with value-based equality, hashing and copy.
 */
package com.torretix.page.message.bean

data class SystemMsgBean(val imgUrl : String, val title : String, val time : String, val type : String) {
}
