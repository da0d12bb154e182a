/*
 * Holds an image URL plus a target pixel width and height, both defaulting to zero.
 */
package com.torretix.page.study.legacy.adapter

data class ImgBeanItem(val imgUrl: String, var ivWidth: Int = 0, var ivHeight: Int = 0)
