/*
 * Adapter base for lists where every row uses one layout: each row inflates layoutRes without
 * attaching it to the parent and wraps it in VH.
 */
package com.torretix.widget

import android.view.LayoutInflater
import android.view.ViewGroup

abstract class SimpleRVAdapter<T>(
    private val layoutRes: Int,
    _data: List<T>? = null
) : RVAdapter<T>(_data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return VH(v)
    }
}
