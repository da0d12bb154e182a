/*
 * Registers the homework use cases with Koin as singletons, each built from constructor arguments
 * that Koin resolves by type through get().
 */
package com.torretix.app.di

import com.torretix.usecase.homework.ChangeClassUseCase
import com.torretix.usecase.homework.CheckNeedChangeRuleUseCase
import com.torretix.usecase.homework.CheckSubmitUseCase
import com.torretix.usecase.homework.GetHomeworkShareInfoUseCase
import com.torretix.usecase.homework.GetShareQrcodeParamsUseCase
import com.torretix.usecase.homework.SubmitHomeworkUseCase
import org.koin.dsl.module

/**
 * 作业相关 UseCase 的 Koin 注册模块
 */
fun HomeworkUseCaseModule() = module {

    // A single definition is created once on first request and then shared; each get() must match
    // a registered type, or creation throws.
    single {
        SubmitHomeworkUseCase(
            get(),
            get()
        )
    }

    single {
        CheckSubmitUseCase(
            get(),
            get()
        )
    }

    single {
        GetHomeworkShareInfoUseCase(
            get(),
            get()
        )
    }

    // Unlike the two-argument use cases above, this one and ChangeClassUseCase take a single
    // dependency.
    single {
        CheckNeedChangeRuleUseCase(
            get()
        )
    }

    single {
        ChangeClassUseCase(
            get()
        )
    }

    single {
        GetShareQrcodeParamsUseCase(
            get(),
            get()
        )
    }
}
