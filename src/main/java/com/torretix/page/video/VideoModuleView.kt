package com.torretix.page.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.R
import com.torretix.databinding.LayoutStudyModuleBinding
import com.torretix.usecase.study.VideoModule
import com.torretix.usecase.study.WriteModule
import hx.infrastructure.android.graphics.roundColorDrawable

/**
 * The side panel of the video screen: the lesson's video modules, the one playing and the locked
 * ones, and below them the entry to the write module. Taps are reported through the callback.
 */
class VideoModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private val MODULE_COLORS = intArrayOf(
            Color.parseColor("#FF9F43"),
            Color.parseColor("#3D98FB"),
            Color.parseColor("#2ED573"),
            Color.parseColor("#A55EEA")
        )
    }

    private val binding: LayoutStudyModuleBinding

    private var callback: VideoModuleCallback? = null

    private var writeModule: WriteModule? = null

    private var writeLocked = true

    private val adapter = ModuleAdapter(MODULE_COLORS) { index, module, isLocked ->
        callback?.onModuleSelected(this, index, module, isLocked)
    }

    init {
        orientation = VERTICAL
        binding = LayoutStudyModuleBinding.inflate(LayoutInflater.from(context), this)
        binding.studyModuleRv.layoutManager = LinearLayoutManager(context)
        binding.studyModuleRv.adapter = adapter
        binding.studyWriteEntry.setOnClickListener {
            writeModule?.also { callback?.onWriteClicked(this, it, writeLocked) }
        }
    }

    fun setCallback(callback: VideoModuleCallback) {
        this.callback = callback
    }

    /**
     * Shows the modules with the one at index selected, and reports that one to the callback as
     * if it had been tapped, so it starts to play. The write entry is open once every video
     * module is finished, or when the write module itself is finished; it is hidden when the
     * lesson has none.
     */
    fun setData(index: Int, videoList: ArrayList<VideoModule>, writeModule: WriteModule?) {
        this.writeModule = writeModule
        adapter.setData(index, videoList)
        videoList.getOrNull(index)?.also {
            callback?.onModuleSelected(this, index, it, index >= adapter.firstLockedIndex)
        }
        writeModule?.also { binding.studyWriteEntry.text = it.title ?: binding.studyWriteEntry.text }
        val videosFinished = videoList.all { it.finished }
        val locked = !(writeModule?.finished ?: false) && !videosFinished
        updateState(locked, writeModule != null, !locked && writeModule?.finished == false)
    }

    /** Marks the module at index as the one playing. */
    fun setPlaying(index: Int) {
        adapter.index = index
    }

    /** Opens the module at index and those before it. */
    fun unlock(index: Int) {
        adapter.firstLockedIndex = index + 1
    }

    /** Opens every video module. */
    fun allVideoCompleted() {
        adapter.firstLockedIndex = adapter.itemCount
    }

    /**
     * State of the write entry: locked shows the lock and reports taps as locked, visible shows the
     * entry at all, highlight gives it the strong colour that invites to write now.
     */
    fun updateState(locked: Boolean, visible: Boolean, highlight: Boolean) {
        writeLocked = locked
        binding.studyWriteEntry.visibility = if (visible) View.VISIBLE else View.GONE
        binding.studyWriteEntryLock.visibility = if (visible && locked) View.VISIBLE else View.GONE
        binding.studyWriteEntry.background = roundColorDrawable(
            if (highlight) ResourcesCompat.getColor(resources, R.color.app_blue, null)
            else ResourcesCompat.getColor(resources, R.color.white_alpha_10, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        )
    }
}
