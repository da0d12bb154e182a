/*
 * Runs two requests in a chain: the phone update use case first, then, only on its success, the
 * web-sign login. The single outcome is published on relIdValue. Every failure path publishes
 * null, so an observer cannot tell which step failed.
 */
package com.torretix.page.login

import com.torretix.data.remote.legacy.user.WebSignLoginReq
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.LoginWebSignUseCase
import com.torretix.usecase.user.UpdateUCellphoneUseCase
import hx.infrastructure.facility.LogService
import org.koin.core.get
import org.koin.core.inject

class NormalBindPhoneViewModel : BaseViewModel() {

    private val updateUnValidatePhoneUseCase: UpdateUCellphoneUseCase by inject()
    private val loginWebSign: LoginWebSignUseCase by inject()

    /**
     * Holds the relId from the web-sign response, or null when any step fails.
     */
    val relIdValue = VmLiveData<Long?>()

    fun updateUnValidatePhone(
        phoneNum: String,
        referIdStr: String,
        fromUnion: Boolean = false
    ) {
        updateUnValidatePhoneUseCase.execute(
            this,
            phoneNum,
            onError = {
                setValue(relIdValue, null)
            },
            onSuccess = {
                get<LogService>().event("mc_input_bind_phone4_event")
                webSign(referIdStr, fromUnion, phoneNum)
            }
        )
    }

    /**
     * Parsing example: "123" becomes 123 and the login proceeds, while "abc" gives -1 and "0"
     * gives 0. Both of those fail the referId <= 0 check and publish null without any request.
     */
    private fun webSign(referIdStr: String, fromUnion: Boolean = false, phone: String) {
        try {
            referIdStr.toLongOrNull() ?: -1L
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }.also { referId ->
            if (referId <= 0) {
                setValue(relIdValue, null)
                return
            }
            // The fromUnion flag only selects which referSource string is sent.
            val referSource = if (fromUnion) {
                "LYlogin"
            } else {
                "WX-TSJlogin"
            }
            loginWebSign.execute(
                this,
                WebSignLoginReq(referid = referId, referSource = referSource, phone = phone),
                onError = {
                    setValue(relIdValue, null)
                },
                onSuccess = {
                    setValue(relIdValue, it?.relId)
                }
            )
        }
    }
}
