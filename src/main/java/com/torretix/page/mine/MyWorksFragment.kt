/*
 * Shows the user's works in a three-column grid that is filled page by page from TaskRepository,
 * with a delete flow through a confirmation dialog when index is 0. onViewCreated runs initView,
 * which builds the adapter, wires its like and delete callbacks to repository calls, sets the
 * XRecyclerView up for load-more only, resets the paging counters and fetches the first page.
 * loadMore is the one fetch path for both the first load and the scroll listener; it advances
 * curPage and count only on a non-empty response and marks the list finished once count reaches
 * page_count. Successful likes and deletes are posted to EventBus as LikeEvent and DeleteEvent.
 */
package com.torretix.page.mine

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.app.event.DeleteEvent
import com.torretix.app.event.LikeEvent
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.app.add
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import hx.infrastructure.rxjava.DisposableFragment
import hx.infrastructure.rxjava.defaultSchedulers
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class MyWorksFragment : DisposableFragment() {
    /**
     * Taken from the "index" argument: 0 selects the adapter with the delete listener and sends a
     * null filter to getAllTasks, while any other value is passed as the filter and gets the plain
     * adapter.
     */
    private var index = 0
    /**
     * Next page to request; starts at 1 and only advances after a page with content arrives, so a
     * failed request retries the same page.
     */
    private var curPage = 1
    /**
     * Running total of tasks received so far, compared with maxAmount to decide when paging ends.
     */
    private var count = 0
    /**
     * page_count from the latest response, compared with an item count: with page_count 25 and
     * pages of 10, count reaches 30 on the third load and setNoMore is called.
     */
    private var maxAmount = 0
    var mXRecyclerView: XRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle or missing key both give 0, the delete-enabled mode.
        index = arguments?.getInt("index") ?: 0
        return inflater.inflate(R.layout.fragment_my_works, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        val deleteTaskDialogFragment = DeleteTaskDialogFragment()
        val onItemListener: MyWorksAdapter.OnItemListener = object : MyWorksAdapter.OnItemListener {
            override fun onDeleteClick(position: Int, taskId: Long) {
                // One dialog instance serves every delete click; each click replaces its arguments
                // and listener, so it always carries the latest position and task_id.
                fragmentManager?.add(android.R.id.content, deleteTaskDialogFragment, "MyWorksFragment")
                val mBundle = Bundle()
                mBundle.putInt("position", position)
                mBundle.putLong("task_id", taskId)
                deleteTaskDialogFragment.arguments = mBundle
                deleteTaskDialogFragment.setOnItemListener(object : MyWorksAdapter.OnItemListener {
                    override fun onDeleteClick(position: Int, taskId: Long) {
                        // The listener handed to the dialog does the actual deletion; its
                        // subscription is bound to the activity's ON_DESTROY rather than the
                        // fragment's, so the callback below tolerates a missing view and context.
                        taskRepo.deleteHomework(taskId)
                                .defaultSchedulers()
                                .bindUntilEvent(activity as FragmentActivity, Lifecycle.Event.ON_DESTROY)
                                .subscribe({ result ->
                                    view?.findViewById<XRecyclerView>(R.id.rvMyWorks)?.let { rv ->
                                        myWorkAdapter?.removeData(
                                                rv.headers_includingRefreshCount,
                                                position
                                        )
                                    }
                                    // After the row is removed (offset by the header count), an
                                    // analytics event is logged and a DeleteEvent is posted before
                                    // the server's result string is toasted.
                                    logService.event(
                                            UmengEventConstants.arrayMap["mc_delete_homework_event"]!!.key,
                                            UmengEventConstants.arrayMap["mc_delete_homework_event"]!!.value
                                    )
                                    EventBus.getDefault().post(DeleteEvent(taskId))
                                    val msg = result as String
                                    // If the fragment is no longer attached there is no context,
                                    // so the toast is skipped.
                                    val c: Context = activity ?: context ?: return@subscribe
                                    // Toasts have to be shown from the main thread
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        ToastCompat.makeText(c, msg, Toast.LENGTH_SHORT).show()
                                    } else {
                                        Handler(Looper.getMainLooper()).post {
                                            ToastCompat.makeText(c, msg, Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }, toastInterceptor.errorConsumer())
                    }
                })
            }
        }
        // Only index 0 gets an adapter built with true and the delete listener.
        myWorkAdapter = if (index == 0) MyWorksAdapter(true, onItemListener) else MyWorksAdapter()
        // The adapter supplies rollback; it runs only when likeTask fails, after the toast
        // interceptor handles the error, while success posts a LikeEvent.
        myWorkAdapter?.updateFavor = { taskId, like, rollback ->
            taskRepo.likeTask(taskId, like)
                    .defaultSchedulers()
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .subscribe({
                        EventBus.getDefault().post(LikeEvent(taskId, like))
                    }, toastInterceptor.errorConsumer { rollback() })
        }
        val view = layoutInflater.inflate(R.layout.view_footer, null, false)
        // The footer view is shown, but all three callbacks are empty, so it does not change with
        // the loading state.
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).setFootView(view, object : CustomFooterViewCallBack {
            override fun onLoadingMore(yourFooterView: View) {}
            override fun onLoadMoreComplete(yourFooterView: View) {}
            override fun onSetNoMore(yourFooterView: View, noMore: Boolean) {}
        })
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}
            override fun onLoadMore() {
                loadMore()
            }
        })
        // Pull-to-refresh is off, so onRefresh never does work; new data only comes through
        // load-more.
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).setPullRefreshEnabled(false)
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).setLoadingMoreEnabled(true)
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = myWorkAdapter
        }
        // Clears any loading state on the list before the first fetch starts.
        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).loadMoreComplete()
        // Counters are reset so a rebuilt view starts again from page 1.
        curPage = 1
        count = 0
        loadMore()
    }

    private fun loadMore() {
        // The subscription goes to plus instead of a lifecycle binding; it reads the view through
        // requireView when results arrive.
        plus(taskRepo.getAllTasks(prefs.gid, curPage, if (index == 0) null else index)
                .defaultSchedulers()
                .subscribe({ data ->
                    if (data.page_count == 0 && data.tasks.isNullOrEmpty()) {
                        // Only a response with page_count 0 and no tasks counts as empty: the
                        // empty image replaces the list and no counters change.
                        requireView().findViewById<ImageView>(R.id.imgEmptyStatus).visibility = View.VISIBLE
                        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).visibility = View.GONE
                        return@subscribe
                    }
                    maxAmount = data.page_count
                    count += data.tasks.size
                    // New tasks are then inserted after the existing rows: with 1 header and 10
                    // rows already present, a page of 10 makes itemCount 20, so the insert starts
                    // at 1 + 20 − 10 = 11 for 10 items.
                    curPage++
                    (requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).adapter as MyWorksAdapter).appendData(data.tasks)
                    (requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).adapter as MyWorksAdapter).notifyItemRangeInserted(
                            requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).headers_includingRefreshCount + (requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).adapter as MyWorksAdapter).itemCount - data.tasks.size,
                            data.tasks.size
                    )
                    requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).loadMoreComplete()
                    // Once the received total reaches page_count, the footer shows the no-more
                    // state and further load-more calls stop.
                    if (count >= maxAmount) {
                        requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).setNoMore(true)
                    }
                }, toastInterceptor.errorConsumer {
                    // On failure the loading state is cleared while curPage stays put, so the next
                    // scroll asks for the same page again.
                    requireView().findViewById<XRecyclerView>(R.id.rvMyWorks).loadMoreComplete()
                }))
    }

    private val prefs: UserPrefs by inject()
    internal val taskRepo: TaskRepository by inject()
    internal val logService : LogService by inject()
    /**
     * The named qualifier selects the toast interceptor; every request's errors go through its
     * errorConsumer, plus the extra block where one is given.
     */
    internal val toastInterceptor : ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))
    /**
     * Assigned in initView; null before the view is created.
     */
    internal var myWorkAdapter: MyWorksAdapter? = null
}
