/*
 * Holds only the task_id; with no @SerializedName, Gson matches the property name itself.
 */
package com.torretix.data.remote.legacy.task

class SubmitTaskData(
    val task_id: Long
)
