/*
 * Pairs an Int me with a nullable WorkTasksItem task from the home package.
 */
package com.torretix.data.remote.legacy.user

import com.torretix.data.remote.legacy.home.WorkTasksItem

data class MineRecommendTaskResp(
    val me: Int,
    val task: WorkTasksItem?)
