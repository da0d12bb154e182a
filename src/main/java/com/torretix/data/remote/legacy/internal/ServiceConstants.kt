/*
 * Integer codes for achievement kinds, task evaluation state and a VIP type, shared by the service
 * layer.
 */
package com.torretix.data.remote.legacy.internal

object ServiceConstants {
    const val ACHIEVEMENT_MATAL = 1
    const val ACHIEVEMENT_CREDENTIAL = 2
    const val TASK_EVALUATED = 1
    const val TASK_UNEVALUATED = 0
    const val VIP_TYPE = 2
}
