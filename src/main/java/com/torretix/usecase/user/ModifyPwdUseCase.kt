/*
 * Changes a password by sending the cellphone, the new password, its confirmation and a code to
 * userService.updatePasswordSingle, with handleNetworkResponseForNothing unwrapping the reply.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.bean.UpdatePasswordInfo
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.usecase.UseCase

import io.reactivex.Single

class ModifyPwdUseCase(
    private val localDataSource: LocalDataSource,
    private val userService: UserService,
) :
    UseCase<ModifyPwdUseCase.Params, Any>() {

    override val TAG: String = "ModifyPwdUseCase"

    class Params(
        val cellphone: String,
        val password: String,
        val confirmPassword: String,
        val code: String,
    )

    /**
     * No guest check is made and no local User is updated. password and confirmPassword are sent
     * exactly as given, without being compared here.
     */
    override fun doExecute(p: Params): Single<Any> =
        handleNetworkResponseForNothing(
            userService.updatePasswordSingle(
                UpdatePasswordInfo.Request(
                    p.cellphone,
                    p.password,
                    p.confirmPassword,
                    p.code
                )
            )
        )
}
