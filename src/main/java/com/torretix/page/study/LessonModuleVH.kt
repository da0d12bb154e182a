/*
 * Binds one lesson module card (video, writing, teacher evaluation or extension) into a shared
 * item layout with tvTitle, vCover and vIcon, plus tvTag and tvExtra for evaluation. Each bind
 * method sets the background, the title colour, the cover and the status icon, then installs a
 * click listener. That listener first passes through checkState and only then opens the matching
 * activity, using the adapter's courseId, lessonId and classroomId. Lock state arrives as two
 * flags: locked for the single module and lessonLocked for the whole lesson. Every bind method
 * returns itemView.
 */
package com.torretix.page.study

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.page.picturebook.PictureBookActivity
import com.torretix.page.task.LessonTasksActivity
import com.torretix.page.task.TaskDetailsActivity
import com.torretix.page.video.VideoActivity
import com.torretix.page.write.WriteActivity
import com.torretix.usecase.study.EvalModule
import com.torretix.usecase.study.ExtModule
import com.torretix.usecase.study.VideoModule
import com.torretix.usecase.study.WriteModule
import com.torretix.util.loadPic
import com.torretix.util.shakeView

import hx.infrastructure.android.graphics.roundColorDrawable

import me.drakeet.support.toast.ToastCompat

/**
 * Holds the adapter so click handlers read its course, lesson and classroom ids when tapped rather
 * than at bind time.
 */
internal class LessonModuleVH(view: View, private val adapter: LessonModuleAdapter) :
    RecyclerView.ViewHolder(view) {

    /**
     * Kept across binds so a recycled card that is rebound without a shake can cancel the
     * animation a previous binding started.
     */
    private var shakeAnimator: AnimatorSet? = null

    fun bindVideoModule(
        videoIdx: Int,
        modules: List<VideoModule>,
        writeModule: WriteModule?,
        locked: Boolean,
        color: Int,
        cover: Int,
        doShake: Boolean,
        lessonLocked: Boolean
    ): View {
        // videoIdx must be a valid index into modules; an out-of-range value throws here before
        // anything is drawn.
        val module = modules[videoIdx]
        // Unlike the other modules, the video card dims its background when either flag is set,
        // not only when locked is set.
        itemView.background = roundColorDrawable(
            if (lessonLocked || locked) color.transparentColor else color,
            dp(20f)
        )
        itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
            ResourcesCompat.getColor(
                itemView.resources,
                if (lessonLocked || locked) R.color.gray3 else R.color.white,
                null
            )
        )
        itemView.findViewById<TextView>(R.id.tvTitle).text = "${module.title}"
        itemView.findViewById<ImageView>(R.id.vCover).setImageResource(cover)
        // The lock icon takes precedence over the finished tick; resource 0 clears the icon for
        // unlocked, unfinished videos.
        itemView.findViewById<ImageView>(R.id.vIcon).setImageResource(
            if (lessonLocked || locked) {
                R.mipmap.ic_lesson_module_lock
            } else {
                if (module.finished) R.mipmap.ic_lesson_module_tick else 0
            }
        )

        itemView.setOnClickListener {
            // 点击处理
            if (!checkState(locked, lessonLocked)) return@setOnClickListener
            // Passes the whole module list plus the index, wrapped in a new ArrayList, together
            // with writeModule, so VideoActivity receives the full sequence and not just this
            // entry.
            VideoActivity.startActivity(
                itemView.context, adapter.courseId, adapter.lessonId, adapter.classroomId,
                videoIdx, ArrayList(modules), writeModule
            )
        }

        // Only lessonLocked suppresses the shake; a module-level lock with doShake still shakes.
        if (!lessonLocked && doShake) {
            shakeAnimator = itemView.shakeView()
        } else {
            // Cancels and drops any animator left from an earlier bind of this recycled holder.
            shakeAnimator?.cancel()
            shakeAnimator = null
        }
        return itemView
    }

    /**
     * Background and icon depend only on locked, while the title also grays for lessonLocked. For
     * example, locked=false with lessonLocked=true gives a full green card, a gray title and no
     * lock icon, and tapping it shows the lesson-order toast.
     */
    fun bindWriteModule(module: WriteModule, locked: Boolean, lessonLocked: Boolean): View {
        val color = ResourcesCompat.getColor(itemView.resources, R.color.app_green5, null)
        itemView.background = roundColorDrawable(
            if (locked) color.transparentColor else color,
            dp(20f)
        )
        itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
            ResourcesCompat.getColor(
                itemView.resources,
                if (lessonLocked || locked) R.color.gray3 else R.color.white,
                null
            )
        )
        itemView.findViewById<TextView>(R.id.tvTitle).text = "书写创作"
        itemView.findViewById<ImageView>(R.id.vCover).setImageResource(R.mipmap.ic_course_details_module_write)
        itemView.findViewById<ImageView>(R.id.vIcon).setImageResource(
            if (locked) R.mipmap.ic_lesson_module_lock else if (module.finished) R.mipmap.ic_lesson_module_tick else 0
        )

        itemView.setOnClickListener {
            // 点击处理
            if (!checkState(locked, lessonLocked)) return@setOnClickListener
            WriteActivity.start(itemView.context, adapter.courseId, adapter.lessonId, adapter.classroomId, module)
        }
        return itemView
    }

    fun bindEvalModule(module: EvalModule, locked: Boolean, lessonLocked: Boolean): View {
        val color = ResourcesCompat.getColor(itemView.resources, R.color.app_blue9, null)
        itemView.background = roundColorDrawable(
            if (locked) color.transparentColor else color,
            dp(40f), dp(20f), dp(20f), dp(20f)
        )
        itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
            ResourcesCompat.getColor(
                itemView.resources,
                if (lessonLocked || locked) R.color.gray3 else R.color.white,
                null
            )
        )
        itemView.findViewById<TextView>(R.id.tvTitle).text = "老师点评"
        // The red tag appears if at least one task has status 1 with listenTimes 0; the same
        // predicate feeds newTasks below.
        if (module.tasks.any { it.status == 1 && it.listenTimes == 0 }) {
            itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
            // RoundRectShape reads four x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left; the final zero pair leaves the bottom-left corner square.
            val outerR = floatArrayOf(
                dp(10f), dp(10f), dp(10f),
                dp(10f), dp(10f), dp(10f),
                0f, 0f
            )
            itemView.findViewById<TextView>(R.id.tvTag).background = ShapeDrawable(
                RoundRectShape(outerR, null, null)
            ).apply {
                // The gradient spans the tag's height as laid out, running from
                // app_red to app_red2.
                shaderFactory = object : ShapeDrawable.ShaderFactory() {
                    override fun resize(width: Int, height: Int): Shader = LinearGradient(
                        0f, 0f, 0f, height.toFloat(),
                        ResourcesCompat.getColor(itemView.resources, R.color.app_red, null),
                        ResourcesCompat.getColor(itemView.resources, R.color.app_red2, null),
                        Shader.TileMode.REPEAT
                    )
                }
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvTag).visibility = View.INVISIBLE
        }
        // Set on every bind whichever branch below runs; branches only toggle tvExtra's visibility
        // and text.
        itemView.findViewById<TextView>(R.id.tvExtra).background =
            roundColorDrawable(Color.parseColor("#99FFFFFF"), dp(13.5f))

        itemView.findViewById<ImageView>(R.id.vIcon).setImageResource(if (locked) R.mipmap.ic_lesson_module_lock else 0)

        // The three counts split the tasks: status other than 1 counts as ready, and status 1
        // splits by listenTimes 0 or above 0. For statuses [1,1,2] with listenTimes [0,3,0], each
        // count is 1, and the newTasks branch below wins.
        val newTasks = module.tasks.count { it.status == 1 && it.listenTimes == 0 }
        val readyTasks = module.tasks.count { it.status != 1 }
        val readTasks = module.tasks.count { it.status == 1 && it.listenTimes > 0 }

        // The branches are checked in this priority: locked, unseen reviews, awaiting review,
        // already-heard reviews, then none. Only the first match decides tvExtra and the cover.
        if (locked) {
            itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.vCover).setImageResource(R.mipmap.ic_course_details_module_eval)
            itemView.findViewById<ImageView>(R.id.vCover).setBackgroundResource(0)
        } else if (newTasks > 0) {
            // Cannot fail here because newTasks > 0 guarantees a match; the last matching task
            // supplies the name and avatar.
            val newTask = module.tasks.last { it.status == 1 && it.listenTimes == 0 }
            // One unseen review names its teacher, falling back to an empty name when teacherName
            // is null; two or more show the count instead.
            if (newTasks == 1) {
                itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvExtra).text = "${newTask.teacherName ?: ""}点评了你的作业哦"
            } else {
                itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvExtra).text = "有${newTasks}份点评作业还未查看哦"
            }
            // Clears the previous drawable first so a recycled cover does not show an old image
            // while the avatar loads.
            itemView.findViewById<ImageView>(R.id.vCover).setImageResource(0)
            itemView.findViewById<ImageView>(R.id.vCover).loadPic(newTask.teacherAvatar ?: "") {
                transform { centerCrop(); roundCorner(25f) }
                thumbnail(R.mipmap.ic_course_details_module_eval, true)
                forceWrapBackground()
            }
        } else if (readyTasks > 0) {
            itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvExtra).text = "老师收到作业将尽快为你点评"
            // The avatar branches call forceWrapBackground on vCover; the icon-only branches reset
            // its background to none.
            itemView.findViewById<ImageView>(R.id.vCover).setImageResource(R.mipmap.ic_course_details_module_eval)
            itemView.findViewById<ImageView>(R.id.vCover).setBackgroundResource(0)
        } else if (readTasks > 0) {
            // Safe for the same reason: readTasks > 0 ensures at least one task with status 1 and
            // listenTimes above 0.
            val lastTask = module.tasks.last { it.status == 1 && it.listenTimes > 0 }
            itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvExtra).text = "共有${readTasks}份点评作业"
            itemView.findViewById<ImageView>(R.id.vCover).setImageResource(0)
            itemView.findViewById<ImageView>(R.id.vCover).loadPic(lastTask.teacherAvatar ?: "") {
                transform { centerCrop(); roundCorner(25f) }
                thumbnail(R.mipmap.ic_course_details_module_eval, true)
                forceWrapBackground()
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvExtra).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.vCover).setImageResource(R.mipmap.ic_course_details_module_eval)
            itemView.findViewById<ImageView>(R.id.vCover).setBackgroundResource(0)
        }

        itemView.setOnClickListener {
            // 点击处理
            if (!checkState(locked, lessonLocked)) return@setOnClickListener
            // With no tasks a toast is shown. With exactly one task, its details open directly by
            // id under the "TaskId" extra. With more, the lesson's task list opens.
            when (module.tasks.size) {
                0 -> itemView.context.toast("没有作业")
                1 -> itemView.context.startActivity(
                    Intent(
                        itemView.context,
                        TaskDetailsActivity::class.java
                    ).putExtra("TaskId", module.tasks.first().id)
                )
                else -> LessonTasksActivity.start(
                    itemView.context,
                    adapter.courseId,
                    adapter.lessonId
                )
            }
        }
        return itemView
    }

    /**
     * As with writing, the background and lock icon follow only locked, while lessonLocked only
     * grays the title and blocks the tap.
     */
    fun bindExtModule(module: ExtModule, locked: Boolean, lessonLocked: Boolean): View {
        val color = ResourcesCompat.getColor(itemView.resources, R.color.app_purple, null)
        itemView.background = roundColorDrawable(
            if (locked) color.transparentColor else color,
            dp(40f), dp(20f), dp(20f), dp(20f)
        )
        itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(
            ResourcesCompat.getColor(
                itemView.resources,
                if (lessonLocked || locked) R.color.gray3 else R.color.white,
                null
            )
        )
        itemView.findViewById<TextView>(R.id.tvTitle).text = "课外拓展"
        itemView.findViewById<ImageView>(R.id.vCover).setImageResource(R.mipmap.ic_course_details_module_ext)
        itemView.findViewById<ImageView>(R.id.vIcon).setImageResource(
            if (locked) R.mipmap.ic_lesson_module_lock else 0
        )

        itemView.setOnClickListener {
            // 点击处理
            if (!checkState(locked, lessonLocked)) return@setOnClickListener
            PictureBookActivity.start(itemView.context, module)
        }
        return itemView
    }

    /**
     * Returns false after showing a toast, and callers then skip navigation. When both flags are
     * set, only the module-order message appears because locked is tested first.
     */
    private fun checkState(locked: Boolean, lessonLocked: Boolean): Boolean {
        if (locked) {
            itemView.context.toast("请先完成上个模块学习哦")
            return false
        }
        if (lessonLocked) {
            itemView.context.toast("小朋友请按课程安排有序上课哦")
            return false
        }
        return true
    }

    // Shows a short toast, posting to the main thread when called from another thread.
    private fun Context.toast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            // The lambda captures the receiver Context, so the toast still shows after the calling
            // thread moves on.
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for this display; for example, 20f at density
     * 2.0 gives 40f.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, itemView.resources.displayMetrics)

    /**
     * Keeps the RGB bits and replaces alpha with 0x26, so 0xFF4CAF50 becomes 0x264CAF50, the
     * dimmed fill used for locked cards.
     */
    private val Int.transparentColor get() = (this and 0x00FFFFFF) or 0x26000000
}
