/*
 * Shows a ranking of users for one RankType. The type is read from the arguments, the matching
 * list is requested from HomeViewModel, and each `workRankResponse` update redraws the page. The
 * first three users go to the top-three view and the rest to a RecyclerView with a fresh
 * HomeworkRankAdapter. The list is hidden when there are three users or fewer. The recycler's
 * rounded white card look is styled once when the view is created, and the bottom system inset is
 * added to the scroll view's padding.
 */
package com.torretix.page.rank

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.page.base.BaseFragment
import com.torretix.page.main.home.legacy.HomeViewModel

import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.view.RoundedCornerOutlineProvider

import org.koin.android.viewmodel.ext.android.getViewModel

class HomeworkRankFragment : BaseFragment(R.layout.fragment_homework_rank) {
    /**
     * Created on first use by whichever of onActivityCreated or onViewCreated touches it first.
     * NONE skips locking, which holds only while it is read on the main thread.
     */
    private val homeViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<HomeViewModel>() }
    /**
     * Stays Recommend when the fragment has no arguments.
     */
    private var rankType = RankType.Recommend

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields 0, so it also falls back to Recommend. An out-of-range value such
        // as 7 maps to ordinal 0, while 2 gives Like.
        arguments?.getInt("rankType")?.let {
            val ordinal = when (it) {
                in RankType.values().indices -> it
                else -> 0
            }
            rankType = RankType.values()[ordinal]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each type asks for a different list, and every list lands in the same `workRankResponse`
        // observed in onViewCreated.
        when (rankType) {
            RankType.Recommend -> homeViewModel.getRecommendList(this)
            RankType.CheckIn -> homeViewModel.getPractiseList(this)
            RankType.Like -> homeViewModel.getPopularityList(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).also { recyclerView ->
            with(recyclerView) {
                // The 10dp corner radius matches the outline radius below, so the shadow follows
                // the painted corners.
                background = roundColorDrawable(
                    Color.WHITE,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
                )
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The shadow colour setters exist only from API 28. Newer devices get a 4dp
                // blue-tinted shadow whose outline is inset 3dp at the bottom; older ones get a
                // plain 2dp shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    elevation =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
                    outlineProvider = RoundedCornerOutlineProvider(
                        radius = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
                        ),
                        alpha = 1f,
                        insetB = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics
                        ).toInt()
                    )
                    outlineSpotShadowColor =
                        ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue, null)
                    outlineAmbientShadowColor =
                        ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue, null)
                } else {
                    elevation =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
                    outlineProvider = RoundedCornerOutlineProvider(
                        radius = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
                        ),
                        alpha = 1f
                    )
                }
            }
        }

        // Tied to the view's lifecycle, so updates stop when the view is destroyed. A response
        // whose users is null is ignored and the previous ranking stays on screen.
        homeViewModel.workRankResponse.observe(viewLifecycleOwner) { response ->
            val responseData = response.users?.filterNotNull() ?: return@observe
            // With 5 users, the top three get indices 0 to 2 and the list gets 3 to 4, shown as
            // ranks 4 and 5. With exactly 3 users there is no rest list.
            val top3Data = if (responseData.size > TOP_THREE) responseData.subList(0, TOP_THREE) else responseData
            val restData = if (responseData.size > TOP_THREE) responseData.subList(TOP_THREE, responseData.size) else null
            requireView().findViewById<HomeworkRankTopThreeView>(R.id.top_three).setData(rankType, top3Data)
            // Hiding here also clears a list left over from an earlier, longer response.
            if (restData == null) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                return@observe
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view).also { recyclerView ->
                recyclerView.visibility = View.VISIBLE
                with(recyclerView) {
                    // A new adapter per update replaces the old data wholesale rather than diffing
                    // it.
                    adapter = HomeworkRankAdapter(rankType, restData, this@HomeworkRankFragment)
                }
            }
        }
    }

    /**
     * The bottom padding becomes the inset plus 20dp. For example, a 48px inset at density 2 gives
     * 48 + 40 = 88px. The other three sides keep their current padding.
     */
    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        super.onApplySystemWindowInsets(left, top, right, bottom)
        requireView().findViewById<View>(R.id.scroll_view).also { scrollView ->
            scrollView.setPadding(
                scrollView.paddingLeft,
                scrollView.paddingTop,
                scrollView.paddingRight,
                bottom + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                ).toInt()
            )
        }
    }
}
