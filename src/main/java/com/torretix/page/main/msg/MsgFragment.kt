/*
 * Shows the message tab: a rounded card that opens the review list, and one line of text that
 * follows the latest review held by a MessageViewModel shared at activity scope. onCreate must
 * obtain the view model before onViewCreated observes it. A null value shows the empty-state text,
 * and a review shows the teacher line. Both the status bar height and the system insets set the
 * root container's top padding.
 */
package com.torretix.page.main.msg

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torretix.R
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseFragment
import com.torretix.page.message.activity.ReviewListActivity
import com.torretix.widget.mian.getStatusBarHeight
import hx.infrastructure.android.graphics.roundColorDrawable

class MsgFragment : BaseFragment(R.layout.fragment_msg) {

    private lateinit var vm: MessageViewModel

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The status bar is repainted white only when the tab becomes visible again and the device
        // runs API 23 or above; hiding the tab leaves the colour as it is.
        if (!hidden && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.also {
                it.window?.let {
                    it.statusBarColor = Color.WHITE
                }
            }
        }
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        // Only the top inset is used; left, right and bottom are dropped, and this overwrites
        // whatever top padding the root container already has.
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setPadding(0, t, 0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so its data outlives this fragment's views and
        // is shared with anything else that asks the same activity provider.
        vm = ViewModelProvider(requireActivity()).get(MessageViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initLiveData()
    }

    private fun initView() {
        val top = resources.getStatusBarHeight()
        requireView().findViewById<ConstraintLayout>(R.id.rootContainer).setPadding(
            0,
            top,
            0,
            0
        )

        requireView().findViewById<ConstraintLayout>(R.id.blockEvaluation).background =
            roundColorDrawable(
                Color.WHITE,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                )
            )
        requireView().findViewById<ConstraintLayout>(R.id.blockEvaluation).setOnClickListener {
            ReviewListActivity.launch(requireContext())
        }
    }

    private fun initLiveData() {
        // viewLifecycleOwner ties the observer to the view, so it stops when the view is destroyed
        // and is not added twice when the view is recreated.
        vm.lastReviewData.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                resetReviewMsgView()
            } else {
                updateReviewMsgView(it)
            }
        })
    }

    /**
     * A null teacher falls back to a fixed placeholder name, and the text takes the msg_content
     * colour, which resetReviewMsgView swaps back to msg_no_content.
     */
    private fun updateReviewMsgView(data: StudyService.ReviewListBean) {
        requireView().findViewById<TextView>(R.id.tv_review_result).text =
            "@${data.teacher ?: "老师"}点评了你的作品"
        requireView().findViewById<TextView>(R.id.tv_review_result).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.msg_content
            )
        )
    }

    private fun resetReviewMsgView() {
        requireView().findViewById<TextView>(R.id.tv_review_result).text =
            "暂时没有新的消息哦"
        requireView().findViewById<TextView>(R.id.tv_review_result).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.msg_no_content
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?) = MsgFragment().also {
            it.arguments = args
        }
    }

}
