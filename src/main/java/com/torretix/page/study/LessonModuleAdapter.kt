/*
 * Lays out a lesson's modules as a single RecyclerView list: a label row at position 0, one row
 * per video module, then optional write and eval rows, then the ext rows. setupModules splits the
 * incoming list by type, and generateMetadata turns the counts into fixed positions that
 * getItemCount, getItemViewType and onBindViewHolder all read. Because of that, the metadata must
 * be regenerated whenever the module lists change. Lock state flows down the list: a video unlocks
 * once every earlier video is finished, and the write, eval and ext rows unlock only when the
 * modules before them are finished.
 */
package com.torretix.page.study

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.usecase.study.EvalModule
import com.torretix.usecase.study.ExtModule
import com.torretix.usecase.study.LessonModule
import com.torretix.usecase.study.VideoModule
import com.torretix.usecase.study.WriteModule

/**
 * 课节相关模块, 按照固定顺序排序：
 * 课名
 * 视频
 * 默写
 * 举一反三
 * ext x 0~N
 */
@SuppressLint("NotifyDataSetChanged")
internal class LessonModuleAdapter : RecyclerView.Adapter<LessonModuleVH>() {

    /**
     * View types returned by getItemViewType; TYPE_LABEL builds a TextView in code, and every
     * other type inflates item_lesson_module.
     */
    companion object {
        const val TYPE_LABEL = 1
        const val TYPE_MODULE_VIDEO = 2
        const val TYPE_MODULE_WRITE = 3
        const val TYPE_MODULE_EVAL = 4
        const val TYPE_MODULE_EXT = 5
    }

    private var label: String? = null
    var lessonLocked: Boolean = false
    private var videoModules: List<VideoModule> = listOf()
    private var writeModule: WriteModule? = null
    private var evalModule: EvalModule? = null
    private var extModules: List<ExtModule> = listOf()

    /**
     * Background colors cycled over the video rows; they are loaded in onAttachedToRecyclerView,
     * so binding a video row before attachment would throw for an uninitialized lateinit.
     */
    lateinit var moduleColors: IntArray
    private var hasWriteModule: Boolean = false
    private var hasEvalModule: Boolean = false
    private var hasExtModules: Boolean = false
    /**
     * Adapter positions derived in generateMetadata; each is only meaningful when the matching has
     * flag is true.
     */
    private var writeModulePos: Int = -1
    private var evalModulePos: Int = -1
    private var extModulesPosBegin: Int = -1
    /**
     * Adapter position of the first unfinished video; video rows after it are shown locked.
     */
    private var videoModuleOpenedPos: Int = -1

    var courseId: Long = -1
    var lessonId: Long = -1
    var classroomId: Long = -1

    /**
     * Does not notify, so the new value only shows on rows bound afterwards.
     */
    fun setupLessonLocked(lessonLocked: Boolean) {
        this.lessonLocked = lessonLocked
    }

    fun setupLabel(label: String?) {
        this.label = label
        // The label always occupies position 0, so only that row is refreshed.
        notifyItemChanged(0)
    }

    fun setupModules(modules: List<LessonModule>) {
        this.videoModules = modules.filterIsInstance<VideoModule>()
        // Only the first write module and the first eval module are kept and any extra ones of
        // those types are dropped, while all video and ext modules are kept in input order.
        this.writeModule = modules.filterIsInstance<WriteModule>().firstOrNull()
        this.evalModule = modules.filterIsInstance<EvalModule>().firstOrNull()
        this.extModules = modules.filterIsInstance<ExtModule>()
        generateMetadata()
        notifyDataSetChanged()
    }

    /**
     * With no write module this returns true without changing anything; otherwise each matching
     * video module is replaced by a finished copy, ids with no match are skipped, and the whole
     * list is rebound before returning false.
     */
    fun onVideoModulesStatusChanged(moduleIds: List<Long>): Boolean {
        writeModule ?: return true
        var mutable = videoModules.toMutableList()
        for (id in moduleIds) {
            val idx = mutable.indexOfFirst { it.id == id }
            if (idx != -1) {
                mutable[idx] = mutable[idx].copy(finished = true, )
            }
        }
        videoModules = mutable
        generateMetadata()
        notifyDataSetChanged()
        return false
    }

    fun isWriteModuleFinished(): Boolean {
        return writeModule != null && writeModule!!.finished
    }

    fun generateMetadata() {
        hasWriteModule = writeModule != null
        hasEvalModule = evalModule != null
        hasExtModules = extModules.isNotEmpty()
        // Example: 3 videos with write, eval and 2 ext modules give writeModulePos 4,
        // evalModulePos 5 and extModulesPosBegin 6, so the ext rows sit at positions 6 and 7 of 8
        // items. When a module is absent its slot collapses onto the previous one, which
        // getItemViewType tolerates because it checks the has flag first.
        writeModulePos = videoModules.size + if (hasWriteModule) 1 else 0
        evalModulePos = writeModulePos + if (hasEvalModule) 1 else 0
        extModulesPosBegin = evalModulePos + if (hasExtModules) 1 else 0

        // The first unfinished index plus one for the label row; if every video is finished it
        // becomes size + 1, so no video is locked. Example: finished flags [true, false, false]
        // give 2, which locks the video at position 3.
        videoModuleOpenedPos = videoModules.indexOfFirst { !it.finished }.let {
            if (it == -1) videoModules.size else it
        } + 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        moduleColors = recyclerView.context.resources.getIntArray(R.array.module_bgs)
    }

    override fun getItemCount(): Int {
        val labelItem = 1
        val videoItems = videoModules.size
        val writeItem = if (hasWriteModule) 1 else 0
        val evalItem = if (hasEvalModule) 1 else 0
        val extItems = extModules.size
        return labelItem + videoItems + writeItem + evalItem + extItems
    }

    override fun getItemViewType(position: Int): Int {
        // These checks run before the label/video fallback so the trailing rows take precedence;
        // any other position past 0 is a video.
        if (hasWriteModule && position == writeModulePos)
            return TYPE_MODULE_WRITE
        if (hasEvalModule && position == evalModulePos)
            return TYPE_MODULE_EVAL
        if (hasExtModules && position >= extModulesPosBegin)
            return TYPE_MODULE_EXT
        return if (position == 0) TYPE_LABEL else TYPE_MODULE_VIDEO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonModuleVH {
        val ctx = parent.context
        val view = when (viewType) {
            TYPE_LABEL -> {
                TextView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55f, ctx.resources.displayMetrics).toInt())
                    setTextColor(ResourcesCompat.getColor(ctx.resources, R.color.app_black, null))
                    gravity = Gravity.CENTER
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, ctx.resources.displayMetrics).toInt(),
                        paddingTop,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, ctx.resources.displayMetrics).toInt(),
                        paddingBottom,
                    )
                }
            }

            else -> {
                LayoutInflater.from(ctx).inflate(R.layout.item_lesson_module, parent, false)
            }
        }
        return LessonModuleVH(view, this)
    }

    override fun onBindViewHolder(holder: LessonModuleVH, position: Int) {
        when (holder.itemViewType) {
            TYPE_MODULE_VIDEO -> {
                // Video rows start at position 1, so the list index is position - 1.
                val videoModule = videoModules.getOrNull(position - 1) ?: return
                val locked = position > videoModuleOpenedPos
                // Colors repeat once the video count exceeds the color array length, and the same
                // index also picks the cover.
                val index = (position - 1) % moduleColors.size
                val bgColor = moduleColors[index]
                val firstCover = getVideoModuleCover(index, videoModule.type)
                val firstActivated = (position == 1 && !videoModule.finished)
                holder.bindVideoModule(position - 1, videoModules, writeModule, locked, bgColor, firstCover, firstActivated, lessonLocked)
            }

            TYPE_MODULE_WRITE -> {
                val writeModule = writeModule ?: return
                // all() is true for an empty video list, so the write row is unlocked when there
                // are no videos.
                val activated = videoModules.all { it.finished }
                holder.bindWriteModule(writeModule, !activated, lessonLocked)
            }

            TYPE_MODULE_EVAL -> {
                val evalModule = evalModule ?: return
                // Eval and ext rows also wait for the write module to be finished, unless there is
                // no write module.
                val activated = (writeModule == null || writeModule!!.finished) && videoModules.all { it.finished }
                holder.bindEvalModule(evalModule, !activated, lessonLocked)
            }

            TYPE_MODULE_EXT -> {
                val extModule = extModules.getOrNull(position - extModulesPosBegin) ?: return
                val activated = (writeModule == null || writeModule!!.finished) && videoModules.all { it.finished }
                holder.bindExtModule(extModule, !activated, lessonLocked)
            }

            TYPE_LABEL -> {
                // A null label leaves whatever text the recycled view already shows.
                val label = label ?: return
                (holder.itemView as? TextView)?.run {
                    val ssb = SpannableStringBuilder()
                    val labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, holder.itemView.context.resources.displayMetrics).toInt()
                    val labelSizeSpan = AbsoluteSizeSpan(labelSize)
                    // The bold and 18dp size spans cover exactly the appended label, from its
                    // start offset len to the builder's end.
                    val len = ssb.length; val labelBoldSpan = StyleSpan(Typeface.BOLD);                  ssb.append(label);      ssb.setSpan(labelBoldSpan,  len, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(labelSizeSpan,  len, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    text = SpannedString(ssb)
                }
            }
        }
    }

    @DrawableRes
    private fun getVideoModuleCover(idx: Int, type: Int): Int {
        // Type 2 selects the _0 cover set and every other type selects the _1 set; indexes 6 and
        // above share the last cover of the set.
        return if (type == 2) {
            when (idx) {
                0 -> R.mipmap.ic_course_details_module_0_0
                1 -> R.mipmap.ic_course_details_module_1_0
                2 -> R.mipmap.ic_course_details_module_2_0
                3 -> R.mipmap.ic_course_details_module_3_0
                4 -> R.mipmap.ic_course_details_module_4_0
                5 -> R.mipmap.ic_course_details_module_5_0
                else -> R.mipmap.ic_course_details_module_6_0
            }
        } else {
            when (idx) {
                0 -> R.mipmap.ic_course_details_module_0_1
                1 -> R.mipmap.ic_course_details_module_1_1
                2 -> R.mipmap.ic_course_details_module_2_1
                3 -> R.mipmap.ic_course_details_module_3_1
                4 -> R.mipmap.ic_course_details_module_4_1
                5 -> R.mipmap.ic_course_details_module_5_1
                else -> R.mipmap.ic_course_details_module_6_1
            }
        }
    }

}
