/*
 * Shows the end-of-study dialog for VideoActivity, styling its card and two action buttons and
 * wiring them to that activity. The labels and actions depend on delegate.hasWriteModule(). With a
 * write module, the buttons offer a replay or moving on to the write module. Without one, they
 * offer leaving the activity or a replay. In any other host activity, delegate stays unset, and
 * onCreateDialog and then onResume dismiss the dialog.
 */
package com.torretix.page.video

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import com.torretix.page.base.BaseDialogFragment
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.graphics.roundStrokeSolidColorDrawable

class VideoFinishDialog: BaseDialogFragment() {
    override val layoutId = R.layout.dialog_video_finish

    /**
     * Set only in onCreateDialog when the host is a VideoActivity. setupViews and every click
     * handler read it.
     */
    private lateinit var delegate: VideoActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A safe cast, so a different host gives null instead of throwing.
        val activity = requireActivity() as? VideoActivity
        if(activity == null) {
            // Returns the already dismissed dialog straight away and leaves delegate
            // uninitialized; onResume checks for this.
            dialog.dismiss()
            return dialog
        }
        delegate = activity
        // setupViews runs only after delegate is assigned, because the hasWriteModule check and
        // the click handlers inside it read delegate.
        setupViews(rootView)
        return dialog
    }

    private fun setupViews(root:View) {
        root.findViewById<LinearLayout>(R.id.blockContent).background = roundColorDrawable(ResourcesCompat.getColor(
            root.resources,
            R.color.white,
            null),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15f,
                root.resources.displayMetrics
            ))

        // vAction1 gets a 1dp blue outline on a white fill with a 16.5dp radius. vAction2 below
        // gets a solid blue fill with the same radius, and both add click feedback.
        root.findViewById<TextView>(R.id.vAction1).background = roundStrokeSolidColorDrawable(
            ResourcesCompat.getColor(
                root.resources,
                R.color.app_blue,
                null),
            ResourcesCompat.getColor(
                root.resources,
                R.color.white,
                null),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.5f,
                root.resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                root.resources.displayMetrics
            )).clickFeedback(requireContext())
        root.findViewById<TextView>(R.id.vAction2).background = roundColorDrawable(
            ResourcesCompat.getColor(
                root.resources,
                R.color.app_blue,
                null),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.5f,
                root.resources.displayMetrics
            )).clickFeedback(requireContext())
        if(delegate.hasWriteModule()) {
            root.findViewById<TextView>(R.id.vContent).text = "恭喜你学完了\n开始书写创作吧"
            root.findViewById<TextView>(R.id.vAction1).text = "再看一遍"
            root.findViewById<TextView>(R.id.vAction1).setOnClickListener {
                // Replay buttons ask the activity to replay and then close this dialog.
                delegate.replay()
                dialog?.dismiss()
            }
            root.findViewById<TextView>(R.id.vAction2).text = "开始书写"
            root.findViewById<TextView>(R.id.vAction2).setOnClickListener {
                delegate.navToWriteModule()
            }
        } else {
            root.findViewById<TextView>(R.id.vContent).text = "恭喜你学完了"
            root.findViewById<TextView>(R.id.vAction1).text = "返回"
            root.findViewById<TextView>(R.id.vAction1).setOnClickListener {
                delegate.finish()
            }
            root.findViewById<TextView>(R.id.vAction2).text = "再看一遍"
            root.findViewById<TextView>(R.id.vAction2).setOnClickListener {
                delegate.replay()
                dialog?.dismiss()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Covers the case where onCreateDialog returned early because the host was not a
        // VideoActivity. isInitialized checks the lateinit without throwing.
        if(!::delegate.isInitialized) {
            dialog?.dismiss()
        }
    }
}
