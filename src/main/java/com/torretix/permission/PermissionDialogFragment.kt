/*
 * Shows a dialog explaining why one runtime permission is needed, with its window stretched over
 * the screen and aligned to the top. newInstance stores the permission name in the arguments.
 * onViewCreated looks that name up in a fixed table of four permissions and fills the title and
 * description views. If no entry matches, the dialog is dismissed.
 */
package com.torretix.permission

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.torretix.R

class PermissionDialogFragment() : DialogFragment() {
    private val appName = "Torretix"
    /**
     * Pairs camera, audio recording, and external storage write and read permissions with the
     * title and description text shown for each. The first entry whose key equals the requested
     * name is used.
     */
    private val mPermissionArray = arrayOf(
        PermissionDescBean(
            Manifest.permission.CAMERA,
            "${appName}需要申请摄像头权限",
            "${appName}需要申请摄像头拍摄权限以便您能够使用拍摄作业、拍摄头像、扫描二维码等相关功能"
        ),
        PermissionDescBean(
            Manifest.permission.RECORD_AUDIO,
            "${appName}需要申请录音权限",
            "${appName}需要申请录音权限以便您能够使用语音作业、语音跟读题目、语音答题等相关功能"
        ),
        PermissionDescBean(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "${appName}需要申请写入存储权限",
            "${appName}需要申请写入存储权限以便您能够在学习过程中缓存对应的图片、视频、音频等相关资源"
        ),
        PermissionDescBean(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "${appName}需要申请读取存储权限",
            "${appName}需要申请读取存储权限以便您能够使用选择作业、选择头像、下载海报、读取缓存资源等相关功能"
        )
    )

    companion object {
        private const val KEY_PERMISSION_NAME = "key_permission_name"

        // The name travels in the arguments bundle, so it survives the system recreating the
        // fragment. Call show on the returned instance.
        fun newInstance(permissionName: String): PermissionDialogFragment {
            val bundle = Bundle()
            val fragment = PermissionDialogFragment()
            bundle.putString(KEY_PERMISSION_NAME, permissionName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the no-title style with the dialog theme. It is set in onCreate, before the
        // dialog itself is built.
        setStyle(STYLE_NO_TITLE, R.style.PermissionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.common_dialog_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.tv_permission_title)
        val descView = view.findViewById<TextView>(R.id.tv_permission_desc)
        val permissionName = requireArguments().getString(KEY_PERMISSION_NAME)
        // A missing argument becomes an empty string, which matches no table key, so the dialog
        // closes.
        val permissionDesc = getPermissionDesc(permissionName ?: "")
        if (permissionDesc == null) {
            dismiss()
            return
        }
        titleView.text = permissionDesc.title
        descView.text = permissionDesc.desc
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            if (window != null) {
                // Done in onStart because the dialog's window exists only by then. MATCH_PARENT in
                // both directions plus TOP gravity lays the content out from the top.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                window.setGravity(Gravity.TOP)
            }
        }
    }

    private fun getPermissionDesc(permissionName: String): PermissionDescBean? {
        mPermissionArray.forEach {
            // Compares against the Manifest permission strings, so callers must pass those exact
            // names.
            if (it.key == permissionName) {
                return it
            }
        }
        return null
    }

    fun show(manager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        super.show(manager, PermissionDialogFragment::class.java.simpleName)
    }

    data class PermissionDescBean(val key: String, val title: String, val desc: String)
}
