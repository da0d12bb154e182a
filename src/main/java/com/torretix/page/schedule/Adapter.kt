/*
 * View type codes that the schedule adapters return from getItemViewType.
 */
package com.torretix.page.schedule

const val TYPE_LEVEL = 1
const val TYPE_TITLE = 2
const val TYPE_COURSE = 3
const val TYPE_CHAPTER_DESC = 4
const val TYPE_CHAPTER_LESSON = 5
