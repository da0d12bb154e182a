/*
 * Carries several homework ids plus operator details, and only operator_name may be null.
 */
package com.torretix.data.remote.legacy.task

class DeleteHomeworkReq(

        val platform: Int,
        val homework_ids: Array<String>,
        val operator_id: Int,
        val operator_name: String?
)
