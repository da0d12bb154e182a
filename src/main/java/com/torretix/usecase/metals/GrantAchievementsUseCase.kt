/*
 * Sends a GrantAchievementRequest to UserService.grantAchievements and returns the
 * GrantAchievementResp from handleUniformResponse, with no local state or guest check.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.GrantAchievementRequest
import com.torretix.data.remote.legacy.user.GrantAchievementResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class GrantAchievementsUseCase(private val userService: UserService) : BaseUseCase2<GrantAchievementRequest, GrantAchievementResp>() {
    /**
     * The request is passed unmodified; this class does no validation of its fields.
     */
    override fun execute(params: GrantAchievementRequest): Single<GrantAchievementResp> {
        return userService.grantAchievements(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "GrantAchievementsUseCase"
    }
}
