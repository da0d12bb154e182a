/*
 * Forwards a GetNewAchievementRequest unchanged to UserService.getNewAchievements and returns the
 * GetNewAchievementResp that handleUniformResponse yields.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.GetNewAchievementRequest
import com.torretix.data.remote.legacy.user.GetNewAchievementResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class GetNewAchievementsUseCase(private val userService: UserService) : BaseUseCase2<GetNewAchievementRequest, GetNewAchievementResp>() {
    /**
     * No login check happens here, unlike in the homework use cases; the request object goes to
     * the service as it is.
     */
    override fun execute(params: GetNewAchievementRequest): Single<GetNewAchievementResp> {
        return userService.getNewAchievements(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GetNewAchievementsUseCase"
    }
}
