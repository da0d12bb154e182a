/*
 * Inflates a layout resource with this ViewGroup as the parent, so its layout params apply; it is
 * not attached by default.
 */
@file:JvmName("ViewKt")

package hx.infrastructure.android.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(id: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(id, this, attachToRoot)


fun ViewGroup.inflate(id: Int): View {
    return inflate(id, false);
}
