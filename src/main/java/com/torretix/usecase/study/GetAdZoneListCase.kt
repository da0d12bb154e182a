/*
 * Fetches the ad zone list for a request from the study service.
 */
package com.torretix.usecase.study

import com.privenix.write.internal.network.UniformResponse
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.internal.bean.AdZoneListBean

import io.reactivex.Single

/**
 * 获取[AdZoneListBean]
 */
class GetAdZoneListCase(private val studyService: StudyService) : BaseUseCase2<StudyService.AdZoneRequest, UniformResponse<List<AdZoneListBean>>>() {

    /**
     * Unlike the other use cases here, this skips handleUniformResponse, so callers receive the
     * UniformResponse wrapper itself.
     */
    override fun execute(params: StudyService.AdZoneRequest): Single<UniformResponse<List<AdZoneListBean>>> {
        return studyService.getAdZone(params)
    }

    override fun getDiagnosticID(): String {
        return "GetAdZoneListCase"
    }

}
