/*
 * Callback interface whose single no-argument method, onScrollLasted, implementers receive.
 */
package com.privenix.review.whiteboard.widget.v2.gif

interface GifAdapterListener {
    fun onScrollLasted()
}
