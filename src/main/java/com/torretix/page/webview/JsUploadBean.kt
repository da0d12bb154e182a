/*
 * Data holder with one nullable image URL, which defaults to an empty string.
 */
package com.torretix.page.webview

data class JsUploadBean(
    val imgUrl:String?=""
)
