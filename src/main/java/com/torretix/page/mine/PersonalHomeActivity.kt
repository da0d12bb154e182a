/*
 * Shows another user's profile page, chosen by the "gid" string extra, with their profile details,
 * unlocked medals and a paged three-column grid of their tasks. onCreate sets up the edge-to-edge
 * window, the grid adapter and its load-more listener, then loadData starts three independent
 * requests: profile, first task page and medals. Paging state lives in curPage, count and
 * totalAmount; loadMore advances it after each successful page. checkUpdateTasks clears that state
 * and reloads everything when a LikeEvent2 from elsewhere concerns this user's tasks.
 */
package com.torretix.page.mine

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.app.event.LikeEvent
import com.torretix.app.event.LikeEvent2
import com.torretix.component.ballgame.BallGameFacade
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.TaskRepository
import com.torretix.data.UserRepository
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.task.GetTasksData
import com.torretix.data.remote.legacy.user.GetAchievementData
import com.torretix.page.base.BaseActivity
import com.torretix.page.login.LoginActivity
import com.torretix.usecase.user.GetOtherUserUseCase
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import hx.infrastructure.android.graphics.ovalColorDrawable
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.android.view.BoundsViewOutlineProvider
import hx.infrastructure.rxjava.defaultSchedulers

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_personal_home.*

import me.drakeet.support.toast.ToastCompat

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class PersonalHomeActivity : BaseActivity(true) {
    private val prefs: UserPrefs by inject()
    private val userRepo: UserRepository by inject()
    private val taskRepo: TaskRepository by inject()
    private val getOtherUserUseCase: GetOtherUserUseCase by inject()
    /**
     * Next page to request; starts at 1 and only moves forward after a page loads.
     */
    private var curPage = 1
    private var initialized = false
    /**
     * Holds page_count from the latest task response; loadMore compares count against it to decide
     * when paging stops.
     */
    private var totalAmount = 0
    /**
     * Running total of tasks received across all pages so far.
     */
    private var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get just the
        // fullscreen layout flags.
        window.decorView.systemUiVisibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            else
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_personal_home)
        // Registered before the views are set up; the observer itself reads rv and intent, so it
        // depends on setContentView having run first.
        checkUpdateTasks()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarBackground =
                View(this).apply { setBackgroundResource(R.drawable.bg_gradient_yellow) }
            // The app bar is padded down by the status bar height. A gradient view of that same
            // height is added to the content root on the first insets pass and only resized on
            // later passes. Consuming the insets keeps child views from applying the same top
            // inset again.
            appBarLayout.setOnApplyWindowInsetsListener { v, insets ->
                appBarLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                if (statusBarBackground.parent == null) {
                    findViewById<ViewGroup>(android.R.id.content).addView(
                        statusBarBackground,
                        -1,
                        insets.systemWindowInsetTop
                    )
                } else {
                    statusBarBackground.layoutParams.height = insets.systemWindowInsetTop
                    statusBarBackground.requestLayout()
                }
                insets.consumeSystemWindowInsets()
            }
            appBarLayout.outlineProvider = BoundsViewOutlineProvider.default
        }
        imgVip.background = ovalColorDrawable(ResourcesCompat.getColor(resources, R.color.white, null))
        val adapter = MyWorksAdapter().apply {
            // The adapter passes a task id, the new like state and a rollback that undoes its
            // local change. The like only goes to the server once the user is logged in. On
            // success a LikeEvent is posted; on error the rollback runs.
            updateFavor = { taskId, isLike, rollback ->
                checkLoggedIn {
                    taskRepo.likeTask(taskId, isLike)
                        .defaultSchedulers()
                        .bindUntilEvent(this@PersonalHomeActivity, Lifecycle.Event.ON_DESTROY)
                        .subscribe(Consumer {
                            EventBus.getDefault().post(LikeEvent(taskId, isLike))
                        }, toastInterceptor.errorConsumer { rollback() })
                }
            }
        }
        rv.apply {
            layoutManager = GridLayoutManager(this@PersonalHomeActivity, 3)
            setAdapter(adapter)
            // Inflated with rv as the parent only for layout params; attachToRoot is false because
            // addHeaderView inserts it itself.
            val header = LayoutInflater.from(this@PersonalHomeActivity).inflate(
                R.layout.activity_personal_home_works_header,
                rv,
                false
            )
            addHeaderView(header)
            val footerView = layoutInflater.inflate(R.layout.view_footer, null, false)
            setFootView(footerView, object : CustomFooterViewCallBack {
                override fun onLoadingMore(yourFooterView: View?) {}
                override fun onLoadMoreComplete(yourFooterView: View?) {}
                override fun onSetNoMore(yourFooterView: View?, noMore: Boolean) {}
            })
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {}

                override fun onLoadMore() {
                    loadMore()
                }
            })
            // Pull-to-refresh is disabled, so onRefresh stays empty; only scrolling to the end
            // triggers loadMore.
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(true)
            loadMoreComplete()
        }
        imgAvatar.background = ovalColorDrawable(ResourcesCompat.getColor(resources, R.color.black, null))
        btnClose.setOnClickListener { finish() }
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Attached on resume and detached on pause, so the ball game is linked only while the
        // screen is in the foreground.
        BallGameFacade.attach(this, ballGame)
    }

    override fun onPause() {
        super.onPause()
        BallGameFacade.detach(this, ballGame)
    }

    private fun loadData() {
        val gid = intent.getStringExtra("gid")
        // A missing or empty gid closes the screen before any request is made.
        if (gid.isNullOrEmpty()) return finish()
        loadUserInfo(gid.toLong())
        loadMore()
        loadMetals(gid.toLong())
    }

    private fun loadUserInfo(userGid: Long) {
        // This subscription is passed to plus instead of being bound to ON_DESTROY like the task
        // requests.
        getOtherUserUseCase.execute(GetOtherUserUseCase.Params(userGid))
            .defaultSchedulers()
            .subscribe(Consumer { user ->
                tvName.text = user.userName
                // friendly() swaps blank or "null"-like city and grade values for a fixed
                // placeholder before they are joined.
                tvExtras.text = "${user.city.friendly()}  |  ${user.grade.toString().friendly()}"
                keepingDays.text = user.days.toString()
                recommendAmount.text = user.recommendAmount.toString()
                favorAmount.text = user.likeAmount.toString()
                imgVip.visibility = if (user.userType.isVip) View.VISIBLE else View.GONE
                Glide.with(imgAvatar).load(user.avatarUrl).circleCrop().into(imgAvatar)
            }, toastInterceptor.errorConsumer()).let { plus(it) }
    }

    /**
     * Falls back to user id 0 if the extra is not numeric.
     */
    private fun loadMore() {
        taskRepo.getAllTasks(
            intent.getStringExtra("gid")?.toLongOrNull() ?: 0, curPage
        )
            .defaultSchedulers()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(Consumer { data: GetTasksData ->
                totalAmount = data.page_count
                count += data.tasks.size
                curPage++
                (rv.adapter as MyWorksAdapter).appendData(data.tasks)
                // The adapter count is read after appendData, so the inserted range starts after
                // the headers and the rows that were already there. Example: 2 headers, 30 items
                // after appending 12 gives notifyItemRangeInserted(2 + 30 - 12 = 20, 12).
                if ((rv.adapter as MyWorksAdapter).itemCount > 0) {
                    (rv.adapter as MyWorksAdapter).notifyItemRangeInserted(
                        rv.headers_includingRefreshCount + (rv.adapter as MyWorksAdapter).itemCount - data.tasks.size,
                        data.tasks.size
                    )
                } else {
                    (rv.adapter as MyWorksAdapter).notifyDataSetChanged()
                }
                rv.loadMoreComplete()
                // Example: with page_count 25, pages of 12, 12 and 1 bring count to 25, so
                // load-more is switched off.
                if (count >= totalAmount) {
                    rv.setNoMore(true)
                }
            }, toastInterceptor.errorConsumer { rv.loadMoreComplete() })
    }

    private fun loadMetals(userGid: Long) {
        userRepo.getAchievements(userGid)
            .defaultSchedulers()
            .subscribe(Consumer { data: GetAchievementData ->
                val medals = data.medal?.filter { it.isLight == 1 }.orEmpty()
                medalAmount.text = "${medals.size}"
                // Entries without a lit image are dropped from the images, so the ball game may
                // get fewer images than medalAmount shows.
                ballGame.setUp(medals.map { it.badgeLightImg }.filterNotNull())
                ballGame.startAsync()
            }, Consumer {
                val message = "获取徽章信息失败,请稍后重试"
                // Toasts must be shown on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }).let { plus(it) }
    }

    private fun checkUpdateTasks() {
        LiveEventBus.with(LikeEvent2::class.java).observe(this, { event: LikeEvent2 ->
            val gid = intent.getStringExtra("gid")?.toLongOrNull() ?: 0
            // Events sent by this screen are ignored, as are events for tasks of another user, so
            // only outside changes to this user's tasks trigger a reload.
            if (event.from == PersonalHomeActivity::class.java || event.taskUserId != gid) return@observe
            // Clearing the list and resetting all three paging fields before loadData makes the
            // reload start again from page 1 with load-more enabled.
            with(rv.adapter as MyWorksAdapter) { setData(emptyList()) }
            totalAmount = 0
            count = 0
            curPage = 1
            rv.setNoMore(false)
            loadData()
        })
    }

    private fun checkLoggedIn(then: () -> Unit) {
        // A non-empty key in prefs counts as logged in; otherwise the login screen opens with
        // flag=true and the action is dropped, not queued.
        if (prefs.key.isNotEmpty())
            then()
        else
            startActivity(Intent(this, LoginActivity::class.java).putExtra("flag", true))
    }

    private fun toStringGrade(grade: Int): String = when (grade) {
        1, 2, 3, 4, 5, 6 -> "$grade" + "年级"
        7 -> "小班"
        8 -> "中班"
        9 -> "大班"
        else -> "其他"
    }

    /**
     * Returns the fixed placeholder for null, empty or the literal strings "NULL", "Null" and
     * "null"; any other value passes through unchanged.
     */
    private fun String?.friendly() =
        if (isNullOrEmpty() || this == "" || this == "NULL" || this == "Null" || this == "null")
            "保密" else this
}
