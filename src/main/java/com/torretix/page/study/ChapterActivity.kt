/*
 * Shows a course's lessons grouped by chapter, with one tab and one pager page per chapter, and
 * opens on the chapter of the selected lesson. onCreate reads the lesson list and the selected
 * lesson id from the intent. initdata then builds chapter labels and ids in first-seen order,
 * attaches the pager adapter and tab layout, and schedules the jump to the starting page. Each
 * page is a ChapterTabFragment given a chapter id, the selected id and its position. Tapping the
 * background closes the screen with a fade.
 */
package com.torretix.page.study

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.torretix.R
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseActivity
import com.torretix.page.course.component.ChapterTabLayout

class ChapterActivity : BaseActivity(){
    private var mLessons: List<StudyService.Lesson>? = null
    /** The course's lessons, as the chapter tabs read them. */
    val lessonList: MutableList<StudyService.Lesson>? @JvmName("lessonListOf") get() = mLessons?.toMutableList()
    private var mLessonsDetail: StudyService.Lesson? = null
    private var chapterId: Int = 0
    private val mListChapterText = mutableListOf<String>()
    private val mListChapterId = mutableListOf<Int>()
    /**
     * Holds -1 when the intent has no selected id. In that case no lesson matches and no starting
     * chapter is found.
     */
    private var mSelectId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.let {
            it.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            // The light status-bar flag exists only from API 23. Both branches let the layout draw
            // under the transparent status bar.
            it.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
        setContentView(R.layout.chapter_dialog)
        // The extra must be present, because casting null to the non-null List type throws.
        mLessons = intent.getSerializableExtra("chapter_data") as List<StudyService.Lesson>
        mSelectId=intent.getLongExtra("select_id",-1L)
        mLessons?.let { initdata(it) }
        initListener()
    }

    private fun initListener() {
        findViewById<ConstraintLayout>(R.id.bgChapter).setOnClickListener { finish()
            overridePendingTransition(R.anim.activty_fade_in, R.anim.activity_fade_out)
        }
    }

    private fun initdata(mLessons: List<StudyService.Lesson>) {
        // mutableSetOf keeps insertion order, so each chapter appears once, in the order of its
        // first lesson.
        val chapterIDs= mutableSetOf<Int>()
        mLessons.forEach {
            chapterIDs.add(it.chapterId)
        }
        mLessonsDetail= mLessons.find { it.lessonId==mSelectId }
        var i=1
        chapterIDs.forEach {
            // Labels count chapters by position from 1, not by id: chapter ids 7 and 3 get the
            // labels for 1 and 2.
            mListChapterText.add(resources.getString(R.string.chapter_text,i))
            i++
        }
        chapterIDs.forEach {
            mListChapterId.add(it)
        }
        if(mLessons!=null){
            findViewById<ViewPager2>(R.id.vpChapterContent).adapter = ChapterAdapter(mListChapterId,this)
        }
        // Gives -1 when no lesson matched mSelectId, because indexOf finds no null entry.
        val chapterSelectType=mListChapterId.indexOf(mLessonsDetail?.chapterId)
        chapterId= mLessonsDetail?.chapterId?:0
        findViewById<ChapterTabLayout>(R.id.chapterTabLayout).setupWithViewPager2(mListChapterText,findViewById<ViewPager2>(R.id.vpChapterContent))
        (findViewById<ViewPager2>(R.id.vpChapterContent)).getChildAt(0).let { if(it is  RecyclerView) it else null }?.let {
            // Asks the pager's inner RecyclerView to keep up to one fewer than the number of
            // chapters as cached page views.
            it.setItemViewCacheSize(mListChapterId.size-1)
        }
        if(chapterSelectType<=chapterIDs.size-1){
            // Posted so the jump runs after the current setup pass. Passing false moves to the
            // page without animation.
            findViewById<ChapterTabLayout>(R.id.chapterTabLayout).post { findViewById<ViewPager2>(R.id.vpChapterContent).setCurrentItem(chapterSelectType, false) }
        }


    }
    /**
     * Declared inner so that createFragment can read the activity's mSelectId.
     */
    inner class ChapterAdapter(private val chapterId: List<Int>,activity: FragmentActivity): FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return chapterId.size
        }
        override fun createFragment(position: Int): Fragment {
            return ChapterTabFragment.newInstance(chapterId[position],mSelectId,position)
        }
    }
    /**
     * Returns the stored list itself, whereas lessonList returns a new mutable copy.
     */
    fun getLessonList():List<StudyService.Lesson>?{
        return mLessons
    }
}
