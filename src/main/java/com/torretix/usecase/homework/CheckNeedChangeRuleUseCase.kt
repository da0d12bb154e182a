/*
 * Wraps one Long id in a one-element CheckNeedChangeRuleReq list and reduces the reply to its
 * first item plus its popup info.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.HomeworkService
import io.reactivex.Single

class CheckNeedChangeRuleUseCase(private val service: HomeworkService) :
        BaseUseCase2<Long, Pair<HomeworkService.CheckNeedChangeRuleItem?, HomeworkService.PopupInfo?>>() {

    override fun execute(params: Long): Single<Pair<HomeworkService.CheckNeedChangeRuleItem?, HomeworkService.PopupInfo?>> {
        return service.checkNeedChangeRule(HomeworkService.CheckNeedChangeRuleReq(arrayListOf(params))).handleUniformResponse()
                .map {
                    // A null items list yields null, but an empty list makes first() throw
                    // NoSuchElementException, which fails the Single.
                    Pair(it.items?.first(), it.popupInfo)
                }
    }

    override fun getDiagnosticID(): String {
        return "CheckNeedChangeRuleUseCase"
    }
}
