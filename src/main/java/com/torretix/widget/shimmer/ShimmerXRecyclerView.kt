package com.torretix.widget.shimmer

import android.content.Context
import android.util.AttributeSet
import com.jcodecraeer.xrecyclerview.XRecyclerView

/**
 * An XRecyclerView that can show a skeleton in place of its adapter's rows (the headers stay)
 * until the data is there.
 */
class ShimmerXRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : XRecyclerView(context, attrs, defStyle) {

    private var actualAdapter: Adapter<*>? = null
    private var shimmering = false

    fun showShimmerAdapter() {
        if (shimmering) return
        shimmering = true
        actualAdapter = adapter
        adapter = ShimmerAdapter()
    }

    fun hideShimmerAdapter() {
        if (!shimmering) return
        shimmering = false
        adapter = actualAdapter
        actualAdapter = null
    }

    /** While the skeleton shows, an adapter set here waits behind it. */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (shimmering && adapter !is ShimmerAdapter) {
            actualAdapter = adapter
            return
        }
        super.setAdapter(adapter)
    }
}
