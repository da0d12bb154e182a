/*
 * Base for screens made of tappable rows. onCreate inflates the layout, builds one EntryView per
 * name from entryNames() inside entriesContainer, then sets the toolbar title and a back icon that
 * finishes the activity. Each row is styled by the subclass right after insertion and stored under
 * its name, so subclasses find rows with the same strings. A duplicate name adds two rows, but the
 * map keeps only the later one.
 */
package com.torretix.ui.mine.subpage

import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.ui.base.BaseActivity
import com.torretix.ui.mine.component.EntryView
import com.torretix.ui.widget.outline.RoundedCornerOutlineProvider
import com.torretix.util.act.Act0
import com.torretix.util.common.clickFeedback
import com.torretix.util.common.dpToPx
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTargetOmitPadding
import kotlinx.android.synthetic.main.activity_base_entry.*

abstract class BaseEntryActivity : BaseActivity() {

    // Entry views keyed by their display name
    val entries: HashMap<String, EntryView> by lazy {
        // Returns the _entries map itself, so rows added after first access stay visible; the lazy
        // delegate also keeps _entries from being read before its initializer below has run.
        _entries
    }
    private val _entries = HashMap<String, EntryView>()

    // Subclasses must call this themselves: it loads a gradient with 21dp rounded corners as
    // btnSave's background with click feedback, and sets a rounded outline on API 21 and above.
    fun defaultBottomBtnStyle() {
        Glide.with(btnSave)
            .load(R.drawable.bg_gradient_yellow2)
            .roundedCorners(dpToPx(21F))
            .into(viewTargetOmitPadding(btnSave) { view, drawable ->
                view.background = drawable.clickFeedback(this)
            })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnSave.outlineProvider = RoundedCornerOutlineProvider.getDefault()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_entry)

        append(entriesContainer)

        toolbar.setTitle(toolbarTitle())
        toolbar.setLeftIcon(object : Act0 {
            override fun run() {
                finish()
            }
        })
    }

    // Overrides must call super, because the super call is what adds the rows from entryNames().
    @CallSuper
    open fun append(container: LinearLayout) {
        entryNames().forEach {
            appendEntry(it)
        }
    }

    abstract fun toolbarTitle(): String

    abstract fun entryNames(): List<String>

    private fun appendEntry(entry: String) {
        val entryView = EntryView(this, entry)
        // Every row is full width and a fixed 52dp tall.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(52F).toInt())

        entriesContainer.addView(entryView, lp)
        entryView.defaultEntryStyle()

        _entries[entry] = entryView
    }

    abstract fun EntryView.defaultEntryStyle()
}
