/*
 * Swaps spacer visibility when a ViewPager page is selected; the scroll progress and scroll state
 * callbacks do nothing.
 */
package com.torretix.page.login

import android.view.View
import android.widget.Space

import androidx.viewpager.widget.ViewPager

class AdjustViewPagerSizeListener(
    private val spaceLeft: Space,
    private val spaceRight: Space,
    private val spaceFirst: Space
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Page 0 shows only spaceFirst. Any other position, such as 3, hides spaceFirst and shows
     * spaceLeft and spaceRight. GONE removes a spacer from layout rather than only hiding it.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            spaceLeft.visibility = View.GONE
            spaceRight.visibility = View.GONE
            spaceFirst.visibility = View.VISIBLE
        } else {
            spaceFirst.visibility = View.GONE
            spaceLeft.visibility = View.VISIBLE
            spaceRight.visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
