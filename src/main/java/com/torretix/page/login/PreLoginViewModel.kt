/*
 * Drives the pre-login screen: SMS code sending, phone status checks, AliAuth token login, WeChat,
 * password and Huawei logins, and a follow-up web sign step. Plain screen flows report through
 * VmLiveData fields, while AliAuth and union (Huawei) flows report through EventBus events. After
 * a WeChat or Huawei login the sign status is checked. Status 2 fetches user info, then either
 * asks for a phone binding or calls web sign. The web sign result is routed by its referSource
 * string. huaweiLogin must run before huaweiBindWechat, because it stores the unionId that the
 * bind call reads.
 */
package com.torretix.page.login

import com.privenix.write.huawei.HuaweiBindWechatUseCase
import com.privenix.write.huawei.HuaweiLoginUseCase
import com.privenix.write.internal.network.ApiException
import com.torretix.app.MainApplication
import com.torretix.app.event.AliAuthLoginBindWxEvent
import com.torretix.app.event.AliAuthLoginResultEvent
import com.torretix.app.event.BindAliAuthSignEvent
import com.torretix.app.event.UnionLoginBindPhoneEvent
import com.torretix.app.event.UnionLoginBindSignEvent
import com.torretix.app.event.UnionLoginResultEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.local.LocalDataSource
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.user.AliAuthReq
import com.torretix.data.remote.legacy.user.AliAuthRsp
import com.torretix.data.remote.legacy.user.BindPhoneNumReq
import com.torretix.data.remote.legacy.user.UserInfoResp
import com.torretix.data.remote.legacy.user.WebSignLoginReq
import com.torretix.domain.User
import com.torretix.page.base.BaseViewModel
import com.torretix.usecase.user.BindPhoneNumberUseCase
import com.torretix.usecase.user.CheckHaveSignUseCase
import com.torretix.usecase.user.CheckPhoneStatusUseCase
import com.torretix.usecase.user.GetCodeByAliAuthLoginUseCase
import com.torretix.usecase.user.GetUserInfoUseCase
import com.torretix.usecase.user.LoginFromCodeUseCase
import com.torretix.usecase.user.LoginFromPwdUseCase
import com.torretix.usecase.user.LoginFromWxUseCase
import com.torretix.usecase.user.LoginWebSignUseCase
import com.torretix.usecase.user.RequestVerificationCodeUseCase
import com.torretix.util.getChannelId

import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import hx.infrastructure.facility.errorinterceptor.LocalPrintLogErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers

import io.reactivex.functions.BiConsumer

import org.greenrobot.eventbus.EventBus
import org.koin.core.inject
import org.koin.core.qualifier.named

import timber.log.Timber

class PreLoginViewModel : BaseViewModel() {
    private val localDataSource: LocalDataSource by inject()
    /**
     * Resolved through the "ERROR_INTERCEPTOR_TOAST" qualifier. Flows pass errors here after
     * publishing their own result, and skip it for the 40022 branch.
     */
    internal val defaultErrorInterceptor by inject<ErrorInterceptor>(named("ERROR_INTERCEPTOR_TOAST"))
    private val sendVerifyCodeUseCase: RequestVerificationCodeUseCase by inject()
    private val checkStatusUseCase: CheckPhoneStatusUseCase by inject()
    private val loginFromCodeUseCase by inject<LoginFromCodeUseCase>()
    private val getCodeUseCase: GetCodeByAliAuthLoginUseCase by inject()
    private val loginFromWxUseCase: LoginFromWxUseCase by inject()
    private val loginFromPwdUseCase: LoginFromPwdUseCase by inject()
    private val checkHaveSignUseCase: CheckHaveSignUseCase by inject()
    private val updateValidatePhoneUseCase: BindPhoneNumberUseCase by inject()
    private val getUserInfoUseCase: GetUserInfoUseCase by inject()
    private val loginWebSign: LoginWebSignUseCase by inject()
    /**
     * The Throwable-typed results carry null on success and the error on failure, so observers
     * must treat null as success.
     */
    val sendCodeResult: VmLiveData<Throwable?> = VmLiveData()
    val verifyCodeLoginResult: VmLiveData<Throwable?> = VmLiveData()
    val pwdLoginResult: VmLiveData<Throwable?> = VmLiveData()
    /**
     * Receives the phone number when status 3 or 4, or error code 40022, sends the screen down the
     * bind-WeChat path.
     */
    val bindWxResult: VmLiveData<String> = VmLiveData()
    val wxLoginResult: VmLiveData<Throwable?> = VmLiveData()
    /**
     * Holds the web sign relId, or null whenever the sign check, user info fetch or web sign fails
     * or is skipped.
     */
    val bindSignResult: VmLiveData<Long?> = VmLiveData()
    val wxNeedBindPhoneResult: VmLiveData<Boolean> = VmLiveData() //是否需要绑定手机号

    /**
     * Written by huaweiLogin (possibly as null) and read by huaweiBindWechat. It stays null until
     * huaweiLogin runs.
     */
    private var huaweiUnionId: String? = null
    /**
     * Shared by both Huawei singles. On success the local user is replaced by a copy of User.GUEST
     * built from the returned key (empty if null), and then the union sign check runs. On failure
     * only UnionLoginResultEvent carries the error.
     */
    private val unionLoginConsumer = BiConsumer<String?, Throwable?> { key, throwable ->
        if (throwable == null) {
            val guest = User.GUEST.copy(key.orEmpty())
            localDataSource.forceSetUser(guest)
            checkUnionLoginHaveCourse()
        } else {
            EventBus.getDefault().post(UnionLoginResultEvent(throwable))
            Timber.w(throwable)
        }
    }

    fun sendVerifyCode(phoneNum: String) {
        plus(sendVerifyCodeUseCase.execute(RequestVerificationCodeUseCase.Params(phoneNum))
            .defaultSchedulers()
            .subscribe(
                { setValue(sendCodeResult, null) },
                errorConsumer(defaultErrorInterceptor) { setValue(sendCodeResult, it) }
            ))
    }

    /**
     * Status 1 or 2 continues to code login, and 3 or 4 routes to WeChat binding. Any other status
     * emits nothing, so the caller gets no result. For example, status 2 with fromAliAuth true
     * ends in an AliAuthLoginResultEvent from verifyCodeLogin.
     */
    fun checkPhoneStatus(phoneNum: String, code: String, source: String, fromAliAuth: Boolean = false/*是否来自一键登录*/) {
        val rsp = AliAuthRsp(phoneNum, code)
        rsp.source = source
        checkStatusUseCase.execute(this, rsp, {
            when (it.status) {
                1, 2 -> {
                    verifyCodeLogin(phoneNum, code, fromAliAuth)
                }
                3, 4 -> {
                    if (fromAliAuth) {
                        EventBus.getDefault().post(AliAuthLoginBindWxEvent(phoneNum))
                    } else {
                        setValue(bindWxResult, phoneNum)
                    }
                }
            }
        }, {
            // The error may be null; the interceptor only receives non-null errors.
            if (fromAliAuth) {
                EventBus.getDefault().post(AliAuthLoginResultEvent(it))
            } else {
                setValue(verifyCodeLoginResult, it)
            }
            it?.let(defaultErrorInterceptor::interceptError)
        })
    }

    /**
     * Uses LocalPrintLogErrorInterceptor rather than the default one, so code 40022 (read from the
     * error's cause) can reroute to WeChat binding without general error handling. Every other
     * error is published and then passed to defaultErrorInterceptor.
     */
    private fun verifyCodeLogin(phoneNum: String, code: String, fromAliAuth: Boolean = false/*是否来自一键登录*/) {
        plus(loginFromCodeUseCase.execute(LoginFromCodeUseCase.Params(phoneNum, code, MainApplication.app!!.getChannelId()))
            .defaultSchedulers()
            .subscribe({
                if (fromAliAuth) {
                    EventBus.getDefault().post(AliAuthLoginResultEvent(null))
                } else {
                    setValue(verifyCodeLoginResult, null)
                }
            },
                errorConsumer(LocalPrintLogErrorInterceptor()) {
                    if ((it.cause as? ApiException)?.errorCode == 40022) {
                        if (fromAliAuth) {
                            EventBus.getDefault().post(AliAuthLoginBindWxEvent(phoneNum))
                        } else {
                            setValue(bindWxResult, phoneNum)
                        }
                    } else {
                        if (fromAliAuth) {
                            EventBus.getDefault().post(AliAuthLoginResultEvent(it))
                        } else {
                            setValue(verifyCodeLoginResult, it)
                        }
                        defaultErrorInterceptor.interceptError(it)//通用错误拦截处理
                    }
                }
            ))
    }

    /**
     * Exchanges the token for a phone number and code. A null response posts a
     * NullPointerException. Missing fields become empty strings and go to checkPhoneStatus with
     * fromAliAuth true, so every outcome arrives as an event.
     */
    fun aliAuthLogin(aliAuthToken: String, referSource: String) {
        getCodeUseCase.execute(this, AliAuthReq(aliAuthToken), {
            if (it == null) {
                EventBus.getDefault().post(AliAuthLoginResultEvent(NullPointerException()))
            } else {
                checkPhoneStatus(it.phoneNum ?: "", it.verificationCode ?: "", referSource, true)
            }
        }, {
            EventBus.getDefault().post(AliAuthLoginResultEvent(it))
            it?.let(defaultErrorInterceptor::interceptError)//通用错误拦截处理
        })
    }

    /**
     * Passes an empty third parameter. Success does not touch wxLoginResult but continues to the
     * sign check, so wxLoginResult only ever receives errors.
     */
    fun wxLogin(wechatCode: String) {
        val channelId = MainApplication.app!!.getChannelId()
        val params = LoginFromWxUseCase.Params(wechatCode, channelId, "")
        plus(loginFromWxUseCase.execute(params)
            .defaultSchedulers()
            .subscribe(
                { checkWxLoginHaveCourse() },
                errorConsumer(LocalPrintLogErrorInterceptor()) {
                    setValue(wxLoginResult, it)
                    defaultErrorInterceptor.interceptError(it)//通用错误拦截处理
                }
            ))
    }

    /**
     * fromUnion selects where failures go: UnionLoginBindSignEvent(null) for the union flow,
     * otherwise BindAliAuthSignEvent(null). A usable response continues to phone binding with the
     * same flag.
     */
    fun wxBindAliAuthGetCode(aliAuthToken: String, fromUnion: Boolean = false) {
        getCodeUseCase.execute(this, AliAuthReq(aliAuthToken), {
            if (it == null) {
                if (fromUnion) {
                    unionLoginBindSignResult()
                } else {
                    EventBus.getDefault().post(BindAliAuthSignEvent(null))
                }
            } else {
                updateValidatePhone(it.phoneNum ?: "", it.verificationCode ?: "", fromUnion)
            }
        }, {
            if (fromUnion) {
                unionLoginBindSignResult()
            } else {
                EventBus.getDefault().post(BindAliAuthSignEvent(null))
            }
            it?.let(defaultErrorInterceptor::interceptError)//通用错误拦截处理
        })
    }

    /**
     * Only status 2 continues to the phone lookup. Status 1, any other value, a null response or
     * an error all emit null to bindSignResult.
     */
    private fun checkWxLoginHaveCourse() {
        checkHaveSignUseCase.execute(this, null, {
            when (it?.signInStatus) {
                1 -> setValue(bindSignResult, null)
                2 -> getWxBindPhoneNum()
                else -> setValue(bindSignResult, null)
            }
        }, {
            setValue(bindSignResult, null)
        })
    }

    /**
     * If both phone fields are empty, the user must bind a phone. Otherwise web sign runs with
     * "LWX-login", so its result lands in bindSignResult.
     */
    private fun getWxBindPhoneNum() {
        getUserInfoUseCase.execute(this, null, {
            if (it?.cellphone.isNullOrEmpty() && it?.uCellphone.isNullOrEmpty()) {
                setValue(wxNeedBindPhoneResult, true)
            } else {
                webSign(MainApplication.app!!.getChannelId(), "LWX-login", getWebSignPhone(it))
            }
        }, {
            setValue(bindSignResult, null)
        })
    }

    /**
     * Binds the phone using the gid from UserPrefs, resolved on each call. On success it logs an
     * event, then web signs with "LYlogin" (union) or "WX-YJlogin", which setWebSignResult routes
     * to the union event or BindAliAuthSignEvent respectively.
     */
    internal fun updateValidatePhone(phoneNum: String, code: String, fromUnion: Boolean = false) {
        val userPrefs by inject<UserPrefs>()
        updateValidatePhoneUseCase.execute(this, BindPhoneNumReq(phoneNum, code, userPrefs.gid),
            {
                val logService by inject<LogService>()
                logService.event("mc_ali_bind_phone4_event")
                webSign(MainApplication.app!!.getChannelId(), if (fromUnion) "LYlogin" else "WX-YJlogin", phoneNum)
            },
            {
                if (fromUnion) {
                    unionLoginBindSignResult()
                } else {
                    EventBus.getDefault().post(BindAliAuthSignEvent(null))
                }
            }
        )
    }

    /**
     * Precedence is cellphone, then uCellphone, then the stored local user's cellphone, then "".
     * For example, cellphone "" with uCellphone "138" gives "138".
     */
    private fun getWebSignPhone(userInfo: UserInfoResp?): String {
        return if (userInfo?.cellphone.isNullOrEmpty()) {
            if (userInfo?.uCellphone.isNullOrEmpty()) {
                localDataSource.user.cellphone ?: ""
            } else {
                userInfo?.uCellphone ?: ""
            }
        } else {
            userInfo?.cellphone ?: ""
        }
    }

    /**
     * The channel id string is parsed as the referId. A non-numeric value yields -1 through
     * toLongOrNull, and the catch also falls back to -1.
     */
    private fun webSign(referIdStr: String, referSource: String, phoneNum: String) {
        val referId = try {
            referIdStr.toLongOrNull() ?: -1L
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
        // A referId of zero or less skips the request but still emits a null result through the
        // same routing, so the waiting flow always completes. For example, "abc" becomes -1, which
        // calls setWebSignResult(referSource, null).
        if (referId <= 0) {
            setWebSignResult(referSource, null)
            return
        }
        loginWebSign.execute(this, WebSignLoginReq(referId, referSource, phone = phoneNum),
            {
                setWebSignResult(referSource, it?.relId)
            },
            {
                setWebSignResult(referSource, null)
            }
        )
    }

    /**
     * The three strings must match the callers exactly; any other referSource drops the result and
     * nothing is emitted.
     */
    private fun setWebSignResult(referSource: String, relId: Long?) {
        when (referSource) {
            "LWX-login" -> {
                setValue(bindSignResult, relId)
            }
            "WX-YJlogin" -> {
                EventBus.getDefault().post(BindAliAuthSignEvent(relId))
            }
            "LYlogin" -> {
                unionLoginBindSignResult(relId)
            }
        }
    }

    /**
     * The unionId is stored before the null check, so a later huaweiBindWechat sees it even when
     * this login failed for a missing code.
     */
    fun huaweiLogin(huaweiCode: String?, huaweiUnionId: String?) {
        this.huaweiUnionId = huaweiUnionId
        if (huaweiCode == null) {
            EventBus.getDefault().post(UnionLoginResultEvent(Throwable("华为授权码为空")))
            return
        }
        val useCase by inject<HuaweiLoginUseCase>()
        plus(useCase.toSingle(huaweiCode)
            .defaultSchedulers()
            .subscribe(unionLoginConsumer))
    }

    /**
     * Fails with UnionLoginResultEvent if huaweiLogin has not stored a non-null unionId. On
     * success it shares unionLoginConsumer with huaweiLogin.
     */
    fun huaweiBindWechat(wechatCode: String) {
        val huaweiUnionId = this.huaweiUnionId
        if (huaweiUnionId == null) {
            val throwable = Exception("华为授权码或unionId为空")
            EventBus.getDefault().post(UnionLoginResultEvent(throwable))
            Timber.d(throwable)
            return
        }
        val useCase by inject<HuaweiBindWechatUseCase>()
        plus(useCase.toSingle(HuaweiBindWechatUseCase.Params(huaweiUnionId, wechatCode))
            .defaultSchedulers()
            .subscribe(unionLoginConsumer))
    }

    /**
     * Status 2 leads to the phone lookup. Any other status, a null response or an error ends the
     * flow with UnionLoginBindSignEvent(null).
     */
    private fun checkUnionLoginHaveCourse() {
        checkHaveSignUseCase.execute(this, null, {
            if (it?.signInStatus == 2) {
                getUnionLoginBindPhoneNum()
            } else {
                unionLoginBindSignResult()
            }
        }, {
            unionLoginBindSignResult()
        })
    }

    /**
     * Posts UnionLoginBindPhoneEvent when both phone fields are empty. Otherwise web sign runs
     * with "LYlogin", so its result ends as UnionLoginBindSignEvent.
     */
    private fun getUnionLoginBindPhoneNum() {
        getUserInfoUseCase.execute(this, null, {
            if (it?.cellphone.isNullOrEmpty() && it?.uCellphone.isNullOrEmpty()) {
                EventBus.getDefault().post(UnionLoginBindPhoneEvent())
            } else {
                webSign(MainApplication.app!!.getChannelId(), "LYlogin", getWebSignPhone(it))
            }
        }, {
            unionLoginBindSignResult()
        })
    }

    /**
     * Every union flow ending goes through here. The default null relId marks failure or skip.
     */
    private fun unionLoginBindSignResult(relId: Long? = null) {
        EventBus.getDefault().post(UnionLoginBindSignEvent(relId))
    }

    /**
     * Handles 40022 the same way as code login but always reports through LiveData. Success emits
     * null to pwdLoginResult.
     */
    fun passwordLogin(phoneNumber: String, pwd: String) {
        val channelId = MainApplication.app!!.getChannelId()
        plus(loginFromPwdUseCase.execute(LoginFromPwdUseCase.Params(phoneNumber, pwd, channelId))
            .defaultSchedulers()
            .subscribe(
                { setValue(pwdLoginResult, null) },
                errorConsumer(LocalPrintLogErrorInterceptor()) {
                    if ((it.cause as? ApiException)?.errorCode == 40022) {
                        setValue(bindWxResult, phoneNumber)
                    } else {
                        setValue(pwdLoginResult, it)
                        defaultErrorInterceptor.interceptError(it)//通用错误拦截处理
                    }
                }
            ))
    }
}
