/*
 * Collects a phone number and, once the user taps the bind button with a valid one, shows a
 * loading dialog and asks NormalBindPhoneViewModel to bind it. The view model answers through
 * relIdValue, which drives the only navigation on this screen. A null result opens MainActivity,
 * and a value opens the next login page with it. Either way the screen then finishes. The
 * fromUnion flag travels from actionStart through the intent extra into the view model request.
 */
package com.torretix.page.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.page.main.MainActivity
import com.torretix.util.getChannelId
import com.torretix.widget.LoadingDialog
import com.torretix.util.StringUtils

/**
 * 绑定手机号完成登录
 */
class NormalBindPhoneActivity : BaseActivity() {

    companion object {

        /**
         * fromUnion defaults to false and is stored under "extra_from_union", the same key the
         * fromUnion property reads back.
         */
        fun actionStart(
            context: Context,
            fromUnion: Boolean = false
        ) {
            val intent = Intent(context, NormalBindPhoneActivity::class.java)
                .apply {
                    putExtra("extra_from_union", fromUnion)
                }
            context.startActivity(intent)
        }
    }

    /**
     * ViewModelProvider keeps the same instance across configuration changes, so a bind already in
     * flight is not restarted.
     */
    private val vm by lazy {
        ViewModelProvider(this).get(NormalBindPhoneViewModel::class.java)
    }

    private val fromUnion: Boolean by lazy {
        intent.getBooleanExtra("extra_from_union", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_normal_input_bind_phone)
        log("mc_show_input_bind_phone4_event")

        findViewById<AppCompatEditText>(R.id.edtPhone).requestFocus()
        findViewById<AppCompatTextView>(R.id.tvBindText).text =
            "绑定手机号完成账号创建即可开启练字之旅"

        // Each result ends this screen. The dialog is dismissed first so it does not outlive the
        // activity, and finish runs after either branch so the user cannot return here with Back.
        vm.relIdValue.observe(this) {
            LoadingDialog.dismiss()
            if (it == null) {
                MainActivity.actionStart(this)
            } else {
                log("mc_input_bind_phone4_sign_event")
                com.torretix.page.login.AliLoginFakeStudyActivity.actionStart(
                    this,
                    it,
                    "extra_input_bind_phone"
                )
            }
            finish()
        }

        findViewById<AppCompatEditText>(R.id.edtPhone).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit


                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit


                // Alpha only dims the button; it stays clickable, so the click handler repeats
                // this check. A 10-digit entry gives length 10, short-circuits before isMobileNO
                // and leaves alpha at 0.3f.
                override fun afterTextChanged(s: Editable?) {
                    val content = s?.toString()?.trim()
                    val isValid = content?.length == 11 && StringUtils.isMobileNO(content)
                    findViewById<AppCompatImageView>(R.id.btnBindWx).alpha =
                        if (isValid) 1f else 0.3f


                }

            }
        )



        // Invalid input is dropped silently: takeIf yields null, so no dialog appears and no
        // request starts.
        findViewById<AppCompatImageView>(R.id.btnBindWx).setOnClickListener {
            log("mc_click_input_bind_phone4_event")
            findViewById<AppCompatEditText>(
                R.id.edtPhone
            )?.text?.toString()
                ?.trim()
                ?.takeIf { it.length == 11 && StringUtils.isMobileNO(it) }
                ?.let { phone ->
                    LoadingDialog.show(this)
                    // The channel id is passed as the refer id string that the view model later
                    // parses into a Long.
                    vm.updateUnValidatePhone(phone, getChannelId(this), fromUnion)
                }
        }
    }

    /**
     * Every event sent through here carries the channel id under the "channel" key.
     */
    private fun log(event: String) {
        logService.event(
            event,
            mapOf(
                "channel" to getChannelId(this)
            )
        )
    }

}
