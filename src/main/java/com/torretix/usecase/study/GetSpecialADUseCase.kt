/*
 * Fetches the special ad data, picking the endpoint by whether userPrefs holds a non-empty key,
 * and passes the chosen call through handleUniformResponse. The param is unused and may be null.
 */
package com.torretix.usecase.study

import android.text.TextUtils
import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import io.reactivex.Single

class GetSpecialADUseCase constructor(
    private val studyService: StudyService,
    private val userPrefs: UserPrefs
) : BaseUseCase2<Void?, StudyService.GetSpecialADData>() {

    override fun execute(param: Void?): Single<StudyService.GetSpecialADData> {
        // 未登录时调用游客接口
        return handleUniformResponse(if (!TextUtils.isEmpty(userPrefs.key)) {
            studyService.getSpecialAD(1)
        } else {
            studyService.getGuestSpecialAD()
        })
    }

    override fun getDiagnosticID() = "GetSpecialADUseCase"
}
