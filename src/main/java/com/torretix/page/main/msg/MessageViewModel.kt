/*
 * Loads the newest review for the user key in UserPrefs and publishes it to the message screen
 * through lastReviewData. The request runs on the io scheduler and its result is delivered on the
 * main thread. The subscription is passed to plus, so the base view model holds it.
 */
package com.torretix.page.main.msg

import androidx.lifecycle.MutableLiveData
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject

class MessageViewModel : BaseViewModel(), UniformResponseTransformMixin {

    private val service: StudyService by inject()

    private val prefs: UserPrefs by inject()
    val lastReviewData = MutableLiveData<StudyService.ReviewListBean>()

    fun getLastReviewInfo() {
        service.getReviewList(
            StudyService.ReviewListRequest(
                prefs.key,
                1
            )
        )
            .handleUniformResponse()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty or missing review list returns without touching lastReviewData, so the
                // previous value stays; only an error clears it to null.
                val lastReview = it.review?.firstOrNull() ?: return@subscribe
                lastReviewData.value = lastReview
            }, {
                lastReviewData.value = null
            })
            .let { plus(it) }
    }
}
