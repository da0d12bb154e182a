/*
 * Builds an agreement checkbox from an image toggle and a text holding two clickable protocol
 * links. Construction inflates the layout before reading the text-size attribute, so both views
 * are bound before the click handler and spans are set up. The checked state lives in a LiveData
 * that others can observe. setUserAgreeLoginState keeps the image's selected flag matching that
 * value.
 */
package com.privenix.privacy.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.privenix.privacy.R
import com.privenix.privacy.protocol.ProtocolSpan
import com.privenix.privacy.utils.UiUtil

class AgreeLoginCheckBox @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private lateinit var mIvAgreeLoginBox: ImageView
    private lateinit var mTvAgreeLoginText: TextView
    /**
     * Size in pixels taken from privacy_textSize; the default is 12sp converted to pixels.
     */
    private val mTextSize: Int

    /**
     * Starts false. isUserAgreeLogin treats a null value as false.
     */
    var isAgreeLoginLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        initRootView()
        context.obtainStyledAttributes(attributeSet, R.styleable.AgreeLoginCheckBox).apply {
            val defaultTextSize = UiUtil.sp2px(context, 12f)
            // The float default is truncated by toInt before it is passed as the fallback pixel
            // size.
            mTextSize = getDimensionPixelSize(
                R.styleable.AgreeLoginCheckBox_privacy_textSize,
                defaultTextSize.toInt()
            )
            // The TypedArray must be recycled once reading is done and must not be read
            // afterwards.
            recycle()
        }
        initAgreeLoginView()
    }

    private fun initRootView() {
        LayoutInflater.from(context).inflate(R.layout.privacy_view_agree_login, this, true)
            .apply {
                mIvAgreeLoginBox = findViewById(R.id.iv_agree_login_box)
                mTvAgreeLoginText = findViewById(R.id.tv_agree_login_text)
            }
    }

    private fun initAgreeLoginView() {
        initAgreeLoginBox()
        initAgreeLoginText()
    }

    private fun initAgreeLoginBox() {
        mIvAgreeLoginBox.setOnClickListener {
            // Each tap flips the current state and updates both the LiveData and the image.
            setUserAgreeLoginState(!isUserAgreeLogin())
        }
    }

    private fun initAgreeLoginText() {
        val userPrivacyAndServiceText = "阅读并同意《用户服务协议》和《用户隐私政策》"
        val ssb = SpannableStringBuilder(userPrivacyAndServiceText).apply {
            // The two calls pass the distinct type values 1 and 2 to ProtocolSpan, one for each
            // bracketed title.
            addProtocolSpan(
                1,
                this,
                userPrivacyAndServiceText,
                "《用户服务协议》"
            )

            addProtocolSpan(
                2,
                this,
                userPrivacyAndServiceText,
                "《用户隐私政策》"
            )
        }
        mTvAgreeLoginText.text = ssb
        // Without LinkMovementMethod, clickable spans in a TextView do not receive taps.
        mTvAgreeLoginText.movementMethod = LinkMovementMethod.getInstance()
        mTvAgreeLoginText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
    }

    private fun addProtocolSpan(
        type: Int,
        ssb: SpannableStringBuilder,
        content: String,
        service: String
    ) {
        try {
            // For the service title, indexOf gives 5, so the span covers 5 up to 13 (end
            // exclusive), the eight bracketed characters. The privacy title gives 14 to 22. If
            // indexOf returns -1, setSpan throws, the catch prints the error, and that title stays
            // plain.
            val startIndex = content.indexOf(service)
            // Despite its name, this holds the exclusive end offset, not a length.
            val serviceLen = startIndex + service.length
            ssb.setSpan(
                ProtocolSpan(type, context, "#0096FF"),
                startIndex,
                serviceLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setUserAgreeLoginState(state: Boolean) {
        // Assigning value goes through LiveData.setValue, so this must run on the main thread.
        isAgreeLoginLiveData.value = state
        mIvAgreeLoginBox.isSelected = state
    }

    fun isUserAgreeLogin(): Boolean {
        return isAgreeLoginLiveData.value ?: false
    }

}
