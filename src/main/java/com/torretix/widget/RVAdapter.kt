/*
 * A RecyclerView adapter base that keeps its own copy of the item list. It forwards each bind to
 * the subclass's bind(item, holder) and each recycle to unbind(). initData replaces the whole list
 * and refreshes every row.
 */
package com.torretix.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RVAdapter<T>(_data: List<T>? = null) : RecyclerView.Adapter<RVAdapter<T>.VH>() {
    protected val data: MutableList<T> = mutableListOf()

    init {
        if (_data != null) {
            // The private copy is used so that an override of initData is not run from this
            // constructor.
            innerInitData(_data)
        }
    }

    open fun initData(data: List<T>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    private fun innerInitData(data: List<T>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size


    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(data[position])
    }

    override fun onViewRecycled(holder: VH) {
        holder.unbind()
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T) {
            this@RVAdapter.bind(item, this)
        }

        fun unbind() {
            this@RVAdapter.unbind()
        }
    }

    abstract fun bind(item: T, vh: RecyclerView.ViewHolder)
    open fun unbind() {}
}
