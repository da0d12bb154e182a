/*
 * Supplies the study pager with MyCoursesFragment at position 0 and ExploringCoursesFragment after
 * it. It exposes only the first page when the flag is set through setSanShiUser before the adapter
 * is attached.
 */
package com.torretix.page.main.study

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var isSanShiUser = false

    fun setSanShiUser(isSanShiUser: Boolean = false) {
        this.isSanShiUser = isSanShiUser
    }

    override fun getItemCount() = if(isSanShiUser) 1 else 2

    @Suppress("LeakingThis")
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) MyCoursesFragment() else ExploringCoursesFragment()
    }
}
