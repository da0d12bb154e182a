/*
 * Loads one lesson's details from the study service and turns the response into a Lesson header
 * plus a list of lesson modules. The request goes through the inherited handleUniformResponse, and
 * the resulting body is mapped in one pass. Raw modules are grouped by their moduleType: type 1
 * entries become video modules, the first type 3 entry becomes a write module, the body's tasks
 * become an eval module and type 9 entries become ext modules. JSON payloads are parsed on demand
 * with the injected Gson, and a parse failure is logged and treated as a missing payload.
 */
package com.torretix.usecase.study

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.StudyService.GetLessonDetailsData
import io.reactivex.Single
import timber.log.Timber

/**
 * Params carries the course and lesson ids, and the use case emits the lesson paired with its
 * modules.
 */
class GetLessonDetailsUseCase(
    private val studyService: StudyService,
    private val gson: Gson,
) : BaseUseCase2<GetLessonDetailsUseCase.Params, Pair<Lesson, List<LessonModule>>>() {

    class Params(
        val courseId: Long,
        val lessonId: Long
    )

    override fun getDiagnosticID() = "GetLessonDetailsUseCase"

    override fun execute(params: Params): Single<Pair<Lesson, List<LessonModule>>> {
        // Inside the map, a missing lesson object gives lessonId -1L, a null name and state 1.
        return handleUniformResponse(
            studyService.getLessonDetails(
                courseId = params.courseId,
                lessonId = params.lessonId
            )
        ).map { body ->
            val lesson = Lesson(
                lessonId = body.lesson?.lessonId ?: -1L,
                lessonName = body.lesson?.title,
                state = body.lesson?.state ?: 1
            )
            // Modules are appended block by block in a fixed order (video, write, eval, ext), so
            // displayOrder only orders entries within a block, never across blocks.
            val modules = mutableListOf<LessonModule>()

            // When body.modules is null, this whole block is skipped and the list stays empty, so
            // even the eval module is not added, although it reads body.tasks rather than the
            // module map.
            body.modules?.groupBy { it.moduleType }?.let { map ->

                // VideoModule
                map[1]?.sortedBy { it.displayOrder }?.map {
                    // Entries are sorted by displayOrder. The type falls back to 1 when the
                    // payload is absent or fails to parse. A null mediaUrls gives an empty list,
                    // and media entries rejected by toVideoMediaUrls are dropped.
                    VideoModule(
                        id = it.moduleId,
                        finished = it.finished,
                        title = it.title,
                        type = it.payload?.toVideoPayload()?.useType ?: 1,
                        videoMediaUrls = (it.mediaUrls ?: emptyList()).mapNotNull { it.toVideoMediaUrls() }.toMutableList()
                    )
                }?.let { _modules ->
                    modules.addAll(_modules)
                }

                // WriteModule
                if (body.lesson?.payload?.hasHomeworkModule == 1) {
                    // groupBy never creates empty lists, so first() cannot throw here. Only the
                    // first type 3 module is used and any others are ignored.
                    val module = map[3]?.first()
                    // A module without a quiz produces no write module at all.
                    val quiz = module?.quizes?.firstOrNull()

                    // Both the homework flag above and this check must pass, or the write module
                    // is omitted.
                    if (module != null && quiz != null) {
                        // If the payload fails to parse, requirement and examples stay null and
                        // needStandardVideo is false.
                        val payload = module.payload?.toWritePayload()

                        modules.add(
                            WriteModule(
                                id = module.moduleId,
                                quizId = quiz.quizId,
                                quizType = quiz.quizType,
                                finished = module.finished,
                                title = module.title,
                                requirement = payload?.requirement,
                                examples = payload?.examples?.map { it.toExample() }?.toMutableList(),
                                needStandardVideo = payload?.needExampleVideo == 1,
                                exampleMediaUrls = module.exampleVideo?.toMediaUrls()
                            )
                        )
                    }
                }

                // EvalModule
                if (body.lesson?.payload?.hasHomeworkModule == 1 &&
                    body.lesson?.payload?.hasEvalModule == 1
                ) {
                    // A null tasks list adds no eval module, while an empty list still adds an
                    // EvalModule with no tasks.
                    body.tasks?.map {
                        EvalModule.Task(
                            id = it.id,
                            status = it.evaluated,
                            listenTimes = it.listenTimes,
                            teacherName = it.teacherName,
                            teacherAvatar = it.teacherAvatar
                        )
                    }?.let { tasks ->
                        modules.add(
                            EvalModule(
                                tasks = tasks
                            )
                        )
                    }
                }

                // Ext Module
                map[9]?.sortedBy { it.displayOrder }?.map {
                    // Modules whose payload or image list is missing are dropped by the next
                    // mapNotNull, and images without a url are skipped. A payload with zero images
                    // still yields an ExtModule with an empty list.
                    it.payload?.toExtPayload()?.images?.mapNotNull { it.url }
                }?.mapNotNull { it }?.map {
                    ExtModule(images = it)
                }?.let { modules2 ->
                    modules.addAll(modules2)
                }
            }

            // The result pairs the lesson with modules, which may be empty.
            lesson to modules
        }
    }

    /**
     * A field-for-field copy from the response type to the domain example.
     */
    private fun GetLessonDetailsData.WritePayload.Example.toExample() = WriteModule.Example(
        type = this.type,
        title = this.title,
        url = this.url,
        requirement = this.requirement
    )

    /**
     * A mediaType of 1 returns null, so the caller's mapNotNull drops that entry. Any other type
     * keeps its videoType and the four URLs in FD, LD, SD, HD order.
     */
    private fun GetLessonDetailsData.MediaUrls.toVideoMediaUrls(): VideoModule.VideoMediaUrls? {
        if (this.mediaType == 1) {
            return null
        }
        return VideoModule.VideoMediaUrls(
            type = this.videoType,
            mediaUrls = MediaUrls(
                this.urlFD,
                this.urlLD,
                this.urlSD,
                this.urlHD
            )
        )
    }

    /**
     * This applies the same mediaType 1 rejection without a video type. For the write module's
     * example video, it leaves exampleMediaUrls null.
     */
    private fun GetLessonDetailsData.MediaUrls.toMediaUrls(): MediaUrls? {
        if (this.mediaType == 1) {
            return null
        }
        return MediaUrls(
            this.urlFD,
            this.urlLD,
            this.urlSD,
            this.urlHD
        )
    }

    /**
     * Any exception from Gson is caught by runCatching, logged as a warning through Timber, and
     * turned into null.
     */
    private fun JsonElement.toVideoPayload(): GetLessonDetailsData.VideoPayload? =
        runCatching {
            gson.fromJson(this, GetLessonDetailsData.VideoPayload::class.java)
        }.onFailure {
            Timber.w(it)
        }.getOrNull()

    /**
     * Parse failures are logged and give null, which the write module handles field by field.
     */
    private fun JsonElement.toWritePayload(): GetLessonDetailsData.WritePayload? = runCatching {
        gson.fromJson(this, GetLessonDetailsData.WritePayload::class.java)
    }.onFailure {
        Timber.w(it)
    }.getOrNull()

    /**
     * A null result here drops the ext module for that entry.
     */
    private fun JsonElement.toExtPayload(): GetLessonDetailsData.ExtPayload? = runCatching {
        gson.fromJson(this, GetLessonDetailsData.ExtPayload::class.java)
    }.onFailure {
        Timber.w(it)
    }.getOrNull()
}
