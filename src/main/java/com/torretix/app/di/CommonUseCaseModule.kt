/*
 * Registers two use cases as Koin singletons that share one CommonService resolved from the
 * container.
 */
package com.torretix.app.di

import com.torretix.data.remote.CommonService
import com.torretix.usecase.AssemblePosterUseCase
import com.torretix.usecase.UploadFileUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each instance is created once, on first request.
 */
fun CommonUseCaseModule(): Module = module {
    single { UploadFileUseCase(commonService = get<CommonService>()) }
    single { AssemblePosterUseCase(commonService = get<CommonService>()) }
}
