package com.torretix.page.write

/**
 * Recording the start progress failed; the screen does not change, the error is only printed.
 */
internal object StartProgressError : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
