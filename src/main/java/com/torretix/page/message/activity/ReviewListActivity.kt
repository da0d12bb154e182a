/*
 * Shows a paged list of reviews fetched from StudyService, with pull-to-refresh and load-more
 * paging. Both refresh and load go through getReviewList, which hands the result to
 * onGetReviewListSuccess or onGetReviewListFail along with a type constant that selects the
 * branch. The page field is shared state: refresh resets it to 1, and only a successful non-empty
 * response advances it. Tapping a review opens TaskDetailsActivity with that item's taskId.
 */
package com.torretix.page.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.privenix.write.internal.network.UniformResponseTransformMixin
import com.torretix.R
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseActivity
import com.torretix.page.task.TaskDetailsActivity
import com.torretix.widget.CommonToolbar

import hx.infrastructure.glide.ImageLoader
import com.torretix.util.StringUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.drakeet.support.toast.ToastCompat

import org.koin.android.ext.android.inject

class ReviewListActivity : BaseActivity(true), UniformResponseTransformMixin {

    private val adapter = ReviewListAdapter()
    private val prefs: UserPrefs by inject()
    private val service: StudyService by inject()

    /**
     * Next page number to request. A failed or empty response leaves it unchanged, so the next
     * load asks for the same page again.
     */
    private var page = 1

    private lateinit var toolbar: CommonToolbar
    private lateinit var swipe: SwipeRefreshLayout
    private lateinit var rv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
        // findView must run first because initView and the request callbacks use these lateinit
        // views.
        findView()
        initView()
        onRefresh()
    }

    private fun findView() {
        toolbar = findViewById(R.id.view_toolbar)
        swipe = findViewById(R.id.view_swipe)
        rv = findViewById(R.id.view_rv)
    }

    private fun initView() {
        toolbar.setTitle("点评")
        toolbar.setLeftIcon { finish() }
        rv.adapter = adapter
        // The layout manager checks swipe.isRefreshing, so the list cannot be scrolled while a
        // refresh is in progress.
        rv.layoutManager = SwipeLinearLayoutManager(
            this, false, swipe
        )
        adapter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.getItem(i) as StudyService.ReviewListBean
            val intent = Intent(this, TaskDetailsActivity::class.java)
            intent.putExtra("TaskId", bean.taskId)
            startActivity(intent)
        }
        swipe.setOnRefreshListener { onRefresh() }
        adapter.setOnLoadMoreListener({ onLoad() }, rv)
    }

    private fun onRefresh() {
        page = 1
        getReviewList(TYPE_REFRESH)
    }

    private fun onLoad() {
        getReviewList(TYPE_LOAD)
    }

    private fun getReviewList(type: Int) {
        plus(
            service.getReviewList(
                StudyService.ReviewListRequest(
                    prefs.key, page
                )
            ).handleUniformResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null review field is treated as an empty page. On load, an empty page ends
                    // paging.
                    onGetReviewListSuccess(type, it.review ?: emptyList())
                }, {
                    // The toast must be shown on the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(
                            this, "获取点评列表失败", Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(
                                this, "获取点评列表失败", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    onGetReviewListFail(type)
                })
        )
    }

    private fun onGetReviewListSuccess(
        type: Int,
        list: List<StudyService.ReviewListBean>
    ) {
        // For example, a refresh returning 10 items sets page to 2, and the next load requests
        // page 2. If that load returns nothing, page stays at 2 and loadMoreEnd is called.
        if (list.isNotEmpty())
            page++
        when (type) {
            TYPE_REFRESH -> {
                swipe.isRefreshing = false
                // setNewData replaces the whole list, dropping anything loaded earlier.
                adapter.setNewData(list.toMutableList())
            }
            TYPE_LOAD -> {
                // addData appends to the existing items, so pages accumulate in request order.
                adapter.addData(list.toMutableList())
                if (list.isEmpty())
                    adapter.loadMoreEnd()
                else
                    adapter.loadMoreComplete()
            }
        }
    }

    private fun onGetReviewListFail(type: Int) {
        when (type) {
            TYPE_REFRESH -> {
                swipe.isRefreshing = false
                // On refresh failure the list is cleared rather than keeping stale data.
                adapter.setNewData(null)
            }
            TYPE_LOAD -> {
                // loadMoreFail leaves the loaded items in place. Because page was not advanced, a
                // retry requests the same page.
                adapter.loadMoreFail()
            }
        }
    }

    class ReviewListAdapter : BaseQuickAdapter<StudyService.ReviewListBean, BaseViewHolder>(R.layout.holder_review_list_item) {
        override fun convert(
            holder: BaseViewHolder,
            item: StudyService.ReviewListBean
        ) {
            // A new ImageLoader is built on every bind from the adapter's context.
            val loader = ImageLoader(mContext)
            holder.getView<TextView>(R.id.item_name).text = "@" + item.teacher
            holder.getView<TextView>(R.id.item_time).text = StringUtils.transForDate(item.evaluatedTime)
            loader.loadCircleNetImage(
                holder.getView(R.id.item_avatar),
                item.teacherAvatar
            )
            loader.loadRadianNetImage(
                holder.getView(R.id.item_img),
                item.photoUrl, 10
            )
        }
    }

    companion object {
        /**
         * These values tell the success and failure handlers whether to replace the list or append
         * to it.
         */
        private const val TYPE_REFRESH = 1
        private const val TYPE_LOAD = 2
        /**
         * Starts the activity with no extras. The first refresh runs in onCreate.
         */
        fun launch(context: Context) {
            val intent = Intent(context, ReviewListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
