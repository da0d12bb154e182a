/*
 * Changes a class by passing the ChangeClassReq unchanged to HomeworkService.changeClass and
 * returning the Long that handleUniformResponse yields from the reply.
 */
package com.torretix.usecase.homework

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.data.remote.HomeworkService
import io.reactivex.Single

class ChangeClassUseCase(private val service: HomeworkService) :
        BaseUseCase2<HomeworkService.ChangeClassReq, Long>() {

    override fun execute(params: HomeworkService.ChangeClassReq): Single<Long> {
        return service.changeClass(params).handleUniformResponse()
    }

    override fun getDiagnosticID(): String {
        return "ChangeClassUseCase"
    }
}
