/*
 * Opened through start() with a course id and a lesson id. It sets up a two-page ViewPager with
 * tabs and forwards listen-count events to the shared view model. It then passes the ids to the
 * view model and starts loading. The toolbar and the root container are padded to fit the system
 * window insets.
 */
package com.torretix.page.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.torretix.R
import com.torretix.app.event.ListenCountIncreasedEvent
import com.torretix.databinding.ActivityEvalsBinding
import com.torretix.page.base.BaseActivity
import hx.infrastructure.android.lifecycle.LiveEventBus
import org.koin.android.viewmodel.ext.android.getViewModel

/**
 * The homework of one lesson, in two tabs: all works, and the reviewed ones whose review has not
 * been listened to. Both tabs (TasksFragment) share this activity's LessonTasksViewModel.
 */
class LessonTasksActivity : BaseActivity() {

    companion object {
        private const val COURSE_ID = "courseId"
        private const val LESSON_ID = "lessonId"

        /**
         * The ids travel as Long extras, under the same keys that onCreate reads back.
         */
        fun start(context: Context, courseId: Long, lessonId: Long) {
            val intent = Intent(context, LessonTasksActivity::class.java)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(LESSON_ID, lessonId)
            context.startActivity(intent)
        }
    }

    private val vm: LessonTasksViewModel by lazy { getViewModel(LessonTasksViewModel::class) }

    private lateinit var binding: ActivityEvalsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEvalsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitle(getString(R.string.lesson_tasks_title))
            setBackButton { finish() }
        }

        binding.viewPager.adapter = ViewPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(
                if (position == 0) R.string.lesson_tasks_tab_all else R.string.lesson_tasks_tab_zero_listen
            )
        }.attach()

        // A review listened to on the details page leaves the "not listened" tab.
        LiveEventBus.with(ListenCountIncreasedEvent::class).observe(this) {
            vm.updateTaskListenCountIfNeed(it.tid)
        }

        // A missing extra reaches setup as -1L, and setup is called before loadData.
        vm.setup(intent.getLongExtra(COURSE_ID, -1L), intent.getLongExtra(LESSON_ID, -1L))
        vm.loadData()
    }

    override fun onApplySystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {
        binding.toolbar.apply {
            layoutParams = layoutParams.apply {
                // The toolbar grows by the top inset, for example a 56-pixel height plus a
                // 72-pixel status bar gives 128. The same inset becomes its top padding, so its
                // content stays below the status bar.
                height = resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + top
            }
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
        }
        binding.rootContainer.apply {
            // Only the bottom padding is replaced, with the bottom inset; the other sides keep
            // their padding.
            setPadding(paddingLeft, paddingTop, paddingRight, bottom)
        }
    }
}
