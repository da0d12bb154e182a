/*
 * Plan request whose only field is the key string.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class GetPlanRequest(val key: String)
