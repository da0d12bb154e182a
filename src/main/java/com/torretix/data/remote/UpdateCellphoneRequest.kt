/*
 * Bundles a key, a cellphone string and a code into one request.
 */
package com.torretix.data.remote

import androidx.annotation.Keep

@Keep
data class UpdateCellphoneRequest(
    val key: String,
    val cellphone: String,
    val code: String
)
