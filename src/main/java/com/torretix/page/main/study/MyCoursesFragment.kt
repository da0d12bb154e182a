/*
 * Shows the user's courses in a pull-to-refresh list fed by MyCoursesViewModel, which publishes
 * current and legacy course lists and their errors as separate live values. Each list is paired
 * with its counterpart, and the fragment acts only once both halves have arrived. Item clicks go
 * through doBeforeClickItem, which stores the click and asks the view model about the course. The
 * reply on changeCourseUrl either runs the stored action or first shows a change-course dialog.
 */
package com.torretix.page.main.study

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.privenix.write.internal.network.ApiException
import com.torretix.R
import com.torretix.app.event.ChangeClassSuccessEvent
import com.torretix.app.event.ChangeCourseResultEvent
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.util.EmptyException
import com.torretix.page.base.BaseFragment
import com.torretix.page.webview.CommonH5Activity
import com.torretix.widget.LoadingDialog
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.android.lifecycle.combineLatest
import kotlinx.android.synthetic.main.fragment_courses.*
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class MyCoursesFragment : BaseFragment(R.layout.fragment_courses) {

    private val vm by viewModel<MyCoursesViewModel>()
    private val wxApiUtil: WXApiUtil by inject()
    internal val userConfigPrefs: UserConfigPrefs by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading in onCreate runs the request once per fragment instance, not again each time the
        // view is recreated.
        vm.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // Both subscriptions follow the view lifecycle, so they end with the view and are
        // registered again in each onViewCreated.
        LiveEventBus.with(ChangeClassSuccessEvent::class)
            .observe(viewLifecycleOwner) { vm.refreshCourses() }

        LiveEventBus.with(ChangeCourseResultEvent::class)
            .observe(viewLifecycleOwner) { if (it.result) vm.refreshCourses() }
    }

    override fun onResume() {
        super.onResume()

        // Retries on resume only when the last current-course error was ApiException 40003 and
        // isLoggedIn() now holds.
        vm.liveCoursesError.value?.let {
            if (it is ApiException && it.errorCode == 40003 && isLoggedIn()) {
                vm.loadData()
            }
        }
    }

    private fun setupViews() {
        // The spinner shows at once because loading already began in onCreate; either observer
        // below clears it.
        vRefresh.isRefreshing = true
        vRefresh.setOnRefreshListener { vm.loadData() }

        val adapter = MyCourseAdapter(wxApiUtil, vm::resignCourse, ::doBeforeClickItem)

        rvCourse.addItemDecoration(CoursesItemDecoration())
        rvCourse.setHasFixedSize(true)
        rvCourse.setItemViewCacheSize(4)
        rvCourse.layoutManager = LinearLayoutManager(requireContext())
        rvCourse.adapter = adapter
        vm.liveCourses
            .combineLatest(vm.liveCoursesLegacy)
            .observe(viewLifecycleOwner) {
                val courses = it.first
                val legacyCourses = it.second
                // combineLatest can emit before both sides have a value, so waiting for both keeps
                // a half-loaded list off screen.
                if (courses == null || legacyCourses == null) return@observe

                vRefresh.isRefreshing = false
                adapter.setup(courses, legacyCourses)
            }
        vm.liveCoursesError
            .combineLatest(vm.liveCoursesLegacyError)
            .observe(viewLifecycleOwner) {
                val t1 = it.first
                val t2 = it.second
                if (t1 == null || t2 == null) return@observe

                val t1IsEmpty = t1 is EmptyException
                // EmptyException on both sides counts as no failure, and the spinner is left to
                // the course observer.
                if (t1IsEmpty && t2 is EmptyException) return@observe

                vRefresh.isRefreshing = false

                when {
                    // no toast for error code 40003
                    t1 is ApiException && t1.errorCode == 40003 -> Unit
                    t2 is ApiException && t2.errorCode == 40003 -> Unit

                    // Branch order matters: a 40003 on either side silences all toasts, two real
                    // failures give one combined toast, and one failing side gets its own toast.
                    // For example, an ApiException with another code in t1 and EmptyException in
                    // t2 falls through to the last branch and shows the first single-side message.
                    !t1IsEmpty && t2 !is EmptyException -> showToast("加载课程失败")

                    !t1IsEmpty || t2 !is EmptyException -> {
                        if (!t1IsEmpty) {
                            showToast("加载新课程失败")
                        } else if (t2 !is EmptyException) {
                            showToast("加载老课程失败")
                        }
                    }
                }
            }

        vm.changeCourseUrl.observe(viewLifecycleOwner) { url ->
            if (!clickPending) return@observe
            clickPending = false
            LoadingDialog.dismiss()

            // A null or empty url means no prompt is needed, so the stored click proceeds at once.
            if (url.isNullOrEmpty()) {
                clickAction?.invoke()
            } else {
                val dialog = ChangeCourseDialogFragment.newInstance()
                dialog.setOnClickCallback(object : ChangeCourseDialogFragment.OnClickCallback {
                    override fun onClickAgree() {
                        CommonH5Activity.actionStart(dialog.requireContext(), CommonH5Activity.H5_TYPE_CHANGE_COURSE_DETAIL, url)
                    }

                    override fun onClickGiveUp() {
                        // Giving up records the course id in prefs before the original click
                        // continues.
                        clickCourseId?.let {
                            userConfigPrefs.putCourseChangeRejectRecords(it)
                        }
                        clickAction?.invoke()
                    }
                })

                dialog.show(childFragmentManager)
            }
        }
    }

    // Shows a short toast on the main thread, using the activity or else the fragment's context
    private fun showToast(text: CharSequence) {
        val ctx = activity ?: context ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { ToastCompat.makeText(ctx, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Set by doBeforeClickItem and consumed once by the changeCourseUrl observer; a second click
     * before the reply overwrites the first.
     */
    private var clickCourseId: Long? = null
    private var clickAction: (() -> Unit)? = null
    private var clickPending = false

    internal fun doBeforeClickItem(courseId: Long, doClickAction: () -> Unit) {
        LoadingDialog.show(requireActivity())
        clickCourseId = courseId
        clickAction = doClickAction
        clickPending = true
        vm.checkCourseRemove(courseId)
    }
}
