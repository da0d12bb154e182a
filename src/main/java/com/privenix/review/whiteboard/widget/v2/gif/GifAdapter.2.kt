package com.privenix.review.whiteboard.widget.v2.gif

/**
 * View-type codes for the two item kinds; the values must stay distinct.
 */
const val ITEM_TYPE_GIF = 1
const val ITEM_TYPE_CANVAS_GIF = 2
