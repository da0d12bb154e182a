/*
 * Click handler that starts ReportActivity from the fragment's host activity; the !! throws when
 * the fragment has no activity.
 */
package com.torretix.page.main.mine

import android.content.Intent
import com.torretix.page.report.ReportActivity

internal class OpenReportFirstAction (private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.startActivity(
            Intent(
                fragment.activity,
                ReportActivity::class.java
            )
        )
    }
}
