/*
 * Initializes the activity's share popup, then shows it at the bottom of the share icon's window
 * with no offset.
 */
package com.torretix.page.task

import android.view.Gravity
import android.widget.ImageView
import com.torretix.R

internal class SharePopupAction(private val taskActivity: TaskDetailsActivity) : () -> Unit {
    override fun invoke() {
        taskActivity.initSharePopupWindow()
        // A null popup is skipped silently.
        taskActivity.shareMiniPopWindow?.showAtLocation(
            taskActivity.findViewById<ImageView>(R.id.ivShare),
            Gravity.BOTTOM,
            0,
            0
        )
    }


}
