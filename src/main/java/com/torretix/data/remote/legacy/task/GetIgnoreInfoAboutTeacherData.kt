/*
 * Holds an ignore record id alongside an integer show value.
 */
package com.torretix.data.remote.legacy.task

class GetIgnoreInfoAboutTeacherData (
        val ignore_record: Long,
        val show: Int
)
