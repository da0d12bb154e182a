/*
 * Registers SubmitTaskUseCase as a Koin factory, resolving both constructor arguments by type on
 * each lookup.
 */
package com.torretix.app.di

import com.torretix.usecase.task.SubmitTaskUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

fun TaskUseCaseModule(): Module = module {
    factory { SubmitTaskUseCase(get(),get()) }
}
