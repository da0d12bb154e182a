/*
 * Keeps per-user settings in a private SharedPreferences file: plain flags and strings are
 * delegated properties, while course reject records, classroom show/reject records and the latest
 * badge are stored as JSON strings. The two record lists are parsed into in-memory lists on first
 * read, while the list is empty, and every write serializes the whole list back over its stored
 * string. checkCourseShowChangeDlg uses the course records to decide on which days a change prompt
 * may reappear, and checkRecentlyMetal returns the saved badge only within three days of its
 * creation time. clear empties both caches along with the stored values.
 */
package com.torretix.data.local.internal.sp

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.torretix.data.remote.HomeworkService.ShowRejectRecord
import com.torretix.data.remote.StudyService.CourseRejectRecord
import com.torretix.data.remote.legacy.user.GetNewAchievementResp
import hx.infrastructure.android.content.SharedPreferencesHolder
import hx.infrastructure.android.content.SharedPreferencesHolderProperty
import java.util.Calendar

class UserConfigPrefs(context: Context) : SharedPreferencesHolder {
    companion object {
        private const val name = "hx-user-config"
    }

    /**
     * Opened with MODE_PRIVATE under the fixed name above; the delegated properties below read and
     * write through this instance.
     */
    override val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    var changeCourseRejectRecords: String by SharedPreferencesHolderProperty.String("change_class_reject_records", "")

    var changeClassroomRecords: String by SharedPreferencesHolderProperty.String("change_classroom_records", "")

    var firstClearFlag: Boolean by SharedPreferencesHolderProperty.Boolean("first_clear_flag", false)

    var isSanShiUser: Boolean by SharedPreferencesHolderProperty.Boolean("is_sanshi_user", false)

    var firstGoMyMyMetals: Boolean by SharedPreferencesHolderProperty.Boolean("first_go_my_metals", true)

    var recentlyGetMetalInfo: String by SharedPreferencesHolderProperty.String("recently_get_metal_info", "")

    var isOpenNotification: Boolean by SharedPreferencesHolderProperty.Boolean("is_open_notification", false)

    var isAgreePrivacy: Boolean by SharedPreferencesHolderProperty.Boolean("is_agree_privacy", false)

    /**
     * In-memory copies of the two JSON lists. An empty list is taken as not yet loaded, so the
     * stored string is parsed again whenever the list is empty.
     */
    private val rejectRecordList = mutableListOf<CourseRejectRecord>()
    private val showRejectRecordList = mutableListOf<ShowRejectRecord>()

    /**
     * 是否显示修改班级弹窗
     */
    fun checkCourseShowChangeDlg(courseId: Long): Boolean {
        val rejectList = getCourseChangeRejectRecords(courseId)
        if (rejectList.isEmpty()) return true
        val firstReject = rejectList.firstOrNull() ?: return true
        // Offsets are in days from the midnight of the first rejection.
        val showPoints = intArrayOf(2, 7, 14, 29)//从第一次拒绝开始第3天，第8天，第15天，第30天要提示
        val dayTimeList = LongArray(showPoints.size)
        val firstRejectTime = firstReject.rejectTime//选择拒绝的时间
        val helpCal = Calendar.getInstance()
        helpCal.timeInMillis = firstRejectTime//选择的时候记录的时间
        helpCal[Calendar.HOUR_OF_DAY] = 0
        helpCal[Calendar.MINUTE] = 0
        helpCal[Calendar.SECOND] = 0
        helpCal[Calendar.MILLISECOND] = 0
        // Example: a first rejection on day D at 15:00 gives a base of D 00:00 and prompt days
        // starting at D+2, D+7, D+14 and D+29 00:00.
        val dayBaseTime = helpCal.timeInMillis
        for (index in showPoints.indices) {
            helpCal.add(Calendar.DAY_OF_YEAR, showPoints[index])
            dayTimeList[index] = helpCal.timeInMillis
            // Resetting to the base keeps each offset measured from day D rather than added onto
            // the previous one.
            helpCal.timeInMillis = dayBaseTime
        }

        val nowTime = System.currentTimeMillis()
        for (index in dayTimeList.indices) {
            val dayRootTime = dayTimeList[index]
            // Each prompt day covers 86,400,000 ms from its midnight; if the current time falls
            // outside all four days, the method returns false.
            if (dayRootTime <= nowTime && nowTime < dayRootTime + 24 * 60 * 60 * 1000) {//当天，如果选择了不提示就未提示
                // Example: at D+2 10:00 with no rejection yet that day this returns true; once a
                // rejection is stored on D+2 the prompt stays hidden until D+7.
                if (!sameDayHaveRejected(dayRootTime, rejectList)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 当天之前是否拒绝过修改班级
     */
    private fun sameDayHaveRejected(dayRootTime: Long, rejectList: List<CourseRejectRecord>): Boolean {
        for (reject in rejectList.reversed()) {
            //判断rejectList里是否有一条数据，其时间在指定的这一天内，如果有则表示当天拒绝过了，不仅仅是当天第n次拒绝
            if (reject.rejectTime in dayRootTime..(dayRootTime + 24 * 60 * 60 * 1000 - 1)) {
                return true
            }
        }
        return false
    }

    /**
     * 选择课程
     */
    private fun getCourseChangeRejectRecords(courseId: Long): List<CourseRejectRecord> {
        // A parse failure is printed and leaves the cache empty, so the next call tries again.
        if (rejectRecordList.isEmpty() && changeCourseRejectRecords.isNotEmpty()) {
            val records = try {
                GsonBuilder().create().fromJson<List<CourseRejectRecord>>(changeCourseRejectRecords, object : TypeToken<List<CourseRejectRecord>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            records?.let { rejectRecordList.addAll(it) }
        }
        // Sorted oldest first, so the caller's first element is the earliest rejection.
        return rejectRecordList.filter {
            it.courseId == courseId
        }.sortedBy { it.rejectTime }
    }

    /**
     * 选择课程
     */
    fun putCourseChangeRejectRecords(courseId: Long) {
        CourseRejectRecord(courseId, System.currentTimeMillis()).let {
            rejectRecordList.add(it)
        }
        changeCourseRejectRecords = GsonBuilder().create().toJson(rejectRecordList)
    }

    /**
     * 选择教室
     */
    fun getChangeClassroomRecords(classroomId: Long): ShowRejectRecord? {
        if (showRejectRecordList.isEmpty() && changeClassroomRecords.isNotEmpty()) {
            val records = try {
                GsonBuilder().create().fromJson<List<ShowRejectRecord>>(changeClassroomRecords, object : TypeToken<List<ShowRejectRecord>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            records?.let { showRejectRecordList.addAll(it) }
        }
        return showRejectRecordList.find {
            it.classroomId == classroomId
        }
    }

    /**
     * 选择教室
     */
    fun putChangeClassroomRejectRecords(classroomId: Long, rejectTime: Long) {
        // Only a record already in the cache is changed; for an unknown classroom the list is
        // written back unchanged.
        val showRecord: ShowRejectRecord? = showRejectRecordList.find { it.classroomId == classroomId }
        if (showRecord != null) {
            showRecord.firstRejectTime = rejectTime
        }
        changeClassroomRecords = GsonBuilder().create().toJson(showRejectRecordList)
    }

    /**
     * 选择教室
     */
    fun putChangeClassroomShowRecords(classroomId: Long, status: Int) {
        var showRecord: ShowRejectRecord? = showRejectRecordList.find { it.classroomId == classroomId }
        if (showRecord == null) {
            // A new record starts with a reject time of 0.
            showRecord = ShowRejectRecord(classroomId, 0L, status)
            showRejectRecordList.add(showRecord)
        } else {
            showRecord.daysShowStatus = status
        }
        changeClassroomRecords = GsonBuilder().create().toJson(showRejectRecordList)
    }

    private fun parseRecentlyGetMetalInfo(): GetNewAchievementResp? {
        try {
            // Any parse exception is swallowed and yields null.
            return GsonBuilder().create().fromJson(recentlyGetMetalInfo, GetNewAchievementResp::class.java)
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 最近三天是否存在获取过的勋章
     */
    fun checkRecentlyMetal(): GetNewAchievementResp? {
        val resp = parseRecentlyGetMetalInfo() ?: return null
        val badge = resp.badge ?: return null
        // Three days is 259,200,000 ms, which fits in an Int; a badge created more than that
        // before now is treated as expired.
        if ((badge.createTime + 24 * 60 * 60 * 1000 * 3) < System.currentTimeMillis()) {
            return null
        }
        return resp
    }

    /**
     * 记录最新获取的勋章
     */
    fun putRecentlyGetMetalInfo(data: GetNewAchievementResp) {
        recentlyGetMetalInfo = GsonBuilder().create().toJson(data)
    }

    /**
     * 清除指定教室的所有记录
     */
    fun clearClassroomAllRecords(classroomId: Long) {
        // Loads the stored list first, so the write below keeps the other classrooms' records.
        getChangeClassroomRecords(classroomId)
        showRejectRecordList.removeIf { it.classroomId == classroomId }
        changeClassroomRecords = GsonBuilder().create().toJson(showRejectRecordList)
    }

    /**
     * 清除指定课程的所有记录
     */
    fun clearCourseAllRecords(courseId: Long) {
        // Called for its loading side effect, so the removal and write below keep other courses'
        // records.
        getCourseChangeRejectRecords(courseId)
        rejectRecordList.removeIf { it.courseId == courseId }
        changeCourseRejectRecords = GsonBuilder().create().toJson(rejectRecordList)
    }

    override fun clear() {
        super.clear()
        // Emptying the caches makes the next read reload from storage instead of writing stale
        // records back.
        rejectRecordList.clear()
        showRejectRecordList.clear()
        isSanShiUser = false
    }
}
