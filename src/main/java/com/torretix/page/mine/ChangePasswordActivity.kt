/*
 * Drives a screen that changes or resets a password through four entry rows looked up in entries.
 * initViews configures each row and attaches TextWatchers that copy typed text into the phone,
 * code, password and passwordConfirm fields. Those fields are the only input read when a code is
 * requested or the form is submitted. A tap on the code row's right text starts the request and a
 * 60-second countdown. The save button runs update, which validates the input, disables itself and
 * calls ModifyPwdUseCase. The result goes into liveModifyPwdStatus, whose observer re-enables the
 * button and, on success, finishes the screen.
 */
package com.torretix.page.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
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
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.mine.component.EntryView
import com.torretix.usecase.user.ModifyPwdUseCase
import com.torretix.usecase.user.RequestVerificationCodeUseCase

import hx.infrastructure.rxjava.defaultSchedulers

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import me.drakeet.support.toast.ToastCompat

import org.koin.android.ext.android.inject

/**
 * 修改密码
 */
class ChangePasswordActivity : BaseEntryActivity(true) {

    /**
     * These labels are both the keys used to look up rows in entries and the names returned by
     * entryNames, so changing one affects both.
     */
    private val entryPhone = "手机号"
    private val entryEnterCode = "验证码"
    private val entryNewPassword = "新密码"
    private val entryConfirm = "确认密码"

    private val prefs: UserPrefs by inject()

    /**
     * regexCode accepts exactly six digits, so "123456" passes and "12345" fails. regexPassword
     * needs 6 to 18 characters from its class, which matches the 18-character LengthFilter on both
     * password rows.
     */
    private val regexCode = "^[\\d]{6}$".toRegex()
    private val regexPassword = "^[\\dA-z]{6,18}$".toRegex()

    /**
     * Each field starts empty and is refreshed in afterTextChanged. An untouched form therefore
     * fails the regex checks in update.
     */
    private var code = ""
    private var password = ""
    private var passwordConfirm = ""
    private var phone = ""

    /**
     * With no extras, or with a null or empty "title" extra, the change-password title is used.
     * Any non-empty "title" selects the forgot-password title; the value itself is never shown.
     */
    override fun toolbarTitle(): String {
        return if (intent.extras == null) {
            "修改密码"
        } else {
            if (TextUtils.isEmpty(intent.extras?.getString("title"))) "修改密码" else "忘记密码"
        }
    }

    private val modifyPwdUseCase: ModifyPwdUseCase by inject()
    private val requestVerificationCodeUseCase: RequestVerificationCodeUseCase by inject()

    override fun entryNames(): List<String> {
        return listOf(
            entryPhone, entryEnterCode, entryNewPassword, entryConfirm
        )
    }

    /**
     * Runs with each EntryView as receiver. The 104dp margin is converted with the screen density,
     * so at density 2.0 it becomes 208 px.
     */
    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.gray2, null))
        editText.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))

        editText.layoutParams = (editText.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                104f, resources.displayMetrics
            ).toInt()
        }

        tvRight.setTextColor(
            ResourcesCompat.getColor(resources, R.color.black, null)
        )

        arrow.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Each entries lookup uses ?., so a name missing from entries is skipped without error.
     */
    private fun initViews() {
        (entries[entryPhone])?.apply {
            editText.setLines(1)
            // Uses the same extras test as toolbarTitle. Change mode locks the phone row to the
            // stored cellphone, while forgot mode lets the user type up to 11 digits.
            if (intent.extras == null) {
                editText.isEnabled = false
                editText.setText(prefs.cellphone)
                phone = prefs.cellphone
            } else {
                //修改密码
                if (intent.extras?.getString("title").isNullOrEmpty()) {
                    editText.isEnabled = false
                    editText.setText(prefs.cellphone)
                    phone = prefs.cellphone
                } else {
                    //忘记密码
                    editText.isEnabled = true
                    editText.filters = arrayOf(
                        InputFilter.LengthFilter(11)
                    )
                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                    // In forgot mode this watcher is the only place phone is set, so it stays
                    // empty until the user types.
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            phone = s.toString()
                        }
                    })
                }
            }
        }
        (entries[entryEnterCode])?.apply {
            editText.hint = "请输入验证码"
            tvRight.setText("获取验证码")
            editText.filters = arrayOf(
                InputFilter.LengthFilter(6)
            )
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            // The tap is ignored while tvRight is disabled during a countdown; the check is in
            // requestVerificationCode.
            tvRight.setOnClickListener {
                requestVerificationCode(phone)
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    code = s.toString()
                }
            })
        }
        (entries[entryNewPassword])?.apply {
            editText.hint = "不少于6位"
            editText.filters = arrayOf(
                InputFilter.LengthFilter(18)
            )
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    password = s.toString()
                }
            })
        }
        (entries[entryConfirm])?.apply {
            editText.hint = "请再次输入新密码"
            editText.filters = arrayOf(
                InputFilter.LengthFilter(18)
            )
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    passwordConfirm = s.toString()
                }
            })
        }
        findViewById<Button>(R.id.btnSave).text = "确定"
        defaultBottomBtnStyle()
        // Every save tap goes through update, which does nothing while the button is disabled.
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            update()
        }

        // Both outcomes re-enable the save button that update disabled before its request. Only
        // true shows the toast and calls finish; false or null keeps the screen open for another
        // try.
        liveModifyPwdStatus.observe(this) {
            if (it == true) {
                findViewById<Button>(R.id.btnSave).isEnabled = true
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    }
                }
                finish()
            } else {
                findViewById<Button>(R.id.btnSave).isEnabled = true
            }
        }
    }

    private fun requestVerificationCode(cellphone: String) {
        // tvRight's enabled flag is the lock against starting a second countdown while one is
        // running.
        if (entries[entryEnterCode]?.tvRight?.isEnabled != true) {
            return
        }
        // For each item the request emits, flatMap starts a one-second interval mapped to ticks 1,
        // 2 and so on. takeUntil passes tick 60 and then completes.
        val disposable = requestVerificationCodeUseCase.execute(RequestVerificationCodeUseCase.Params(cellphone))
            .toObservable()
            .flatMap {
                Observable.interval(1000, TimeUnit.MILLISECONDS).map {
                    it + 1
                }.takeUntil {
                    it >= 60
                }
            }.defaultSchedulers().subscribe(Consumer {
                // The label shows 60 minus the tick: tick 1 shows 59秒, and tick 60 shows 0秒 just
                // before completion.
                entries[entryEnterCode]?.tvRight?.text = "${(60 - it)}秒"
            }, errorConsumer(toastInterceptor) {
                // On error the countdown stops, and the button is re-enabled with its original
                // text so the user can request again.
                entries[entryEnterCode]?.tvRight?.apply {
                    isEnabled = true
                    text = "获取验证码"
                }
            }, {
                // On completion, after tick 60, the same reset makes the button usable again.
                entries[entryEnterCode]?.tvRight?.apply {
                    isEnabled = true
                    text = "获取验证码"
                }
            }, {
                // The fourth callback runs when the subscription starts. It disables the button
                // and shows 60秒 before the request has returned, so the guard above blocks repeat
                // taps at once.
                entries[entryEnterCode]?.tvRight?.apply {
                    isEnabled = false
                    text = "60秒"
                }
            })
        // The subscription is passed to plus, as update does with its own.
        plus(disposable)
    }

    /**
     * Checks run in order: button enabled, password format, passwords match, then code format. The
     * first check that fails shows a toast and returns without changing the button. For example,
     * "abc12" fails the format check for being only five characters.
     */
    private fun update() {
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return;
        if (!regexPassword.matches(password)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "密码不符合格式", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "密码不符合格式", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        if (password != passwordConfirm) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "两次密码不相等", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "两次密码不相等", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        if (!regexCode.matches(code)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // Disabling the button before the request makes further taps stop at the first guard until
        // the observer re-enables it.
        findViewById<Button>(R.id.btnSave).isEnabled = false
        val disposable = modifyPwdUseCase.execute(
            ModifyPwdUseCase.Params(
                phone,
                password,
                passwordConfirm,
                code
            )
        ).defaultSchedulers().subscribe(Consumer {
            // Success posts true and error posts false. In both cases the observer turns the save
            // button back on.
            liveModifyPwdStatus.value = true
        }, errorConsumer(toastInterceptor) {
            liveModifyPwdStatus.value = false
        })
        plus(disposable)
    }

    /**
     * Property initializers run when the object is constructed, before onCreate, so initViews can
     * observe this even though it is declared last. It starts with no value, so the observer does
     * not fire until update posts a result.
     */
    private val liveModifyPwdStatus = MutableLiveData<Boolean?>()
}
