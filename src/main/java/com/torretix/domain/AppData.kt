/*
 * Holds the three API and mini-program host strings plus a one-time picture hint flag.
 */
package com.torretix.domain

data class AppData(val hostHxApi: String, val hostApi: String, val hostXcx: String, val hintTakePictureOnce: Boolean)
