/*
 * Lesson entry holding an id, an optional name and an integer state.
 */
package com.torretix.usecase.study

class Lesson(val lessonId: Long, val lessonName: String?, val state: Int)
