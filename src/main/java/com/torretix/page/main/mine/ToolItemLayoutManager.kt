/*
 * Four-column vertical grid layout manager with scrolling turned off both vertically and
 * horizontally, so the RecyclerView never scrolls by itself.
 */
package com.torretix.page.main.mine

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class ToolItemLayoutManager(context: Context) : GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
