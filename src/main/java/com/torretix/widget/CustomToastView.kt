/*
 * Rounded, semi-transparent box with an icon over a line of text, filled through chainable setters
 * and shown as a centred short toast. The constructor inflates the layout and sets the minimum
 * size, background, centring and vertical stacking. success, fail and text change the icon and the
 * message. toast hands this view to a ToastCompat and shows it.
 */
package com.torretix.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.view.inflate
import me.drakeet.support.toast.ToastCompat

class CustomToastView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        this.inflate(R.layout.custom_toast_view, true)
        val resources = this@CustomToastView.resources
        // The minimum size is 106 by 100 dp, converted with the display density; at density 2.0
        // that is 212 by 200 px.
        this.minimumWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            106f,
            resources.displayMetrics
        ).toInt()
        this.minimumHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            resources.displayMetrics
        ).toInt()
        // roundColorDrawable is called infix with the colour and 10 dp converted to pixels.
        this.background = ResourcesCompat.getColor(resources, R.color.black_alpha_44, null) roundColorDrawable TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        this.gravity = Gravity.CENTER
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.orientation = VERTICAL
    }

    fun success(): CustomToastView {
        findViewById<AppCompatImageView>(R.id.icon).setImageResource(R.mipmap.ic_toast_success)
        return this
    }

    fun fail(): CustomToastView {
        findViewById<AppCompatImageView>(R.id.icon).setImageResource(R.drawable.ic_toast_fail)
        return this
    }

    fun text(text: String): CustomToastView {
        findViewById<AppCompatTextView>(R.id.content).text = text
        return this
    }

    // Shows this view as a short, centred toast, always on the main thread.
    fun toast() {
        val context = this@CustomToastView.context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The empty text never appears, because the toast's view is replaced by this view
            // before show.
            ToastCompat.makeText(context, "", Toast.LENGTH_SHORT)
                .apply {
                    this.view = this@CustomToastView
                    setGravity(Gravity.CENTER, 0, 0)
                }
                .show()
            return
        }
        // Off the main thread, the same steps are posted to the main looper, so toast returns
        // before the toast is built.
        Handler(Looper.getMainLooper()).post {
            ToastCompat.makeText(context, "", Toast.LENGTH_SHORT)
                .apply {
                    this.view = this@CustomToastView
                    setGravity(Gravity.CENTER, 0, 0)
                }
                .show()
        }
    }
}
