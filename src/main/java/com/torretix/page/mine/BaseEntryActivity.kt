/*
 * Builds a screen of labelled rows stacked vertically. onCreate inflates activity_base_entry and
 * calls append, which creates one EntryView for each name from entryNames() in order. Each row is
 * added to entriesContainer at 52dp, styled by the subclass's defaultEntryStyle, and stored by
 * name. Subclasses look up rows by name only after onCreate has run. The toolbar takes its title
 * from toolbarTitle(), and its left icon finishes the activity.
 */
package com.torretix.page.mine

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.page.mine.component.EntryView
import com.torretix.widget.CommonToolbar
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.postSetRoundGradientDrawable
import hx.infrastructure.android.view.RoundedCornerOutlineProvider

/**
 * 所谓Entry，ui上是左边一行文字的条目，按 entryNames() 的顺序纵向排列
 */
abstract class BaseEntryActivity(isLegacy: Boolean = false) : BaseActivity(isLegacy) {

    /**
     * This is the same map filled by appendEntry. If a name repeats, the map keeps only the last
     * view, while both views stay in the layout.
     */
    val entries by lazy { _entries }
    private val _entries = ArrayMap<String, EntryView>()

    abstract fun entryNames(): List<String>
    abstract fun toolbarTitle(): String
    /**
     * Styles btnSave with two colours and 21dp, converted to pixels for this screen's density; the
     * callback adds click feedback.
     */
    fun defaultBottomBtnStyle() {
        with(findViewById<Button>(R.id.btnSave)) {
            postSetRoundGradientDrawable(
                this@BaseEntryActivity.resources.getColor(R.color.yellow),
                this@BaseEntryActivity.resources.getColor(R.color.yellow2),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    21f,
                    this@BaseEntryActivity.resources.displayMetrics
                )
            ) {
                it.clickFeedback(this@BaseEntryActivity)
            }

            // setOutlineProvider exists only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                outlineProvider =  RoundedCornerOutlineProvider.default
            }
        }
    }

    abstract fun EntryView.defaultEntryStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_base_entry)

        val parent = findViewById<LinearLayout>(R.id.entriesContainer)
        // entries fills here, so it is empty until super.onCreate returns.
        append(parent)

        findViewById<CommonToolbar>(R.id.toolbar).setTitle(toolbarTitle())
        findViewById<CommonToolbar>(R.id.toolbar).setLeftIcon { finish() }
    }

    /**
     * Open so subclasses can change how rows are added; the default appends them in entryNames()
     * order.
     */
    open fun append(container: LinearLayout) {
        entryNames().forEach { entry ->
            appendEntry(entry)
        }
    }

    private fun appendEntry(entry: String) {
        val item = EntryView(this, entry)
        // 52dp becomes pixels and is truncated; at density 2.0 it is 104px.
        val paramHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            52f,
            this.resources.displayMetrics
        ).toInt()

        // 创建 LayoutParams
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            paramHeight
        )

        this.findViewById<LinearLayout>(R.id.entriesContainer).addView(item, params)
        // Styling runs after addView, once the view has its parent.
        item.defaultEntryStyle()
        // A repeated name replaces the earlier map entry.
        _entries[entry] = item
    }
}
