/*
 * Builds the permission list by hand inside the shared web layout: a vertical LinearLayout inside
 * a ScrollView placed in the web container. On each resume the list is emptied and refilled with
 * one text row per permission group. A last row follows whose tap passes the authorization from
 * the launching intent to PrivacyManager.onOpenPrivacyLogout. Each group row checks its
 * permissions live, so the list matches the system state whenever the screen comes back.
 */
package com.privenix.privacy.permission.list

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.privenix.privacy.BasePrivacyActivity
import com.privenix.privacy.PrivacyManager
import com.privenix.privacy.R
import com.privenix.privacy.bean.PermissionGroupBean
import com.privenix.privacy.databinding.ActivityPrivacyWebBinding
import com.privenix.privacy.permission.PermissionManager
import com.privenix.privacy.utils.UiUtil
import com.privenix.privacy.view.PrivacyToolbar

/**
 * 系统权限管理: lists the permission groups the app uses, each with whether it is granted; a tap
 * opens the system settings page where it can be changed.
 */
class PermissionListActivity : BasePrivacyActivity<ActivityPrivacyWebBinding>() {

    /**
     * Created once on first use and reused on every resume; it is only ever attached in initView.
     */
    private val listView: LinearLayout by lazy {
        LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    }

    /**
     * Stays empty when the intent carries no key_user_authorization extra.
     */
    private var authorization = ""

    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        authorization = intent.getStringExtra("key_user_authorization") ?: ""
    }

    override fun itViewBinding(inflater: LayoutInflater): ActivityPrivacyWebBinding =
        ActivityPrivacyWebBinding.inflate(inflater)

    override fun itToolbar(): PrivacyToolbar = binding.toolbar

    override fun initView() {
        super.initView()
        binding.toolbar.mTitle = getString(R.string.hx_protocol_permission)
        // listView is added to the ScrollView here and nowhere else, since a view that already has
        // a parent cannot be added again.
        binding.webContainer.addView(ScrollView(this).apply { addView(listView) })
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every return, so a change made in the settings page shows at once.
        listView.removeAllViews()
        permissionGroups().forEach { group ->
            listView.addView(createItem(group))
        }
        // The authorization handed to this screen goes on to the account cancellation page.
        listView.addView(TextView(this).apply {
            text = "注销账号"
            val padding = UiUtil.dip2px(this@PermissionListActivity, 16f).toInt()
            setPadding(padding, padding, padding, padding)
            setOnClickListener { PrivacyManager.onOpenPrivacyLogout(this@PermissionListActivity, authorization) }
        })
    }

    /**
     * Camera and microphone are always listed. Album is listed only when the permission config
     * asks for it, and always last.
     */
    private fun permissionGroups(): List<PermissionGroupBean> {
        val groups = mutableListOf(
            PermissionGroupBean(
                "camera", "相机", "拍摄作业照片", "用于拍照上传作业",
                mutableSetOf(Manifest.permission.CAMERA)
            ),
            PermissionGroupBean(
                "microphone", "麦克风", "录制语音", "用于录音",
                mutableSetOf(Manifest.permission.RECORD_AUDIO)
            )
        )
        if (PrivacyManager.getPermissionConfig().isNeedAlbum) {
            groups.add(
                PermissionGroupBean(
                    "album", "相册", "选择图片", "用于从相册选择作业照片",
                    mutableSetOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            )
        }
        return groups
    }

    private fun createItem(group: PermissionGroupBean): TextView {
        // all over an empty set is true, so a group with null or no requests reads as granted.
        // With CAMERA denied, the camera row shows the go-to-settings status.
        val granted = group.requests.orEmpty().all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        val padding = UiUtil.dip2px(this, 16f).toInt()
        return TextView(this).apply {
            text = "${group.name}（${group.function}）\n${group.description}\n${if (granted) "已开启" else "去设置"}"
            setPadding(padding, padding, padding, padding)
            setOnClickListener { PermissionManager.onGoSetting(this@PermissionListActivity) }
        }
    }
}
