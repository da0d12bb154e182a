/*
 * Runs the web-sign login step after WeChat login and publishes the resulting relId, or null, into
 * relIdValue for the activity to route on. The channel id string is parsed first, and an empty
 * phone number falls back to the one stored in UserPrefs.
 */
package com.torretix.page.login

import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.WebSignLoginReq
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.LoginWebSignUseCase
import org.koin.core.inject

class AliLoginBindWxViewModel : BaseViewModel() {
    private val loginWebSign: LoginWebSignUseCase by inject()
    private val userPrefs: UserPrefs by inject()

    val relIdValue = VmLiveData<Long>()

    /**
     * 网页签名登录，结果 relId 写入 relIdValue，失败或渠道号无效时写入 null
     */
    fun webSign(referIdStr: String, referSource: String, phoneNumber: String) {
        // The value stays -1 when parsing fails, since toLongOrNull returns null for something
        // like "abc". "0" also fails the positive check below, so null is published.
        var referId = -1L
        try {
            val tempReferId = referIdStr.toLongOrNull()
            if (tempReferId != null) {
                referId = tempReferId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (referId <= 0L) {
            setValue(relIdValue, null)
            return
        }
        // For example, an empty phoneNumber with a stored cellphone sends the stored number; a
        // non-empty phoneNumber is always sent as given.
        val finalPhoneNumber = if (phoneNumber.isEmpty() && userPrefs.cellphone.isNotEmpty()) {
            userPrefs.cellphone
        } else {
            phoneNumber
        }
        loginWebSign.execute(
            this,
            WebSignLoginReq(referId, referSource, phone = finalPhoneNumber),
            { loginWebSignResp ->
                setValue(relIdValue, loginWebSignResp?.relId)
            },
            {
                setValue(relIdValue, null)
            })
    }
}
