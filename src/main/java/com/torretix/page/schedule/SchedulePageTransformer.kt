/*
 * Offsets ViewPager2 pages sideways by a distance scaled from marginPx. The distance depends on
 * the page's scroll position, its adapter position and the item count. transformPage computes it
 * with afterApplyPosition, then translationX nudges values near zero.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class SchedulePageTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {

    init {
        require(marginPx >= 0) { "Margin must be non-negative" }
    }

    override fun transformPage(page: View, position: Float) {
        // Pages are expected to sit in ViewPager2's internal RecyclerView; with no adapter the
        // page is left as is.
        val recycler = page.parent as RecyclerView
        val adapter = recycler.adapter ?: return
        val itemCount = adapter.itemCount
        val afterApplyPosition = position.afterApplyPosition(
            recycler.getChildAdapterPosition(page),
            itemCount
        )
        page.translationX = afterApplyPosition.translationX()
    }

    // Values close to zero are pushed out to +/-0.5
    private fun Float.translationX(): Float {
        // Zero matches the first range, so a centred page gets -0.5.
        return when {
            this in -0.5f..0f -> -0.5f
            this in 0f..0.5f -> 0.5f
            else -> this
        }
    }

    private fun Float.afterApplyPosition(adapterPosition: Int, itemCount: Int): Float {
        return when (itemCount) {
            // Zero or one item means no offset.
            0, 1 -> 0f
            2 -> {
                // With marginPx 40, the first page at position -0.5 gets -40 × 0.5 = -20, and at 0
                // it gets -40.
                if (adapterPosition == 0) {
                    (-marginPx).toFloat() * (1 + this)
                } else {
                    marginPx.toFloat() * (1 - this)
                }
            }
            else -> when {
                // The first page stays pinned at -marginPx while at or left of centre; the last
                // page mirrors this at +marginPx.
                adapterPosition == 0 -> when (this) {
                    in -1f..0f -> (-marginPx).toFloat()
                    else -> marginPx * this
                }
                adapterPosition == itemCount - 1 -> when (this) {
                    in 0f..1f -> marginPx.toFloat()
                    else -> marginPx * this
                }
                // These return a fixed 0.5 whatever marginPx is.
                adapterPosition == 1 && this in 0f..1f -> 0.5f
                adapterPosition == (itemCount - 2) && this in -1f..0f -> 0.5f
                else -> marginPx * this
            }
        }
    }
}
