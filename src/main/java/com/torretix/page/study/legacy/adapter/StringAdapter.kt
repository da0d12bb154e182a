/*
 * Builds each row as a plain TextView in code, with 4dp padding above and below and dark grey 14sp
 * text, and reports taps by position to an optional listener.
 */
package com.torretix.page.study.legacy.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One line of text per item, such as the change notes of an update.
 */
class StringAdapter(private val context: Context, private val list: List<String>?) :
    RecyclerView.Adapter<StringAdapter.VH>() {

    class VH(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
        val textView = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, padding, 0, padding)
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        return VH(textView)
    }

    /** Told the position of a tapped row. */
    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getOrNull leaves the row empty, instead of throwing, when the position is past the end
        // of the list.
        holder.textView.text = list?.getOrNull(position)
        // The position is read from the holder at tap time, so it stays right after items move; it
        // can be NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.adapterPosition) }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = list?.size ?: 0
}
