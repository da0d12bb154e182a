/*
 * Hosts the honor task list inside a parent fragment and shares that parent's HomeViewModel for
 * both the list data and like requests. A like toggle plays a click sound when liked is false,
 * then asks the view model to change the like. On success it patches the row with the returned
 * state. On failure it shows a toast on the main thread and restores the prior state. Like events
 * from the event bus keep rows in sync with likes made elsewhere. While resumed, the list is also
 * bound to the parent's scroll view.
 */
package com.torretix.page.main.home

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.torretix.R
import com.torretix.app.event.LikeEvent3
import com.torretix.page.base.BaseFragment
import com.torretix.widget.UnionChildRecyclerView
import com.torretix.widget.UnionParentScrollView
import com.torretix.widget.UnionScrollFacade

import hx.infrastructure.android.lifecycle.LiveEventBus

import kotlinx.android.synthetic.main.fragment_tasks.*

import me.drakeet.support.toast.ToastCompat

class HonorTasksFragment : BaseFragment(R.layout.fragment_tasks) {

    private var vm: HomeViewModel? = null

    /**
     * The player is created only on first use, which lets onDestroy tell whether it exists.
     */
    private val mDiPlayerLazy = lazy {
        MediaPlayer.create(requireContext(), R.raw.click_like)
    }
    private val mDiPlayer: MediaPlayer by mDiPlayerLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentFragment?.let {
            // vm stays null without a parent fragment, and every later vm call is then skipped.
            vm = ViewModelProviders.of(it).get(HomeViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        parentFragment?.view?.findViewById<UnionParentScrollView>(R.id.unionParentScrollView)?.let {
            // Binding here and unbinding in onPause keeps the scroll link active only while this
            // fragment is resumed.
            UnionScrollFacade.bind(it, requireView().findViewById(R.id.rv))
        }
    }

    override fun onPause() {
        super.onPause()
        parentFragment?.view?.findViewById<UnionParentScrollView>(R.id.unionParentScrollView)?.let {
            UnionScrollFacade.unbind(it, requireView().findViewById(R.id.rv))
        }
    }

    override fun onDestroy() {
        // Checking isInitialized avoids creating a player only to release it.
        if (mDiPlayerLazy.isInitialized()) mDiPlayer.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEventBus()
    }

    private fun setupViews() {
        // Declared before the lambda because the lambda and the adapter each need the other.
        var delegateAdapter: HonorTaskAdapter? = null
        val toggleLike: (Long, Boolean, Int) -> Unit = { id: Long, liked: Boolean, likeCount: Int ->
            if (!liked) mDiPlayer.start()
            vm?.toggleLike(
                id,
                liked,
                { success, count -> delegateAdapter?.updateLikeState(id, success, count) }
            ) {
                (activity ?: context)?.let { c ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ToastCompat.makeText(c, "点赞失败", Toast.LENGTH_SHORT).show()
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            ToastCompat.makeText(c, "点赞失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Restores the liked flag and count that were passed in, undoing any optimistic
                // change in the row.
                delegateAdapter?.updateLikeState(id, liked, likeCount)
            }
        }
        delegateAdapter = HonorTaskAdapter(toggleLike, this)
        requireView().findViewById<UnionChildRecyclerView>(R.id.rv).apply {
            adapter = delegateAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(HonorTasksDecoration())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // A null list is ignored, so the previous rows stay on screen.
        vm?.liveHonorTasks?.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                delegateAdapter?.setup(list)
            }
        }
    }

    private fun observeEventBus() {
        // This runs after setupViews, so the adapter is already attached; without it, no event
        // observer is registered.
        val adapter = rv.adapter as? HonorTaskAdapter ?: return
        LiveEventBus.with(LikeEvent3::class).observe(viewLifecycleOwner, {
            // Events from TaskSquareFragment are skipped; all other like events update the
            // matching row, if one exists.
            if (it.from == TaskSquareFragment::class.java) {
                return@observe
            }
            adapter.updateLikeState(it.taskId, it.liked, it.likeCount)
        })
    }


}
