/*
 * Shows a full-screen medal dialog built from a RecommendNotifyResp: a styled title containing the
 * recommendation count, a rounded cover image, the lesson name and a Lottie animation. onCreate
 * sizes the window and turns off back-press and outside-touch cancelling, then calls initView,
 * which fills the views from the response and starts the animation. The dismiss override stops
 * that animation before closing, and both the back icon and the button go through it.
 */
package com.torretix.page.study.legacy.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.torretix.R
import com.torretix.data.remote.legacy.user.RecommendNotifyResp
import com.torretix.page.base.BaseDialog2
import com.torretix.util.loadPic
import hx.infrastructure.android.graphics.roundColorDrawable

class MedalDialog (
    context: Activity,
    private val mMedalInfoBean: RecommendNotifyResp
): BaseDialog2(context, R.style.ActionSheetDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window attributes are read, set to MATCH_PARENT in both dimensions and assigned
        // back, so the dialog fills the screen. The background drawable then replaces the one from
        // the theme. If window is null, the whole block is skipped.
        window?.let {
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attributes
            it.setBackgroundDrawableResource(R.drawable.shape_bg_metals_dialog)
        }
        // With both cancel paths off, the dialog closes only through the back icon and button
        // handlers set up in initView.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView(){
        // The title is three appended segments. Each span runs from the length before its append
        // to the length after it, so it covers only that segment. Example: with a 4-character
        // first segment and recommend_cnt of 3, the middle text " 3 " spans 4 to 7.
        findViewById<TextView>(R.id.title).text = SpannedString(
            SpannableStringBuilder().apply {
                var position = this.length
                append("这是你第")
                this.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    position,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                position = this.length
                // The count is padded with a space on each side and gets its own color plus bold,
                // which sets it apart from the two surrounding segments.
                append(" ${mMedalInfoBean.recommend_cnt.toString()} ")
                this.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFEB57")),
                    position,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                this.setSpan(
                    StyleSpan(Typeface.BOLD),
                    position,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                position = this.length
                append("次上墙哦")
                this.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                    position,
                    this.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        )
        findViewById<AppCompatImageView>(R.id.vCover).apply {
            // The 15 dp radius is converted to pixels with the display metrics, and the image
            // itself is loaded with a 15 corner rounding. A null photo_url is passed as an empty
            // string.
            background  = roundColorDrawable(Color.WHITE, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, this@MedalDialog.context.resources.displayMetrics))
        }.loadPic(mMedalInfoBean.photo_url ?: ""){
            transform {
                centerCrop()
                roundCorner(15f)
            }
            thumbnail()
        }

        // A null lesson name shows as empty text instead of the string "null".
        findViewById<TextView>(R.id.tv_lesson_name).text = mMedalInfoBean.lesson_name ?: ""

        findViewById<AppCompatImageView>(R.id.back).setOnClickListener { dismiss() }
        findViewById<AppCompatTextView>(R.id.btn).setOnClickListener { dismiss() }
        findViewById<LottieAnimationView>(R.id.anim).playAnimation()
    }

    override fun dismiss() {
        // The animation started in initView is cancelled before super.dismiss closes the dialog.
        // The ?. lets dismiss go on if findViewById finds no anim view.
        findViewById<LottieAnimationView>(R.id.anim)?.cancelAnimation()
        super.dismiss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_medal

}
