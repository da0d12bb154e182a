/*
 * Refreshes the signed-in user from the server and overwrites the locally stored user with the
 * result. A guest gets a NotLoggedInException and no request is sent. Otherwise the local user's
 * key and gid build a GetUserInfoRequest. The response is mapped into a new User whose level and
 * current course come from the schedule items, and that User is stored with forceSetUser and then
 * emitted.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.user.GetUserInfoRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.Gender
import com.torretix.domain.Grade
import com.torretix.domain.User
import com.torretix.domain.UserType
import com.torretix.usecase.UseCaseWithoutParams

import io.reactivex.Single

class UpdateUserUseCase(
    private val localDataSource: LocalDataSource,
    private val userService: UserService
) : UseCaseWithoutParams<User>() {
    override val TAG: String = "UpdateUserUseCase"

    /**
     * Gets the user info from the server and stores it locally.
     */
    override fun doExecute(): Single<User> {
        val user = localDataSource.user
        if (user.isGuest) {
            return Single.error(NotLoggedInException())
        }

        return handleNetworkResponse(
            userService.getUserInfo(
                GetUserInfoRequest(
                    user.key,
                    user.gid
                )
            )
        ).map { data ->
            val currentCourse = data.schedule_items
                ?.groupBy { it.course_package_id }
                ?.entries?.firstOrNull()?.value
                ?.sortedBy { it.label_display_order }
                ?.takeLast(7)
                ?.lastOrNull { it.is_signin == 1 }
            // currentCourse is taken from the first package group in response order. Its items are
            // sorted by label_display_order, the last seven are kept, and the last signed-in item
            // among them is chosen. For example, with orders 1–9 and sign-ins up to 5, the kept
            // items are 3–9 and the chosen order is 5. The level is then clamped to 0..7, so 9
            // becomes 7 and no signed-in item gives 0.
            val labelDisplayOrder = Math.max(
                0,
                Math.min(7, currentCourse?.label_display_order ?: 0)
            )

            // With no signed-in course, the course id falls back to 0L.
            val currentCourseId =  currentCourse?.course_id ?: 0L

            // The key is read again from local storage, not taken from the response.
            val oldUser = localDataSource.user
            // Grade falls back to 10 when the response has none. number is turned into text
            // through a string template, and insideParentGroupId is always null.
            val user = User(
                key = oldUser.key,
                avatarUrl = data.avatar_url,
                cellphone = data.cellphone,
                city = data.city,
                days = data.days,
                easemobPassword = data.easemob_password,
                expireTime = data.expire_time,
                gender = Gender(data.gender),
                gid = data.gid,
                grade = Grade(data.grade?.toInt() ?: 10),
                userName = data.nick_name,
                childName = data.child_nn,
                number = "${data.number}",
                province = data.province,
                staffType = data.staff_type,
                userType = UserType(data.vip_type),
                age = data.age,
                likeAmount = data.like_num,
                medalAmount = data.medal_num,
                recommendAmount = data.all_recommend_num,
                shareCodeUrl = data.code_url,
                level = labelDisplayOrder,
                currentLevelCourseId = currentCourseId,
                showReport = data.show_learn_report,
                insideParentGroupId = null
            )
            // The user is stored inside map, so storage happens before the new User reaches
            // subscribers.
            localDataSource.forceSetUser(user)
            user
        }
    }
}
