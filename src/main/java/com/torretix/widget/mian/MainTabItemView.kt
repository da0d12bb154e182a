/*
 * Draws one bottom tab: an icon or Lottie animation, a title and a badge dot, inflated from
 * view_main_tab_item into this ConstraintLayout. The init block reads text, size, colors, icons
 * and animation settings from the MainTabItemView styleable, then applies the initial look through
 * setSelect. setSelect switches icon, text color, icon size, badge margins and the optional
 * selected-flag image between two fixed states; setBadge and clearBadge only toggle the badge's
 * visibility.
 */
package com.torretix.widget.mian

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.torretix.R

/**
 * 主页底部个性Tab
 */
class MainTabItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val animIv: LottieAnimationView
    private val tvTitle: AppCompatTextView
    private val vBadge: View
    private var tabText: String = ""
    private var tabTextSize: Int = 0
    private var normalTextColor: Int = 0
    private var selectedTextColor: Int = 0
    private var normalIcon: Drawable? = null
    private var selectedIcon: Drawable? = null
    private var selectTabAnimJson: String? = null
    private var selectTabAnimAssetFolder: String? = null
    /**
     * Read from XML and passed to the first setSelect; setSelect never writes it back, so later
     * selections leave it at its XML value, which MainTabLayout reads to pick the default tab.
     */
    var selectState: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_main_tab_item, this, true)
        animIv = view.findViewById(R.id.anim_iv_tab_item)
        tvTitle = view.findViewById(R.id.tv_tab_item)
        vBadge = view.findViewById(R.id.v_tab_item_badge)

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabItemView)
        tabText = typeArray.getString(R.styleable.MainTabItemView_mtiv_tabText).orEmpty()
        // The default is 11dp in pixels: at density 2.75, 11 × 2.75 + 0.5 = 30.75, truncated to
        // 30.
        tabTextSize = typeArray.getDimensionPixelSize(R.styleable.MainTabItemView_mtiv_tabTextSize, dpToPx(11).toInt())
        normalTextColor = typeArray.getColor(R.styleable.MainTabItemView_mtiv_normalTextColor, ContextCompat.getColor(context, R.color.main_tab_normal_textcolor))
        selectedTextColor = typeArray.getColor(R.styleable.MainTabItemView_mtiv_selectedTextColor, ContextCompat.getColor(context, R.color.main_tab_selected_textcolor))
        normalIcon = typeArray.getDrawable(R.styleable.MainTabItemView_mtiv_normalIcon)
        selectedIcon = typeArray.getDrawable(R.styleable.MainTabItemView_mtiv_selectedIcon)
        selectTabAnimJson = typeArray.getString(R.styleable.MainTabItemView_mtiv_selectTabAnim)
        selectTabAnimAssetFolder = typeArray.getString(R.styleable.MainTabItemView_mtiv_selectTabAnimFolder)
        selectState = typeArray.getBoolean(R.styleable.MainTabItemView_mtiv_selectState, false)
        typeArray.recycle()

        tvTitle.text = tabText
        // textSize expects sp, so the pixel size read above is converted back using scaledDensity.
        tvTitle.textSize = tvTitle.pxToSp(tabTextSize)
        setSelect(selectState)
    }

    fun setSelect(isSelected: Boolean) {
        // Lottie looks up the animation's image assets in this folder; skipped when no folder
        // attribute was given.
        if (!selectTabAnimAssetFolder.isNullOrEmpty()) {
            animIv.setImageAssetsFolder(selectTabAnimAssetFolder)
        }
        // The cast throws if the badge's params are not ConstraintLayout's LayoutParams; both
        // params objects are edited in place and reassigned at the end.
        val badgeViewParams = vBadge.layoutParams as LayoutParams
        val animIvLayoutParams = animIv.layoutParams

        if (isSelected) {
            // Selected state sets a 21dp top and 25dp right margin on the badge; the null-safe
            // lookup tolerates a layout without tab_selected_flag.
            badgeViewParams.setMargins(0, dpToPx(21f).toInt(), dpToPx(25f).toInt(), 0)
            findViewById<AppCompatImageView>(R.id.tab_selected_flag)?.also {
                it.visibility = VISIBLE
            }
            // A selectTabAnim file name wins over selectedIcon, and the animation replays on every
            // call with true.
            if (!selectTabAnimJson.isNullOrEmpty()) {
                animIv.setAnimation(selectTabAnimJson)
                animIv.playAnimation()
            } else {
                animIv.setImageDrawable(selectedIcon)
            }
            tvTitle.setTextColor(selectedTextColor)
            // The selected icon area is 87×66dp, against 31×31dp when unselected.
            animIvLayoutParams.width = dpToPx(87f).toInt()
            animIvLayoutParams.height = dpToPx(66f).toInt()
        } else {
            badgeViewParams.setMargins(0, 0, 0, 0)
            animIv.setImageDrawable(normalIcon)
            tvTitle.setTextColor(normalTextColor)
            findViewById<AppCompatImageView>(R.id.tab_selected_flag)?.also {
                it.visibility = GONE
            }
            animIvLayoutParams.width = dpToPx(31f).toInt()
            animIvLayoutParams.height = dpToPx(31f).toInt()
        }

        // Reassigning layoutParams requests a new layout; editing the objects alone would not
        // relayout the views.
        animIv.layoutParams = animIvLayoutParams
        vBadge.layoutParams = badgeViewParams
    }

    fun setBadge() {
        vBadge.visibility = View.VISIBLE
    }

    fun clearBadge() {
        vBadge.visibility = View.GONE
    }
}
