/*
 * Shows an account screen on top of the shared entry-list base: it supplies a title and three row
 * names, styles each row, and on every resume fills row texts from Prefs and links two rows to
 * other screens.
 */
package com.torretix.ui.mine.subpage

import android.view.View
import android.widget.Button
import com.torretix.R
import com.torretix.data.local.Prefs
import com.torretix.ui.mine.component.EntryView
import com.torretix.util.common.color
import com.torretix.util.common.startActivity

class AccountCenterActivity : BaseEntryActivity() {

    private val entryBindPhone = "绑定手机"
    private val entryWechat = "微信"
    private val entryModifyPassword = "修改密码"

    override fun toolbarTitle() = "账号中心"

    override fun entryNames(): List<String> {
        return listOf(entryBindPhone, entryWechat, entryModifyPassword)
    }

    override fun EntryView.defaultEntryStyle() {
        tvLeft.setTextColor(color(R.color.black))
        editText.visibility = View.GONE
        tvRight.setTextColor(color(R.color.gray))
        line.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not only at creation, so the phone number is reread after returning
        // from BindPhoneActivity; click listeners are simply reassigned each time.
        initViews()
    }

    private fun initViews() {
        val prefs = Prefs.getInstance()

        // The WeChat row gets no arrow and no listener, so it only displays prefs.childName.
        entries[entryWechat]?.arrow?.visibility = View.GONE

        entries[entryBindPhone]?.tvRight?.text = prefs.cellphone
        entries[entryWechat]?.tvRight?.text = prefs.childName

        // The base layout always contains btnSave, so this screen hides it.
        findViewById<Button>(R.id.btnSave).visibility = View.GONE

        entries[entryBindPhone]?.setOnClickListener {
            startActivity(BindPhoneActivity::class.java)
        }

        entries[entryModifyPassword]?.setOnClickListener {
            startActivity(ChangePasswordActivity::class.java)
        }
    }
}
