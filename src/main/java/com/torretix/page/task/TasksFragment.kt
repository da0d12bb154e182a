/*
 * Shows a two-column grid of tasks from a view model shared with the host activity. When the
 * flagZeroListen argument is set, it shows only tasks with status 1 and zero listens.
 * Pull-to-refresh and a successful delete both call loadData, and the observed live data refills
 * the adapter and stops the spinner. The adapter's delete and like callbacks lead to a
 * confirmation dialog and to vm.toggleLike, and like events from other sources patch single items
 * through LiveEventBus. setupViews must run before observeEventBus, because the latter reads the
 * adapter that setupViews installs.
 */
package com.torretix.page.task

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torretix.R
import com.torretix.app.event.DeleteEvent
import com.torretix.app.event.LikeEvent3
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.page.base.BaseFragment
import com.torretix.page.mine.DeleteTaskDialogFragment
import com.torretix.page.mine.MyWorksAdapter
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.app.add
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.facility.LogService
import hx.infrastructure.rxjava.defaultSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_evals.*
import me.drakeet.support.toast.ToastCompat
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

class TasksFragment : BaseFragment(R.layout.fragment_evals) {

    /**
     * Read once in onCreate; it picks both the observed live data and the extra filter applied in
     * setupViews.
     */
    private var flagZeroListen = false

    /** Shared with the host activity; null while the fragment is detached. */
    private val vm: LessonTasksViewModel? by lazy { activity?.getViewModel(LessonTasksViewModel::class) }

    companion object {
        /**
         * The flag is stored under the same key onCreate reads, so a fragment built without this
         * factory falls back to false.
         */
        fun newInstance(flagUnread: Boolean): Fragment {
            val f = TasksFragment()
            f.arguments = Bundle().apply {
                this.putBoolean("flagZeroListen", flagUnread)
            }
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flagZeroListen = arguments?.getBoolean("flagZeroListen", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeEventBus()
    }

    private fun showDeleteDialog(taskId: Long) {
        val dialog = DeleteTaskDialogFragment()
        // Position is always 0 here; the delete callback below uses only taskId.
        fragmentManager?.add(android.R.id.content, dialog, "MyWorksFragment")
        val bundle = Bundle()
        bundle.putInt("position", 0)
        bundle.putLong("task_id", taskId)
        dialog.arguments = bundle
        dialog.setOnItemListener(object : MyWorksAdapter.OnItemListener {
            override fun onDeleteClick(position: Int, taskId: Long) {
                val taskRepository: TaskRepository by inject()
                val logService: LogService by inject()
                val errorInterceptorToast: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))
                // bindUntilEvent disposes the request at ON_DESTROY. Until then, success reloads
                // the list, logs the event, posts a DeleteEvent and toasts the returned value.
                taskRepository.deleteHomework(taskId).defaultSchedulers()
                    .bindUntilEvent(this@TasksFragment, Lifecycle.Event.ON_DESTROY)
                    .subscribe(
                        Consumer {
                            vm?.loadData()
                            logService.event(
                                UmengEventConstants.arrayMap["mc_delete_homework_event"]!!.key,
                                UmengEventConstants.arrayMap["mc_delete_homework_event"]!!.value
                            )
                            EventBus.getDefault().post(DeleteEvent(taskId))
                            val msg = it as String
                            // When neither activity nor context is available, only the toast is
                            // skipped; the reload, log and DeleteEvent have already run.
                            val ctx = activity ?: context ?: return@Consumer
                            // Toasts must be shown on the main thread
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ToastCompat.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    ToastCompat.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        },
                        errorInterceptorToast.errorConsumer()
                    )
            }
        })
    }

    private fun setupViews() {
        // The spinner stays on until the first list or error arrives through the observers below.
        vRefresh.isRefreshing = true
        vRefresh.setOnRefreshListener {
            vm?.loadData()
        }

        // Assigned once the adapter exists; the like callbacks only run after that
        var delegateAdapter: TaskAdapter? = null
        // On success the item takes the liked state and count returned by the view model. On
        // failure it is reset to the liked and likeCount values the adapter passed in.
        val toggleLike: (Long, Boolean, Int) -> Unit = { taskId: Long, liked: Boolean, likeCount: Int ->
            vm?.toggleLike(tid = taskId, liked = liked, onSuccess = { _liked, _likeCount ->
                delegateAdapter?.updateItem(taskId, _liked, _likeCount)
            }, onFail = {
                val ctx = activity ?: context
                if (ctx != null) {
                    // Toasts must be shown on the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(ctx, "点赞失败", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(ctx, "点赞失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                delegateAdapter?.updateItem(taskId, liked, likeCount)
            })
        }
        val adapter = TaskAdapter(requireContext(), this::showDeleteDialog, toggleLike)
        // The lambda captures this local variable, so updateItem reaches the adapter even though
        // the adapter is created after toggleLike.
        delegateAdapter = adapter

        rvTask.setHasFixedSize(true)
        rvTask.addItemDecoration(TaskDecoration())
        (rvTask.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        rvTask.layoutManager = GridLayoutManager(requireContext(), 2)
        rvTask.adapter = adapter

        (if (flagZeroListen) vm?.liveZeroListenTasks else vm?.liveTasks)?.observe(viewLifecycleOwner, Observer { taskData ->
            vRefresh.isRefreshing = false
            // A null list stops the spinner but leaves the current items in place.
            if (taskData == null) return@Observer
            // In zero-listen mode, a task with status 1 and listenTimes 0 is kept, while one with
            // status 1 and listenTimes 2, or status 0, is dropped.
            adapter.initData(
                if (flagZeroListen)
                    taskData.filter { it.status == 1 && it.listenTimes == 0 }
                else taskData
            )
        })
        // Errors only end the refresh indicator; the list keeps its previous contents.
        vm?.liveError?.observe(viewLifecycleOwner, Observer {
            vRefresh.isRefreshing = false
        })

    }

    private fun observeEventBus() {
        // Returns without subscribing if the adapter is missing or is not a TaskAdapter.
        val adapter = rvTask.adapter as? TaskAdapter ?: return
        LiveEventBus.with(LikeEvent3::class).observe(viewLifecycleOwner) {
            // Events whose from is this class are ignored. Events from any other source update the
            // matching item's liked state and count.
            if (it.from == TasksFragment::class.java) return@observe
            adapter.updateItem(it.taskId, it.liked, it.likeCount)
        }
    }
}
