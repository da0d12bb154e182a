/*
 * Carries a key string and a numeric user_id as the parameters of a user-info request.
 */
package com.torretix.data.remote.legacy.user

class GetUserInfoRequest(val key: String, val user_id: Long)
