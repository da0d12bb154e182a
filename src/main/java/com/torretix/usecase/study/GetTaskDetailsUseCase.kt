/*
 * Fetches one task by its Long id and maps the wrapped response into the TaskDetails domain
 * object. buildTaskDetails copies most fields directly and derives the evaluated flag, the draw
 * script and the gift list. It takes the lesson word from the lesson's first item. getGIFScript
 * joins the lesson's GIF name-to-address list with the task's GIF script string.
 */
package com.torretix.usecase.study

import android.text.TextUtils
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.TASK_EVALUATED
import io.reactivex.Single

class GetTaskDetailsUseCase constructor(
    private val studyService: StudyService
) : BaseUseCase2<Long, TaskDetails>() {

    override fun execute(param: Long): Single<TaskDetails> {
        return handleUniformResponse(
            studyService.getTaskDetails(param)
        ).map { buildTaskDetails(it) }
    }

    private fun buildTaskDetails(it: StudyService.TaskDetailsDataWrapper): TaskDetails {
        val taskDetails = it.taskDetails
        val lesson = taskDetails.lesson
        // Only the first lesson item is used. A null lesson, null items or an empty list leave
        // lessonWord and lessonWordImg null.
        val item = lesson?.items?.firstOrNull()
        val payload = item?.payload
        // evaluated is true only when the raw value equals TASK_EVALUATED. evalGiftScript is null,
        // not empty, when the task has no gift list.
        return TaskDetails(
            id = taskDetails.taskId,
            userId = taskDetails.userId,
            createTime = taskDetails.createTime,
            evaluated = taskDetails.evaluated == TASK_EVALUATED,
            ignored = taskDetails.ignored,
            isDoneFeedback = taskDetails.reviewed,
            liked = taskDetails.liked,
            ignoreReason = taskDetails.deletedReason,
            likeCount = taskDetails.likeCount,
            lessonName = taskDetails.lessonName,
            taskUrl = taskDetails.photoUrl,
            childName = taskDetails.nickName,
            childAvatar = taskDetails.childAvatar,
            childGrade = taskDetails.grade,
            teacherName = taskDetails.teacherName,
            teacherAvatar = taskDetails.teacherAvatar,
            evalDate = taskDetails.evaluatedTime,
            evalAudio = taskDetails.audioUrl,
            // The script needs all three parts; a task without a drawn review has none.
            evalDrawScript = if (taskDetails.canvas != null && taskDetails.canvasN != null && taskDetails.drawInfo != null)
                Triple(taskDetails.canvas, taskDetails.canvasN, taskDetails.drawInfo) else null,
            evalGiftScript = taskDetails.gift?.map { it.toDomainEntity() }?.toMutableList(),
            evalGIFScript = getGIFScript(lesson?.gifData, taskDetails.gifScript),
            lessonWord = item?.lessonWord,
            lessonWordImg = payload?.shortTitleImage,
        )
    }

    private fun StudyService.TaskDetailsData.Gift.toDomainEntity(): GiftDisplayInfo {
        return GiftDisplayInfo(giftUrl, startTime)
    }

    // 脚本按 "名称,数值,数值" 三项一组解析，名称对应的地址取自 uriList 中的 "名称,地址"
    private fun getGIFScript(uriList: List<String>?,gifScript:String?):MutableList<GIFDisplayInfo>?{
        // Returns null when either input is null, and an empty list when nothing parses. Example:
        // uriList ["a,u1"] with script "a,1,2,b,3,4" gives a(1,2) with url u1, and b(3,4) with no
        // url.
        uriList?.let { uri ->
            gifScript?.let {
                val result = mutableListOf<GIFDisplayInfo>()
                val uris = mutableListOf<Pair<String,String>>()
                uri.forEach {
                    val fields = it.split(",")
                    // Entries without a comma, or with an empty name or address, are skipped.
                    // Fields after the second are ignored.
                    if (fields.size > 1 && !TextUtils.isEmpty(fields[0]) && !TextUtils.isEmpty(fields[1])){
                        uris.add(Pair(fields[0] ,  fields[1]))
                    }
                }
                val split = it.split(",")
                var i = 0
                while (i < split.size) {
                    if (!TextUtils.isEmpty(split[i])) {
                        val nextIndex = i + 1
                        // A group needs three non-empty tokens; otherwise the scan moves on by one
                        // token. So "a,,1,2,3" drops a and reads 1,2,3 as a group named 1.
                        if (nextIndex < split.size && !TextUtils.isEmpty(split[nextIndex])) {
                            val thirdIndex = i + 2
                            if (thirdIndex < split.size && !TextUtils.isEmpty(split[thirdIndex]) ) {
                                val dis = GIFDisplayInfo( split[i],
                                    split[nextIndex].toInt(),
                                    split[thirdIndex].toInt() )
                                // If uriList repeats a name, the first match wins.
                                for (pair in uris) {
                                    if (split[i] == pair.first){
                                        dis.url = pair.second
                                        break
                                    }
                                }
                                result.add(dis)
                                // Set to the group's last index, so the i++ below lands on the
                                // next group's name.
                                i = thirdIndex
                            }
                        }
                    }
                    i++
                }
                return result
            }
        }
        return null
    }

    override fun getDiagnosticID() = "GetTaskDetailsUseCase"
}
