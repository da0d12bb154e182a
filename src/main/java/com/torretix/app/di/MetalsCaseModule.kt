/*
 * Defines a Koin module with six metals use cases, each registered as a factory whose single
 * constructor argument is resolved from the graph by type.
 */
package com.torretix.app.di

import com.torretix.usecase.metals.GetLastAchievementsUseCase
import com.torretix.usecase.metals.GetMineRecommendTaskUseCase
import com.torretix.usecase.metals.GetNewAchievementsUseCase
import com.torretix.usecase.metals.GrantAchievementsUseCase
import com.torretix.usecase.metals.RecommendNotifyUseCase
import com.torretix.usecase.metals.UpdateAchievementsStateUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

fun MetalsCaseModule(): Module = module {
    // A factory builds a new instance on every lookup instead of sharing one, and get() fails at
    // resolution time if no matching definition is loaded.
    factory { GetNewAchievementsUseCase(get()) }
    factory { GrantAchievementsUseCase(get()) }

    factory { GetLastAchievementsUseCase(get()) }
    factory { UpdateAchievementsStateUseCase(get()) }
    factory { GetMineRecommendTaskUseCase(get()) }
    factory { RecommendNotifyUseCase(get()) }
}
