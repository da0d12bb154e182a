/*
 * Loads one of three ranked lists from the repository and publishes each emitted response into the
 * single shared workRankResponse LiveData. Each loader applies defaultSchedulers, binds the
 * subscription to the caller's lifecycle until ON_DESTROY, posts values and hands errors to the
 * injected interceptor. When several loaders run at once, observers see whichever response posts
 * last.
 */
package com.torretix.page.main.home.legacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.HomeRepository
import com.torretix.data.remote.legacy.home.WorkRankResponse
import com.torretix.page.base.BaseViewModel
import com.torretix.page.help.YetAnotherNetworkErrorFragment
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers

import io.reactivex.functions.Consumer

class HomeViewModel(
    private val repo: HomeRepository,
    private val errorInterceptor: ErrorInterceptor
) : BaseViewModel(), YetAnotherNetworkErrorFragment.Companion.RefreshHelper {
    /**
     * refresh does nothing, so a caller going through RefreshHelper triggers no reload.
     */
    override fun refresh() {}

    /**
     * Shared by all three loaders, so a posted value does not show which list it came from.
     */
    val workRankResponse = MutableLiveData<WorkRankResponse>()

    fun getRecommendList(lifecycleOwner: LifecycleOwner) {
        // bindUntilEvent disposes the stream at the owner's ON_DESTROY, so a late response is not
        // posted afterwards; postValue accepts values from any thread.
        repo.getRecommendList().defaultSchedulers().bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(Consumer(workRankResponse::postValue),
                errorConsumer(errorInterceptor))
    }

    fun getPractiseList(lifecycleOwner: LifecycleOwner) {
        repo.getPractiseList().defaultSchedulers().bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(Consumer(workRankResponse::postValue),
                errorConsumer(errorInterceptor))
    }

    fun getPopularityList(lifecycleOwner: LifecycleOwner) {
        repo.getPopularityList().defaultSchedulers().bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe(Consumer(workRankResponse::postValue),
                errorConsumer(errorInterceptor))
    }
}
