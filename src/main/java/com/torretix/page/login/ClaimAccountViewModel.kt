/*
 * Holds the state for the claim-account login flow. It parses a JSON list of unverified users,
 * runs the phone-binding and LoginFromWx use cases, and publishes each outcome to its own
 * VmLiveData. Successes and failures go to separate live data pairs, so a screen observes both
 * members of each pair.
 */
package com.torretix.page.login

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.remote.legacy.user.BindPhoneNumReq
import com.torretix.data.remote.legacy.user.UnverifiedUser
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.BindPhoneNumberUseCase
import com.torretix.usecase.user.LoginFromWxUseCase
import hx.infrastructure.facility.errorinterceptor.LocalPrintLogErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import org.koin.core.inject

class ClaimAccountViewModel : BaseViewModel() {
    private val wxLoginUseCase: LoginFromWxUseCase by inject()
    private val bindPhoneNumberUseCase: BindPhoneNumberUseCase by inject()

    val mWxUserList = VmLiveData<List<UnverifiedUser>>()

    /**
     * If parsing throws, the stack trace is printed and the empty list is published instead, so
     * observers still receive a value for bad JSON.
     */
    fun getWxUserList(gsonStr: String) {
        var list = arrayListOf<UnverifiedUser>()
        try {
            list = Gson().fromJson(
                gsonStr,
                object : TypeToken<ArrayList<UnverifiedUser>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mWxUserList.setValue(list)
    }

    val checkSelf = VmLiveData<Boolean>()
    val checkSelfThrowable = VmLiveData<Throwable?>()
    /**
     * A null success result is reported as a null on checkSelfThrowable rather than on checkSelf.
     * Otherwise checkSelf becomes true only when self equals 1. Errors also go to
     * checkSelfThrowable.
     */
    fun enforceBindPhone(phoneNumber: String, smsCode: String, uid: Long? = null) {
        bindPhoneNumberUseCase.execute(this, BindPhoneNumReq(phoneNumber, smsCode, uid), {
            if (it == null) {
                checkSelfThrowable.setValue(null)
            } else {
                checkSelf.setValue(it.self == 1)
            }
        }, {
            checkSelfThrowable.setValue(it)
        })
    }

    val wxLoginResult = VmLiveData<Boolean>()
    val wxLoginThrowable = VmLiveData<Throwable>()
    /**
     * Params takes code, referId, phone in that order, which differs from this method's parameter
     * order. Success only publishes true. Errors pass through the local-log interceptor before
     * reaching wxLoginThrowable.
     */
    fun wxLogin(code: String, phone: String = "", referId: String) {
        wxLoginUseCase.execute(LoginFromWxUseCase.Params(code, referId, phone))
            .defaultSchedulers()
            .subscribe({
                wxLoginResult.setValue(true)
            }, errorConsumer(
                LocalPrintLogErrorInterceptor()
            ) { wxLoginThrowable.setValue(it) })

    }
}
