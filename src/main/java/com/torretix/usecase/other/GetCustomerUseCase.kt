/*
 * Fetches the help-teacher list from the remote store and passes it through handleUniformResponse;
 * the input parameter is ignored.
 */
package com.torretix.usecase.other

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.legacy.internal.IApiStore2

import io.reactivex.Single

class GetCustomerUseCase(
    val service: IApiStore2
) : BaseUseCase2<Any?, IApiStore2.GetHelpTeacherRespBean>() {

    override fun getDiagnosticID(): String {
        return "GetCustomerUseCase"
    }

    override fun execute(params: Any?): Single<IApiStore2.GetHelpTeacherRespBean> {
        return service.getHelpTeacherList(1).handleUniformResponse()
    }
}
