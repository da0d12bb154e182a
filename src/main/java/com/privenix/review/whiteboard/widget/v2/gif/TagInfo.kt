/*
 * Tag content as optional text and an optional image string, both defaulting to null.
 */
package com.privenix.review.whiteboard.widget.v2.gif

data class TagInfo(
    val tagText: String? = null,
    val tagImg: String? = null,
)
