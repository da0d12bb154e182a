/*
 * Switches the task screen to its player layout by showing the player container and the share
 * group.
 */
package com.torretix.page.task

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.torretix.R

class ShowPlayerAction(private val activity: TaskDetailsActivity) : Function0<Unit> {

    override fun invoke() {
        activity.findViewById<LinearLayout>(R.id.llPlayer).visibility = View.VISIBLE
        activity.findViewById<Group>(R.id.groupShare).visibility = View.VISIBLE
        // The AudioPlayerView is hidden with GONE, so it also gives up its layout space.
        activity.findViewById<AudioPlayerView>(R.id.vPlayer).visibility = View.GONE
    }
}
