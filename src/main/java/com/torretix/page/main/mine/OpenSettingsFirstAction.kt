/*
 * Click handler that starts SettingsActivity from the fragment's host activity; the !! throws when
 * the fragment has no activity.
 */
package com.torretix.page.main.mine

import android.content.Intent
import com.torretix.page.mine.SettingsActivity

internal class OpenSettingsFirstAction (private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.startActivity(
            Intent(
                fragment.activity,
                SettingsActivity::class.java
            )
        )
    }
}
