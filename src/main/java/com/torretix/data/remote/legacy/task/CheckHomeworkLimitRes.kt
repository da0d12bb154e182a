/*
 * Immutable value holding four integer counters and a prompt string, each bound by SerializedName
 * to a snake_case JSON key.
 */
package com.torretix.data.remote.legacy.task

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy cover all five fields.
 */
data class CheckHomeworkLimitRes(@SerializedName("less_count") val lessCount: Int,
                                 @SerializedName("check_limit") val checkLimit: Int,
                                 @SerializedName("total_times") val totalTimes: Int,
                                 @SerializedName("used_times") val usedTimes: Int,
                                 @SerializedName("prompt") val prompt: String)
