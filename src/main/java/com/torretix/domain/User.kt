/*
 * Immutable user profile that combines account and child details, counters and level progress,
 * using the typed Gender, Grade and UserType wrappers. A shared GUEST instance stands for the
 * signed-out state, and isGuest detects it.
 */
package com.torretix.domain

data class User(
        val key: String,
        val avatarUrl: String?,
        val cellphone: String?,
        val city: String?,
        val days: Int,
        val easemobPassword: String?,
        val expireTime: Long,
        val gender: Gender,
        val gid: Long,
        val grade: Grade,
        val userName: String?,
        val childName: String?,
        val number: String?, // 宝贝编号
        val province: String?,
        val staffType: Int,
        val userType: UserType,
        val age: Int,
        val likeAmount: Int,
        val medalAmount: Int,
        val recommendAmount: Int,
        val shareCodeUrl: String?,
        val level: Int,
        val currentLevelCourseId: Long,
        val showReport: Boolean,
        val insideParentGroupId: String? = null
    ) {

        /**
         * Uses data-class equality, so every field, including the defaulted insideParentGroupId,
         * must match GUEST; a copy that differs only in days, say 1 instead of 0, is not a guest.
         */
        val isGuest: Boolean get() = this == GUEST

        companion object {

            /**
             * Grade(10) falls outside every labelled range, so it prints as "其他"; level starts at
             * 1.
             */
            val GUEST = User(
                    "",
                    null,
                    null,
                    null,
                    0,
                    null,
                    0L,
                    Gender(Gender.UNKNOWN),
                    0L,
                    Grade(10),
                    null,
                    "",
                    "",
                    null,
                    0,
                    UserType(2),
                    0,
                    0,
                    0,
                    0,
                    null,
                    1,
                    0L,
                    false
            )
        }
    }
