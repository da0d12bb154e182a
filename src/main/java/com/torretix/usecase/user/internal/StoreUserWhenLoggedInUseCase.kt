/*
 * Turns a login response and the password used into a stored User. PrivacyManager is consulted
 * first, and a positive logout answer aborts with CancelAccountException before anything is
 * written. The response fields are then mapped into a User, with the grade parsed leniently, and
 * stored through LocalDataSource.forceSetUser. A non-empty password is finally saved in the
 * preference slot for the current host type. doExecute runs all of this lazily inside a Single.
 */
package com.torretix.usecase.user.internal

import com.privenix.privacy.PrivacyManager
import com.torretix.data.local.LocalDataSource
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.remote.legacy.internal.base.CancelAccountException
import com.torretix.data.remote.legacy.internal.bean.UserInfo
import com.torretix.domain.Gender
import com.torretix.domain.Grade
import com.torretix.domain.User
import com.torretix.domain.UserType
import com.torretix.usecase.UseCase
import io.reactivex.Single

class StoreUserWhenLoggedInUseCase(
    private val localDataSource: LocalDataSource,
    private val appDataPrefs: AppDataPrefs
) : UseCase<Pair<UserInfo.Response, String>, Any>() {

    override val TAG: String = "StoreUserWhenLoggedInUseCase"

    /**
     * fromCallable defers storeUser until subscription. Its Unit result becomes the emitted value,
     * and any thrown exception, CancelAccountException included, reaches the subscriber as
     * onError.
     */
    override fun doExecute(data: Pair<UserInfo.Response, String>): Single<Any> {
        return Single.fromCallable { storeUser(data) }
    }

    private fun storeUser(data: Pair<UserInfo.Response, String>) {
        val userInfo = data.first
        val password = data.second

        // gid is passed as its string form. A true answer stops the method before the User is
        // built or stored.
        if (userInfo.user != null && PrivacyManager.onQueryUserLogout(userInfo.user.gid.toString())) {
            throw CancelAccountException()
        }

        // Grade falls back to 10 when the field is null, empty or not an integer. For example, "7"
        // gives 7, while "abc" throws NumberFormatException, which is caught and leaves 10.
        var grade = 10
        try {
            if (!userInfo.user.grade.isNullOrEmpty()) {
                userInfo.user.grade?.let { grade = it.toInt() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The last four positional arguments fill the remaining User parameters in declaration
        // order.
        val user = User(
            key = userInfo.key,
            avatarUrl = userInfo.user.avatar_url,
            cellphone = userInfo.user.cellphone,
            city = userInfo.user.city,
            days = userInfo.user.days,
            easemobPassword = userInfo.user.easemob_password,
            expireTime = userInfo.user.expire_time.toLong(),
            gender = Gender(userInfo.user.gender),
            gid = userInfo.user.gid,
            grade = Grade(grade),
            userName = userInfo.user.nick_name,
            childName = userInfo.user.child_nn,
            number = userInfo.user.number,
            province = userInfo.user.province,
            staffType = userInfo.user.staff_type,
            userType = UserType(userInfo.user.vip_type),
            age = userInfo.user.age,
            likeAmount = userInfo.user.like_num,
            medalAmount = userInfo.user.medal_num,
            recommendAmount = userInfo.user.all_recommend_num,
            null,
            1,
            0L,
            false
        )

        // The user is stored whether or not a password is kept below.
        localDataSource.forceSetUser(user)

        // A password login keeps its password for the current host type, which the QA settings
        // screen uses to log back in after a host switch. Code and WeChat logins pass "".
        if (password.isNotEmpty()) {
            // Host types other than 1 to 4 match no branch, so the password is silently not kept.
            when (appDataPrefs.hostType) {
                1 -> appDataPrefs.passwdProd = password
                2 -> appDataPrefs.passwdBeta = password
                3 -> appDataPrefs.passwdTest = password
                4 -> appDataPrefs.passwdCustom = password
            }
        }
    }

}
