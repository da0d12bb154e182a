/*
 * Declares four plain constants with no fields or behaviour of their own.
 */
package com.torretix.page.task

enum class TaskDetailBottomType {
    EVALUATED,
    UNEVALUATED_OTHER,
    UNEVALUATED_SELF,
    IGNORED,
}
