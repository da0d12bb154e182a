/*
 * Sends one logout request per call, choosing the endpoint and body by the configured user source,
 * and reports the outcome through three LiveData fields. The request runs on the io scheduler and
 * its result comes back on the main thread, where the fields are set. Each subscription is kept in
 * one CompositeDisposable, which is cleared together with the ViewModel.
 */
package com.privenix.privacy.logout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.bean.AppNameBean
import com.privenix.privacy.bean.PlatformBean
import com.privenix.privacy.cst.UserSource
import com.privenix.privacy.response.BaseResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Sends the account-logout request of the configured user source and reports loading, success
 * and messages to PrivacyLogoutActivity.
 */
class PrivacyLogoutViewModel : ViewModel() {

    /**
     * true from the moment a request starts until it succeeds or fails; either outcome sets it
     * back to false.
     */
    val loading = MutableLiveData<Boolean>()
    val hasRequestLogoutSuccess = MutableLiveData<Boolean>()
    val toast = MutableLiveData<String>()

    private val disposables = CompositeDisposable()

    fun onUserRequestLogout(authorization: String) {
        val service = PrivacyManager.getService()
        // The logout routes live on the server that serves the protocol update file.
        val origin = PrivacyManager.getUpdateUrl().toHttpUrl()
        // The leading slash makes resolve replace the whole path of the update URL, keeping its
        // scheme, host and port. An update URL with path /a/b.json gives path /user/logout/hxx.
        fun url(path: String) = origin.resolve("/$path").toString()
        val request: Observable<BaseResponse<Any?>> = when (PrivacyManager.getUserSource()) {
            UserSource.HXX -> service.hxxUserRequestLogout(
                url(LOGOUT_PATH_HXX), authorization, PlatformBean(PrivacyManager.getPlatform())
            )
            UserSource.DSW -> service.dswUserRequestLogout(url(LOGOUT_PATH_DSW), authorization)
            UserSource.GYSH -> service.gyshUserRequestLogout(
                url(LOGOUT_PATH_GYSH), authorization, AppNameBean(PrivacyManager.getAppName())
            )
        }
        // Set before subscribing. Each call sends a new request and earlier ones keep running, so
        // several can overlap.
        loading.value = true
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    loading.value = false
                    // Only code 20000 counts as success. Any other code shows the server's msg, or
                    // a fixed fallback text when msg is null.
                    if (response.code == SUCCESS_CODE) {
                        hasRequestLogoutSuccess.value = true
                    } else {
                        toast.value = response.msg ?: "注销申请失败"
                    }
                }, { e ->
                    loading.value = false
                    toast.value = e.message ?: "注销申请失败"
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes requests still in flight, so no callback sets these fields after the ViewModel
        // is gone.
        disposables.clear()
    }

    companion object {
        private const val SUCCESS_CODE = 20000

        // Paths on the host of the protocol update file.
        private const val LOGOUT_PATH_HXX = "user/logout/hxx"
        private const val LOGOUT_PATH_DSW = "user/logout/dsw"
        private const val LOGOUT_PATH_GYSH = "user/logout/gysh"
    }
}
