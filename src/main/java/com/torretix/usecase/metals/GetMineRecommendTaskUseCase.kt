/*
 * Loads recommended-task info through getMineRecommendTaskInfo, taking no input and passing the
 * response through handleUniformResponse.
 */
package com.torretix.usecase.metals

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.user.MineRecommendTaskResp
import com.torretix.data.remote.legacy.user.UserService
import io.reactivex.Single

class GetMineRecommendTaskUseCase(private val userService: UserService) : BaseUseCase2<Void?, MineRecommendTaskResp>() {
    override fun execute(params: Void?): Single<MineRecommendTaskResp> {
        return userService.getMineRecommendTaskInfo().handleUniformResponse()
    }

    /**
     * The ID is a string literal, so renaming the class leaves the diagnostic ID unchanged.
     */
    override fun getDiagnosticID(): String {
        return "GetMineRecommendTaskUseCase"
    }
}
