/*
 * Shows the task square as a two-column grid inside a parent fragment. The HomeViewModel is shared
 * through the parent, and its init and next LiveData fill or extend the adapter. While resumed,
 * the list and the parent's scroll view are passed to UnionScrollFacade.bind, and they are unbound
 * on pause. A like tap plays a sound and goes to the view model. Success writes the new state into
 * the adapter and failure restores the old one. LikeEvent3 events from other pages keep the rows
 * in sync.
 */
package com.torretix.page.main.home

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torretix.R
import com.torretix.app.event.LikeEvent3
import com.torretix.page.base.BaseFragment
import com.torretix.widget.UnionChildRecyclerView
import com.torretix.widget.UnionParentScrollView
import com.torretix.widget.UnionScrollFacade
import hx.infrastructure.android.lifecycle.LiveEventBus
import me.drakeet.support.toast.ToastCompat

class TaskSquareFragment : BaseFragment(R.layout.fragment_tasks) {
    private var vm: HomeViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the parent fragment so sibling pages share it. With no
        // parent it stays null and every vm call is skipped.
        vm = parentFragment?.let { ViewModelProviders.of(it).get(HomeViewModel::class.java) }
    }

    override fun onResume() {
        super.onResume()
        // The binding happens only while resumed, so only the active pager page is tied to the
        // parent scroll view.
        parentFragment?.view?.findViewById<UnionParentScrollView>(R.id.scrollView)?.let { sv ->
            UnionScrollFacade.bind(sv, view!!.findViewById<UnionChildRecyclerView>(R.id.rv))
        }
    }

    override fun onPause() {
        super.onPause()
        parentFragment?.view?.findViewById<UnionParentScrollView>(R.id.scrollView)?.let { sv ->
            UnionScrollFacade.unbind(sv, view!!.findViewById<UnionChildRecyclerView>(R.id.rv))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // This must run after setupViews, because it reads the adapter from the list and returns
        // early without it.
        observeEventBus()
    }

    /**
     * The lazy handle is kept so onDestroy can release the player only if a like ever created it.
     */
    private val mDiPlayerLazy = lazy<MediaPlayer> {
        MediaPlayer.create(requireContext(), R.raw.click_like)
    }
    private val mDiPlayer: MediaPlayer by mDiPlayerLazy

    override fun onDestroy() {
        if (mDiPlayerLazy.isInitialized()) mDiPlayer.release()
        super.onDestroy()
    }

    private fun setupViews() {
        // It is declared before the adapter because the toggleLike lambda captures it, and it is
        // filled in once the adapter exists.
        var delegateAdapter: TaskSquareAdapter? = null
        val toggleLike: (Long, Boolean, Int) -> Unit = { tid, liked, likeCount ->

            if (!liked) {
                // liked is the state before the toggle, as the failure revert shows, so the sound
                // plays only when liking.
                mDiPlayer.start()
            }
            vm?.toggleLike(tid, liked,
                { newLiked: Boolean, newCount: Int -> delegateAdapter?.updateLikeState(tid, newLiked, newCount) },
                {
                    (activity ?: context)?.let { ctx: Context ->
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // The failure callback may run off the main thread, so the toast is
                            // shown directly or posted to the main looper.
                            ToastCompat.makeText(ctx, "点赞失败", Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(ctx, "点赞失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                    // 撤销点赞View的变化
                    delegateAdapter?.updateLikeState(tid, liked, likeCount)
                }
            )
        }
        val adapter = TaskSquareAdapter(
            onNearBottom = {
                vm?.loadTaskSquareNext()
            },
            toggleLike = toggleLike,
            frag = this@TaskSquareFragment
        )
        delegateAdapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv).setItemViewCacheSize(4)
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(TaskSquareDecoration())
        // There are two columns. Change animations are turned off next so like payload rebinds do
        // not cross-fade the cell.
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(requireContext(), 2)

        (requireView().findViewById<RecyclerView>(R.id.rv).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        // Init replaces the whole list and next appends one page. Null values are ignored.
        vm?.liveSquareTasksInit?.observe(viewLifecycleOwner, Observer {
            it?.also { adapter.setup(it) }
        })

        vm?.liveSquareTasksNext?.observe(viewLifecycleOwner, Observer {
            it?.also { adapter.append(it) }
        })
    }

    private fun observeEventBus() {
        val adapter =
            (requireView().findViewById<RecyclerView>(R.id.rv).adapter as? TaskSquareAdapter) ?: return
        // Events from other pages patch the matching row. updateLikeState ignores tasks that are
        // not loaded.
        LiveEventBus.with(LikeEvent3::class).observe(viewLifecycleOwner) { ev ->
            if (ev.from == TaskSquareFragment::class.java) return@observe  // 来自本页面

            // 同步点赞状态
            adapter.updateLikeState(ev.taskId, ev.liked, ev.likeCount)
        }
    }
}
