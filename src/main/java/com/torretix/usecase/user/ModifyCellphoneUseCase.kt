/*
 * Changes the signed-in user's cellphone optimistically. The local User is first switched to a
 * copy that carries the new number, the server update follows, and any error switches it back.
 * Guests get NotLoggedInException without any local or remote change.
 */
package com.torretix.usecase.user

import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.internal.base.NotLoggedInException
import com.torretix.data.remote.legacy.user.UpdateCellphoneRequest
import com.torretix.data.remote.legacy.user.UserService
import com.torretix.domain.User
import com.torretix.usecase.UseCase

import io.reactivex.Single

class ModifyCellphoneUseCase(
    private val localDataSource: LocalDataSource,
    private val userService: UserService,
    ) :
    UseCase<ModifyCellphoneUseCase.Params, Any>() {

    override val TAG: String = "ModifyCellphoneUseCase"

    class Params(
        val oldUser: User,
        val cellphone: String,
        val verificationCode: String,
    )

    override fun doExecute(p: Params): Single<Any> {
        val user = localDataSource.user
        val newUser = p.oldUser.copy(cellphone = p.cellphone)
        /**
         * user is read when doExecute is called, so its key is the one sent even if the local user
         * changes before subscription.
         */
        return if (user.isGuest) Single.error(NotLoggedInException())
        else
            handleNetworkResponseForNothing(
                Single.fromCallable {
                    // Runs at subscription, before the network call. Unlike in ModifyUserUseCase,
                    // the value setUser returns is not checked here.
                    localDataSource.setUser(p.oldUser, newUser)
                }.flatMap {
                    userService.updateCellphoneSingle(
                        UpdateCellphoneRequest(
                            user.key,
                            p.cellphone,
                            p.verificationCode
                        )
                    )
                }
            ).doOnError {
                // Restores the previous cellphone when the update does not succeed.
                localDataSource.setUser(newUser, p.oldUser)
            }
    }
}
