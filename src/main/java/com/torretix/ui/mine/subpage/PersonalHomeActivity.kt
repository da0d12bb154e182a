/*
 * Shows a user's profile page for the id passed as the "gid" intent extra, with profile fields, a
 * medal ball game and a paged three-column grid of works. loadData fetches the profile and
 * achievements once and starts paging; loadMore then advances curPage and count until count
 * reaches page_count. Likes made in the grid go through checkLoggedIn and taskRepo. A LikeEvent
 * from any other class resets the paging state and reloads everything. The event bus subscription
 * lasts from onCreate to onDestroy, and the ball game is attached only while the activity is
 * resumed.
 */
package com.torretix.ui.mine.subpage

import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.ballgame.GameUtil
import com.torretix.data.TaskRepository
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.base.LikeEvent
import com.torretix.ui.login.LoginActivity
import com.torretix.util.EventEmitter
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.enableDrawingStatusBar
import com.torretix.util.common.ensureLifecycle
import com.torretix.util.common.isEmptyEx
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.circleCrop
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import kotlinx.android.synthetic.main.activity_personal_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人主页
 */
class PersonalHomeActivity : BaseActivity(setOf(1)) {
    private val userRepo = UserRepository.getInstance()
    private val taskRepo = TaskRepository.getInstance()

    /**
     * totalAmount holds page_count from the latest page response and is compared with count, the
     * running number of tasks received; curPage is the next page to request and starts at 1.
     */
    private var totalAmount = 0
    private var count = 0
    private var curPage = 1
    private var statusBarBg: View? = null

    @Subscribe(threadMode = ThreadMode.MAIN) fun onLikeEvent(e: LikeEvent<*>) {
        // Events whose source class is this activity are ignored, so likes sent from this page do
        // not make it reload itself.
        if(e.from.canonicalName!=javaClass.canonicalName){
            // The adapter and paging counters are reset before loadData so page 1 is requested
            // again, and setNoMore(false) turns load-more back on after an earlier end.
            ensureLifecycle("LikeEvent") {
                (rv.adapter as MyWorksAdapter).setData(emptyList())
                totalAmount = 0
                count = 0
                curPage = 1
                rv.setNoMore(false)
                loadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDrawingStatusBar()
        setContentView(R.layout.activity_personal_home)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOnApplyWindowInsetsListener { v, insets ->
                appBarLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0) //title垫一下刘海
                // The status bar view is created once and reused across inset callbacks. The first
                // time it is added to the content root at the status bar height; later calls only
                // update its height.
                val bg = statusBarBg ?: View(this).also { statusBarBg = it }
                if (bg.parent == null) {
                    bg.setBackgroundResource(R.drawable.bg_gradient_yellow)
                    (findViewById<View>(android.R.id.content) as ViewGroup).addView(bg, ViewGroup.LayoutParams.MATCH_PARENT, insets.systemWindowInsetTop)
                } else {
                    bg.layoutParams = bg.layoutParams.apply { height = insets.systemWindowInsetTop }
                }
                // The insets are consumed here, so views further down do not apply the top inset a
                // second time.
                insets.consumeSystemWindowInsets()
            }
        }
        Glide.with(imgVip)
            .load(colorDrawable(R.color.white))
            .circleCrop()
            .into(imgVip.backgroundTarget())
        val adapter = MyWorksAdapter().apply {
            // Only a logged-in user sends the like request. On success a LikeEvent is broadcast;
            // on error the rollback supplied by the adapter is invoked.
            updateFavor = { taskId, isLike, rollback ->
                checkLoggedIn {
                    taskRepo.likeTask(taskId,isLike)
                        .bindUntilEvent(this@PersonalHomeActivity,Lifecycle.Event.ON_DESTROY)
                        .defaultSchedulers()
                        .subscribe(
                            {
                                EventEmitter.sendLikeEvent(taskId.toString(),isLike)
                            },
                            defaultErrorConsumer { rollback() }
                        )
                }
            }
        }
        rv.layoutManager = GridLayoutManager(this,3)
        rv.adapter = adapter
        rv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.activity_personal_home_works_header,rv,false))
        rv.setLoadingListener(object : XRecyclerView.LoadingListener{
            override fun onLoadMore() { loadMore() }
            override fun onRefresh() {}
        })
        // Pull-to-refresh is off, so only load-more scrolling reaches loadMore through this
        // listener.
        rv.setPullRefreshEnabled(false)
        rv.setLoadingMoreEnabled(true)
        rv.loadMoreComplete()

        Glide.with(imgAvatar).load(colorDrawable(R.color.black)).circleCrop().into(imgAvatar)
        btnClose.setOnClickListener { finish() }
        loadData()
        // Registration happens in onCreate and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        GameUtil.attach(this,ballGame)
    }

    override fun onPause() {
        super.onPause()
        GameUtil.detach(this,ballGame)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun loadData() {
        val gid = intent.getStringExtra("gid")
        // A missing or empty gid closes the activity before any request. loadMore parses gid
        // without checking it, so it relies on this check having passed first.
        if(gid.isEmptyEx()){ finish(); return }
        loadUserInfo(gid.toLong())
        loadMore()
    }

    private fun loadUserInfo(gid:Long) {
        userRepo.getUserInfo(gid)
            .bindUntilEvent(this,Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe(
                { data ->
                    tvName.text = data.child_nn
                    // A null grade becomes -1, which toStringGrade turns into the fallback label;
                    // for example, grade "3" gives "3年级".
                    tvExtras.text = "${data.city}  |  ${toStringGrade(data.grade?.toInt() ?: -1)}"
                    keepingDays.text = "${data.days}"
                    recommendAmount.text = "${data.all_recommend_num}"
                    favorAmount.text = "${data.like_num}"
                    medalAmount.text = "${data.medal_num}"
                    // The VIP badge is shown only when vip_type is 2.
                    imgVip.visibility = if(data.vip_type==2) View.VISIBLE else View.GONE
                    Glide.with(imgAvatar).load(data.avatar_url).circleCrop().into(imgAvatar)
                },
                defaultErrorConsumer()
            )
        userRepo.getAchievements(gid)
            .bindUntilEvent(this,Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe(
                { data ->
                    val balls = data.medal.map { it.badge_img }
                    // The game gets one ball per medal. Icons are paired with the image views by
                    // zip, so any extra items on either side are left unloaded.
                    ballGame.setupBallAmount(balls.size)
                        .setupBallIcons { imgs ->
                            balls.zip(imgs).forEach { p ->
                                Glide.with(this).load(p.first).circleCrop().into(p.second)
                            }
                        }
                },
                defaultErrorConsumer()
            )
    }

    private fun loadMore() {
        val gid = intent.getStringExtra("gid")
        taskRepo.getAllTasks(gid.toLong(),curPage)
            .bindUntilEvent(this,Lifecycle.Event.ON_DESTROY)
            .defaultSchedulers()
            .subscribe(
                { data ->
                    totalAmount = data.page_count
                    // For example, with page_count 20 and pages of 9 tasks, count goes 9, 18, 27;
                    // the third response meets count >= 20 and load-more is switched off.
                    count += data.tasks.size
                    ++curPage
                    (rv.adapter as MyWorksAdapter).appendData(data.tasks)
                    // loadMoreComplete is also called on error, so the loading footer stops in
                    // both cases.
                    rv.loadMoreComplete()
                    if(count>=totalAmount){
                        rv.setNoMore(true)
                    }
                },
                defaultErrorConsumer { rv.loadMoreComplete() }
            )
    }

    /**
     * A non-empty stored key counts as logged in. Otherwise LoginActivity opens with flag true,
     * and the requested action is dropped rather than run after login.
     */
    fun checkLoggedIn(then:()->Unit){
        if(Prefs.getInstance().key.isNotEmpty()) then.invoke()
        else startActivity(
            Intent(this, LoginActivity::class.java).putExtra("flag", true)
        )
    }

    private fun toStringGrade(i: Int): String {
        // Values 1 to 6 map to school grades, 7 to 9 to the three kindergarten class labels, and
        // every other value, including -1, to "其他".
        return when(i){
            in 1..6 -> "${i.toString()}年级"
            7 -> "小班"
            8 -> "中班"
            9 -> "大班"
            else -> "其他"
        }
    }

}
