/*
 * Drives two login paths and publishes their outcomes through observable fields. The Huawei path
 * exchanges an authorization code and keeps the union id, so a later WeChat bind call can reuse
 * it. Each Huawei call, on success, stores a guest user copied with the returned key, and reports
 * to the same result field. The Ali path chains two use cases: a token yields an auth response,
 * which is then checked for phone status. Failures from either Ali step land in one error field.
 */
package com.torretix.page.login

import com.privenix.write.huawei.HuaweiBindWechatUseCase
import com.privenix.write.huawei.HuaweiLoginUseCase
import com.torretix.data.local.LocalDataSource
import com.torretix.data.remote.legacy.user.AliAuthReq
import com.torretix.data.remote.legacy.user.AliAuthRsp
import com.torretix.data.remote.legacy.user.PhoneStatus
import com.torretix.domain.User
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.CheckPhoneStatusUseCase
import com.torretix.usecase.user.GetCodeByAliAuthLoginUseCase
import hx.infrastructure.rxjava.defaultSchedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class LoginViewModel : BaseViewModel(), KoinComponent {
    /**
     * Written by huaweiLogin even when the code is null, and read by huaweiBindWechat. huaweiLogin
     * must therefore run first, or the bind reports an exception.
     */
    private var huaweiUnionId: String? = null
    private val getCodeUseCase: GetCodeByAliAuthLoginUseCase by inject()
    private val checkStatusUseCase: CheckPhoneStatusUseCase by inject()

    val liveChannelLoginResult = VmLiveData<Throwable>()

    /**
     * 检查阿里云授权后的号码登录状态
     */
    val phoneStatus = VmLiveData<PhoneStatus>()
    val aliCheckThrowable = VmLiveData<Throwable>()

    fun huaweiLogin(huaweiCode: String?, huaweiUnionId: String?) {
        this.huaweiUnionId = huaweiUnionId
        if (huaweiCode == null) {
            setValue(liveChannelLoginResult, Throwable("华为授权码为空"))
            return
        }
        // Resolved on each call through Koin rather than held as fields.
        val huaweiLoginUseCase by inject<HuaweiLoginUseCase>()
        val localDataSource by inject<LocalDataSource>()
        plus(huaweiLoginUseCase.toSingle(huaweiCode).defaultSchedulers().subscribe { key, throwable ->
            if (throwable == null) {
                // On success the stored user is replaced by a copy of the guest user built from
                // the key, before observers get the result.
                localDataSource.forceSetUser(User.GUEST.copy(key))
            }
            // A null value here means success and a non-null one means failure, so observers must
            // treat null as done.
            setValue(liveChannelLoginResult, throwable)
            if (throwable != null) {
                Timber.w(throwable)
            }
        })
    }

    fun huaweiBindWechat(wechatCode: String) {
        val huaweiUnionId = this.huaweiUnionId
        if (huaweiUnionId == null) {
            val throwable = Exception("华为授权码或unionId为空")
            setValue(liveChannelLoginResult, throwable)
            Timber.w(throwable)
            return
        }
        val huaweiBindWechatUseCase by inject<HuaweiBindWechatUseCase>()
        val localDataSource by inject<LocalDataSource>()
        plus(huaweiBindWechatUseCase.toSingle(HuaweiBindWechatUseCase.Params(huaweiUnionId, wechatCode))
            .defaultSchedulers().subscribe { key, throwable ->
                if (throwable == null) {
                    localDataSource.forceSetUser(User.GUEST.copy(key))
                }
                setValue(liveChannelLoginResult, throwable)
                if (throwable != null) {
                    Timber.w(throwable)
                }
            })
    }

    fun aliAuthLogin(aliAuthToken: String) {
        getCodeUseCase.execute(
            this, AliAuthReq(aliAuthToken),
            onSuccess = { rsp ->
                Timber.d("AliAuthLogin getSmsCode Success")
                if (rsp == null) {
                    // A null response is posted as a null throwable and skips the phone status
                    // check.
                    setValue(aliCheckThrowable, null)
                    return@execute
                }
                checkPhoneStatus(rsp)
            },
            onError = {
                Timber.d("AliAuthLogin getSmsCode Error")
                setValue(aliCheckThrowable, it)
            }
        )
    }

    private fun checkPhoneStatus(req: AliAuthRsp) {
        checkStatusUseCase.execute(
            this, req,
            onSuccess = {
                Timber.d("AliAuthLogin checkPhoneStatus Success")
                setValue(phoneStatus, PhoneStatus(it.status, it.users).apply {
                    // Phone number and code come from the earlier auth response, not from the
                    // status result. Missing values become empty strings.
                    phoneNum = req.phoneNum ?: ""
                    code = req.verificationCode ?: ""
                })
            }, onError = {
                Timber.d("AliAuthLogin checkPhoneStatus Error")
                setValue(aliCheckThrowable, it)
            }
        )
    }
}
