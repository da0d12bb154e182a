/*
 * Binds a phone number to the user: the user types an 11-digit number and a 6-digit code, can
 * request a code, and then saves. Text watchers copy each field into cellphone and code, and both
 * the code request and the save read those copies. Requesting a code turns the right-hand label of
 * the code entry into a 60-second countdown, and that label's enabled flag blocks repeat requests.
 * Saving checks both values with regexes, disables the button while the call runs, and stores the
 * number in Prefs before closing on success.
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
import com.torretix.util.common.dpToPx
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BindPhoneActivity : BaseEntryActivity() {

    private val entryPhone = "手机号"
    private val entryEnterCode = "验证码"

    private val repo = UserRepository.getInstance()
    /**
     * Matches exactly 11 digits. The length filter only caps input at 11, so a 10-digit entry such
     * as "1380000000" reaches update() and is rejected here.
     */
    private val regexPhone = Regex("^[\\d][\\d]{10}$")
    private val regexCode = Regex("^[\\d]{6}$")

    /**
     * Empty until the user types, so saving with an untouched field fails the regex check.
     */
    private var cellphone = ""
    private var code = ""

    override fun toolbarTitle(): String {
        return "绑定手机号"
    }

    override fun entryNames(): List<String> {
        return listOf(entryPhone, entryEnterCode)
    }

    /**
     * Applied to every entry: it moves the edit text 104dp to the right to leave room for the left
     * label, and it hides the arrow.
     */
    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(this@BindPhoneActivity.color(R.color.gray2))
        editText.setTextColor(this@BindPhoneActivity.color(R.color.black))
        editText.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = this@BindPhoneActivity.dpToPx(104f).toInt()
            layoutParams = params
        }
        tvRight.setTextColor(this@BindPhoneActivity.color(R.color.black))
        arrow.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        entries[entryPhone]?.editText?.apply {
            hint = "请输入手机号"
            filters = arrayOf(InputFilter.LengthFilter(11))
            inputType = InputType.TYPE_CLASS_NUMBER

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    cellphone = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        entries[entryEnterCode]?.apply {
            editText.hint = "请输入验证码"
            tvRight.text = "获取验证码"
            editText.filters = arrayOf(InputFilter.LengthFilter(6))
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Sends whatever number is typed at tap time; format is only checked later, in
            // update().
            tvRight.setOnClickListener {
                requestVerificationCode(cellphone)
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
        findViewById<Button>(R.id.btnSave).text = "确定"
        defaultBottomBtnStyle()
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            update()
        }
    }


    private fun requestVerificationCode(cellphone: String) {
        entries[entryEnterCode]?.tvRight?.apply {
            // The label is disabled from subscription until the countdown ends or fails, so taps
            // during that time are ignored.
            if (!isEnabled) return
            repo.requestVerificationCode(cellphone)
                    .toObservable()
                    // Once the code is sent, tick once per second for 60 seconds
                    .flatMap {
                        // interval emits 0, 1, 2…; adding one gives 1 to 60, and takeUntil passes
                        // 60 and then completes. The label therefore reads 59秒 after one second
                        // and 0秒 at sixty seconds.
                        Observable.interval(1000, TimeUnit.MILLISECONDS)
                                .map { it + 1L }
                                .takeUntil {
                                    it >= 60
                                }
                    }
                    .bindToLifecycle(this@BindPhoneActivity)
                    .defaultSchedulers()
                    .subscribe({
                        entries[entryEnterCode]?.tvRight?.text = "${60 - it}秒"
                    }, this@BindPhoneActivity.defaultErrorConsumer {
                        entries[entryEnterCode]?.tvRight?.apply {
                            isEnabled = true
                            text = "获取验证码"
                        }
                    }, Action {
                        entries[entryEnterCode]?.tvRight?.apply {
                            isEnabled = true
                            text = "获取验证码"
                        }
                    }, Consumer<Disposable> {
                        entries[entryEnterCode]?.tvRight?.apply {
                            isEnabled = false
                            text = "60秒"
                        }
                    })

        }


    }


    private fun update() {
        // The button is disabled while a save is in flight, so double taps cannot submit twice.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return
        if (!regexPhone.matches(cellphone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        if (!regexCode.matches(code)) {
            ToastUtils.show("请输入正确的验证码")
            return
        }
        findViewById<Button>(R.id.btnSave).isEnabled = false
        repo.updateCellphone(cellphone, code)
                .bindToLifecycle(this)
                .defaultSchedulers()
                .subscribe({
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                    // The local copy is updated only after the server accepts the number and code.
                    Prefs.instance.cellphone = cellphone
                    ToastUtils.show("保存成功")
                    finish()

                }, defaultErrorConsumer {
                    // Re-enables the button so the user can correct the input and retry.
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                })
    }


}
