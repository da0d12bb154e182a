/*
 * Requests a poster assembly from the common service and yields only the resulting image URL,
 * turning any non-success response code into an ApiException.
 */
package com.torretix.usecase

import com.privenix.write.internal.network.ApiException
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.CommonService

import io.reactivex.Single

class AssemblePosterUseCase(private val commonService: CommonService) :
    BaseUseCase2<CommonService.AssemblePosterParams, String>() {


    override fun execute(params: CommonService.AssemblePosterParams): Single<String> {

        return commonService.assemblePoster(params)
            .map { response ->
                if (response.code != ApiException.CODE_SUCCESS) {
                    throw ApiException(response.code, response.msg ?: "")
                }
                response.data!!.imageUrl
            }

    }

    override fun getDiagnosticID(): String {
        return "AssemblePosterUseCase"
    }


}
