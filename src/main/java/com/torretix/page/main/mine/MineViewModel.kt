/*
 * Feeds the profile screen's VmLiveData fields from a User: first the cached user, read
 * synchronously, then a remote refresh, plus a separate request for lit medal images. Cache and
 * remote results both go through loadUserData, so the later result overwrites the earlier one
 * field by field. The two Rx subscriptions are handed to plus from BaseViewModel. Login state is
 * read again from userPrefs.key on every fill.
 */
package com.torretix.page.main.mine

import android.text.TextUtils
import com.torretix.data.UserRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.GetAchievementData
import com.torretix.domain.User
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.UpdateUserUseCase
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import org.koin.core.inject
import org.koin.core.qualifier.named

class MineViewModel : BaseViewModel() {
    private val userPrefs: UserPrefs by inject()
    private val userRepo: UserRepository by inject()
    private val getCachedUserUseCase: GetCachedUserUseCase by inject()
    private val updateUserUseCase: UpdateUserUseCase by inject()
    private val errorInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))

    /**
     * 用户名
     */
    val liveUserName = VmLiveData<String>()

    /**
     * 头像
     */
    val liveAvatar = VmLiveData<String>()

    /**
     * 用户帐号
     */
    val liveUserNo = VmLiveData<String>()

    /**
     * 是否是VIP
     */
    val liveIsVip = VmLiveData<Boolean>()


    /**
     * 性别
     */
    val liveGender = VmLiveData<Int>()

    /**
     * 勋章
     */
    val liveMedals = VmLiveData<List<String>>()

    /**
     * 活跃天数
     */
    val liveActiveDays = VmLiveData<Int>()

    /**
     * 赞
     */
    val liveLikeCount = VmLiveData<Int>()

    /**
     * 推荐数
     */
    val liveShangQiangCount = VmLiveData<Int>()

    /**
     * 勋章数量
     */
    val liveMedalCount = VmLiveData<Int>()

    //有未读评估通知
    val liveHasNewEval = VmLiveData<Boolean>()

    /**
     * 级别
     */
    val liveLevel = VmLiveData<Int>()

    /**
     * 当前课程id
     */
    val liveCurrentCourseId = VmLiveData<Long>()

    /**
     * 是否显示评估结果
     */
    val liveShowReport = VmLiveData<Boolean>()

    /**
     * The order matters: cached values appear at once, and the remote user replaces them when it
     * arrives. The medal request runs on its own and does not wait for either.
     */
    fun loadData() {
        //优先加载本地
        loadDataFromLocal()
        //再远程加载，然后更新
        loadDataFromRemote()
        //加载勋章
        loadMetals()
    }

    fun loadDataFromRemote() {
        // A failed refresh is only printed, so the cached values stay on screen.
        plus(
            updateUserUseCase.execute()
                .defaultSchedulers()
                .subscribe(
                    { user ->
                        loadUserData(user)
                    },
                    { it.printStackTrace() }
                )
        )
    }

    private fun loadDataFromLocal() {
        // blockingGet holds the calling thread until the cached user is available. Any error from
        // the use case is thrown here and reaches the caller of loadData.
        val user = getCachedUserUseCase.execute().blockingGet()
        loadUserData(user)
    }

    private fun loadUserData(user: User) {
        // TextUtils.isEmpty treats null as empty, so a null or empty key counts as logged out.
        val isLogin = !TextUtils.isEmpty(userPrefs.key)
        liveAvatar.setValue(user.avatarUrl.orEmpty())
        if (isLogin) {
            // A missing childName shows a placeholder instead of null.
            liveUserName.setValue(user.childName ?: "保密")
            liveUserNo.setValue("学号：" + user.number)
            liveIsVip.setValue(user.userType.isVip)
        } else {
            liveUserName.setValue("登录／注册")
            liveUserNo.setValue("登陆后使用更多功能")
            liveIsVip.setValue(false)
        }
        // The fields from here on are set whether or not the user is logged in.
        liveGender.setValue(user.gender.value)
        liveActiveDays.setValue(user.days)
        liveLikeCount.setValue(user.likeAmount)
        liveShangQiangCount.setValue(user.recommendAmount)
        liveMedalCount.setValue(user.medalAmount)
        liveLevel.setValue(user.level)
        liveCurrentCourseId.setValue(user.currentLevelCourseId)
        liveShowReport.setValue(user.showReport)
    }

    /**
     * 加载勋章
     */
    private fun loadMetals() {
        // Only lit medals with a non-empty image are kept. For example, medals with isLight 1, 0,
        // 1, where the third has an empty image, give a one-URL list. A null medal list gives an
        // empty list, while an error leaves liveMedals unchanged.
        plus(
            userRepo.getAchievements(
                userPrefs.gid
            )
                .defaultSchedulers()
                .subscribe(
                    { data: GetAchievementData ->
                        //只显示点亮的
                        liveMedals.setValue(data.medal
                            ?.filter { it.isLight == 1 && !it.badgeLightImg.isNullOrEmpty() }
                            ?.map { it.badgeLightImg.orEmpty() }
                            .orEmpty()
                        )
                    },
                    { it.printStackTrace() }
                )
        )
    }
}
