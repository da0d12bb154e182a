/*
 * Holds a lesson id, course id and progress value as a read-only Serializable object exposed
 * through explicit getters.
 */
package com.torretix.page.task.legacy.upload.upload

import java.io.Serializable

class UploadData(private val lessonId: String, private val courseId: String, private val progress: Int) :
    Serializable {
    fun getLessonId(): String {
        return lessonId
    }

    fun getCourseId(): String {
        return courseId
    }

    fun getProgress(): Int {
        return progress
    }
}
