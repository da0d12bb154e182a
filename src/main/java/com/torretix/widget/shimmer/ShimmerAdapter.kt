/*
 * Shows count placeholder rows that carry no data. Each row is a full-width view of heightDp dp,
 * with a 5 dp margin on every side and a light grey background rounded by 8 dp. Because the
 * holders carry nothing, binding does nothing and every row looks the same.
 */
package com.torretix.widget.shimmer

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hx.infrastructure.android.graphics.roundColorDrawable

/**
 * The skeleton that a shimmer list shows while its data loads: grey rounded cells of one height.
 */
internal class ShimmerAdapter(private val count: Int = 9, private val heightDp: Float = 100f) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val metrics = parent.resources.displayMetrics
        // Sizes use the parent's display metrics; toInt truncates, so 5 dp at density 2.75 gives
        // 13 px.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, metrics).toInt()
        val view = View(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics).toInt()
            ).apply { setMargins(margin, margin, margin, margin) }
            background = roundColorDrawable(
                Color.parseColor("#EEEEEE"),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics)
            )
        }
        // An anonymous holder is enough, since nothing is read back from it.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * With the default of 9, nine placeholders show, whatever the list's height.
     */
    override fun getItemCount(): Int = count
}
