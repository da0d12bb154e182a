/*
 * Log-report request body; payload is mutable and stays null unless it is set.
 */
package com.torretix.data.remote.legacy.user

data class ReportLogReqParams(
    val project_type: Int,
    val action_type: Int,
    val biz_source: String?,
    var payload: PayloadLog? = null
)
