/*
 * Holds a user's id, nickname, avatar, several counts and next-badge details; Serializable lets
 * Java object serialization carry it.
 */
package com.torretix.data.remote.legacy.user

import java.io.Serializable

data class User(
    val userId: String?,
    val nickName: String?,
    val avatar: String?,
    val recommendCnt: Int,
    val homeworkCnt: Int,
    val listenCnt: Int,
    val likeCnt: Int,
    val lightBadgeCnt: Int,
    val nextBadgeCnt: Int,
    val nextBadgeImg: String?,
    val isLastBadge: Int,
    val bubbleText: String?
) : Serializable
