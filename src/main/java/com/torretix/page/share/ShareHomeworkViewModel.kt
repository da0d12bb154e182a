/*
 * Loads poster banners from HomeworkService and publishes them in bannerLiveData. getPosterBanner
 * passes the request through handleUniformResponse and defaultSchedulers, then sets the value on
 * both success and failure.
 */
package com.torretix.page.share

import androidx.lifecycle.MutableLiveData

import com.torretix.data.remote.HomeworkService
import com.torretix.page.base.BaseViewModel

import com.privenix.write.internal.network.UniformResponseTransformMixin

import hx.infrastructure.rxjava.defaultSchedulers

import org.koin.core.inject

class ShareHomeworkViewModel: BaseViewModel(),
    UniformResponseTransformMixin {

    private val service by inject<HomeworkService>()

    val bannerLiveData: MutableLiveData<List<HomeworkService.BannerBean>> = MutableLiveData()

    fun getPosterBanner() {
        handleUniformResponse(service.getPosterBanner())
            .defaultSchedulers()
            .subscribe({
                // Null entries are dropped and a missing list becomes empty. Observers can
                // therefore tell an empty result apart from a failure, which posts null.
                bannerLiveData.value = it.items?.filterNotNull() ?: mutableListOf()
            }, {
                bannerLiveData.value = null
            })
    }

}
