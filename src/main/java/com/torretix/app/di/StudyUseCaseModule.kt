/*
 * Wires the study, schedule and logout use cases into Koin by naming each constructor parameter
 * and letting get() supply it. A use case that gains a parameter therefore needs a matching get()
 * here. Most take only a study service, and a few also take user preferences, Gson or a local data
 * source.
 */
package com.torretix.app.di

import com.torretix.usecase.schedule.GetScheduleCourseDetailUseCase
import com.torretix.usecase.schedule.GetScheduleCoursesUseCase
import com.torretix.usecase.study.CheckCourseRemoveUseCase
import com.torretix.usecase.study.GetAdZoneListCase
import com.torretix.usecase.study.GetChannelBannerListUseCase
import com.torretix.usecase.study.GetChannelGoodsDetailUseCase
import com.torretix.usecase.study.GetChapterDetailsUseCase
import com.torretix.usecase.study.GetCourseDetailsUseCase
import com.torretix.usecase.study.GetHomeworkContrastListUseCase
import com.torretix.usecase.study.GetLessonDetailsUseCase
import com.torretix.usecase.study.GetLessonTaskSubmissionCountUseCase
import com.torretix.usecase.study.GetMyCoursesUseCase
import com.torretix.usecase.study.GetMyCoursesUseCaseLegacy
import com.torretix.usecase.study.GetRecommendedTasksUseCase
import com.torretix.usecase.study.GetSpecialADUseCase
import com.torretix.usecase.study.GetTaskDetails1UseCase
import com.torretix.usecase.study.GetTaskDetailsUseCase
import com.torretix.usecase.study.GetTaskSquareListUseCase
import com.torretix.usecase.study.GetTasksByLessonUseCase
import com.torretix.usecase.study.GetVipAdCase
import com.torretix.usecase.study.IncreaseListenCountUseCase
import com.torretix.usecase.study.ResignCourseUseCase
import com.torretix.usecase.user.LogoutUseCase2
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Study, schedule and course use cases. Each injection builds a new instance; constructor
 * arguments are resolved by type from the data layer module.
 */
fun StudyUseCaseModule(): Module = module {
    factory { GetAdZoneListCase(studyService = get()) }
    factory { GetVipAdCase(studyService = get()) }
    // These two name their parameter service rather than studyService, because each named argument
    // must match its own constructor's parameter name.
    factory { GetChannelBannerListUseCase(service = get()) }
    factory { GetChannelGoodsDetailUseCase(service = get()) }
    factory { GetChapterDetailsUseCase(studyService = get()) }
    factory { GetCourseDetailsUseCase(studyService = get()) }
    // Gson comes from the single in AppModule, so that module must be loaded too, or resolving
    // this factory fails.
    factory { GetLessonDetailsUseCase(studyService = get(), gson = get()) }
    factory { GetLessonTaskSubmissionCountUseCase(studyService = get()) }
    factory { GetMyCoursesUseCase(studyService = get()) }
    // userPrefs is not declared here or in AppModule, so it must come from another loaded module,
    // or resolving this factory fails.
    factory { GetMyCoursesUseCaseLegacy(studyService = get(), userPrefs = get()) }
    factory { CheckCourseRemoveUseCase(studyService = get()) }
    factory { ResignCourseUseCase(studyService = get()) }
    factory { GetRecommendedTasksUseCase(studyService = get()) }
    factory { GetSpecialADUseCase(studyService = get(), userPrefs = get()) }
    factory { GetTaskDetailsUseCase(studyService = get()) }
    factory { GetTaskDetails1UseCase(studyService = get()) }
    factory { GetHomeworkContrastListUseCase(studyService = get()) }
    factory { GetTaskSquareListUseCase(studyService = get()) }
    factory { GetTasksByLessonUseCase(studyService = get()) }
    factory { IncreaseListenCountUseCase(studyService = get()) }

    // The schedule use cases read from both a local data source and the remote schedule service.
    factory { GetScheduleCoursesUseCase(localDataSource = get(), scheduleService = get()) }
    factory { GetScheduleCourseDetailUseCase(localDataSource = get(), scheduleService = get()) }

    // Logout needs the user service as well as the same local data source type that the schedule
    // use cases take.
    factory { LogoutUseCase2(localDataSource = get(), userService = get()) }
}
