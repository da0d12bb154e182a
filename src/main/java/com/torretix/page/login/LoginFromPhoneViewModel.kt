/*
 * Signs a user in with a Huawei authorization code and can then bind a WeChat account using the
 * Huawei union id kept from that call. Both requests run as RxJava singles. On success they save a
 * guest user carrying the returned key, then post the outcome to unionLoginResult. Each
 * subscription is handed to the base view model through plus. huaweiBindWechat only reaches the
 * network after huaweiLogin has stored a non-null union id.
 */
package com.torretix.page.login

import com.privenix.write.huawei.HuaweiBindWechatUseCase
import com.privenix.write.huawei.HuaweiLoginUseCase
import com.torretix.data.local.LocalDataSource
import com.torretix.domain.User
import com.torretix.page.base.BaseViewModel
import hx.infrastructure.rxjava.defaultSchedulers
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class LoginFromPhoneViewModel : BaseViewModel(), KoinComponent {
    /**
     * Written by each huaweiLogin call and read by huaweiBindWechat; a later login overwrites it.
     */
    private var huaweiUnionId: String?=null
    private val localDataSource by inject<LocalDataSource>()
    // null on success, otherwise the login or bind error
    val unionLoginResult= VmLiveData<Throwable?>()

    fun huaweiLogin(huaweiCode: String?,huaweiUnionId: String?) {
        // Stored before the code check, so a null code still replaces the saved union id.
        this.huaweiUnionId=huaweiUnionId
        if (huaweiCode == null) {
            setValue(unionLoginResult, Throwable("华为授权码为空"))
        } else {
            val huaweiLoginUseCase by inject<HuaweiLoginUseCase>()
            val disposable = huaweiLoginUseCase.toSingle(huaweiCode).defaultSchedulers()
                .subscribe { key, throwable ->
                    if (throwable == null) {
                            localDataSource.forceSetUser(User.GUEST.copy(key = key))
                    }
                    // Posted after the user is saved, so an observer reacting to null already
                    // finds the key stored.
                    setValue(unionLoginResult, throwable)
                    if (throwable != null) {
                            Timber.d(throwable)
                    }
                }
            plus(disposable)
        }
    }

    fun huaweiBindWechat(wechatCode: String) {
        // Local copy lets the null check smart-cast, which the mutable field alone would not
        // allow.
        val huaweiUnionId=huaweiUnionId
            if (huaweiUnionId==null){
                val throwable = Exception("华为授权码或unionId为空")
                setValue(unionLoginResult, throwable)
                Timber.d(throwable)
            }else {
                val huaweiBindWechatUseCase by inject<HuaweiBindWechatUseCase>()
                val disposable = huaweiBindWechatUseCase.toSingle(
                    HuaweiBindWechatUseCase.Params(huaweiUnionId, wechatCode)
                ).defaultSchedulers()
                    .subscribe { key, throwable ->
                        if (throwable == null) {
                                localDataSource.forceSetUser(User.GUEST.copy(key = key))
                        }
                        setValue(unionLoginResult, throwable)
                        if (throwable != null) {
                                Timber.d(throwable)
                        }
                    }
                plus(disposable)
            }
        }
    }
