/*
 * Lets the user set a new password by confirming a verification code sent to the phone number
 * stored in preferences. entryNames() supplies the row labels, and initViews looks up each row in
 * getEntries() by those same labels to configure it. TextWatchers copy the code and both password
 * fields into member strings as the user types. update() validates those strings and then sends
 * them to the repository. The code row's right-hand label serves as both the send button and a
 * 60-second countdown, and its enabled state is what blocks repeated requests.
 */
package com.torretix.ui.mine.subpage

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.torretix.R
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.ui.mine.component.EntryView
import com.torretix.util.ToastUtils
import com.torretix.util.common.color
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.dpToPx
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ChangePasswordActivity : BaseEntryActivity() {
    /**
     * Each label is both a displayed entry name returned by entryNames() and the key used to fetch
     * that row from getEntries(), so renaming one changes both.
     */
    private val entryPhone = "手机号"
    private val entryEnterCode = "验证码"
    private val entryNewPassword = "新密码"
    private val entryConfirm = "确认密码"

    private val prefs = Prefs.instance
    private val repo = UserRepository.instance
    /**
     * Exactly six digits; the code field's LengthFilter(6) and numeric input type keep typed input
     * to that shape.
     */
    private val regexCode = Regex("^[\\d]{6}$")
    /**
     * The upper bound of 18 matches the LengthFilter(18) set on both password fields.
     */
    private val regexPassword = Regex("^[\\dA-z]{6,18}$")

    /**
     * These start empty, so submitting without typing anything fails the regex checks in update().
     */
    private var code = ""
    private var password = ""
    private var passwordConfirm = ""

    override fun toolbarTitle(): String = "修改密码"

    override fun entryNames(): List<String> = listOf(entryPhone, entryEnterCode, entryNewPassword, entryConfirm)

    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(color(R.color.gray2))
        editText.setTextColor(color(R.color.black))
        // The cast assumes the edit text's parent is a ConstraintLayout; any other parent would
        // throw a ClassCastException here.
        editText.layoutParams = (editText.layoutParams as ConstraintLayout.LayoutParams).apply {
            leftMargin = dpToPx(104f).toInt()
        }
        tvRight.setTextColor(color(R.color.black))
        arrow.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        getEntries()[entryPhone]?.apply {
            // The phone number is shown read-only, and both requests use prefs.getCellphone()
            // rather than this field's text.
            editText.isEnabled = false
            editText.setText(prefs.getCellphone())
        }
        getEntries()[entryEnterCode]?.apply {
            editText.hint = "请输入验证码"
            tvRight.text = "获取验证码"
            editText.filters = arrayOf(InputFilter.LengthFilter(6))
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            tvRight.setOnClickListener {
                requestVerificationCode(prefs.getCellphone())
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    code = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        getEntries()[entryNewPassword]?.apply {
            editText.hint = "不少于6位"
            editText.filters = arrayOf(InputFilter.LengthFilter(18))
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    password = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        getEntries()[entryConfirm]?.apply {
            editText.hint = "请再次输入新密码"
            editText.filters = arrayOf(InputFilter.LengthFilter(18))
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    passwordConfirm = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        findViewById<Button>(R.id.btnSave).text = "确定"
        defaultBottomBtnStyle()
        findViewById<Button>(R.id.btnSave).setOnClickListener { update() }
    }

    private fun requestVerificationCode(cellphone: String) {
        // The right-hand label acts as the send button, and it stays disabled for as long as a
        // request or countdown is active.
        getEntries()[entryEnterCode]?.tvRight?.apply {
            // A disabled button means a countdown is already running
            if (!isEnabled) {
                return
            }
            repo.requestVerificationCode(cellphone)
                    .toObservable()
                    .flatMap {
                        // interval emits 0, 1, 2, … once per second, and the +1 turns these into 1
                        // through 60. takeUntil passes 60 through and then completes, so the label
                        // reads 59秒 down to 0秒 over one minute.
                        Observable.interval(1000, TimeUnit.MILLISECONDS)
                                .map { it+1 }
                                .takeUntil { it >= 60 }
                    }
                    .bindToLifecycle(this@ChangePasswordActivity)
                    .defaultSchedulers()
                    .subscribe({
                        getEntries()[entryEnterCode]?.tvRight?.text = "${60 - it}秒"
                    }, defaultErrorConsumer {
                        getEntries()[entryEnterCode]?.tvRight?.apply {
                            isEnabled = true
                            text = "获取验证码"
                        }
                    }, {
                        // When the countdown completes, the label gets the same reset as on error.
                        getEntries()[entryEnterCode]?.tvRight?.apply {
                            isEnabled = true
                            text = "获取验证码"
                        }
                    }, {
                        // This onSubscribe handler disables the label as soon as the chain
                        // subscribes, before the request returns, so a second tap hits the
                        // isEnabled guard above.
                        getEntries()[entryEnterCode]?.tvRight?.apply {
                            isEnabled = false
                            text = "60秒"
                        }
                    })
        }
    }

    private fun update() {
        // A disabled save button means a submission is already in flight, so this check blocks
        // duplicate requests.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) {
            return
        }
        // The checks run in order: format, then match, then code. Only the first failing check
        // shows a toast.
        if (!password.matches(regexPassword)) {
            ToastUtils.show("密码不符合格式")
            return
        }
        if (password != passwordConfirm) {
            ToastUtils.show("两次密码不相等")
            return
        }
        if (!code.matches(regexCode)) {
            ToastUtils.show("请输入正确的验证码")
            return
        }
        // The button is disabled before the call and re-enabled on both success and error, so it
        // cannot stay locked after a failure.
        findViewById<Button>(R.id.btnSave).isEnabled = false
        // Both password and passwordConfirm are sent, and they are already known to be equal at
        // this point.
        repo.updatePassword(prefs.getCellphone(), password, passwordConfirm, code)
                .bindToLifecycle(this)
                .defaultSchedulers()
                .subscribe({
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                    ToastUtils.show("保存成功")
                    finish()
                }, defaultErrorConsumer {
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                })
    }

}
