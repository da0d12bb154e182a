/*
 * Shows the user's achievements: an avatar, an optional VIP badge, and two grids of medals and
 * certificates. onCreate sets up the status-bar insets and toolbar padding, then calls initViews,
 * then loadData. initViews must run first, because loadData casts the adapters that initViews
 * installs. The data comes from UserRepository for the gid stored in Prefs, and the subscription
 * is dropped at ON_DESTROY.
 */
package com.torretix.ui.mine.subpage

import android.arch.lifecycle.Lifecycle
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.UserRepository
import com.torretix.data.local.Prefs
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.widget.CommonToolbar
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.enableDrawingStatusBar
import com.torretix.util.common.colorDrawable
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.circleCrop
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import kotlinx.android.synthetic.main.activity_my_achivements.*

class MyAchievementsActivity : BaseActivity(setOf(1)) {

    private val prefs = Prefs.getInstance()
    private val repo = UserRepository.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDrawingStatusBar()
        setContentView(R.layout.activity_my_achivements)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The strip is kept across insets dispatches, so it is added to the content root only
            // once and later dispatches just resize it. For example, a 72 px top inset gives the
            // app bar 72 px of top padding and makes the strip 72 px tall.
            var strip: View? = null
            // Push the app bar below the status bar and paint a gradient strip behind the status bar
            findViewById<AppBarLayout>(R.id.appBarLayout).setOnApplyWindowInsetsListener { _, insets ->
                findViewById<AppBarLayout>(R.id.appBarLayout).setPadding(0, insets.systemWindowInsetTop, 0, 0)
                val view = strip ?: View(this)
                if (strip == null) {
                    view.setBackgroundResource(R.drawable.bg_gradient_yellow)
                    (findViewById<View>(android.R.id.content) as ViewGroup).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, insets.systemWindowInsetTop)
                    strip = view
                } else {
                    view.layoutParams.height = insets.systemWindowInsetTop
                    view.requestLayout()
                }
                // Consuming the insets keeps them from being applied again by child views.
                insets.consumeSystemWindowInsets()
            }
        }

        findViewById<CommonToolbar>(R.id.innerToolbar).setTitle("我的成就")
        findViewById<CommonToolbar>(R.id.innerToolbar).setLeftIcon({
            finish()
        })

        // The toolbar height is known only after layout, so topContent is padded on the first
        // global layout. The listener then removes itself so this runs once.
        findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ConstraintLayout>(R.id.topContent).setPadding(0, findViewById<Toolbar>(R.id.toolbar).height, 0, 0)
                findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        initViews()
        loadData()
    }

    private fun initViews() {
        Glide.with(imgAvatar).load(prefs.avatarUrl).circleCrop().into(imgAvatar)
        // These adapters must be in place before loadData, which casts rvMetals.adapter and
        // rvCredentials.adapter to these exact types.
        rvMetals.layoutManager = GridLayoutManager(this, 4)
        rvMetals.adapter = MyMetalsAdapter()
        rvCredentials.layoutManager = GridLayoutManager(this, 3)
        rvCredentials.adapter = MyCredentialsAdapter()

        Glide.with(imgVip).load(colorDrawable(R.color.white)).circleCrop().into(imgVip.backgroundTarget())
        // imgVip is shown only when vipType is 2 and is hidden for every other value.
        imgVip.visibility = if (prefs.vipType == 2) View.VISIBLE else View.GONE

    }

    private fun loadData() {
        // On failure, the error goes to defaultErrorConsumer and the counts and grids keep their
        // layout state.
        repo.getAchievements(prefs.gid, true)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .defaultSchedulers()
                .subscribe({
                    val medals = it.medal
                    val certificates = it.certificate

                    // count1 counts only the medals with belong set, while count2 counts every
                    // certificate. For example, 5 medals of which 2 are owned show "2".
                    count1.text = medals.filter { it.belong }.size.toString()
                    count2.text = certificates.size.toString()

                    // Groups are only ever made visible here, so an empty list leaves the group as
                    // the layout defines it.
                    if (medals.isNotEmpty()) groupMetals.visibility = View.VISIBLE
                    if (certificates.isNotEmpty()) groupCredentials.visibility = View.VISIBLE


                    (rvMetals.adapter as MyMetalsAdapter).setData(medals)
                    (rvCredentials.adapter as MyCredentialsAdapter).setData(certificates)
                }, defaultErrorConsumer())
    }
}
