/*
 * Shows a course's lessons as a horizontal strip, with the selected lesson's modules in a vertical
 * list below it, a chapter label, and links to the schedule and chapter screens. The launch extras
 * configure the view model and start loading, both in onCreate and in onNewIntent. View-model
 * LiveData feeds the adapters. The lesson adapter's selection callback updates mSelectId, the
 * chapter label and the module adapter, then loads that lesson's details. Event-bus events for
 * closing the chapter screen, finished videos, submitted homework and class changes refresh or
 * retarget that same state.
 */
package com.torretix.page.study

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.torretix.R
import com.torretix.app.event.ChangeClassSuccessEvent
import com.torretix.app.event.ChapterCloseEvent
import com.torretix.app.event.HomeworkSubmittedEvent
import com.torretix.app.event.VideoModuleCompleteEvent
import com.torretix.data.remote.StudyService
import com.torretix.page.base.BaseActivity
import com.torretix.page.schedule.ScheduleActivity

import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.postSetRoundGradientDrawableVertical
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.android.lifecycle.combineLatest

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_course_details.*

import me.drakeet.support.toast.ToastCompat

import org.koin.android.viewmodel.ext.android.viewModel

class CourseDetailsActivity : BaseActivity() {
  companion object {
    /**
     * The extras are read back under these same keys. A courseId or lessonId of -1 makes the
     * activity finish at once, and a missing vipType reads as 0.
     */
    fun start(context: Context, courseId: Long, lessonId: Long, classroomId: Long, vipType: Long) {
      context.startActivity(Intent(context, CourseDetailsActivity::class.java).apply {
        putExtra("courseId", courseId)
        putExtra("lessonId", lessonId)
        putExtra("vipType", vipType)
        putExtra("classroomId", classroomId)
      })
    }
  }

  private val vm: CourseDetailsViewModel by viewModel()

  /**
   * Stays true until the first selection callback after a load. Only that callback scrolls the
   * strip, so later taps leave the scroll position alone.
   */
  private var autoScrollToSelectLesson = true

  /**
   * This lesson id is passed to LessonAdapter.setup with the next lesson list and then reset to
   * -1, so later list refreshes pass -1 instead of forcing the launch lesson again.
   */
  private var supposedLessonId = -1L
  /**
   * Holds the latest lesson list. It is used for chapter lookups and sent whole to ChapterActivity
   * as a Serializable.
   */
  private var mLessons: List<StudyService.Lesson>? = null
  /**
   * Holds the selected lesson id. It is sent to ChapterActivity as select_id and matched by
   * getChapterIndex.
   */
  private var mSelectId = -1L
  private var classroomId = -1L

  /**
   * Holds the distinct chapter ids in lesson-list order, rebuilt on each getChapterIndex call.
   */
  private val mListChapterId = mutableListOf<Int>()

  /**
   * Reuses this instance for a new course or lesson. It does not rebuild views or reset mSelectId,
   * but it re-arms auto-scroll and preselection before reloading.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    val courseId = intent.getLongExtra("courseId", -1L)
    val lessonId = intent.getLongExtra("lessonId", -1L)
    val vipType = intent.getLongExtra("vipType", 0L)
    classroomId = intent.getLongExtra("classroomId", -1L)
    if (courseId == -1L) {
      finish()
      return
    }
    if (lessonId == -1L) {
      finish()
      return
    }
    autoScrollToSelectLesson = true
    supposedLessonId = lessonId
    vm.setup(courseId, lessonId, classroomId, vipType)
    vm.loadData()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Transparent status bar with content laid out behind it; dark status bar icons where supported
    window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    // The light status bar flag only exists from API 23, so older versions get just the layout
    // flags.
    window.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    val courseId = intent.getLongExtra("courseId", -1L)
    val lessonId = intent.getLongExtra("lessonId", -1L)
    val vipType = intent.getLongExtra("vipType", 0L)
    classroomId = intent.getLongExtra("classroomId", -1L)
    if (courseId == -1L) {
      finish()
      return
    }
    if (lessonId == -1L) {
      finish()
      return
    }
    // Set before any lesson is selected, so getChapterIndex can find the chapter as soon as the
    // lesson list arrives, and the list selects the requested lesson.
    mSelectId = lessonId
    supposedLessonId = lessonId
    vm.setup(courseId, lessonId, classroomId, vipType)
    vm.loadData()
    setContentView(R.layout.activity_course_details)
    setupViews()
    // Must run after setupViews, because it reads rvModule's adapter at the moment it is called.
    observeEventBus()
  }

  private fun setupViews() {
    btnBack.background = resources.getDrawable(R.drawable.ic_tool_bar_back, null).clickFeedback(this)
    btnBack.setOnClickListener { finish() }
    vm.liveCourseName.observe(this) { tvTitle.text = it }
    vSchedule.postSetRoundGradientDrawableVertical(
      ResourcesCompat.getColor(resources, R.color.app_yellow2, null),
      ResourcesCompat.getColor(resources, R.color.app_yellow3, null),
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics),
      { it.clickFeedback(this) }
    )
    vSchedule.setOnClickListener { ScheduleActivity.start(this, vm.courseId, vm.classroomId, vm.vipType) }
    courseChapter.setOnClickListener {
      if (mLessons == null || mLessons!!.isEmpty()) return@setOnClickListener
      val intent = Intent(this, ChapterActivity::class.java)
      intent.putExtra("chapter_data", mLessons as Serializable)
      intent.putExtra("select_id", mSelectId)
      startActivity(intent)
      overridePendingTransition(R.anim.activty_fade_in, R.anim.activity_fade_out)
    }
    val lessonModuleAdapter = LessonModuleAdapter().apply {
      courseId = this@CourseDetailsActivity.vm.courseId
      classroomId = this@CourseDetailsActivity.vm.classroomId
    }
    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    // position is the lesson's index in the strip. The first callback puts item position-1 at a
    // 200px offset, so the previous lesson stays partly visible: position 5 scrolls item 4, while
    // position 0 gives -1 and no scroll happens.
    lessonAdapter = LessonAdapter { selectedLessonId, position, locked ->
      if (autoScrollToSelectLesson) {
        autoScrollToSelectLesson = false
        val targetPosition = position - 1
        if (targetPosition > -1) {
          layoutManager.scrollToPositionWithOffset(targetPosition, 200)
        }
      }

      // mSelectId must be set before getChapterIndex, which looks up the current lesson by it. The
      // module adapter also receives the id and lock state before the details load starts.
      mSelectId = selectedLessonId
      getChapterIndex()
      lessonModuleAdapter.lessonId = selectedLessonId
      lessonModuleAdapter.setupLessonLocked(locked)
      vm.loadLessonDetails(selectedLessonId, position)
    }
    rvLesson.apply {
      setBackgroundColor(ResourcesCompat.getColor(resources, R.color.app_blue, null))
      setHasFixedSize(true)
      addItemDecoration(LessonItemDecoration())
      (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
      this.layoutManager = layoutManager
      adapter = lessonAdapter
    }
    // A null list still clears the adapter through orEmpty, but it leaves mLessons and the chapter
    // label unchanged.
    vm.liveLessons.observe(this) { lessons ->
      lessonAdapter?.setup(lessons.orEmpty(), supposedLessonId)
      supposedLessonId = -1
      lessons?.also { mLessons = it;getChapterIndex() }
    }
    vm.liveCourseDetailsError.observe(this) {
      toast("加载课程信息失败")
    }
    rvModule.apply {
      background = LayerDrawable(arrayOf<Drawable>(
        roundColorDrawable(ResourcesCompat.getColor(resources, R.color.transparent, null), 0F),
        roundColorDrawable(
          ResourcesCompat.getColor(resources, R.color.white, null),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics),
          0f,
          0f
        )
      ))
      this.layoutManager = LinearLayoutManager(this@CourseDetailsActivity)
      addItemDecoration(LessonModuleDecoration())
      setItemViewCacheSize(4)
      adapter = lessonModuleAdapter
    }
    // A display index that is null or 0 shows the bare lesson name. For example, index 3 with name
    // X gives 第3节  X, and a missing name gives a null label.
    vm.liveLessonDisplayIdx.combineLatest(vm.liveSelectedLesson).observe(this) { (displayIdx, lesson) ->
      lessonModuleAdapter.setupLabel(
        if (displayIdx == null || displayIdx == 0) {
          lesson?.lessonName
        } else {
          if (lesson?.lessonName != null) {
            "第${displayIdx}节  ${lesson.lessonName}"
          } else {
            null
          }
        }
      )
    }
    vm.liveLessonModules.observe(this) { modules ->
      lessonModuleAdapter.setupModules(modules.orEmpty())
    }
    vm.liveLessonDetailsError.observe(this) {
      toast("加载课节信息失败")
    }
    // Sets the label from the event's 0-based chapter position plus one. It then re-runs adapter
    // setup with the event's lessonId and scrolls so item displayIdx-1 is visible, or skips the
    // scroll when displayIdx is 0.
    LiveEventBus.with(ChapterCloseEvent::class).observe(this) {
      courseChapter.text = getString(R.string.chapter_text, it.position + 1)
      lessonAdapter?.setup(mLessons.orEmpty(), it.lessonId)
      val targetPosition = it.displayIdx - 1
      if (targetPosition > -1) {
        layoutManager.scrollToPosition(targetPosition)
      }
    }
  }

  // Shows a short toast, switching to the main thread when needed
  private fun toast(text: CharSequence) {
    // If already on the main thread, the toast shows immediately; otherwise it is posted to the
    // main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
    } else {
      Handler(Looper.getMainLooper()).post {
        ToastCompat.makeText(this, text, Toast.LENGTH_SHORT).show()
      }
    }
  }

  /**
   * t is the top system inset. The toolbar grows by t and pads its content below the status bar,
   * blockTop is shifted up by t, and the root and vMotion are pushed down by t; the bottom inset
   * only pads the root.
   */
  override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
    blockTop.translationY = -t.toFloat()
    toolbar.layoutParams = toolbar.layoutParams.apply {
      height = resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + t
    }
    toolbar.setPadding(toolbar.paddingLeft, t, toolbar.paddingRight, toolbar.paddingBottom)
    rootContainer.setPadding(rootContainer.paddingLeft, t, rootContainer.paddingRight, b)
    vMotion.layoutParams = (vMotion.layoutParams as ViewGroup.MarginLayoutParams).apply {
      setMargins(leftMargin, t, rightMargin, bottomMargin)
    }
  }

  /**
   * Stays null until setupViews runs, which is why callers use safe calls.
   */
  private var lessonAdapter: LessonAdapter? = null

  private fun observeEventBus() {
    // The adapter is captured once. If it is not a LessonModuleAdapter, video events never reload,
    // and homework events always do a full reload.
    val moduleAdapter = rvModule.adapter as? LessonModuleAdapter
    LiveEventBus.with(VideoModuleCompleteEvent::class).observe(this) {
      // A full reload happens only when the adapter reports that a module's status actually
      // changed.
      if (moduleAdapter?.onVideoModulesStatusChanged(it.moduleIds) == true) {
        vm.loadData()
      }
    }
    // 章节问答提交成功
    LiveEventBus.with(HomeworkSubmittedEvent::class).observe(this) {
      // When the writing module is finished, only the current lesson's details reload, using the
      // current display index or 0 if none is set; otherwise everything reloads.
      if (moduleAdapter != null && moduleAdapter.isWriteModuleFinished()) {
        vm.loadLessonDetails(vm.lessonId, vm.liveLessonDisplayIdx.value ?: 0)
      } else {
        vm.loadData()
      }
    }
    LiveEventBus.with(ChangeClassSuccessEvent::class).observe(this) {
      // Applies only to a change away from this screen's classroom. The activity, view model and
      // module adapter each hold their own copy of the id, so all three are updated.
      if (classroomId == it.oldCid) {
        classroomId = it.newCid
        vm.classroomId = classroomId
        (rvModule.adapter as? LessonModuleAdapter)?.classroomId = classroomId
      }
    }
  }

  /**
   * The label number is the 1-based position of the selected lesson's chapter among the distinct
   * chapters, which a mutableSetOf keeps in first-seen order. For chapters 10,10,20,30 with the
   * selected lesson in 20, the index is 1 and the label shows 2. If no lesson matches mSelectId,
   * indexOf returns -1 and the label shows 0.
   */
  fun getChapterIndex() {
    val tmpChapterSet = mutableSetOf<Int>()
    mLessons?.forEach {
      tmpChapterSet.add(it.chapterId)
    }
    val mCurrentLesson: StudyService.Lesson? = mLessons?.firstOrNull { it.lessonId == mSelectId }
    mListChapterId.clear()
    tmpChapterSet.forEach {
      mListChapterId.add(it)
    }
    val index = mListChapterId.indexOf(mCurrentLesson?.chapterId)
    courseChapter.text = getString(R.string.chapter_text, index + 1)
  }
}
