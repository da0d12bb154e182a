/*
 * Builds a preview home screen with a banner of course ads above a two-column grid of square
 * tasks, all fed by LiveData on HomeViewModel. onViewCreated sets up the grid first, then
 * subscribes the observers, and only then asks the view model to load, so the first results find
 * observers waiting. The initial task list replaces the adapter's data, and each later page is
 * appended to it. A click on any banner page or grid item goes to the same handler, which passes
 * it to the hosting PreviewActivity whatever the position.
 */
package com.torretix.preview

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torretix.R
import com.torretix.data.remote.legacy.home.DailyItem
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.databinding.FragmentPreviewHomeBinding
import com.torretix.page.main.home.HomeBannerAdapter
import com.torretix.page.main.home.HomeViewModel
import com.torretix.page.main.home.TaskSquareDecoration
import com.torretix.util.loadPic
import com.youth.banner.indicator.RectangleIndicator
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.util.getFormattedElapsedTime
import org.koin.android.viewmodel.ext.android.getViewModel

class PreviewHomeFragment : Fragment() {
    private lateinit var binding: FragmentPreviewHomeBinding
    /**
     * Resolved through Koin on first access, which happens in initLiveData, with no locking
     * because of LazyThreadSafetyMode.NONE.
     */
    private val vm by lazy(LazyThreadSafetyMode.NONE) { getViewModel<HomeViewModel>() }
    /**
     * Built once per fragment instance rather than per view, so initTaskSquare reattaches this
     * same adapter each time the view is created.
     */
    private val adapter = TaskSquareAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPreviewHomeBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTaskSquare()
        // Observers must be registered before initData triggers the loads.
        initLiveData()
        initData()
    }

    private fun initTaskSquare() {
        binding.rvTaskSquare.adapter = adapter
        binding.rvTaskSquare.layoutManager = GridLayoutManager(requireContext(), 2)
        // Keeps up to four off-screen item views bound, so scrolling back to them skips convert.
        binding.rvTaskSquare.setItemViewCacheSize(4)
        binding.rvTaskSquare.addItemDecoration(TaskSquareDecoration())
        (binding.rvTaskSquare.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        // The position is ignored, so every item leads to the same action.
        adapter.setOnItemClickListener { adapter, view, position ->
            onClickEvent()
        }
    }

    private fun initLiveData() {
        vm.liveCourseADs.observe(viewLifecycleOwner) {
            updateBanner(it)
        }

        // Null values are skipped, and a non-null list replaces whatever the grid held.
        vm.liveSquareTasksInit.observe(viewLifecycleOwner) {
            it?.apply {
                adapter.setNewData(this)
            }
        }
        // Each non-null page is appended after the items already shown.
        vm.liveSquareTasksNext.observe(viewLifecycleOwner) {
            it?.apply {
                adapter.addData(this)
            }
        }
    }

    private fun initData() {
        vm.loadCourseADs()
        vm.loadTaskSquareInit()
    }

    private fun updateBanner(ads: List<FindCourseBean.Response.CoursesBean>?) {
        // A null or empty list hides the banner instead of giving it an adapter.
        if (ads.isNullOrEmpty()) {
            binding.banner.isVisible = false
        } else {
            val bannerAdapter = HomeBannerAdapter(ads)
            binding.banner.setAdapter(bannerAdapter)
            binding.banner.setIndicator(RectangleIndicator(requireContext()))
            // Ties the banner to the view's lifecycle instead of the fragment's, which can outlive
            // its view.
            binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
            binding.banner.setOnBannerListener { _, position ->
                onClickEvent()
            }
        }
    }

    /**
     * If the host activity is not a PreviewActivity, the safe cast yields null and the click does
     * nothing.
     */
    private fun onClickEvent() {
        (requireActivity() as? PreviewActivity)?.onClickEvent()
    }

    private class TaskSquareAdapter :
        BaseQuickAdapter<DailyItem, BaseViewHolder>(R.layout.item_square_task) {
        override fun convert(holder: BaseViewHolder, item: DailyItem) {
            val root = holder.itemView
            val ivVideo = holder.getView<View>(R.id.iv_video)
            val ivVideoCover = holder.getView<ImageView>(R.id.video_cover)
            val tvVideoDuration = holder.getView<TextView>(R.id.tv_video_duration)
            val ivCover = holder.getView<View>(R.id.iv_cover)
            val ivAvatar = holder.getView<View>(R.id.iv_avatar)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvUsername = holder.getView<TextView>(R.id.tv_username)
            val tvTime = holder.getView<TextView>(R.id.tv_time)

            // The 15 dp corner radius is converted to pixels for the current screen, so a density
            // of 2.0 gives 30 px.
            root.background =
                roundColorDrawable(
                    Color.WHITE,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15f,
                        root.resources.displayMetrics
                    )
                )

            // Video elements are not shown in the preview
            ivVideo.isInvisible = true
            ivVideoCover.isInvisible = true
            tvVideoDuration.isInvisible = true

            // A null URL is passed on as an empty string, and the placeholder drawable is given
            // for that case as well as for the thumbnail.
            ivCover.loadPic(item.photoUrl.orEmpty(), {
                thumbnail(R.drawable.ic_item_work_placeholder)
                transform {
                    centerCrop()
                    roundCorner(10f)
                }
            }, R.drawable.ic_item_work_placeholder)
            // The avatar is cropped to an oval, with the default avatar drawable as both its
            // thumbnail and its placeholder.
            ivAvatar.loadPic(item.avatarUrl.orEmpty(), {
                transform {
                    centerCrop()
                    oval()
                }
                thumbnail(R.drawable.ic_default_avator)
            }, R.drawable.ic_default_avator)

            tvTitle.text = item.title
            tvUsername.text = item.nickName
            // createTime is shown as a time elapsed since then, not as a date.
            tvTime.text = getFormattedElapsedTime(item.createTime)
        }

        /**
         * Pending image loads for recycled views are cancelled and backgrounds reset; a view kept in
         * the cache is not rebound, so it keeps its images.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            super.onViewRecycled(holder)
            val ivCover = holder.getView<View>(R.id.iv_cover)
            val ivAvatar = holder.getView<View>(R.id.iv_avatar)
            Glide.with(ivCover).clear(ivCover)
            Glide.with(ivAvatar).clear(ivAvatar)
            ivCover.background = null
            ivAvatar.background = null

        }
    }

}
