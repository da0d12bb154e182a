/*
 * Extends Toolbar with its own inflated title text, left icon and clickable icon area, then fills
 * them from the privacy_tbTitle and privacy_tbLeftIcon attributes. The mTitle and mLeftIcon
 * setters write each new value straight into the views, so later assignments update the display.
 * initView must run first in init because those setters touch the bound views. setOnBackListener
 * attaches its callback to the icon area, not to the icon itself.
 */
package com.privenix.privacy.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.privenix.privacy.R

class PrivacyToolbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attributeSet, defStyle) {

    private lateinit var mTvTitle: TextView
    private lateinit var mIvLeftIcon: ImageView
    private lateinit var mLeftIconArea: RelativeLayout
    var mTitle: String = ""
        set(value) {
            mTvTitle.text = value
            field = value
        }
    var mLeftIcon: Drawable? = null
        set(value) {
            mIvLeftIcon.setImageDrawable(value)
            field = value
        }

    init {
        initView()
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.PrivacyToolbar
        ).apply {
            // A missing title attribute becomes an empty string, not null.
            mTitle = getString(R.styleable.PrivacyToolbar_privacy_tbTitle).orEmpty()
            mLeftIcon = getDrawable(R.styleable.PrivacyToolbar_privacy_tbLeftIcon)
            recycle()
        }
        initData()
    }

    private fun initView() {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.privacy_item_app_toolbar, this, true)
        mTvTitle = rootView.findViewById(R.id.tv_toolbar_title)
        mIvLeftIcon = rootView.findViewById(R.id.iv_left_icon)
        mLeftIconArea = rootView.findViewById(R.id.rl_left_icon)
    }

    private fun initData() {
        mTvTitle.text = mTitle
        mLeftIcon?.let {
            mIvLeftIcon.setImageDrawable(it)
        }
    }

    fun setOnBackListener(block: () -> Unit) {
        // Each call replaces any listener previously set on the area.
        mLeftIconArea.setOnClickListener {
            block.invoke()
        }
    }

}
