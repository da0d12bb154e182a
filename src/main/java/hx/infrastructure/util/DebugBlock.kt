/*
 * Runs the given block only when isDebug() returns the file-level flag as true.
 */
package hx.infrastructure.util

private val isDebug: Boolean = false

fun debug(block: () -> Unit) {
    if (isDebug()) {
        block()
    }
}

fun isDebug(): Boolean {
    return isDebug
}
