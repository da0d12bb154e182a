/*
 * Registers the user-related use cases with Koin so that callers can obtain them by type. Every
 * entry is a factory, so each request builds a fresh use case. Each constructor argument is filled
 * by get(), which resolves a definition of that parameter's type from the loaded Koin graph. The
 * three login use cases depend on StoreUserWhenLoggedInUseCase, which this same module provides.
 * The other use cases take their data sources and services directly.
 */
package com.torretix.app.di

import com.torretix.usecase.other.GetCustomerUseCase
import com.torretix.usecase.user.AutoSignByLoginUseCase
import com.torretix.usecase.user.BindPhoneNumberUseCase
import com.torretix.usecase.user.CheckHaveSignUseCase
import com.torretix.usecase.user.CheckPhoneStatusUseCase
import com.torretix.usecase.user.CheckSanShiCourseUserUseCase
import com.torretix.usecase.user.ClaimWxLoginUseCase
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.GetCodeByAliAuthLoginUseCase
import com.torretix.usecase.user.GetOtherUserUseCase
import com.torretix.usecase.user.GetUserInfoUseCase
import com.torretix.usecase.user.LogOutUseCase
import com.torretix.usecase.user.LoginFromCodeUseCase
import com.torretix.usecase.user.LoginFromPwdUseCase
import com.torretix.usecase.user.LoginFromWxUseCase
import com.torretix.usecase.user.LoginWebSignUseCase
import com.torretix.usecase.user.ModifyCellphoneUseCase
import com.torretix.usecase.user.ModifyPwdUseCase
import com.torretix.usecase.user.ModifyUserUseCase
import com.torretix.usecase.user.ReportLogUseCase
import com.torretix.usecase.user.RequestVerificationCodeUseCase
import com.torretix.usecase.user.SignAddTeacherStatusUseCase
import com.torretix.usecase.user.SignIntoGroupUseCase
import com.torretix.usecase.user.UpdateUCellphoneUseCase
import com.torretix.usecase.user.UpdateUserAvatarUseCase
import com.torretix.usecase.user.UpdateUserUseCase
import com.torretix.usecase.user.internal.StoreUserWhenLoggedInUseCase
import org.koin.dsl.module

/**
 * Builds a new Module on each call, and its definitions have no effect until the module is loaded
 * into a Koin application.
 */
fun UserUseCaseModule() = module {
    factory {
        GetCachedUserUseCase(
            localDataSource = get()
        )
    }

    factory {
        GetOtherUserUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    // Resolves StoreUserWhenLoggedInUseCase, which is defined further down. Koin looks definitions
    // up when this factory runs, not when the module is built, so declaration order does not
    // matter.
    factory {
        LoginFromCodeUseCase(
            storeUserWhenLoggedInUseCase = get(),
            userService = get()
        )
    }

    // This is a factory rather than a single, so each login use case gets its own instance and any
    // state it holds is not shared between them.
    factory {
        StoreUserWhenLoggedInUseCase(
            localDataSource = get(),
            appDataPrefs = get(),
        )
    }

    factory {
        LoginFromWxUseCase(
            storeUserWhenLoggedInUseCase = get(),
            userService = get()
        )
    }

    factory {
        LoginFromPwdUseCase(
            storeUserWhenLoggedInUseCase = get(),
            userService = get()
        )
    }

    factory {
        UpdateUserUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    factory {
        LogOutUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    factory {
        ModifyCellphoneUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    factory {
        ModifyPwdUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    factory {
        ModifyUserUseCase(
            localDataSource = get(),
            userService = get()
        )
    }

    factory {
        RequestVerificationCodeUseCase(
            userService = get()
        )
    }

    // The three named arguments bind by parameter name, so their order here does not need to match
    // the constructor.
    factory {
        UpdateUserAvatarUseCase(
            taskService = get(),
            localDataSource = get(),
            userService = get()
        )
    }
    factory {
        GetCustomerUseCase(
            service = get()
        )
    }
    factory {
        GetCodeByAliAuthLoginUseCase(aliAuthLoginService = get())
    }
    factory {
        CheckPhoneStatusUseCase(aliAuthService = get())
    }

    factory {
        BindPhoneNumberUseCase(aliAuthService = get())
    }

    factory {
        ClaimWxLoginUseCase(aliAuthLoginService = get())
    }

    // Several use cases below take a parameter named service. Each get() infers its type from that
    // constructor's declaration, so they may resolve to different services.
    factory {
        AutoSignByLoginUseCase(service = get())
    }
    factory {
        LoginWebSignUseCase(service = get())
    }
    factory {
        SignIntoGroupUseCase(service = get())
    }
    factory {
        CheckHaveSignUseCase(service = get())
    }

    factory {
        GetUserInfoUseCase(aliAuthService = get())
    }

    factory {
        UpdateUCellphoneUseCase(aliAuthService = get())
    }

    factory {
        SignAddTeacherStatusUseCase(service = get())
    }

    factory {
        CheckSanShiCourseUserUseCase(service = get())
    }

    factory {
        // Koin does not check at module creation that these dependencies exist. A missing one
        // surfaces as an error only when ReportLogUseCase is first requested.
        ReportLogUseCase(service = get())
    }
}
