/*
 * Asks for task titles for one lesson, and lesson_id is sent as a string.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
class GetTaskTitlesRequest(val key: String, val lesson_id: String)
