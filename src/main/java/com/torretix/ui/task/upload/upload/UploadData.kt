/*
 * Serializable intent payload naming the lesson, course and progress of an upload.
 */
package com.torretix.ui.task.upload.upload

import java.io.Serializable

class UploadData(
    val lessonId: String,
    val courseId: String,
    val progress: Int,
) : Serializable
