/*
 * Keeps the current AppData and User in memory, each in an AtomicReference loaded from its
 * preferences store when the object is built. Readers get the cached value without touching
 * preferences. Writers use compare-and-set or a forced set and hold the store's monitor, so the
 * in-memory swap and the preference writes happen together. needLoggedIn runs Single-returning
 * work only when the cached user is not a guest.
 */
package com.torretix.data.local

import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.domain.AppData
import com.torretix.domain.Gender
import com.torretix.domain.Grade
import com.torretix.domain.User
import com.torretix.domain.UserType
import hx.infrastructure.util.isEmpty
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference

/*

存储玩意。

 */
class LocalDataSource(private val userPrefs: UserPrefs,
                      private val userConfigPrefs: UserConfigPrefs,
                      private val appDataPrefs: AppDataPrefs) {
    /**
     * Loaded once during construction from appDataPrefs. After that, the cached value changes only
     * through setAppData.
     */
    private val atomicAppData: AtomicReference<AppData> =
            AtomicReference(innerGetInternalData())

    val appData: AppData
        get() = atomicAppData.get()

    fun setAppData(oldValue: AppData, newValue: AppData): Boolean {
        synchronized(appDataPrefs) {
            // compareAndSet compares by reference, so oldValue must be the very instance read from
            // appData. An equal but separate copy fails, nothing is written, and false is
            // returned.
            return if (atomicAppData.compareAndSet(oldValue, newValue)) {
                appDataPrefs.hostHxApi = newValue.hostHxApi
                appDataPrefs.hostApi = newValue.hostApi
                appDataPrefs.hostXcx = newValue.hostXcx
                appDataPrefs.hintTakePictureOnce = newValue.hintTakePictureOnce
                true
            } else false
        }
    }

    private val atomicUser: AtomicReference<User> =
            AtomicReference(innerGetUser())
    val user: User
        get() = atomicUser.get()

    /**
     * Compares by reference, as setAppData does. On success the user is persisted. If another
     * writer got in first, the caller gets false and can reread user and retry.
     */
    fun setUser(oldValue: User, newValue: User): Boolean = synchronized(userPrefs) {
        if (atomicUser.compareAndSet(oldValue, newValue)) {
            innerSetUser(newValue)
            true
        } else false
    }

    /**
     * Replaces the user unconditionally, discarding whatever another thread set in between.
     */
    fun forceSetUser(newValue: User) = synchronized(userPrefs) {
        atomicUser.set(newValue)
        innerSetUser(newValue)
    }

    fun <T> needLoggedIn(ifLoggedIn: (User) -> Single<T>): Single<T> {
        // Reads user once, so the guest check and the callback see the same instance.
        val local = user
        return if (local.isGuest) {
            Single.error(NotLoggedInException())
        } else ifLoggedIn(local)
    }

    /**
     * Locks userPrefs again. Monitors are reentrant, so calls from setUser and forceSetUser, which
     * already hold the lock, do not block.
     */
    private fun innerSetUser(newValue: User): Unit = synchronized(userPrefs) {
        userPrefs.apply {
            key = newValue.key
            age = newValue.age
            // Null strings are stored as empty strings, so after a reload these fields come back
            // as "" rather than null.
            avatarUrl = newValue.avatarUrl ?: ""
            cellphone = newValue.cellphone ?: ""
            city = newValue.city ?: ""
            days = newValue.days
            easemobPassword = newValue.easemobPassword ?: ""
            vipExpire = newValue.expireTime
            gender = newValue.gender.value
            gid = newValue.gid
            // Grade is stored as the decimal text of its value, e.g. 7 becomes "7", and
            // innerGetUser parses it back.
            grade = newValue.grade.value.toString()
            childName = newValue.childName ?: ""
            userName = newValue.userName ?: ""
            number = newValue.number ?: ""
            province = newValue.province ?: ""
            likeAmount = newValue.likeAmount
            staffType = newValue.staffType
            vipType = newValue.userType.value
            medalAmount = newValue.medalAmount

            recommendAmount = newValue.recommendAmount

            codeUrl = newValue.shareCodeUrl ?: ""

            level = newValue.level

            currentLevelCourseId = newValue.currentLevelCourseId
            showReport = newValue.showReport
            commit()
        }

    }

    private fun innerGetUser(): User {
        // A stored key that isEmpty reports as empty is treated as a guest, and the shared
        // User.GUEST is returned instead of a User built from prefs.
        return if (isEmpty(userPrefs.key)) {
            User.GUEST
        } else {
            // An empty stored grade falls back to Grade(10). The last constructor argument is
            // always null.
            User(userPrefs.key, userPrefs.avatarUrl,
                    userPrefs.cellphone, userPrefs.city, userPrefs.days, userPrefs.easemobPassword,
                    userPrefs.vipExpire, Gender(userPrefs.gender), userPrefs.gid,
                    Grade(if (isEmpty(userPrefs.grade)) 10 else Integer.parseInt(userPrefs.grade)),
                    userPrefs.userName, userPrefs.childName, userPrefs.number, userPrefs.province,
                    userPrefs.staffType, UserType(userPrefs.vipType), userPrefs.age,
                    userPrefs.likeAmount,
                    userPrefs.medalAmount, userPrefs.recommendAmount,
                    userPrefs.codeUrl, userPrefs.level,
                    userPrefs.currentLevelCourseId, userPrefs.showReport, null)
        }
    }

    private fun innerGetInternalData() = AppData(appDataPrefs.hostHxApi,
            appDataPrefs.hostApi, appDataPrefs.hostXcx, appDataPrefs.hintTakePictureOnce)

}
