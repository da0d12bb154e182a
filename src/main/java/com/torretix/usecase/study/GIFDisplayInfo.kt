/*
 * Holds an id, begin and end values, and a url that can be set later.
 */
package com.torretix.usecase.study

class GIFDisplayInfo(val id: String, val begin: Int, val end: Int, var url: String? = null)
