/*
 * Binds a new phone number to the cached user from a two-entry form with phone and
 * verification-code fields. Text watchers copy each field into cellphone and code. Tapping the
 * code entry's right-hand text requests a code and starts a 60-second countdown. Save checks both
 * values, sends them with the user, and reports the result through a LiveData observer. The
 * observer closes the screen on success, or reloads the user and allows a retry on failure. The
 * save button's enabled state doubles as the "request in flight" flag.
 */
package com.torretix.page.mine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.domain.User
import com.torretix.page.mine.component.EntryView
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.ModifyCellphoneUseCase
import com.torretix.usecase.user.RequestVerificationCodeUseCase
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.Observable
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

class BindPhoneActivity : BaseEntryActivity(true) {

    private val entryPhone = "手机号"
    private val entryEnterCode = "验证码"

    /**
     * The same strings are the keys used to look up entries in initViews, so the names here and
     * those lookups must stay in step.
     */
    override fun entryNames() = listOf(entryPhone, entryEnterCode)

    /**
     * The editText left margin is given in dp and converted to pixels with the display density, so
     * 104dp at density 3.0 becomes 312px.
     */
    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.gray2, null))
        editText.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        editText.layoutParams = (editText.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                104F,
                resources.displayMetrics).toInt()
        }
        tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        arrow.visibility = View.GONE
    }

    /**
     * One digit followed by ten more means exactly 11 digits: "12345678901" matches, a 10-digit or
     * non-numeric value does not, which agrees with the 11-character input filter.
     */
    private val regexPhone = "^[\\d][\\d]{10}$".toRegex() // 11 digits
    private val regexCode = "^[\\d]{6}$".toRegex() // 6 digits

    /**
     * Both values start empty and change only through the text watchers, so an untouched form
     * fails the regex checks in update().
     */
    private var cellphone = ""
    private var code = ""

    /**
     * Assigned in onCreate before initViews, and replaced after a failed save, because update()
     * sends this object with the new number.
     */
    private lateinit var user: User

    private val getCachedUserUseCase by inject<GetCachedUserUseCase>()
    private val modifyCellphoneUseCase by inject<ModifyCellphoneUseCase>()
    private val requestVerificationCodeUseCase by inject<RequestVerificationCodeUseCase>()

    /**
     * Holds true after a successful modification and false after a failed one, and the observer in
     * initViews acts on each value.
     */
    private val liveModifyCellphoneStatus = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // blockingGet waits on the calling main thread for the cached user. It has to finish
        // before initViews so that update() never reads an uninitialised user.
        user = getCachedUserUseCase.execute().blockingGet()

        initViews()
    }

    private fun initViews() {
        entries[entryPhone]?.apply {
            editText.hint = "请输入手机号"
            editText.filters = arrayOf(InputFilter.LengthFilter(11))
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    cellphone = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    /*ignore*/
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    /*ignore*/
                }
            })
        }

        entries[entryEnterCode]?.apply {
            editText.hint = "请输入验证码"
            tvRight.text = "获取验证码"
            editText.filters = arrayOf(InputFilter.LengthFilter(6))
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            tvRight.setOnClickListener {
                // Sends the typed phone number only after the same regex check done in update().
                if (!regexPhone.matches(cellphone)) {
                    toast(this@BindPhoneActivity, "请输入正确的手机号")
                    return@setOnClickListener
                }
                requestVerificationCode(cellphone)
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    code = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    /*ignore*/
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    /*ignore*/
                }
            })
        }

        findViewById<Button>(R.id.btnSave).text = "确定"
        defaultBottomBtnStyle()
        findViewById<Button>(R.id.btnSave).setOnClickListener { update() }

        // On false, the fresh cached user is fetched before saving is re-enabled, so the next
        // attempt sends the current user.
        liveModifyCellphoneStatus.observe(this) {
            if (it == true) {
                findViewById<Button>(R.id.btnSave).isEnabled = true
                toast(this, "保存成功")
                finish()
            }
            else {
                user = getCachedUserUseCase.execute().blockingGet()
                findViewById<Button>(R.id.btnSave).isEnabled = true
            }
        }
    }

    /**
     * Shows a short toast, posting to the main thread when called from another thread.
     */
    private fun toast(context: Context, msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    private fun requestVerificationCode(cellphone: String) {
        // 验证码未过点击期
        if (entries[entryEnterCode]?.tvRight?.isEnabled != true) {
            return
        }

        // 开始请求验证码
        requestVerificationCodeUseCase
            // 请求验证码
            .execute(RequestVerificationCodeUseCase.Params(cellphone))
            // 转换为Observable以产生60次计时
            .toObservable()
            // 获取60个计时
            .flatMap {
                // Once the request emits, the interval ticks once per second, and map shifts the
                // counts to 1, 2, 3 and so on. takeUntil emits the tick that reaches 60 and then
                // completes.
                Observable
                    .interval(1000, TimeUnit.MILLISECONDS)
                    .map { i -> i + 1 }
                    .takeUntil { i -> i >= 60 }
            }
            // 切换为主线程
            .defaultSchedulers()
            // 开始计时
            .subscribe(
                {
                    // Tick 1 shows "59秒" and tick 60 shows "0秒", after which the completion
                    // callback restores the button.
                    entries[entryEnterCode]?.tvRight?.text = "${60 - it}秒"
                },
                errorConsumer(toastInterceptor) {
                    entries[entryEnterCode]?.tvRight?.apply {
                        isEnabled = true
                        text = "获取验证码"
                    }
                },
                {
                    entries[entryEnterCode]?.tvRight?.apply {
                        isEnabled = true
                        text = "获取验证码"
                    }
                },
                {
                    // This runs at subscription time, before the request answers, so the button is
                    // disabled and shows "60秒" straight away.
                    entries[entryEnterCode]?.tvRight?.apply {
                        isEnabled = false
                        text = "60秒"
                    }
                }
            ).let { plus(it) }
    }

    private fun update() {
        // 保存中，不给予相应
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return
        // 验证手机号的有效
        if (!regexPhone.matches(cellphone)) {
            toast(this, "请输入正确的手机号")
            return
        }
        // 验证验证码的有效性
        if (!regexCode.matches(code)) {
            toast(this, "请输入正确的验证码")
            return
        }

        // 进入保存中禁止保存
        findViewById<Button>(R.id.btnSave).isEnabled = false

        // Both outcomes only post to the LiveData, and the observer then handles re-enabling,
        // toasting and finishing. errorConsumer is given the failure branch together with
        // toastInterceptor.
        modifyCellphoneUseCase
            .execute(ModifyCellphoneUseCase.Params(user, cellphone, code))
            .defaultSchedulers()
            .subscribe(
                { liveModifyCellphoneStatus.value = true },
                errorConsumer(toastInterceptor) { _ ->
                    liveModifyCellphoneStatus.value = false
                }
            ).let { plus(it) }
    }

    override fun toolbarTitle() = "绑定手机号"
}
