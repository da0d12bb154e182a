/*
 * Shows a three-page ranking screen whose pages can only be switched by tapping one of three tab
 * labels. onViewCreated binds the views, sets the adapter and selects page 0 before the click
 * listeners are attached. Each tap goes through change, which moves the pager and marks only the
 * matching label as selected. The adapter builds a HomeworkRankFragment for each page and puts its
 * rank type in the arguments.
 */
package com.torretix.page.main.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.torretix.R
import com.torretix.page.base.BaseFragment
import com.torretix.page.rank.HomeworkRankFragment
import com.torretix.page.rank.RankType

class HomeRankFragment : BaseFragment(R.layout.fragment_home_rank) {

    private lateinit var tvItemOnWall: TextView
    private lateinit var tvItemOnStudy: TextView
    private lateinit var tvItemOnRank: TextView
    private lateinit var vpRank: ViewPager2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvItemOnWall = view.findViewById(R.id.tv_item_on_wall)
        tvItemOnStudy = view.findViewById(R.id.tv_item_on_study)
        tvItemOnRank = view.findViewById(R.id.tv_item_on_rank)
        vpRank = view.findViewById(R.id.vp_home_rank)
        initViewPager()
        initItem()
    }

    private fun initViewPager(){
        // With swiping off, the pager moves only through change, which keeps the selected label
        // and the shown page in step.
        vpRank.isUserInputEnabled = false
        vpRank.adapter = Adapter(this)
        change(0)
    }

    private fun initItem(){
        tvItemOnWall.setOnClickListener {
            change(0)
        }
        tvItemOnStudy.setOnClickListener {
            change(1)
        }
        tvItemOnRank.setOnClickListener {
            change(2)
        }
    }

    private fun change(index: Int){
        vpRank.setCurrentItem(index)
        // An index other than 0, 1 or 2 matches no branch and leaves the selection of every label
        // as it was.
        when(index){
            0 -> {
                tvItemOnWall.isSelected = true
                tvItemOnStudy.isSelected = false
                tvItemOnRank.isSelected = false
            }
            1 -> {
                tvItemOnWall.isSelected = false
                tvItemOnStudy.isSelected = true
                tvItemOnRank.isSelected = false
            }
            2 -> {
                tvItemOnWall.isSelected = false
                tvItemOnStudy.isSelected = false
                tvItemOnRank.isSelected = true
            }
        }
    }

    private class Adapter(fragment: Fragment): FragmentStateAdapter(fragment){
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): HomeworkRankFragment {
            return HomeworkRankFragment().apply {
                arguments = Bundle().apply {
                    // values()[position].ordinal is always position itself, so pages 0, 1 and 2
                    // pass ordinals 0, 1 and 2. If RankType had fewer than three entries, the
                    // indexing would throw.
                    putInt("rankType", RankType.values()[position].ordinal)
                }
            }
        }
    }


}
