package com.torretix.page.write

/**
 * The start progress of the write module was recorded; the screen does not change.
 */
internal object StartProgressSuccess : (Long) -> Unit {
    override fun invoke(result: Long) {
    }
}
