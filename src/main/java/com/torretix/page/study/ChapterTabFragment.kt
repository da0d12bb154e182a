/*
 * Shows one chapter's lessons as a vertical list inside a ChapterActivity, under a header holding
 * the chapter's aim text, which can collapse or expand. onActivityCreated reads the arguments and
 * keeps only the host activity's lessons whose chapterId matches. It then asks the view model for
 * chapter details, builds the adapter and wires the expand toggle. Either the chapter data or an
 * error fills the adapter with the filtered lessons; only a successful result also fills the
 * header. initData must run before initObserver, because the request uses the courseId of the
 * first filtered lesson.
 */
package com.torretix.page.study

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.app.event.ChapterCloseEvent
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseFragment
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.ext.isNull
import kotlinx.android.synthetic.main.chapter_tab_fragment.*
import org.koin.android.viewmodel.ext.android.viewModel
import java.util.Collections

/**
 *  选项卡
 */
class ChapterTabFragment : BaseFragment(R.layout.chapter_tab_fragment) {

    private var chapterAdapter: ChapterTabDetailAdapter? = null

    private var mLessonsDetail: MutableList<StudyService.Lesson>? = null

    private var mLessons: MutableList<StudyService.Lesson>? = null

    private val vm by viewModel<CourseDetailsViewModel>()

    private var mChapterId = -1

    private var isShowAll = false

    private var mSelectId: Long? = -1

    private var mLessonIndex = 0

    private var mPosition = 0 //当前页数

    private fun initData() {
        // With no arguments the id falls back to -1; if a bundle exists but lacks the key,
        // Bundle.getInt gives 0 instead.
        mChapterId = arguments?.getInt(CHAPTER_ID) ?: -1
        mSelectId = arguments?.getLong(SELECT_ID) ?: -1

        mPosition = arguments?.getInt(CHAPTER_POSITION) ?: 0
        mLessonIndex = arguments?.getInt(LESSON_INDEX) ?: 0

        // The cast throws ClassCastException unless the host activity is a ChapterActivity.
        mLessons = (activity as ChapterActivity).lessonList

        // Stays null when the activity's list is null, and becomes empty when no lesson matches
        // mChapterId.
        mLessonsDetail = mLessons?.filter {
            it.chapterId == mChapterId
        }?.toMutableList()

        // Replaces the value read from the arguments with the overall index of the chapter's first
        // lesson. With chapterIds [3, 3, 5, 5, 7] and mChapterId 5 it becomes 2; with no match
        // indexOfFirst gives -1, and 0 comes only from a null list.
        mLessonIndex = mLessons?.indexOfFirst {
            it.chapterId == mChapterId
        } ?: 0
    }


    private fun initView() {
        // The third callback value is ignored, and a lesson with isClose false does nothing.
        chapterAdapter = ChapterTabDetailAdapter { chatersId, index, _, isClose ->
            if (!isClose) {
                return@ChapterTabDetailAdapter
            }
            // mPosition goes with the event so receivers know which chapter page sent it.
            val event = ChapterCloseEvent(chatersId, index, mPosition)
            LiveEventBus.with(event.javaClass).emitEvent(event)
            requireActivity().finish()
            // Called right after finish, so the fade pair applies to this activity's exit.
            requireActivity().overridePendingTransition(
                R.anim.activty_fade_in,
                R.anim.activity_fade_out
            )
        }

        rvChapterLesson.setHasFixedSize(true)
        rvChapterLesson.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        rvChapterLesson.adapter = chapterAdapter

        if (mLessonsDetail.isNullOrEmpty()) {
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initObserver()
        initView()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_chapter_head_expand).setOnClickListener {
            isShowAll = !isShowAll
            updateTextData(isShowAll)
        }
    }

    /**
     * Expanded lifts the height cap to the screen height and hides the cover image; collapsed
     * limits the text to 2 lines and shows the cover again.
     */
    private fun updateTextData(flag: Boolean) {
        if (flag) {
            requireView().findViewById<ImageView>(R.id.iv_chapter_head_expand).setImageResource(R.mipmap.chapter_head_fold)
            requireView().findViewById<TextView>(R.id.chapterHeadDesc).maxHeight =
                resources.displayMetrics.heightPixels
            requireView().findViewById<ImageView>(R.id.chapterTextCover).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.chapterHeadDesc).maxLines = 2
            requireView().findViewById<ImageView>(R.id.iv_chapter_head_expand).setImageResource(R.mipmap.chapter_head_expand)
            requireView().findViewById<ImageView>(R.id.chapterTextCover).visibility =
                View.VISIBLE
        }
    }


    private fun initObserver() {
        //课程单元接口
        vm.getChapterDataDetail(mLessonsDetail?.getOrNull(0)?.courseId?.toInt() ?: 0, 1)

        vm.liveChapterData.observe(
            viewLifecycleOwner,
            {
                // Sorts the chapters in place, so mPosition indexes the sorted order; an
                // out-of-range position gives null and hides the header.
                it?.chapter?.let { chapters -> Collections.sort(chapters) }
                val chapterAim = it?.chapter?.getOrNull(mPosition)?.chapterAim?.trim()
                if (!chapterAim.isNullOrEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.clChapterHead).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.chapterHeadDesc).text = chapterAim
                    // Posting defers the check until the TextView has been laid out, so its layout
                    // is available to count ellipsis on the last line.
                    requireView().findViewById<TextView>(R.id.chapterHeadDesc).post {
                        val ellipsisCount = requireView().findViewById<TextView>(R.id.chapterHeadDesc).layout.getEllipsisCount(
                                requireView().findViewById<TextView>(R.id.chapterHeadDesc).lineCount - 1
                            )
                        if (ellipsisCount.isNull()) return@post
                        // A count above zero means the text was cut at the line limit, so the
                        // expand button and cover are shown only then.
                        if (ellipsisCount <= 0) {
                            requireView().findViewById<ImageView>(R.id.iv_chapter_head_expand).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.chapterTextCover).visibility = View.GONE
                        } else {
                            requireView().findViewById<ImageView>(R.id.iv_chapter_head_expand).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.chapterTextCover).visibility = View.VISIBLE
                        }
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.clChapterHead).visibility =
                        View.GONE
                }
                // The lessons are set whether or not the header was shown; a missing select id
                // becomes -1.
                chapterAdapter?.setup(
                    mLessonsDetail!!,
                    mSelectId ?: -1,
                    mLessonIndex
                )
            }
        )

        vm.liveChapterDataError.observe(
            viewLifecycleOwner,
            {
                // On error the list is still filled from local lessons, while the header stays as
                // it was.
                chapterAdapter?.setup(mLessonsDetail!!, mSelectId ?: -1, mLessonIndex)
            }
        )
    }

    companion object {
        const val CHAPTER_ID = "chapter_id"
        const val SELECT_ID = "select_id"
        const val CHAPTER_POSITION = "chapter_position" //当前页面数
        const val LESSON_INDEX = "lesson_index"  //当前滑到某位置、
        /**
         * Fills only the chapter id, select id and page position; lesson index is read with a
         * default of 0.
         */
        fun newInstance(
            chapterId: Int,
            selectId: Long,
            position: Int
        ): ChapterTabFragment {

            val fragment = ChapterTabFragment()
            val bundle = Bundle()
            bundle.putInt(CHAPTER_ID, chapterId)
            bundle.putLong(SELECT_ID, selectId)
            bundle.putInt(CHAPTER_POSITION, position)
            fragment.arguments = bundle
            return fragment
        }

    }
}
