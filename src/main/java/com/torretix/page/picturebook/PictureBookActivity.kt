/*
 * Shows a picture book as swipeable full-screen pages. start passes an ExtModule as a Parcelable
 * extra, and onCreate reads it back, builds the views and then gives its images list to the
 * adapter. A page-change callback keeps the previous/next arrows and the "n/total" counter in step
 * with the current page, and the arrows move the pager by one page. The window draws behind a
 * transparent status bar, so the top inset is added to the title bar by hand.
 */
package com.torretix.page.picturebook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.torretix.R
import com.torretix.page.base.BaseActivity
import com.torretix.usecase.study.ExtModule
import hx.infrastructure.android.graphics.roundColorDrawable

/**
 * 绘本
 */
class PictureBookActivity : BaseActivity() {
    companion object{
        /**
         * The "extModule" key must match the key read back in onCreate.
         */
        fun start(context: Context, extModule: ExtModule) {
            val intent = Intent(context, PictureBookActivity::class.java)
            intent.putExtra("extModule", extModule)
            context.startActivity(intent)
        }
    }

    private val pageAdapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        // With these flags content extends under the status bar, which is why
        // onApplySystemWindowInsets pads the title bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setContentView(R.layout.activity_picture_book)
        // 事件数据参数
        val extModule = intent.getParcelableExtra<ExtModule>("extModule")
        // initView runs first so the pager already has its adapter and page callback when initData
        // fills it.
        initView()
        initData(extModule)
    }

    /**
     * t is the top inset. The title bar grows by t and moves its content down by t, so a 29dp
     * strip stays visible below the status bar.
     */
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        // 补齐标题高度
        findViewById<View>(R.id.title_bar).apply {
            // Height is t plus 29dp in pixels. For example, at density 3 with t = 72px this gives
            // 72 + 87 = 159px.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.height = t + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    29f,
                    this@PictureBookActivity.resources.displayMetrics
                ).toInt()
            }
        }
        // 顶部背景
        findViewById<RelativeLayout>(R.id.title_bar).apply {
            // Only the top padding changes; the other sides keep their current values.
            setPadding(
                paddingLeft,
                t,
                paddingRight,
                paddingBottom
            )
        }
    }

    /**
     * 初始化视觉
     */
    private fun initView() {
        // 返回
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        // 文字背景
        findViewById<AppCompatTextView>(R.id.page_index).background = roundColorDrawable(
            ResourcesCompat.getColor(resources, R.color.black_alpha_35, null),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15.92f,
                resources.displayMetrics
            )
        )
        // 分页
        findViewById<ViewPager2>(R.id.view_pager).also { pager ->
            pager.adapter = pageAdapter
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With a single page, position 0 would otherwise match the first branch below
                    // and show the next arrow, so both arrows are hidden and the counter is fixed.
                    if (pageAdapter.itemCount == 1) {
                        findViewById<AppCompatImageView>(R.id.previous_page).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.next_page).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.page_index).text = "1/1"
                        return
                    }
                    // Position 0 is tested before the last index. With one page both would match,
                    // which is why the single-page case returns early above.
                    when (position) {
                        0 -> {
                            findViewById<AppCompatImageView>(R.id.previous_page).visibility =
                                View.GONE
                            findViewById<AppCompatImageView>(R.id.next_page).visibility =
                                View.VISIBLE
                        }

                        pageAdapter.itemCount - 1 -> {
                            findViewById<AppCompatImageView>(R.id.previous_page).visibility =
                                View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.next_page).visibility = View.GONE
                        }

                        else -> {
                            findViewById<AppCompatImageView>(R.id.previous_page).visibility =
                                View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.next_page).visibility =
                                View.VISIBLE
                        }
                    }
                    // The counter takes the pager's currentItem plus one over the list size. For
                    // example, the third of 8 pages reads "3/8".
                    findViewById<AppCompatTextView>(R.id.page_index).text =
                        "${findViewById<ViewPager2>(R.id.view_pager).currentItem + 1}/${pageAdapter.data.size}"
                }
            })
        }
        // 上一页
        findViewById<AppCompatImageView>(R.id.previous_page).setOnClickListener {
            // Scrolls back one page with animation; this arrow is hidden on the first page.
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
                findViewById<ViewPager2>(R.id.view_pager).currentItem - 1,
                true
            )
        }
        // 下一页
        findViewById<AppCompatImageView>(R.id.next_page).setOnClickListener {
            // Scrolls forward one page with animation; this arrow is hidden on the last page.
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
                findViewById<ViewPager2>(R.id.view_pager).currentItem + 1,
                true
            )
        }
    }

    /**
     * 初始化数据
     */
    fun initData(data: ExtModule?){
        // A null module or a null or empty images list shows the placeholder and leaves the pager
        // without pages.
        if(data?.images.isNullOrEmpty()){
            findViewById<AppCompatImageView>(R.id.place_holder).visibility = View.VISIBLE
            return
        }
        findViewById<AppCompatImageView>(R.id.place_holder).visibility = View.GONE
        // data and its images are non-null here, because isNullOrEmpty returned false.
        pageAdapter.setData(data!!.images)
    }
}
