/*
 * Shows the signed-in user's profile tab, with the avatar, works list, medals ball game and menu
 * entries, bound to a fragment-scoped MineTabViewModel through data binding. EventBus events for
 * user info, homework upload, login and likes all lead to loadData. loadData asks the view model
 * to load, then either re-subscribes to its LiveData or draws a gray placeholder avatar. Observers
 * are tracked in dataObservers so that each reload removes the previous set first. The fragment
 * also removes the host container's top padding while visible and restores it when hidden, and it
 * runs the ball game only between resume and pause.
 */
package com.torretix.ui.mine

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.ballgame.BallGameView
import com.torretix.ballgame.GameUtil
import com.torretix.databinding.FragmentMineTabBinding
import com.torretix.ui.base.BaseFragment2
import com.torretix.ui.base.LikeEvent
import com.torretix.ui.base.LoggedInEvent
import com.torretix.ui.base.UploadHomeworkEvent
import com.torretix.ui.base.UserInfoUpdateEvent
import com.torretix.ui.login.LoginActivity
import com.torretix.ui.mine.subpage.MyAchievementsActivity
import com.torretix.ui.mine.subpage.MyWorksActivity
import com.torretix.ui.mine.subpage.PersonalInfoActivity
import com.torretix.ui.mine.subpage.SettingsActivity
import com.torretix.ui.task.detail.TaskDetailActivity
import com.torretix.ui.widget.outline.BoundsViewOutlineProvider
import com.torretix.ui.widget.outline.RoundedCornerOutlineProvider
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.color
import com.torretix.util.common.colorDrawable
import com.torretix.util.common.dpToPx
import com.torretix.util.common.ensureLifecycle
import com.torretix.util.common.isEmptyEx
import com.torretix.util.common.startActivity
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.borderedOval
import com.torretix.util.glide.circleCrop
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTarget
import com.torretix.util.glide.transformation.UltraBorderedOvalTransformation
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_mine_tab.view.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineTabFragment : BaseFragment2() {
    /**
     * Top padding of the activity's container_content, captured by expandContainer so
     * shrinkContainer can restore it; 0 means nothing was captured.
     */
    private var paddingTop = 0

    private lateinit var viewModel: MineTabViewModel

    /**
     * Removal callbacks, one per observer registered through observeData; loadData runs and clears
     * them before observing again, so repeated reloads don't stack duplicate observers on the same
     * LiveData.
     */
    private val dataObservers = mutableListOf<() -> Unit>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(e: UserInfoUpdateEvent) {
        ensureLifecycle("UserInfoUpdateEvent") {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadHomeworkEvent(e: UploadHomeworkEvent) {
        ensureLifecycle("UploadHomeworkEvent") {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoggedInEvent(e: LoggedInEvent) {
        ensureLifecycle("UploadHomeworkEvent") {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(e: LikeEvent<*>) {
        // Likes whose source class has this fragment's canonical name are ignored, so only likes
        // from elsewhere cause a reload.
        if (e.from.canonicalName == this::class.java.canonicalName) return
        ensureLifecycle("UploadHomeworkEvent") {
            loadData()
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the host window's status bar is made transparent once the
            // fragment attaches; activity is non-null here because attach has already happened.
            activity!!.window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and created here, before any view callback or
        // event handler reads it.
        viewModel = ViewModelProviders.of(this).get(MineTabViewModel::class.java)
        // The view model gets only a weak reference back to the fragment, so it doesn't keep the
        // fragment alive if it outlives it.
        viewModel.displayer = WeakReference(this)

        // Registered for the fragment's whole life, from onCreate to onDestroy, so events also
        // arrive while the fragment is hidden.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentMineTabBinding>(inflater, R.layout.fragment_mine_tab, container, false).apply {
            // Giving the binding a lifecycle owner lets LiveData expressions in the layout update
            // automatically.
            lifecycleOwner = this@MineTabFragment
            viewmodel = viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must come first: loadData's tasks observer casts rvMyWorks's adapter to
        // MineTabMyWorksAdapter, which is installed there.
        initViews()
        loadData()

        expandContainer()
    }

    override fun onResume() {
        super.onResume()
        // The ball game is attached on resume and detached on pause, so it only runs while the
        // fragment is in the foreground.
        GameUtil.attach(context, view!!.ballGame)
    }

    override fun onPause() {
        super.onPause()
        GameUtil.detach(context, view!!.ballGame)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding restores the container's top padding and showing removes it again, keeping the
        // edge-to-edge layout limited to this tab.
        if (hidden) {
            shrinkContainer()
        } else {
            expandContainer()
        }
    }

    private fun initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(view!!.scrollView)
        val rvMyWorks = view!!.rvMyWorks
        val adapter = MineTabMyWorksAdapter().apply {
            // Like taps hand the task id, the animation flag and the rollback callback straight to
            // the view model, with this fragment as the caller.
            setOnLikeClick { taskId, showAnimation, onRollback ->
                viewModel.likeTask(this@MineTabFragment, taskId, showAnimation, onRollback)
            }

            setOnItemClick {
                TaskDetailActivity.start(activity!!, it)
            }
        }

        rvMyWorks.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }

        // The white 4dp rounded background gets a click-feedback wrapper, and on Lollipop and
        // above a matching 4dp outline so shadows follow the rounded corners.
        Glide.with(view!!.blockUserInfo)
            .load(ColorDrawable(Color.WHITE))
            .roundedCorners(dpToPx(4f))
            .into(view!!.blockUserInfo.viewTarget { layout, drawable ->
                layout.background = drawable.clickFeedback(activity!!)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layout.outlineProvider = RoundedCornerOutlineProvider(dpToPx(4f))
                }
            })

        // The medal row gets a yellow2 pill with 11dp corners; the VIP badge below gets a white
        // circular background.
        Glide.with(view!!.llMetal)
            .load(ColorDrawable(activity!!.color(R.color.yellow2)))
            .roundedCorners(dpToPx(11f))
            .into(view!!.llMetal.backgroundTarget())

        Glide.with(view!!.imgVip)
            .load(colorDrawable(R.color.white))
            .circleCrop()
            .into(view!!.imgVip.backgroundTarget())

        // Outline providers on the two item blocks exist only from Lollipop, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view!!.blockItems1.run {
                outlineProvider = BoundsViewOutlineProvider.Default
            }

            view!!.blockItems2.run {
                outlineProvider = BoundsViewOutlineProvider.Default
            }
        }

        // Runs the block when logged in, otherwise opens the login screen
        val checkLoggedIn = { block: () -> Unit ->
            if (viewModel.isLogged.value == true) {
                block()
            } else {
                // Users who are not logged in are sent to LoginActivity with the "flag" extra set
                // to true instead of running the action.
                startActivity(
                    Intent(activity, LoginActivity::class.java)
                        .putExtra("flag", true)
                )
            }
        }

        view!!.blockUserInfo.setOnClickListener {
            checkLoggedIn {
                startActivity(PersonalInfoActivity::class.java)
            }
        }

        view!!.myWorkItem.setOnClickListener {
            checkLoggedIn {
                startActivity(MyWorksActivity::class.java)
            }
        }

        view!!.myAchievements.setOnClickListener {
            checkLoggedIn {
                startActivity(MyAchievementsActivity::class.java)
            }
        }

        view!!.settings.setOnClickListener {
            checkLoggedIn {
                startActivity(SettingsActivity::class.java)
            }
        }

        view!!.feedback.setOnClickListener {
            checkLoggedIn {
                startActivity(FeedbackActivity::class.java)
            }
        }

        view!!.invite.setOnClickListener {
            checkLoggedIn {
                // The invite entry opens an external web page through ACTION_VIEW, also only after
                // the login check.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.invite-site.example/")
                }.let { startActivity(it) }
            }
        }
    }

    private fun loadData() {
        val lifecycleOwner: LifecycleOwner = this
        // isLogged is read right after this call, so the branch below follows whatever value it
        // holds at that moment.
        viewModel.loadData(lifecycleOwner)

        if (viewModel.isLogged.value == true) {
            // Old observers are removed before new ones are added, so each LiveData has at most
            // one observer from this fragment.
            dataObservers.forEach { it() }
            dataObservers.clear()
            // The avatar is drawn only when the URL is non-empty and the VIP state is known. The
            // ring color is yellow for VIP and gray otherwise, followed by a 2dp white ring. If
            // the URL arrives while isVip is still null, nothing is drawn until isVip emits.
            val fetch = { url: String?, isVip: Boolean? ->
                if (!url.isEmptyEx() && isVip != null) {
                    Glide.with(view!!.imgUserAvatar)
                        .load(url)
                        .borderedOval(listOf(
                            UltraBorderedOvalTransformation.Ring(dpToPx(2f), color(if (isVip) R.color.yellow else R.color.gray)),
                            UltraBorderedOvalTransformation.Ring(dpToPx(2f), Color.WHITE)
                        ))
                        .into(view!!.imgUserAvatar.backgroundTarget())
                }
            }

            // Both the avatar and VIP observers call fetch with the other value's current state,
            // so a change in either one redraws the avatar.
            observeData(viewModel.avatarUrl, Observer { url ->
                fetch(url, viewModel.isVip.value)
            })

            observeData(viewModel.isVip, Observer { isVip ->
                fetch(viewModel.avatarUrl.value, isVip)
            })

            // New task lists are pushed into the adapter that initViews installed.
            observeData(viewModel.tasks, Observer {
                view!!.rvMyWorks.run {
                    (adapter as MineTabMyWorksAdapter).setData(it)
                }
            })

            observeData(viewModel.medalUrls, Observer {
                // The ball count follows the medal list size, and a null list gives 0 balls.
                view!!.ballGame
                    .setupBallAmount(it?.size ?: 0)
                    .setupBallIcons(object : BallGameView.Callback {
                        override fun setupIcons(imgs: List<ImageView>) {
                            // zip pairs URLs with image views and stops at the shorter list; for
                            // example, 5 URLs and 3 image views load 3 icons.
                            it?.zip(imgs)?.forEach { (url, img) ->
                                Glide.with(this@MineTabFragment)
                                    .load(url)
                                    .circleCrop()
                                    .into(img)
                            }
                        }
                    })
            })

        } else {
            // Logged-out state: a gray5 fill with a gray5 ring and a white ring, both 2dp, with no
            // network load.
            Glide.with(view!!.imgUserAvatar)
                .load(colorDrawable(R.color.gray5))
                .borderedOval(listOf(
                    UltraBorderedOvalTransformation.Ring(dpToPx(2f), color(R.color.gray5)),
                    UltraBorderedOvalTransformation.Ring(dpToPx(2f), Color.WHITE)
                ))
                .into(view!!.imgUserAvatar.backgroundTarget())
        }
    }

    private fun <T> observeData(data: LiveData<T>, observer: Observer<T>) {
        // Observation is tied to the fragment's lifecycle, and the matching removal callback is
        // queued for the next loadData.
        data.observe(this, observer)
        dataObservers.add { data.removeObserver(observer) }
    }

    private fun expandContainer() {
        activity?.run {
            // Only the top padding is saved before all padding is set to zero; left, right and
            // bottom are not restored later.
            findViewById<View>(R.id.container_content)?.let { container ->
                paddingTop = container.paddingTop
                container.setPadding(0, 0, 0, 0)
            }
        }
    }

    private fun shrinkContainer() {
        // If nothing was captured, or the captured top padding was 0, there is nothing to restore.
        if (paddingTop == 0) return

        activity?.run {
            findViewById<View>(R.id.container_content)?.let { container ->
                container.setPadding(0, paddingTop, 0, 0)
            }
        }
    }
}
