/*
 * Edits the stored child name on a single-entry screen built by BaseEntryActivity. Typing in the
 * entry's edit text keeps `name` current, and the save button runs `save()`. That method checks
 * `name` against `regex` and sends it together with the gender, grade and age already in Prefs, so
 * only the name changes. On success the server's values are written back to Prefs, a
 * UserInfoUpdateEvent is posted and the screen closes. On failure the button is simply re-enabled.
 */
package com.torretix.ui.mine.subpage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.torretix.R
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.data.remote.UpdateUserInfoData
import com.torretix.ui.base.UserInfoUpdateEvent
import com.torretix.ui.mine.component.EntryView
import com.torretix.util.ToastUtils
import com.torretix.util.common.color
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import org.greenrobot.eventbus.EventBus

class ChangeNameActivity : BaseEntryActivity() {

    private val entryName = "姓名"
    private val prefs = Prefs.getInstance()
    private val repo = UserRepository.getInstance()

    // Two leading units (one CJK character or two word characters), then up to eight more shorter units
    private val regex =
        "^([\\u4E00-\\u9FA5]|[\\d\\_A-Za-z]{2}){2}([\\u4E00-\\u9FA5]|[\\d\\_A-Za-z]{1,2}){0,8}$".toRegex()

    /**
     * Starts from the saved name, so saving without typing resubmits the current value.
     */
    private var name = prefs.childName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun entryNames(): List<String> {
        return listOf(entryName)
    }

    /**
     * The arrow is hidden because the value is typed in place rather than chosen on another
     * screen.
     */
    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(this@ChangeNameActivity.color(R.color.black))
        tvRight.setTextColor(this@ChangeNameActivity.color(R.color.gray))
        arrow.visibility = View.GONE
    }

    private fun initViews() {
        entries[entryName]?.editText?.also {
            it.hint = "请输入新的昵称"
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    name = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        defaultBottomBtnStyle()
        findViewById<Button>(R.id.btnSave).setOnClickListener { save() }
    }

    private fun save() {
        // A disabled button means a request is still in flight, so repeated taps send nothing.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return
        if (!regex.matches(name)) {
            ToastUtils.showLongToast("请输入合法的用户名。\n(4-20个字符，仅支持中文（相当两个字符）、英文大小写、数字、\"_\"、减号及其组合)")
            return
        }
        findViewById<Button>(R.id.btnSave).isEnabled = false
        // `prefs.grade` is stored as a string and must parse as an integer here, or toInt throws.
        repo.updateUserInfo(name, prefs.gender, prefs.grade.toInt(), prefs.age)
            .bindToLifecycle(this)
            .defaultSchedulers()
            .subscribe(
                { data: UpdateUserInfoData ->
                    prefs.let { p ->
                        p.childName = data.child_nn
                        p.gender = data.gender
                        p.age = data.age
                        // Normalises the grade through Int so Prefs holds a plain integer string.
                        p.grade = data.grade.toInt().toString()
                    }
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                    ToastUtils.show("保存成功")
                    EventBus.getDefault().post(UserInfoUpdateEvent())
                    finish()
                },
                defaultErrorConsumer {
                    // Re-enabling lets the user retry after the error is reported.
                    findViewById<Button>(R.id.btnSave).isEnabled = true
                }
            )
    }

    override fun toolbarTitle(): String = "修改姓名"

}
