/*
 * Fetches the recommendation notice from UserService.getRecommendNotify without input and returns
 * the RecommendNotifyResp produced by handleUniformResponse.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.RecommendNotifyResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class RecommendNotifyUseCase(private val userService: UserService) : BaseUseCase2<Void?, RecommendNotifyResp>() {
    /**
     * params carries no data, and the service call takes no arguments.
     */
    override fun execute(params: Void?): Single<RecommendNotifyResp> {
        return userService.getRecommendNotify().handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "RecommendNotifyUseCase"
    }
}
