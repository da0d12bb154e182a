package com.privenix.write.huawei

import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The Huawei sign-in and payment use cases, with the endpoint they share.
 */
val huaweiModule: Module = module {
    single { get<Retrofit>().create(HuaweiEndpoint::class.java) }

    factory { HuaweiLoginUseCase(huaweiEndpoint = get()) }

    factory { HuaweiBindWechatUseCase(huaweiEndpoint = get()) }

    factory { HuaweiPayUseCase(huaweiEndpoint = get()) }

    factory { HuaweiAfterPayUseCase(huaweiEndpoint = get()) }
}
