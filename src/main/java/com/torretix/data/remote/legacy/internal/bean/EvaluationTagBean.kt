/*
 * Holds Tag entries together with integer show and ignore_record values.
 */
package com.torretix.data.remote.legacy.internal.bean

data class EvaluationTagBean(
    val ignore_record: Int,
    val show: Int,
    val tag_list: List<Tag>
)
