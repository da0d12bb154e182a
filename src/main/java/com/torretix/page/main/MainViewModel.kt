/*
 * Feeds the home screen through VmLiveData fields: each public method runs one injected use case
 * with this view model as its scope, and the callbacks write the result into a matching field or
 * into local prefs. init fetches the VIP ad and, unless fromFakeCopyToWx is true or the stored
 * user key is empty, also checks the add-teacher entry. The other loads run only when a caller
 * invokes them. The three ad loads use postValue, and the other results use setValue.
 */
package com.torretix.page.main

import android.text.TextUtils
import com.privenix.write.internal.network.UniformResponse
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.AdZoneListBean
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.GetNewAchievementRequest
import com.torretix.data.remote.legacy.user.ReportLogReqParams
import com.torretix.data.remote.legacy.user.UpdateAchievementStateRequest
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.metals.GetLastAchievementsUseCase
import com.torretix.usecase.metals.GetNewAchievementsUseCase
import com.torretix.usecase.metals.UpdateAchievementsStateUseCase
import com.torretix.usecase.study.GetAdZoneListCase
import com.torretix.usecase.study.GetVipAdCase
import com.torretix.usecase.user.CheckSanShiCourseUserUseCase
import com.torretix.usecase.user.ReportLogUseCase
import com.torretix.usecase.user.SignAddTeacherStatusUseCase
import org.koin.core.inject

class MainViewModel : BaseViewModel() {
    private val updateAchievementsStateUseCase: UpdateAchievementsStateUseCase by inject()
    private val getLastAchievementsUseCase: GetLastAchievementsUseCase by inject()
    private val userConfigPrefs: UserConfigPrefs by inject()
    private val getNewAchievementsUseCase: GetNewAchievementsUseCase by inject()
    private val reportLogUseCase: ReportLogUseCase by inject()
    private val checkSanShiCourseUserUseCase: CheckSanShiCourseUserUseCase by inject()
    private val getAdZoneListCase: GetAdZoneListCase by inject()
    private val getVipAdCase: GetVipAdCase by inject()
    private val signAddTeacherStatusUseCase: SignAddTeacherStatusUseCase by inject()
    private val userPrefs: UserPrefs by inject()

    val liveBadgeList = VmLiveData<List<Achievement>>()

    //广告
    val adZoneList: VmLiveData<UniformResponse<List<AdZoneListBean>>> =
        VmLiveData<UniformResponse<List<AdZoneListBean>>>()

    val vipAdInfo = VmLiveData<StudyService.AdInfoV3>()
    val gradeAdInfo = VmLiveData<StudyService.AdInfoV3>()
    val addTeacherRelId = VmLiveData<Long>()

    val isSanshiData = VmLiveData<Boolean>()

    fun init(fromFakeCopyToWx: Boolean = false) {
        getVipAdInfo_2()
        if (!fromFakeCopyToWx) {
            // With an empty user key the add-teacher check is skipped, so addTeacherRelId keeps
            // whatever value it already had.
            if (!TextUtils.isEmpty(userPrefs.key)) {
                checkHomeShowAddTeacher()
            }
        }
    }
    fun getLastAchievements() {
        getLastAchievementsUseCase.execute(
            this, null,
            {
                // Only badges whose isOpen is 0 are kept. A null response or null badgeList gives
                // an empty list, and a failed call leaves the field as it was.
                setValue(liveBadgeList, it?.badgeList?.filter { it.isOpen == 0 } ?: arrayListOf())
            },
            {}
        )
    }

    fun loadNewAchievement() {
        getNewAchievementsUseCase.execute(
            this,
            GetNewAchievementRequest(),
            {
                if (it == null)
                    return@execute
                // Saves the badge only within three days of its createTime, which is
                // 3*24*3600*1000 = 259,200,000 ms. That product is computed as an Int and still
                // fits before it is added to the Long. A missing badge or createTime counts as 0,
                // and then nothing is saved.
                if (System.currentTimeMillis() < (it.badge?.createTime ?: 0L) + 3 * 24 * 3600 * 1000)
                    userConfigPrefs.putRecentlyGetMetalInfo(it)
            },
            {}
        )
    }

    fun checkUserSanShiCourse() {
        checkSanShiCourseUserUseCase.execute(this, null, {
            // A null response or null course list means not a SanShi user. The flag is stored in
            // prefs before observers are notified.
            val isSanshiUser = it?.user_course_list?.isNotEmpty() ?: false
            userConfigPrefs.isSanShiUser = isSanshiUser
            setValue(isSanshiData, isSanshiUser)
        }, {})
    }

    /**
     * Builds a request holding one zone entry from the three arguments. On failure null is posted,
     * so observers get null instead of keeping the last list.
     */
    fun getAdZoneList(adZoneId: Int, page: Int, pageSize: Int) {
        getAdZoneListCase.execute(
            this, StudyService.AdZoneRequest(
                -1, arrayListOf(StudyService.AdZoneIdBean(adZoneId, page, pageSize))
            ),
            {
                postValue(adZoneList, it)
            },
            {
                postValue(adZoneList, null)
            }
        )
    }

    /**
     * 是否生成邀请老师入口
     */
    fun checkHomeShowAddTeacher() {
        signAddTeacherStatusUseCase.execute(this, null, {
            // Only the first entry is checked. Its relId is published when relId is non-null and
            // friendStatus is 2. Otherwise the value is null, as it is for an empty or null list
            // or a failed call.
            setValue(addTeacherRelId, it?.getOrNull(0)?.takeIf {
                it.relId != null && it.friendStatus == 2
            }?.relId)
        }) {
            setValue(addTeacherRelId, null)
        }
    }

    /**
     * Params(1) feeds vipAdInfo here and Params(2) feeds gradeAdInfo below. Both post null on
     * failure.
     */
    fun getVipAdInfo_2() {
        getVipAdCase.execute(
            this,
            GetVipAdCase.Params(1),
            {
                postValue(vipAdInfo, it)
            },
            {
                postValue(vipAdInfo, null)
            }
        )
    }

    fun getGradeAdInfo_2() {
        getVipAdCase.execute(
            this,
            GetVipAdCase.Params(2),
            {
                postValue(gradeAdInfo, it)
            },
            {
                postValue(gradeAdInfo, null)
            }
        )
    }

    fun reportLog(params: ReportLogReqParams) {
        // Both the result and any error are ignored.
        reportLogUseCase.execute(this, params, {}, {})
    }

    fun updateMetalState(id: Long) {
        updateAchievementsStateUseCase.execute(
            this,
            UpdateAchievementStateRequest(id),
            {}, {}
        )
    }
}
