/*
 * Gson model of a task list that is filled from either the tasks key or the homeworks key.
 */
package com.torretix.data.remote.legacy.home

import com.google.gson.annotations.SerializedName

data class WorkRecommendResponse(

    @SerializedName(value = "tasks", alternate = ["homeworks"])
    val tasks: List<WorkTasksItem?>?
)
