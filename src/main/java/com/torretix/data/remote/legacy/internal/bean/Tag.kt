/*
 * Pairs a level number and its level_map text with tag strings.
 */
package com.torretix.data.remote.legacy.internal.bean

data class Tag(
    val level: Int,
    val level_map: String,
    val tags: List<String>
)
