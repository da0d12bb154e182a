/*
 * Shows the course list in a swipe-to-refresh recycler view, fed by the view model's live data.
 * Loading starts once in onCreate and again on each pull to refresh, while setupViews attaches the
 * observers each time a view is made. When the device check passes, courses and banner courses are
 * observed as a combined pair and merged, courses first; otherwise only courses are observed. A
 * null result signals failure and shows a toast, while an empty result leaves the adapter as it
 * was.
 */
package com.torretix.page.main.study

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean.Response.CoursesBean
import com.torretix.page.base.BaseFragment
import com.torretix.util.isHuawei
import com.torretix.wxapi.WXApiUtil
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.android.lifecycle.combineLatest
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.fragment_courses.*
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject

class ExploringCoursesFragment : BaseFragment(R.layout.fragment_courses) {
    private val vm by inject<ExploringCourseViewModel>()
    private val wxApiUtil by inject<WXApiUtil>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onViewCreated means recreating the view does not start a new
        // request.
        vm.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        vRefresh.setOnRefreshListener { vm.loadData() }
        // The spinner starts on because the request begun in onCreate may still be running; each
        // observer turns it off.
        vRefresh.isRefreshing = true

        val itemW = ScreenUtils.getScreenWidth(requireContext()) -
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        // Width is screen width minus 40dp and height keeps a 335:140 ratio; for example, 1080px
        // at density 3 gives itemW 1080 - 120 = 960 and itemH 960 * 140 / 335 = 401.
        val itemH = itemW * 140 / 335
        val exploringCourseAdapter = ExploringCourseAdapter(itemW, itemH, wxApiUtil::openMiniProgram)
        rvCourse.addItemDecoration(
            CoursesItemDecoration()
        )
        with(rvCourse) {
            setHasFixedSize(true)
            setItemViewCacheSize(4)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = exploringCourseAdapter
        }

        val showLoadFailed = {
            (activity ?: context)?.let {
                // Toasts must be shown on the main thread, so a call from another thread is posted
                // to the main looper instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(
                        it,
                        "加载课程失败",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(
                            it,
                            "加载课程失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        val observeLiveCourse = { list: List<CoursesBean>?, extList: List<CoursesBean>? ->
            vRefresh.isRefreshing = false
            val mix = mutableListOf<CoursesBean>().also {
                // 先放课程列表，再追加渠道广告
                list?.takeIf { it.isNotEmpty() }?.let { list -> it.addAll(list) }
                // Each list is added only when it is non-null and non-empty, so a failed or empty
                // source adds nothing to the merged list.
                extList?.takeIf { it.isNotEmpty() }?.let { list -> it.addAll(list) }
            }
            if (mix.isNotEmpty()) {
                exploringCourseAdapter.setup(mix)
            } else if(list == null && extList == null) {
                showLoadFailed()
            }
        }

        val context = requireContext()
        if (isHuawei(context)) {
            vm.liveExploringCourses.combineLatest(vm.extCourseADs).observe(viewLifecycleOwner) {
                observeLiveCourse(it.first, it.second)
            }
        } else {
            vm.liveExploringCourses.observe(viewLifecycleOwner) { list ->
                vRefresh.isRefreshing = false
                if (!list.isNullOrEmpty()) {
                    exploringCourseAdapter.setup(list)
                } else if (list == null) {
                    showLoadFailed()
                }
            }
        }
    }
}
