/*
 * Sends an achievement state update through UserService.updateAchievementsState and emits the
 * response as Any after handleUniformResponse.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.UpdateAchievementStateRequest
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class UpdateAchievementsStateUseCase(private val userService: UserService) : BaseUseCase2<UpdateAchievementStateRequest, Any>() {
    /**
     * The result type is Any, so callers get no typed payload; the type conveys only success or
     * error.
     */
    override fun execute(params: UpdateAchievementStateRequest): Single<Any> {
        return userService.updateAchievementsState(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "UpdateAchievementsStateUseCase"
    }
}
