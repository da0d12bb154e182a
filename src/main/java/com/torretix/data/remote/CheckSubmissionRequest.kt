/*
 * Request body that carries a key and a course_id, both as strings.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class CheckSubmissionRequest(val key: String, val course_id: String)
