/*
 * Loads another user's profile by gid on behalf of the logged-in user. A guest gets a
 * NotLoggedInException as an error Single. Otherwise the request carries the caller's own key and
 * the target gid. The reply passes through handleNetworkResponse, and toUser maps it onto the
 * domain User.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.user.GetUserInfoData
import com.torretix.data.remote.legacy.user.GetUserInfoRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.Gender
import com.torretix.domain.Grade
import com.torretix.domain.User
import com.torretix.domain.UserType
import com.torretix.usecase.UseCase
import io.reactivex.Single

// 获取其他用户信息
class GetOtherUserUseCase(private val localDataSource: LocalDataSource,
        private val userService: UserService
) : UseCase<GetOtherUserUseCase.Params, User>() {

    override val TAG = "GetOtherUserUseCase"

    override fun doExecute(p: Params): Single<User> {

        val user = localDataSource.user
        return if (user.isGuest) {
            // Single.error delivers the failure at subscription, so no request is built for a
            // guest.
            Single.error(NotLoggedInException())
        } else {
            // The caller's key authenticates the request, while otherGidId selects whose profile
            // is returned.
            userService.getUserInfo(GetUserInfoRequest(user.key, p.otherGidId))
                    .handleNetworkResponse()
                .map { toUser(it) }
        }
    }

    /**
     * Copies the reply's fields onto a User, but key is set to User.GUEST.key, so the result never
     * carries a session key. A null grade becomes Grade(10), and a grade of 3 gives Grade(3).
     * number is turned into its string form, and the last three positional arguments are the fixed
     * values 1, 1L and false.
     */
    private fun toUser(data: GetUserInfoData): User{
        return User(
                key = User.GUEST.key,
                avatarUrl = data.avatar_url,
                cellphone = data.cellphone,
                city = data.city,
                days = data.days,
                easemobPassword = data.easemob_password,
                expireTime = data.expire_time,
                gender = Gender(data.gender),
                gid = data.gid,
                grade =Grade(data.grade?.toInt() ?:10),
                userName = data.nick_name,
                childName = data.child_nn,
                number = data.number.toString(),
                province = data.province,
                staffType = data.staff_type,
                userType = UserType(data.vip_type),
                age = data.age,
                likeAmount = data.like_num,
                medalAmount = data.medal_num,
                recommendAmount = data.all_recommend_num,
                shareCodeUrl = data.code_url,
                1,
                1L,
                false
        )

    }

    /**
     * otherGidId is the gid of the user whose profile is requested.
     */
    class Params(val otherGidId: Long)
}
