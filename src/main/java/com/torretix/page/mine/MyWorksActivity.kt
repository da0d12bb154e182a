/*
 * Hosts one MyWorksFragment per tab in a single container, showing only the fragment for the
 * selected tab and keeping the others hidden. Fragments are created lazily by switchFragment and
 * tracked in two index-aligned lists, fragments and fragmentTags, where each tag is
 * "MyWorksFragment" plus its index. On recreation the saved tags are used to find the fragments
 * the FragmentManager already restored, instead of creating new ones. The tab listener is
 * registered last, so restoring the selected tab does not switch fragments a second time.
 */
package com.torretix.page.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.torretix.R
import com.torretix.page.base.BaseActivity
import kotlinx.android.synthetic.main.activity_my_works.*

class MyWorksActivity : BaseActivity(true) {
    private var fragments = ArrayList<Fragment>()
    private var fragmentTags = ArrayList<String>()
    // Index of the shown fragment; saved under preselectindex and restored in onCreate.
    private var currentIndex = 0
    private val preselectindex = "PRESELECTINDEX"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_works)

        toolbar.setLeftIcon { finish() }
        toolbar.setTitle("我的作品")

        // A fresh start shows the first tab's fragment; a restore rebuilds the lists from the
        // saved tags.
        if (savedInstanceState == null) {
            switchFragment(0)
        } else {
            currentIndex = savedInstanceState.getInt(preselectindex)
            // The two keys are always written together in onSaveInstanceState.
            fragmentTags = savedInstanceState.getStringArrayList("fragmentTags")!!
            var index = 0
            val size = fragmentTags.size
            if (size > 0) {
                // The do-while runs once per saved tag; the size check keeps an empty list from
                // reading index 0.
                do {
                    val fragment = supportFragmentManager.findFragmentByTag(fragmentTags[index])
                    if (fragment != null) {
                        // A tag whose fragment is not found leaves no entry at its index.
                        fragments.add(index, fragment)
                    }
                } while (++index < size)
            }
            switchFragment(currentIndex)
            // Runs before the listener below exists, so it only moves the tab indicator.
            tab.getTabAt(currentIndex)?.select()
        }

        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position is the fragment index.
                tab?.run { switchFragment(tab.position) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(preselectindex, currentIndex)
        outState.putStringArrayList("fragmentTags", fragmentTags)
    }

    // Appends a fragment for every missing slot up to index, adding the ones before index hidden,
    // so fragments and fragmentTags stay index-aligned.
    private fun switchFragment(index: Int) {
        currentIndex = index
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Hides every known fragment first so only the one for index is visible after the commit.
        hideAllFragment(fragmentTransaction)

        // Example: with no fragments and index 2, fragments 0 and 1 are created and added hidden.
        // Fragment 2 is created here and then added visibly below.
        while (index >= fragments.size) {
            val position = fragments.size
            val fragment = MyWorksFragment().apply {
                arguments = Bundle().apply {
                    // The fragment receives its tab position through arguments.
                    putInt("index", position)
                }
            }
            fragments.add(fragment)
            fragmentTags.add("MyWorksFragment$position")
            if (position < index) {
                fragmentTransaction.add(R.id.container, fragment, fragmentTags[position]).hide(fragment)
            }
        }

        // A fragment that is not added yet is attached with its tag so a later restore can find
        // it. An added one was hidden above and only needs to be shown.
        if (!fragments[index].isAdded) {
            fragmentTransaction.add(R.id.container, fragments[index], fragmentTags[index])
        } else {
            fragmentTransaction.show(fragments[index])
        }

        fragmentTransaction.commit()
    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        fragments.forEach { fragmentTransaction.hide(it) }
    }
}
