/*
 * Asks for one user's info by key and a numeric user_id.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
class GetUserInfoRequest(val key: String, val user_id: Long)
