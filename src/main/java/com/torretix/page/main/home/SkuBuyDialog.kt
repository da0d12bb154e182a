/*
 * Shows a purchase dialog for one product with one or two selectable SKU options and hands the
 * chosen option back through a callback. initView binds the cover, title and option labels once
 * and wires the clicks. Each option click changes selectIndex and calls setSelectSku, which
 * redraws the price, coupon and highlight for that index. Confirm writes selectIndex into the
 * shared SkuDlgData before invoking payAction.
 */
package com.torretix.page.main.home

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.page.base.BaseDialog2
import com.torretix.util.loadPic
import hx.infrastructure.toast
import org.koin.core.KoinComponent

class SkuBuyDialog(context: Context, private val dlgData: SkuDlgData, private val payAction: (SkuDlgData) -> Unit) : BaseDialog2(context, R.style.ActionSheetDialogStyle),
        KoinComponent {

    /**
     * Index into dlgData.skuList of the chosen option: 0 is the first option (tv_twelve_month) and
     * 1 the second (tv_six_month); the code sets no other value.
     */
    private var selectIndex = 0
    /**
     * True only when skuList has at least two entries; with one entry every piece of second-option
     * handling is skipped.
     */
    private val checkNotOnlyOne by lazy { dlgData.skuList.let { it.size > 1 && it.getOrNull(1) != null } }

    override fun getLayoutId(): Int = R.layout.dialog_introduction_buy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Runs after initView, so the window is stretched to the full screen width in pixels while
        // the height stays as the layout gives it.
        window?.attributes?.let {
            it.width = context.resources.displayMetrics.widthPixels
        }
    }

    private fun initView() {

        // An empty list has no price to show and no index to pay for, so the dialog shows an error
        // toast and closes before any view is bound.
        if (dlgData.skuList.isEmpty()) {
            toast("参数错误")
            dismiss()
            return
        }

        // A null thumbnail URL is passed on as an empty string instead of skipping the load.
        findViewById<ImageView>(R.id.iv_cover).loadPic(dlgData.productThumbImg
                ?: "") {
            transform {
                centerCrop()
                roundCorner(2f)
            }
            thumbnail()
        }

        findViewById<TextView>(R.id.tv_title).text = dlgData.productTitle ?: ""

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // apply changes the caller's SkuDlgData in place and passes that same instance, so the
            // caller reads the choice from skuSelectedIndex.
            payAction(dlgData.apply { skuSelectedIndex = selectIndex })
            dismiss()
        }

        // The second option starts hidden and becomes visible only in the multi-SKU branch below,
        // so a single-SKU dialog offers just one choice.
        findViewById<TextView>(R.id.tv_six_month).visibility = View.GONE

        if (checkNotOnlyOne) {
            dlgData.skuList.getOrNull(1)?.skuTitle?.let {
                findViewById<TextView>(R.id.tv_six_month).text = it
            }
            findViewById<TextView>(R.id.tv_six_month).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_six_month).setOnClickListener {
                // Clicking the option that is already selected does nothing, which avoids a
                // redundant redraw.
                if (selectIndex != 1) {
                    selectIndex = 1
                    setSelectSku()
                }
            }
        }

        findViewById<TextView>(R.id.tv_twelve_month).setOnClickListener {
            if (selectIndex != 0) {
                selectIndex = 0
                setSelectSku()
            }
        }

        // Draws the initial state for index 0 before the first title is set; this order is
        // harmless because setSelectSku never writes the option's text.
        setSelectSku()

        dlgData.skuList.getOrNull(0)?.skuTitle?.let {
            findViewById<TextView>(R.id.tv_twelve_month).text = it
        }
    }

    /**
     * getOrNull leaves the summary and price views unchanged if selectIndex is past the end of the
     * list.
     */
    private fun setSelectSku() {
        dlgData.skuList.getOrNull(selectIndex)?.let {
            findViewById<TextView>(R.id.tv_month).text = if (it.skuTitle.isNullOrEmpty()) "" else "已选：${it.skuTitle}"
            findViewById<TextView>(R.id.tv_price).text = if (it.realPrice == null) "" else "¥${it.realPrice}"

            // The coupon text and original price appear only for a positive coupon: couponPrice
            // 5.0 shows both, while null, 0 or a negative value clears the coupon text and hides
            // both views.
            if (it.couponPrice != null && it.couponPrice!! > 0) {
                findViewById<TextView>(R.id.tvFreePrice).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvFreePrice).text = "优惠" + it.couponPrice + "元"
                findViewById<TextView>(R.id.tvFreePrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                findViewById<TextView>(R.id.tv_origin_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_origin_price).text = if (it.originPrice == null) "" else "¥${it.originPrice}"
            } else {
                findViewById<TextView>(R.id.tvFreePrice).text = ""
                findViewById<TextView>(R.id.tvFreePrice).visibility = View.GONE
                findViewById<TextView>(R.id.tv_origin_price).visibility = View.GONE
            }

        }

        // Only indices 0 and 1 restyle the buttons; at index 0 the second button is restyled only
        // when it exists.
        if (selectIndex == 0) {
            findViewById<TextView>(R.id.tv_twelve_month).apply {
                setTextColor(ContextCompat.getColor(this.context, R.color.yellow))
                background = (ContextCompat.getDrawable(this.context, R.drawable.shape_buy_month_selected))
            }

            if (checkNotOnlyOne) {
                findViewById<TextView>(R.id.tv_six_month).apply {
                    setTextColor(ContextCompat.getColor(this.context, R.color.black))
                    background = (ContextCompat.getDrawable(this.context, R.drawable.shape_buy_month_unselected))
                }
            }

        } else if (selectIndex == 1) {

            findViewById<TextView>(R.id.tv_twelve_month).apply {
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
                background = (ContextCompat.getDrawable(this.context, R.drawable.shape_buy_month_unselected))
            }

            findViewById<TextView>(R.id.tv_six_month).apply {
                setTextColor(ContextCompat.getColor(this.context, R.color.yellow))
                background = (ContextCompat.getDrawable(this.context, R.drawable.shape_buy_month_selected))
            }
        }
    }
}
