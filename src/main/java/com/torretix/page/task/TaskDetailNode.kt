/*
 * Immutable value pairing two task IDs, with data-class equality and copy.
 */
package com.torretix.page.task

data class TaskDetailNode(
    val rightTaskId: Long,
    val leftTaskId: Long,
)
