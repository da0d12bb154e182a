/*
 * Lets the user edit their name in one editable entry and save it. On creation it synchronously
 * loads the cached user, and the edit text's watcher keeps the name field in step with what is
 * typed. Saving checks the name against a pattern, disables the save button and runs the modify
 * use case. The outcome is written to a LiveData that the activity observes. On success it shows a
 * toast, posts a user-info update event and closes; on failure it reloads the cached user and
 * re-enables the button.
 */
package com.torretix.page.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import com.torretix.R
import com.torretix.app.event.UserInfoUpdateEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.domain.User
import com.torretix.page.mine.component.EntryView
import com.torretix.usecase.user.GetCachedUserUseCase
import com.torretix.usecase.user.ModifyUserUseCase
import hx.infrastructure.rxjava.defaultSchedulers
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class ChangeNameActivity : BaseEntryActivity(true) {
    private val entryName = "姓名"

    private lateinit var user: User
    private lateinit var name: String

    private val getCachedUserUseCase: GetCachedUserUseCase by inject()
    private val modifyUserUseCase: ModifyUserUseCase by inject()

    /**
     * The name is split into units. The first two units must each be one CJK character or exactly
     * two digits, letters or underscores. Up to eight more units may follow, each one CJK
     * character or one or two such characters. So "张三", "abcd" and "ab张" match, while "ab" alone
     * fails.
     */
    private val regex =
        Regex("^([\\u4E00-\\u9FA5]|[\\d\\_A-Za-z]{2}){2}([\\u4E00-\\u9FA5]|[\\d\\_A-Za-z]{1,2}){0,8}$")

    private val liveModifyUserStatus = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun entryNames(): List<String> =
        listOf(entryName)

    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.gray, null))
        arrow.visibility = View.GONE
    }

    private fun initViews() {
        // blockingGet stalls the main thread until the cached user is emitted. The name starts as
        // the stored user name, or empty if it is null, and empty never matches the pattern.
        user = getCachedUserUseCase.execute().blockingGet()
        name = user.userName ?: ""

        entries[entryName]?.run {
            editText?.apply {
                hint = "请输入新的昵称"
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // If the user never types, name keeps the cached value.
                        name = s.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }
                })
            }
        }

        defaultBottomBtnStyle()

        findViewById<Button>(R.id.btnSave)
            .setOnClickListener { save() }

        liveModifyUserStatus.observe(this) {
            if (it == true) {
                findViewById<Button>(R.id.btnSave).isEnabled = true
                toast("保存成功")
                EventBus.getDefault().post(UserInfoUpdateEvent())
                finish()
            } else {
                // Reloading here means the next save sends the latest cached user.
                user = getCachedUserUseCase.execute().blockingGet()
                findViewById<Button>(R.id.btnSave).isEnabled = true
            }
        }
    }

    private fun save() {
        // The button stays disabled from the request until the observer re-enables it, so repeated
        // taps cannot start a second request.
        if (!findViewById<Button>(R.id.btnSave).isEnabled) return

        if (!regex.matches(name)) {
            toast("请输入合法的用户名。\n(4-20个字符，仅支持中文（相当两个字符）、英文大小写、数字、\"_\"、减号及其组合)", true)
            return
        }

        findViewById<Button>(R.id.btnSave).isEnabled = false

        // Gender, grade and age are passed through unchanged from the cached user, so only the
        // name differs.
        plus(
            modifyUserUseCase.execute(ModifyUserUseCase.Params(user, name, user.gender.value, user.grade.value, user.age))
                .defaultSchedulers()
                .subscribe({
                    liveModifyUserStatus.value = true
                }, toastInterceptor.errorConsumer {
                    liveModifyUserStatus.value = false
                })
        )
    }

    // Shows the toast right away on the main thread, otherwise posts it there.
    private fun toast(msg: String, isLong: Boolean = false) {
        val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, duration).show()
            }
        }
    }

    override fun toolbarTitle(): String {
        return "修改姓名"
    }
}
