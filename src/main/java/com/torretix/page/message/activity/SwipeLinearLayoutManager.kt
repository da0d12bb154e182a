/*
 * A vertical LinearLayoutManager that blocks vertical scrolling while the given SwipeRefreshLayout
 * is refreshing. If reading the refresh state throws, it falls back to normal scrolling behaviour.
 */
package com.torretix.page.message.activity

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeLinearLayoutManager(
    context: Context,
    reverseLayout: Boolean = false,
    private val swipe: SwipeRefreshLayout
) : LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return try {
            !swipe.isRefreshing && super.canScrollVertically()
        } catch (e: Exception) {
            super.canScrollVertically()
        }
    }
}
