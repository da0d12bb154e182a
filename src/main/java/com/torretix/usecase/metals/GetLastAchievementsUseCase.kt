/*
 * Fetches the user's latest achievements from UserService without arguments and returns the
 * response after handleUniformResponse.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.LastAchievementsResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class GetLastAchievementsUseCase(private val userService: UserService) : BaseUseCase2<Void?, LastAchievementsResp>() {
    /**
     * params is always null, since Void cannot be instantiated; callers pass null.
     */
    override fun execute(params: Void?): Single<LastAchievementsResp> {
        return userService.getLastAchievements().handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GetLastAchievementsUseCase"
    }
}
