/*
 * No-op callback object, usable wherever a () -> Unit action is required.
 */
package com.torretix.page.task

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
