/*
 * Shows the user's tasks in a three-column grid, fetched page by page from the task repository and
 * appended as the list scrolls. onCreate wires the adapter's like toggle to the repository and
 * starts the first load; later pages come from the list's load-more callback. loadMore shares
 * count, curPage and maxAmount across calls, and all subscriptions end on destroy.
 */
package com.torretix.ui.mine.subpage

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.data.TaskRepository
import com.torretix.data.local.Prefs
import com.torretix.ui.base.BaseActivity
import com.torretix.util.EventEmitter
import com.torretix.util.act.Act0
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_my_works.*

class MyWorksActivity : BaseActivity() {

  private val taskRepo = TaskRepository.getInstance()

  // Running total of tasks appended so far, compared against maxAmount to decide when paging
  // stops.
  private var count = 0
  // Page to request next; it advances only after a successful response with a nonzero page_count.
  private var curPage = 1
  private var maxAmount = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_my_works)
    toolbar.setLeftIcon(Act0 { finish() })
    toolbar.setTitle("我的作品")

    val adapter = MyWorksAdapter()
      .also {
        // On success a like event is broadcast; rollback, handed in by the adapter, runs only when
        // the request fails.
        it.updateFavor = { taskId, isLike, rollback ->
          taskRepo.likeTask(taskId, isLike).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY).defaultSchedulers()
              .subscribe(Consumer {
                EventEmitter.sendLikeEvent(taskId.toString(), isLike)
              }, defaultErrorConsumer {
                rollback()
              })
        }
      }

    rvMyWorks.apply {
      setLoadingListener(object : XRecyclerView.LoadingListener {
        // Left empty because pull-to-refresh is disabled below.
        override fun onRefresh() {}

        override fun onLoadMore() = loadMore()
      })
      setPullRefreshEnabled(false)
      setLoadingMoreEnabled(true)
      layoutManager = GridLayoutManager(this@MyWorksActivity, 3)
      this.adapter = adapter
      loadMoreComplete()
    }

    loadMore()
  }

  private fun loadMore() {
    taskRepo.getAllTasks(Prefs.instance.gid, curPage)
        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        .defaultSchedulers()
        .subscribe(Consumer {
          // A page_count of zero swaps the list for the empty-state image and leaves every counter
          // unchanged.
          if (it.page_count == 0) {
            imgEmptyStatus.visibility = View.VISIBLE
            rvMyWorks.visibility = View.GONE
          } else {
            maxAmount = it.page_count
            count += it.tasks.size
            curPage++
            (rvMyWorks.adapter as MyWorksAdapter).appendData(it.tasks)
            rvMyWorks.loadMoreComplete()
            // Example: page_count 25 with pages of 10 tasks gives counts of 10, 20 and then 30, so
            // no-more is set after the third page.
            if (count >= maxAmount)
              rvMyWorks.setNoMore(true)
          }
        }, defaultErrorConsumer {
          // curPage is not advanced here, so the next load-more requests the same page again.
          rvMyWorks.loadMoreComplete()
        })
  }

}
