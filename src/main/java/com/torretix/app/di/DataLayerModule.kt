/*
 * Wires the data layer into one Koin module: three preference stores feed LocalDataSource, which
 * in turn supplies host selection and the per-request user key for networking, and the resulting
 * API services feed the repositories. Two network stacks sit side by side: a RetrofitClient that
 * builds the legacy services, and an OkHttp client plus Retrofit instance, made by factories, that
 * create the newer service interfaces. Every definition is a single, so each object is built once,
 * on first resolution, and declaration order within the module does not matter.
 */
package com.torretix.app.di

import android.content.Context
import com.privenix.write.internal.usecase.DiagnosticUserInfoProvider
import com.torretix.app.conf.Config
import com.torretix.data.CourseRepository
import com.torretix.data.HomeRepository
import com.torretix.data.TaskRepository
import com.torretix.data.UserRepository
import com.torretix.data.local.LocalDataSource
import com.torretix.data.local.internal.sp.AppDataPrefs
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.AliAuthLoginService
import com.torretix.data.remote.CommonService
import com.torretix.data.remote.HomeworkService
import com.torretix.data.remote.HuaweiService
import com.torretix.data.remote.ScheduleService
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.internal2.OkHttpClientFactory
import com.torretix.data.remote.internal2.RetrofitFactory
import com.torretix.data.remote.internal2.retrofit.HxHostProvider
import com.torretix.data.remote.legacy.course.CourseService
import com.torretix.data.remote.legacy.home.HomeService
import com.torretix.data.remote.legacy.internal.IApiStore
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.internal.retrofit.RetrofitClient
import com.torretix.data.remote.legacy.task.TaskService
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.app.AppInfoProvider
import org.koin.dsl.module
import retrofit2.Retrofit

fun DataLayerModule() = module {
    // HxHostProvider is shared by both network stacks: the legacy RetrofitClient and
    // RetrofitFactory both resolve this one instance.
    single {
        val localDataSource = get<LocalDataSource>()
        HxHostProvider(localDataSource)
    }

    // The lambda captures the LocalDataSource single, not a key value, so a user change after
    // startup still reaches later requests.
    single<RetrofitClient> {
        val localDataSource = get<LocalDataSource>()
        RetrofitClient(
            get<Context>(),
            get<AppInfoProvider>().appVersion(),
            get<HxHostProvider>(),
            // The user key is read lazily on each request
            { localDataSource.user.key },
        )
    }
    // Each legacy service below is produced by the same RetrofitClient single, so they share its
    // host and user-key setup.
    single {
        val retrofitClient = get<RetrofitClient>()
        retrofitClient.getService(IApiStore::class.java)
    }

    single {
        val retrofitClient = get<RetrofitClient>()
        retrofitClient.getService(TaskService::class.java)
    }

    single {
        val retrofitClient = get<RetrofitClient>()
        retrofitClient.getService(UserService::class.java)
    }

    single {
        val retrofitClient = get<RetrofitClient>()
        retrofitClient.getService(CourseService::class.java)
    }

    single {
        val retrofitClient = get<RetrofitClient>()
        retrofitClient.getService(HomeService::class.java)
    }

    // The newer stack reads user data through UserPrefs directly rather than through
    // LocalDataSource.
    single { OkHttpClientFactory.create(context = get(), userPrefs = get()) }

    // client = get() resolves to the OkHttp client built on the line above, matched by type.
    single { RetrofitFactory.create(client = get(), hxHostProvider = get()) }

    // All these interfaces are created from the one Retrofit single, so they share its client and
    // host.
    single { get<Retrofit>().create(AliAuthLoginService::class.java) }

    single { get<Retrofit>().create(StudyService::class.java) }

    single { get<Retrofit>().create(HomeworkService::class.java) }

    single { get<Retrofit>().create(CommonService::class.java) }

    single { get<Retrofit>().create(ScheduleService::class.java) }

    single { get<Retrofit>().create(HuaweiService::class.java) }

    single { get<Retrofit>().create(IApiStore2::class.java) }

    // The DiagnosticUserInfoProvider binding below fetches this single, so both types resolve to
    // the same UserPrefs object.
    single { UserPrefs(context = get()) }

    // Use cases read the user for their diagnostics through this interface.
    single<DiagnosticUserInfoProvider> { get<UserPrefs>() }

    single { UserConfigPrefs(context = get()) }

    single { AppDataPrefs(context = get()) }

    // Every get() here is matched by parameter type; a type not defined in any loaded module makes
    // Koin throw on first resolution.
    single {
        TaskRepository(
            taskApi = get(),
            studyAPI = get(),
            homeworkApi = get(),
            localDataSource = get(),
            deviceInfoProvider = get(),
        )
    }

    single { CourseRepository(api = get(), local = get(), deviceInfoProvider = get()) }

    single { HomeRepository(api = get(), local = get(), deviceInfoProvider = get()) }

    single { UserRepository(api = get(), localDataSource = get(), deviceInfoProvider = get()) }

    // This aggregate of the three preference singles backs both the host provider and the legacy
    // client's user key.
    single { LocalDataSource(userPrefs = get(), userConfigPrefs = get(), appDataPrefs = get()) }

    // The WeChat app id is fixed from Config rather than resolved from the container.
    single { WXApiUtil(context = get(), appId = Config.WECHAT_APP_ID, toastMaker = get()) }
}
