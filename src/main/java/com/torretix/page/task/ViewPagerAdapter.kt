/*
 * Supplies two TasksFragment pages to a ViewPager2, with fragments tied to the activity's fragment
 * manager and lifecycle.
 */
package com.torretix.page.task

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ViewPagerAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
    override fun getItemCount(): Int = 2
    /**
     * Position 0 gets newInstance(false). Any other position gets true, and with a count of 2 that
     * is only position 1.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) TasksFragment.newInstance(false)
        else TasksFragment.newInstance(true)
}
