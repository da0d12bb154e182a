/*
 * Backs the Mine tab by filling LiveData fields that the screen observes. Whether a user is logged
 * in comes from a key stored in Prefs. When logged in, cached values from Prefs are published at
 * once, and three independent requests run. The user-info reply is written back into Prefs, and
 * the cached path then runs again, so those text fields always come from Prefs. When logged out,
 * fixed placeholders and zero counts are shown. Every request is bound to the caller's lifecycle
 * and ends at ON_DESTROY, and likeTask sends a like request on its own.
 */
package com.torretix.ui.mine

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.torretix.data.TaskRepository
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.data.remote.AllTasksData
import com.torretix.data.remote.GetUserInfoData
import com.torretix.ui.base.MessageDisplayer
import com.torretix.util.EventEmitter
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.handleError
import com.torretix.util.common.isEmptyEx
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import java.lang.ref.WeakReference

/**
 * 我的 页 ViewModel
 */
class MineTabViewModel(
    var displayer: WeakReference<MessageDisplayer>? = null
) : ViewModel() {

    private val isLogged: MutableLiveData<Boolean> = MutableLiveData()
    private val userName: MutableLiveData<String> = MutableLiveData()
    private val userNo: MutableLiveData<String> = MutableLiveData()  // 学号
    private val vipDays: MutableLiveData<String> = MutableLiveData() // 剩余天数

    private val activeDaysStr: MutableLiveData<String> = MutableLiveData() // 活跃天数
    private val recommendAmountStr: MutableLiveData<String> = MutableLiveData() // 推荐数
    private val favorAmountStr: MutableLiveData<String> = MutableLiveData() // 点赞数
    private val medalAmountStr: MutableLiveData<String> = MutableLiveData() // 勋章数
    private val medalAmountLabel: MutableLiveData<String> = MutableLiveData() // 勋章数标签
    private val totalTasksLabel: MutableLiveData<String> = MutableLiveData() // 作品数标签
    private val totalTasks: MutableLiveData<Int> = MutableLiveData() // 作品数

    private val avatarUrl: MutableLiveData<String> = MutableLiveData()
    private val isVip: MutableLiveData<Boolean> = MutableLiveData() // 是否为会员
    private val tasks: MutableLiveData<List<AllTasksData.Task>> = MutableLiveData()
    private val medalUrls: MutableLiveData<List<String?>> = MutableLiveData()

    private val taskRepo = TaskRepository.getInstance()
    private val userRepo = UserRepository.getInstance()
    private val prefs = Prefs.getInstance()

    /**
     * 加载数据
     */
    fun loadData(lifecycleOwner: LifecycleOwner) {
        // Logged-in state depends only on prefs.key. It is stored first because the branch below
        // reads it back from isLogged.
        isLogged.value = !prefs.key.isEmptyEx()
        when {
            isLogged.value == true -> {
                // Cached values go out first so the screen has content while the loadDataFromRepo
                // requests are in flight. Their results later overwrite the same fields.
                loadDataFromPrefs()
                loadDataFromRepo(lifecycleOwner)
            }
            else -> {
                loadDefaultData()
            }
        }
    }

    /**
     * 点赞
     * @param lifecycleOwner LifecycleOwner
     * @param taskId Long 作品ID
     * @param isLike Boolean 是否点赞
     * @param rollback () -> Unit 失败时回滚
     */
    fun likeTask(lifecycleOwner: LifecycleOwner,
                 taskId: Long,
                 isLike: Boolean,
                 rollback: () -> Unit) {
        // On success, a like event is sent with the id as text. On failure, rollback is handed to
        // handleError so the caller can restore its own state.
        taskRepo.likeTask(taskId, isLike)
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe({
                // 发送Event
                EventEmitter.sendLikeEvent(taskId.toString(), isLike)
            }, displayer.handleError { rollback() })
    }

    /**
     * Logged-out state uses fixed texts and zero counts, and the labels are blank.
     */
    private fun loadDefaultData() {
        userName.value = "未登录"
        userNo.value = "戳我登录，即可领取课程礼包"
        vipDays.value = ""

        activeDaysStr.value = "0" // 活跃天数
        recommendAmountStr.value = "0" // 推荐数
        favorAmountStr.value = "0" // 点赞数
        medalAmountStr.value = "0" // 勋章数
        medalAmountLabel.value = "" // 勋章数标签
        totalTasksLabel.value = "" // 作品数标签
        totalTasks.value = 0 // 作品数

    }

    private fun loadDataFromPrefs() {
        userName.value = prefs.childName
        // This value is stored as text by putDataToPrefs.
        userNo.value = "学号: ${prefs.number}"
        avatarUrl.value = prefs.avatarUrl
        val restDay = getRestDay(prefs.vipExpire)
        vipDays.value = "${restDay}天"
        // isVip is true only when vipType equals 2, and any other value gives false.
        isVip.value = prefs.vipType == 2

        // Each count passes through formattedAmount, so large values are shortened the same way on
        // every stat.
        activeDaysStr.value = formattedAmount(prefs.days)
        recommendAmountStr.value = formattedAmount(prefs.recommendAmount)
        favorAmountStr.value = formattedAmount(prefs.likeAmount)
        medalAmountStr.value = formattedAmount(prefs.medalAmount)
        // Zero medals gives an empty label instead of a count sentence.
        medalAmountLabel.value = if (prefs.medalAmount == 0) "" else "已获得${formattedAmount(prefs.medalAmount)}枚勋章"
    }

    // 从Repository加载数据
    private fun loadDataFromRepo(lifecycleOwner: LifecycleOwner) {

        // 所有作品
        taskRepo.getAllTasks(prefs.gid, 1)
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe({
                // page_count feeds both the count and the label. The label reads totalTasks.value,
                // which is set just above, so these two lines must stay in this order.
                totalTasks.value = it.page_count
                totalTasksLabel.value = "${totalTasks.value}个作品"
                tasks.value = it.tasks
            }, displayer.handleError())

        // 用户信息
        userRepo.getUserInfo(prefs.gid)
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe({
                // The reply is saved before loadDataFromPrefs reruns, so the refresh shows the new
                // values. Errors here and in the medal request are only printed, unlike task
                // errors, which go to displayer.
                it.putDataToPrefs()
                loadDataFromPrefs()
            },{
                it.printStackTrace()
            })

        // 勋章信息
        userRepo.getAchievements(prefs.gid)
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe({
                // Only each badge's badge_img is kept, in list order, and the list type allows
                // null entries.
                medalUrls.value = it.medal.map { badge ->
                    badge.badge_img
                }
            },{
                it.printStackTrace()
            })

    }

    // 将信息保存至Prefs
    private fun GetUserInfoData.putDataToPrefs(): Prefs = prefs.also {
        // Nullable text fields are stored as empty strings instead of null. The number field is
        // converted to text with toString.
        it.age = this.age
        it.recommendAmount = this.all_recommend_num
        it.avatarUrl = this.avatar_url ?: ""
        it.cellphone = this.cellphone ?: ""
        it.childName = this.child_nn ?: ""
        it.city = this.city ?: ""
        it.days = this.days
        it.easemobPassword = this.easemob_password ?: ""
        it.vipExpire = this.expire_time
        it.grade = this.grade ?: ""
        it.likeAmount = this.like_num
        it.gid = this.gid
        it.medalAmount = this.medal_num
        it.userName = this.nick_name ?: ""
        it.staffType = this.staff_type
        it.vipType = this.vip_type
        it.province = this.province ?: ""
        it.gender = this.gender
        it.number = this.number.toString()
    }

    // 获取会员剩余天数
    private fun getRestDay(timestamp: Long): Long {
        val restMills = timestamp - System.currentTimeMillis()
        // Integer division truncates to whole days. For example, 1.5 days left is 129,600,000 ms,
        // which gives 1.
        val restHours = restMills / 3600 / 24 / 1000
        // An expiry time in the past gives a negative value, which is clamped to 0.
        return kotlin.math.max(restHours, 0)
    }

    // 格式化数字
    private fun formattedAmount(amount: Int): String {
        val istr = when {
            // From 10000 up, the value is shown in units of 万 with two decimals. For example,
            // 12345 becomes 1.2345 and prints as 1.23万, while 9999 stays 9999.
            amount >= 10000 -> {
                val f = amount.toDouble() / 10000
                "%.2f万".format(f)
            }
            else -> {
                amount.toString()
            }
        }
        return istr
    }

    //region getter/setter
    fun isLogged(): MutableLiveData<Boolean> = isLogged
    /**
     * These getters return the MutableLiveData itself, so any caller can observe it and also set
     * its value.
     */
    fun getUserName(): MutableLiveData<String> = userName
    fun getUserNo(): MutableLiveData<String> = userNo
    fun getVipDays(): MutableLiveData<String> = vipDays

    fun getActiveDaysStr(): MutableLiveData<String> = activeDaysStr
    fun getRecommendAmountStr(): MutableLiveData<String> = recommendAmountStr
    fun getFavorAmountStr(): MutableLiveData<String> = favorAmountStr
    fun getMedalAmountStr(): MutableLiveData<String> = medalAmountStr
    fun getMedalAmountLabel(): MutableLiveData<String> = medalAmountLabel
    fun getTotalTasksLabel(): MutableLiveData<String> = totalTasksLabel
    fun getTotalTasks(): MutableLiveData<Int> = totalTasks
    fun getAvatarUrl(): MutableLiveData<String> = avatarUrl
    fun isVip(): MutableLiveData<Boolean> = isVip
    fun getTasks(): MutableLiveData<List<AllTasksData.Task>> = tasks
    fun getMedalUrls(): MutableLiveData<List<String?>> = medalUrls
    //endregion
}
