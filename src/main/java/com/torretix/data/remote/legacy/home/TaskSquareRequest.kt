/*
 * Request body for task/today, adding a nullable task id to LoginAreaRequest.
 */
package com.torretix.data.remote.legacy.home

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest

data class TaskSquareRequest(
  val task_id: Long?
) : LoginAreaRequest()
