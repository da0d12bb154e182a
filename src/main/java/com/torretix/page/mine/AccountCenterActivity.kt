/*
 * Screen with three rows built by BaseEntryActivity, which adds them in the listed order and
 * applies the style defined here. On every resume it shows the stored cellphone and user name on
 * the right of two rows. It also wires the phone and password rows to their own activities.
 */
package com.torretix.page.mine

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.page.mine.component.EntryView
import org.koin.android.ext.android.inject

class AccountCenterActivity : BaseEntryActivity(true) {

    private val prefs: UserPrefs by inject()

    /**
     * Each string is both the row label and its key in entries, so changing the text also changes
     * the lookup key.
     */
    private val entryBindPhone = "绑定手机"
    private val entryWechat = "微信"
    private val entryModifyPassword = "修改密码"

    override fun toolbarTitle(): String = "账号中心"

    override fun entryNames(): List<String> = listOf(entryBindPhone, entryWechat, entryModifyPassword)

    /**
     * The base class calls this on each row right after adding it, so the edit field and divider
     * are hidden on every row.
     */
    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        editText.visibility = View.GONE
        tvRight.setTextColor(ResourcesCompat.getColor(resources, R.color.gray, null))
        line.visibility = View.GONE
    }

    /**
     * Refreshing on resume shows values changed in the launched screens when the user returns.
     * Each call replaces the earlier click listeners.
     */
    override fun onResume() {
        super.onResume()
        initViews()
    }

    private fun initViews() {
        // The WeChat row gets no click listener, so its arrow is hidden.
        entries[entryWechat]?.arrow?.visibility = View.GONE
        entries[entryBindPhone]?.tvRight?.text = prefs.cellphone
        entries[entryWechat]?.tvRight?.text = prefs.userName

        // The shared layout always has a bottom button, and this screen hides it.
        findViewById<Button>(R.id.btnSave).visibility = View.GONE

        // Bind phone click
        entries[entryBindPhone]?.setOnClickListener {
            startActivity(Intent(this, BindPhoneActivity::class.java))
        }

        // Change password click
        entries[entryModifyPassword]?.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
    }
}
