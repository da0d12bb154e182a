/*
 * Click handler that starts MyAchievementsActivity from the fragment's host activity.
 */
package com.torretix.page.main.mine

import android.content.Intent
import com.torretix.page.mine.metals.MyAchievementsActivity

internal class OpenAchievementsAction (private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        // The !! throws a NullPointerException when the fragment has no host activity at click
        // time.
        fragment.activity!!.startActivity(
            Intent(
                fragment.activity,
                MyAchievementsActivity::class.java
            )
        )
    }
}
