/*
 * Loads the user's level and star count and publishes them as a pair to observers.
 * getUserExtraInfo builds a request from the stored key and gid, runs it on the IO scheduler, sets
 * the result on the main thread, and passes the subscription to plus.
 */
package com.torretix.page.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.data.remote.legacy.user.GetUserInfoRequest
import com.torretix.page.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

class UserExtraViewModel : BaseViewModel(), UniformResponseTransformMixin, KoinComponent {

    private val service: StudyService by inject()

    private val userPrefs: UserPrefs by inject()

    val levelAndStarsData = MutableLiveData<Pair<Int, Int>>()


    fun getUserExtraInfo() {
        // With no stored key no request is sent, and levelAndStarsData keeps whatever value it
        // already had.
        if (TextUtils.isEmpty(userPrefs.key)) {
            return
        }
        val request = GetUserInfoRequest(userPrefs.key, userPrefs.gid)
        val subscribe = service.getExtraInfo(request)
                .handleUniformResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    levelAndStarsData.value = bean.level to bean.stars
                }, {
                    // Any error reports level 0 and 0 stars.
                    levelAndStarsData.value = 0 to 0
                })
        plus(subscribe)
    }
}
