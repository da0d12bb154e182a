/*
 * Shows a vertical list of instruction images under a toolbar, with a sign-up button that opens an
 * H5 page. onCreate makes the status bar transparent and lays the content out behind it.
 * onApplySystemWindowInsets therefore pushes the toolbar down by the top inset and pads the root
 * layout by the bottom inset plus 8dp. initView sets the toolbar title and back action, fills the
 * list from the how_to_study_images array through HowToAdapter, and wires the sign-up click.
 */
package com.torretix.page.study

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.page.webview.CommonH5Activity
import com.torretix.widget.CommonToolbar2

internal class HowToStudyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // The light status bar flag is added only on API 23 and above. Older versions get the
        // stable fullscreen layout flags alone.
        val systemUiVisibility: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ) View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = statusBarColor
        window.decorView.systemUiVisibility = systemUiVisibility
        setContentView(R.layout.activity_how_to_study)
        initView()
    }

    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        findViewById<CommonToolbar2>(R.id.toolbar).run {
            layoutParams = layoutParams.apply {
                // The toolbar grows by the top inset and pads its content by the same amount. For
                // example, with t of 63 px, the height becomes the toolbar dimension plus 63 and
                // the top padding becomes 63.
                height = resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + t
            }
            setPadding(paddingLeft, t, paddingRight, paddingBottom)
        }
        // 8dp is converted to pixels with the display density, so at density 2.0 and b of 48, the
        // bottom padding is 48 + 16 = 64 px.
        val bottomPadding = b + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        findViewById<LinearLayout>(R.id.root).apply {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
    }

    private fun initView() {
        findViewById<CommonToolbar2>(R.id.toolbar).run {
            setTitle("如何上课")
            setBackButton {
                onBackPressed()
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@HowToStudyActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
                reverseLayout = false
            }
            // The adapter reads one drawable per array position, and its item count is the array
            // length.
            adapter = HowToAdapter(resources.obtainTypedArray(R.array.how_to_study_images))
        }
        findViewById<AppCompatTextView>(R.id.sign_up).setOnClickListener {
            CommonH5Activity.actionStart(this, CommonH5Activity.H5_TYPE_SIGNUP , referSource = "rhsk")
        }
    }
}
