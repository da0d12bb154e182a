/*
 * GIF entry with an id, an integer begin-to-end range and an optional URL that stays mutable after
 * construction.
 */
package com.privenix.review.whiteboard.bean

data class GIFDisplayInfo(
    val id: String,
    val begin: Int,
    val end: Int,
    var url: String? = null
) {
    override fun toString(): String {
        return "GIFDisplayInfo(id='$id', begin=$begin, end=$end, url=$url)"
    }
}
