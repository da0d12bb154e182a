/*
 * Builds a referral URL from a salesman response, then requests the task's share info and passes
 * the URL on so a poster can be built from both.
 */
package com.torretix.page.task

import com.torretix.data.remote.HomeworkService

class SalesmanRequestHandler(
    private val activity: TaskDetailsActivity
) : Function1<HomeworkService.SalesmanReq, Unit> {

    override fun invoke(it: HomeworkService.SalesmanReq) {
        // Values are appended without URL encoding; a null base url leaves the string starting
        // with the query.
        var url = "${it.url ?: ""}?"
        url += "staff_id=${it.salesman_id}"
        url += "&referId=${it.user_id}"
        url += "&types=${it.types}"
        url += "&time_stamp=${it.time_stamp}"
        url += "&refersource=${it.refersource}"
        activity.apply {
            // On success, ShareInfoPosterAction receives the URL; failures go to
            // ShareInfoErrorHandler.
            getHomeworkShareInfoUseCase.execute(
                this,
                taskID,
                ShareInfoPosterAction(this, url),
                ShareInfoErrorHandler(this)
            )
        }
    }
}
