/*
 * Success callback for the share-info request that hands the received share info and the referral
 * URL captured at construction to generatePoster.
 */
package com.torretix.page.task

import com.torretix.data.remote.HomeworkService

class ShareInfoPosterAction(
    private val activity: TaskDetailsActivity,
    private val codeUrl: String
) :
    Function1<HomeworkService.HomeworkShareInfo, Unit> {

    override fun invoke(it: HomeworkService.HomeworkShareInfo) {
        activity.generatePoster(it, codeUrl)
    }
}
