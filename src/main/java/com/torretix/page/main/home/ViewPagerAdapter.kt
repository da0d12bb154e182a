/*
 * Supplies a ViewPager2 with honor tasks, task square and rank pages, in that order.
 */
package com.torretix.page.main.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> HonorTasksFragment()
            1 -> TaskSquareFragment()
            2 -> HomeRankFragment()
            else -> Fragment()
        }

    /**
     * The count is fixed at three, so createFragment never reaches its else branch.
     */
    override fun getItemCount(): Int = 3
}
