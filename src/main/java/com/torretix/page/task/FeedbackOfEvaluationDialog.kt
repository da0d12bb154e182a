/*
 * Collects a user's evaluation of one task in a bottom-sheet dialog: a level chosen with one of
 * three emoji, tags from that emoji's tag group, and optional text. Stage1 fires two parallel
 * requests, one for the tag groups and one for a flag and record number, and preselects the emoji
 * given by mIndex once the tags arrive. Each emoji click builds a fresh Adapter whose booleans
 * array holds the tag picks, and submit reads that array against the group at curIndex. When the
 * level is 1 and the flag allows it, Stage2 replaces the container's content, asks for a positive
 * or negative choice and calls back into Stage1's submit with 0 or 1; every other case submits
 * with 0. A successful submit emits FeedbackOfEvaluationEvent on LiveEventBus, closes the dialog
 * and shows a centered success toast.
 */
package com.torretix.page.task

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.app.event.FeedbackOfEvaluationEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.data.remote.legacy.internal.IApiStore
import com.torretix.data.remote.legacy.internal.base.BaseModel
import com.torretix.data.remote.legacy.internal.bean.EvaluationTagInfo
import com.torretix.data.remote.legacy.internal.retrofit.callback.ICallback
import com.torretix.page.base.BaseAdapter
import com.torretix.page.base.BaseVH
import com.torretix.widget.BottomDialog
import com.torretix.widget.CustomToastView
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog

import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.DisposableDialogFragment
import hx.infrastructure.rxjava.defaultSchedulers

import io.reactivex.Single

import java.lang.reflect.Field
import java.util.Timer
import java.util.TimerTask

import me.drakeet.support.toast.ToastCompat

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class FeedbackOfEvaluationDialog : DisposableDialogFragment() {

    companion object {
        /**
         * The task id goes into the arguments bundle, so it is read back in onAttach, but index is
         * written straight to the field, so a fragment recreated by the system starts again with
         * mIndex 1.
         */
        fun newInstance(mTaskId: Long, index: Int = 1): FeedbackOfEvaluationDialog {
            val dialog = FeedbackOfEvaluationDialog()
            val bundle = Bundle()
            bundle.putLong("mTaskId", mTaskId)
            dialog.mIndex = index
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Filled from the arguments in onAttach; getLong yields 0 when the key is absent.
     */
    internal var mTaskId: Long = 0

    /**
     * Receives the error consumers for both Rx subscriptions below; it is resolved lazily by Koin
     * under the named qualifier.
     */
    internal val toastInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))

    // Emoji (1..3) that is preselected once the tags are loaded
    internal var mIndex: Int = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! requires that arguments were set, as newInstance does; a bare constructor call
        // crashes here.
        mTaskId = arguments!!.getLong("mTaskId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the container layout is inflated here; each stage later inflates its own content
        // into the dialogContainer view inside it.
        return LayoutInflater.from(context).inflate(
            R.layout.dialog_feedback_of_evaluation_container,
            container
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomDialog with the action-sheet style supplies the window, so onCreateView's layout
        // becomes its content.
        return BottomDialog(requireContext(), R.style.ActionSheetDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method, so the
        // soft keyboard can open for the evaluation EditText in Stage1.
        requireDialog().window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Stage1 must start after the view exists, because every lookup it does goes through the
        // fragment's view.
        Stage1().setup()
    }

    private val apiStore: IApiStore by inject()

    internal val taskRepo: TaskRepository by inject()

    /**
     * Holds the state of the first screen; it stays reachable after Stage2 replaces its views
     * because the submit lambda handed to Stage2 captures it.
     */
    inner class Stage1 {
        // Null until the tag request succeeds with a non-null tag_list; submit and the emoji
        // listeners both check it.
        internal var mResponse: EvaluationTagInfo.Response? = null
        private lateinit var mAdapter: Adapter
        private var showStage2 = false
        // Stays -1 until the ignore-info request succeeds, so a returned ignore_record of -1 would
        // keep isDataInitialized false and block submit.
        private var ignoreRecord: Long = -1
        // True only when both parallel requests have completed, whichever finished first.
        private fun isDataInitialized(): Boolean {
            return mResponse != null && ignoreRecord != -1L
        }

        // Index of the selected emoji, 0..2; it stays 2 until an emoji is clicked, so with no
        // click the level is 3.
        private var curIndex = 2
        internal val tags: MutableList<String> = mutableListOf()
        // Maps curIndex 0, 1, 2 to levels 1, 2, 3; level 1 is the one that requires text and may
        // lead to Stage2.
        internal val level
            get() = curIndex + 1

        // initView runs before loadData so that the emoji listeners exist when onSuccess calls
        // performClick on one of them.
        fun setup() {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(
                R.layout.dialog_feedback_of_evaluation_stage1,
                view?.findViewById(R.id.dialogContainer),
                true
            )
            initView()
            loadData()
        }

        private fun loadData() {
            // Both requests run at once with no ordering between them, which is why submit checks
            // readiness through isDataInitialized.
            apiStore
                .getEvaluationTag(EvaluationTagInfo.Request(3))
                .enqueue(object : ICallback<BaseModel<EvaluationTagInfo.Response>>() {
                    override fun onSuccess(responseBaseModel: BaseModel<EvaluationTagInfo.Response>?) {
                        // A null body or a null tag_list leaves mResponse null, which keeps submit
                        // blocked.
                        val responseData = responseBaseModel?.data ?: return
                        if (responseData.tag_list == null) return
                        mResponse = responseData
                        val view = view
                        // Emoji labels and the preselection happen only when there are at least
                        // three groups; with fewer, mResponse is still stored and the user must
                        // click an emoji by hand.
                        if (responseData.tag_list.size > 2) {
                            if (view?.findViewById<View>(R.id.tvEmoji1) == null) return
                            if (view?.findViewById<View>(R.id.tvEmoji2) == null) return
                            if (view?.findViewById<View>(R.id.tvEmoji3) == null) return
                            view?.findViewById<TextView>(R.id.tvEmoji1)?.text =
                                responseData.tag_list[0].key
                            view?.findViewById<TextView>(R.id.tvEmoji2)?.text =
                                responseData.tag_list[1].key
                            view?.findViewById<TextView>(R.id.tvEmoji3)?.text =
                                responseData.tag_list[2].key
                            // performClick runs the emoji listener, which builds the Adapter; for
                            // mIndex 2 it binds tag_list[1] and sets curIndex to 1, giving level
                            // 2. An mIndex outside 1..3 selects nothing.
                            when (mIndex) {
                                1 -> {
                                    view?.findViewById<TextView>(R.id.tvEmoji1)?.performClick()
                                }
                                2 -> {
                                    view?.findViewById<TextView>(R.id.tvEmoji2)?.performClick()
                                }
                                3 -> {
                                    view?.findViewById<TextView>(R.id.tvEmoji3)?.performClick()
                                }
                            }
                        }
                    }

                    override fun onFailure(t: Throwable) {
                        // Without a context no toast can be shown, so the dialog is only
                        // dismissed.
                        val context = activity ?: context ?: run {
                            this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
                            return
                        }
                        // The callback thread is not fixed here, so the toast is shown directly on
                        // the main looper or posted to it otherwise; the same pattern repeats for
                        // every toast below.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                            }
                        }
                        this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
                    }
                })

            taskRepo.getIgnoreInfoAboutTeacher()
                .defaultSchedulers()
                .subscribe({
                    // Only a show value of 1 enables Stage2; any other value submits level 1
                    // directly.
                    showStage2 = it.show == 1
                    ignoreRecord = it.ignore_record
                }, toastInterceptor.errorConsumer {
                    val context = activity ?: context
                    if (context != null) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // The dialog closes on this error because submit can never pass
                    // isDataInitialized without the record.
                    if (!this@FeedbackOfEvaluationDialog.isDetached) {
                        this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
                    }
                })
        }

        private fun initView() {
            // Two columns of tags; load-more is switched off because the list is a fixed tag
            // group.
            view?.findViewById<XRecyclerView>(R.id.recyclerView)?.layoutManager =
                GridLayoutManager(context, 2)
            view?.findViewById<XRecyclerView>(R.id.recyclerView)?.setLoadingMoreEnabled(false)
            initEmoji()
            val context = requireContext()
            // Rounded blue background with a 22dp corner radius converted to pixels for this
            // screen, wrapped in the click-feedback drawable.
            view?.findViewById<Button>(R.id.btnSubmit)?.background = roundColorDrawable(
                ResourcesCompat.getColor(context.resources, R.color.app_blue, null),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    22F,
                    resources.displayMetrics
                )
            ).clickFeedback(context)
            view?.findViewById<Button>(R.id.btnSubmit)?.setOnClickListener view@{
                // Blocks submit until both the tag list and the ignore info have loaded and an
                // emoji with its own tag group is selected.
                if (!isDataInitialized() || !::mAdapter.isInitialized ||
                    curIndex >= mResponse!!.tag_list.size
                ) {
                    val context = activity ?: context ?: return@view
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(context, "数据未初始化完成", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(context, "数据未初始化完成", Toast.LENGTH_SHORT).show()
                        }
                    }
                    return@view
                }
                val booleans = mAdapter.booleans
                val length = booleans.size
                // tags is rebuilt on each press, so it reflects only the current adapter's
                // selections.
                tags.clear()
                for (i in 0 until length) {
                    // Position i in booleans matches value[i] of the selected group; booleans
                    // [true, false, true] yield the tags of values 0 and 2.
                    if (booleans[i]) {
                        tags.add(mResponse!!.tag_list[curIndex].value[i].tag)
                    }
                }
                val s =
                    view?.findViewById<EditText>(R.id.etTeacherEvaluation)?.text.toString().trim { it <= ' ' }
                // Shared by both submit paths; it subscribes to the submit Single and handles
                // success and failure the same way for each.
                val observeFeedbackEvaluation: (Single<Any>) -> Unit = { submitFeedback ->
                    submitFeedback
                        .defaultSchedulers()
                        .subscribe({
                            // The event carries the same tags list object and the level, and is
                            // emitted on a channel keyed by its class.
                            val event = FeedbackOfEvaluationEvent(
                                mTaskId,
                                tags,
                                level
                            )
                            LiveEventBus.with(event.javaClass)
                                .emitEvent(event)
                            this@FeedbackOfEvaluationDialog.dismissLoadingDialog()
                            this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
                            // The success view is built before the context fallback below, and it
                            // uses the fragment context directly.
                            val toastView = CustomToastView(context!!)
                                .success()
                                .text("感谢你的反馈")
                            val context = activity ?: context ?: return@subscribe
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                val compat =
                                    ToastCompat.makeText(context, "", Toast.LENGTH_SHORT)
                                compat.view = toastView
                                compat.setGravity(Gravity.CENTER, 0, 0)
                                compat.show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    val compat =
                                        ToastCompat.makeText(context, "", Toast.LENGTH_SHORT)
                                    compat.view = toastView
                                    compat.setGravity(Gravity.CENTER, 0, 0)
                                    compat.show()
                                }
                            }
                        }, toastInterceptor.errorConsumer {
                            // On failure only the loading dialog closes, so the dialog stays open
                            // with its selections and the user can press submit again.
                            this@FeedbackOfEvaluationDialog.dismissLoadingDialog()
                        })
                }
                // At least one tag is required for every level.
                if (tags.size == 0) {
                    val context = activity ?: context ?: return@view
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(context, "请选择评价标签", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(context, "请选择评价标签", Toast.LENGTH_SHORT).show()
                        }
                    }
                    return@view
                }
                // Text is required only for level 1, the first emoji.
                if (level == 1) {
                    if (s.isEmpty()) {
                        val context = activity ?: context ?: return@view
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, "你想对点评老师说...还没有输入哦", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, "你想对点评老师说...还没有输入哦", Toast.LENGTH_SHORT).show()
                            }
                        }
                        return@view
                    }
                }
                // Text was already checked for level 1, so Stage2 only adds the ignore choice,
                // which reaches submitFeedback as the callback's argument it.
                if (level == 1 && showStage2) {
                    navToStage2 {
                        showLoadingDialog()
                        observeFeedbackEvaluation(
                            taskRepo.submitFeedback(
                                s,
                                mTaskId,
                                it,
                                this.level,
                                tags
                            )
                        )
                    }
                } else {
                    // Levels 2 and 3, and level 1 with Stage2 disabled, always submit with 0 in
                    // the ignore position.
                    showLoadingDialog()
                    observeFeedbackEvaluation(
                        taskRepo.submitFeedback(
                            s,
                            mTaskId,
                            0,
                            this.level,
                            tags
                        )
                    )
                }
            }
            view?.findViewById<ImageView>(R.id.imgClose)?.setOnClickListener {
                this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
            }
        }

        private fun initEmoji() {
            // The three unselected drawables are built once and reused by every listener to reset
            // the emoji that were not clicked.
            val emoji1 = ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation1, null)!!
            // setCompoundDrawables draws with the bounds already set, so bounds of zero would
            // leave the icon invisible.
            emoji1.setBounds(0, 0, emoji1.minimumWidth, emoji1.minimumHeight)
            val emoji2 = ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation2, null)!!
            emoji2.setBounds(0, 0, emoji2.minimumWidth, emoji2.minimumHeight)
            val emoji3 = ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation3, null)!!
            emoji3.setBounds(0, 0, emoji3.minimumWidth, emoji3.minimumHeight)
            view?.findViewById<TextView>(R.id.tvEmoji1)?.setOnClickListener {
                val emoji1_y =
                    ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation1_y, null)!!
                emoji1_y.setBounds(0, 0, emoji1_y.minimumWidth, emoji1_y.minimumHeight)
                view?.findViewById<TextView>(R.id.tvEmoji1)
                    ?.setCompoundDrawables(null, emoji1_y, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji2)
                    ?.setCompoundDrawables(null, emoji2, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji3)
                    ?.setCompoundDrawables(null, emoji3, null, null)
                // Clicking before the tags load changes only the icons and curIndex; submit then
                // stays blocked by isDataInitialized until a group can be bound.
                if (mResponse != null) {
                    if (mResponse!!.tag_list.size > 0) {
                        // A new Adapter starts with all booleans false, so switching emoji drops
                        // the tags picked under the previous one.
                        mAdapter =
                            Adapter(context!!, mResponse!!.tag_list[0].value)
                        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.adapter = mAdapter
                    }
                }
                // curIndex changes even when no group exists at this index, and the size check in
                // submit then rejects the press.
                curIndex = 0
            }
            view?.findViewById<TextView>(R.id.tvEmoji2)?.setOnClickListener {
                val emoji2_y =
                    ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation2_y, null)!!
                emoji2_y.setBounds(0, 0, emoji2_y.minimumWidth, emoji2_y.minimumHeight)
                view?.findViewById<TextView>(R.id.tvEmoji2)
                    ?.setCompoundDrawables(null, emoji2_y, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji1)
                    ?.setCompoundDrawables(null, emoji1, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji3)
                    ?.setCompoundDrawables(null, emoji3, null, null)
                if (mResponse != null) {
                    if (mResponse!!.tag_list.size > 1) {
                        mAdapter =
                            Adapter(context!!, mResponse!!.tag_list[1].value)
                        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.adapter = mAdapter
                    }
                }
                curIndex = 1
            }
            view?.findViewById<TextView>(R.id.tvEmoji3)?.setOnClickListener {
                val emoji3_y =
                    ResourcesCompat.getDrawable(resources, R.mipmap.icon_evaluation3_y, null)!!
                emoji3_y.setBounds(0, 0, emoji3_y.minimumWidth, emoji3_y.minimumHeight)
                view?.findViewById<TextView>(R.id.tvEmoji3)
                    ?.setCompoundDrawables(null, emoji3_y, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji2)
                    ?.setCompoundDrawables(null, emoji2, null, null)
                view?.findViewById<TextView>(R.id.tvEmoji1)
                    ?.setCompoundDrawables(null, emoji1, null, null)
                if (mResponse != null) {
                    if (mResponse!!.tag_list.size > 2) {
                        mAdapter =
                            Adapter(context!!, mResponse!!.tag_list[2].value)
                        view?.findViewById<XRecyclerView>(R.id.recyclerView)?.adapter = mAdapter
                    }
                }
                curIndex = 2
            }
        }

        // Renders one group's tags in the grid and records which ones are picked; submit reads
        // booleans against the same group.
        inner class Adapter(
            context: Context,
            datas: List<EvaluationTagInfo.Response.TagListBean.ValueBean>
        ) :

            BaseAdapter<EvaluationTagInfo.Response.TagListBean.ValueBean>(context, datas) {
            /**
             * One flag per tag, same length and order as datas; a true entry means the tag is
             * picked.
             */
            val booleans: BooleanArray

            init {
                val size = datas.size
                booleans = BooleanArray(size)
                for (i in 0 until size) {
                    booleans[i] = false
                }
            }

            override fun getLayoutId(): Int {
                return R.layout.item_feedback_of_evaluation_tag1
            }

            override fun renderItemView(holder: BaseVH, position: Int) {
                val tvContent = holder.getView(R.id.tv_content) as TextView
                tvContent.text = get(position).tag
                // Each click flips the flag for this position and sets the selected or unselected
                // background and text color to match.
                holder.itemView.setOnClickListener {
                    booleans[position] = !booleans[position]
                    if (booleans[position]) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_y)
                        tvContent.setTextColor(Color.parseColor("#3E90FA"))
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.shape_evaluation_item_n)
                        tvContent.setTextColor(Color.parseColor("#999999"))
                    }
                }
            }
        }
    }

    /**
     * Called only from Stage1's submit with the callback that performs the actual submit.
     */
    private fun navToStage2(feedback: (Int) -> Unit) {
        Stage2().setup(feedback)
    }

    /**
     * Second screen, reached from level-1 submits; it replaces Stage1's views and passes the
     * user's choice back through feedback.
     */
    private inner class Stage2 {

        private lateinit var feedback: (Int) -> Unit
        /**
         * -1 means nothing chosen, 1 the negative option and 0 the positive one; only 0 and 1 pass
         * the submit check.
         */
        private var ignore: Int = -1

        fun setup(feedback: (Int) -> Unit) {
            // Stage1's views are removed here, so its lookups find nothing afterwards and only the
            // captured callback keeps it in use.
            view?.findViewById<FrameLayout>(R.id.dialogContainer)?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            inflater.inflate(
                R.layout.dialog_feedback_of_evaluation_stage2,
                view?.findViewById(R.id.dialogContainer),
                true
            )
            this.feedback = feedback
            init()
        }

        private fun init() {
            view?.findViewById<TextView>(R.id.tvNegative)?.setOnClickListener {
                // Clicking the selected option again clears the choice to -1 and hides text2.
                if (ignore == 1) {
                    ignore = -1
                    view?.findViewById<TextView>(R.id.text2)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_unselected)
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setTextColor(Color.parseColor("#999999"))
                } else {
                    ignore = 1
                    // text2 is visible only while the negative option is selected.
                    view?.findViewById<TextView>(R.id.text2)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_seleced)
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setTextColor(Color.parseColor("#FC9B30"))
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_unselected)
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setTextColor(Color.parseColor("#999999"))
                }
            }
            view?.findViewById<TextView>(R.id.tvPositive)?.setOnClickListener {
                // Same toggle as the negative option, except text2 is hidden both when selecting
                // and when clearing the choice.
                if (ignore == 0) {
                    ignore = -1
                    view?.findViewById<TextView>(R.id.text2)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_unselected)
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setTextColor(Color.parseColor("#999999"))
                } else {
                    ignore = 0
                    view?.findViewById<TextView>(R.id.text2)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_seleced)
                    view?.findViewById<TextView>(R.id.tvPositive)
                        ?.setTextColor(Color.parseColor("#FC9B30"))
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setBackgroundResource(R.drawable.shape_evaluation_item_unselected)
                    view?.findViewById<TextView>(R.id.tvNegative)
                        ?.setTextColor(Color.parseColor("#999999"))
                }
            }
            view?.findViewById<Button>(R.id.btnSubmit2)?.setOnClickListener view@{
                if (ignore !in 0..1) {
                    val context = activity ?: context ?: return@view
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(context, "请选择一项后再提交", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(context, "请选择一项后再提交", Toast.LENGTH_SHORT).show()
                        }
                    }
                    return@view
                }
                // The callback shows the loading dialog and submits; this screen stays up until a
                // success dismisses the dialog.
                feedback.invoke(ignore)
            }
            view?.findViewById<ImageView>(R.id.imgClose2)?.setOnClickListener {
                this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun navToStage3() {
        Stage3().setup()
    }

    inner class Stage3 {
        fun setup() {
            // Returns early when the view or container is gone or the fragment is detached, so
            // nothing is inflated into a missing container.
            if (view?.findViewById<View>(R.id.dialogContainer) == null || isDetached) return
            view?.findViewById<FrameLayout>(R.id.dialogContainer)?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            inflater.inflate(
                R.layout.dialog_feedback_of_evaluation_stage3,
                view?.findViewById(R.id.dialogContainer),
                true
            )
            init()
        }

        private fun init() {
            val timer = Timer()
            // The dialog closes by itself 3000 ms later; the task runs on the Timer's own thread,
            // not the main thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
                }
            }, 3000)
            view?.findViewById<ImageView>(R.id.imgClose3)?.setOnClickListener {
                // Cancelling the timer keeps the scheduled task from running after the user has
                // closed the dialog by hand.
                timer.cancel()
                this@FeedbackOfEvaluationDialog.dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // getDeclaredField searches only the direct superclass; if the fields are not declared
            // there, NoSuchFieldException is caught and printed and the dialog is still added
            // below.
            val dismissedField: Field = javaClass.superclass?.getDeclaredField("mDismissed")!!
            val shownByMeField: Field = javaClass.superclass?.getDeclaredField("mShownByMe")!!
            dismissedField.isAccessible = true
            shownByMeField.isAccessible = true
            // Marks the fragment as not dismissed and shown by this code, the state a show call
            // normally records before the fragment is added.
            dismissedField[this] = false
            shownByMeField[this] = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        with(manager.beginTransaction()) {
            add(this@FeedbackOfEvaluationDialog, tag)
            // Adding without a back-stack entry and with commitAllowingStateLoss lets the dialog
            // be shown even after the host's state has been saved, at the cost of that transaction
            // not being kept in saved state.
            commitAllowingStateLoss()
        }
    }

    /**
     * Shows the dialog with an empty tag, so it cannot be told apart from other fragments added
     * with an empty tag.
     */
    fun show(manager: FragmentManager) = show(manager, "")
}
