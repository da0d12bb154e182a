/*
 * Collects toast settings through chained setters and turns them into one shown
 * android.widget.Toast when build() runs. init applies the defaults first: the library toast
 * layout, centered gravity, and the global toastTypeface if set. Setters run afterwards through
 * apply(block) therefore override those defaults. build() inflates the layout or takes the custom
 * view, fills its message TextView with the string resource or the plain text, applies placement,
 * and calls show(). The *Set flags record which placement settings were touched, so build()
 * forwards only those to the Toast.
 */
package hx.infrastructure

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

class ToastBlock(private val context: Context) {
    /**
     * init replaces this with Gravity.CENTER, so the BOTTOM value never reaches build().
     */
    private var gravity = Gravity.BOTTOM
    private var text = ""

    //true: long, false: short
    private var longDuration = true
    /**
     * The gravity call in init sets this to true and nothing resets it, so build() always calls
     * setGravity.
     */
    private var gravitySet = false
    private var offsetSet = false
    private var marginSet = false

    /**
     * init sets the default layout, so layoutResId is nonzero unless view(0) or view(View) is called. While it
     * is nonzero, it takes precedence over customView.
     */
    @LayoutRes
    private var layoutResId = 0

    /**
     * When nonzero, this string resource is shown in place of text.
     */
    @StringRes
    private var textResId = 0
    /**
     * Each offset defaults to 0 and is passed to setGravity, so xOffset(10) alone gives offsets
     * (10, 0).
     */
    private var xOffset = 0
    private var yOffset = 0
    /**
     * These are fractions of the container's width and height, as Toast.setMargin takes them.
     */
    private var hMargin = 0F
    private var vMargin = 0F
    private var typeface: Typeface? = null
    private var customView: View? = null

    /**
     * Default toast_view with id: hx.infrastructure.R.id.infrastructure_id_toast_message as TextView
     * with custom typeface setting be defined by user.
     * @param layoutResId, use hx.infrastructure.R.layout.infrastructure_view_toast by default
     */
    fun view(@LayoutRes layoutResId: Int): ToastBlock {
        this.layoutResId = layoutResId
        return this
    }

    /**
     * Custom userInterface, consist of android.widget.TextView with id: hx.infrastructure.R.id.infrastructure_id_toast_message
     * @param customView
     */
    fun view(customView: View): ToastBlock {
        this.customView = customView
        // The id must be cleared because init already set one, and a nonzero id would win over
        // customView.
        this.layoutResId = 0
        return this
    }

    fun gravity(gravity: Int): ToastBlock {
        this.gravity = gravity
        this.gravitySet = true
        return this
    }

    fun center (): ToastBlock {
        gravity (Gravity.CENTER)
        return this
    }

    fun bottom (): ToastBlock {
        // Unlike center(), this pins the toast to the bottom edge, centered across the width.
        gravity (Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        return this
    }

    fun text(text: String): ToastBlock {
        this.text = text
        return this
    }

    fun text(@StringRes stringResId: Int): ToastBlock {
        this.textResId = stringResId
        return this
    }

    fun long_(): ToastBlock {
        this.longDuration = true
        return this
    }

    fun short_(): ToastBlock {
        this.longDuration = false
        return this
    }

    fun xOffset(offset: Int): ToastBlock {
        this.xOffset = offset
        this.offsetSet = true
        return this
    }

    fun yOffset(offset: Int): ToastBlock {
        this.yOffset = offset
        this.offsetSet = true
        return this
    }

    /**
     * Sets both axes to the same value, so offset(20) gives (20, 20).
     */
    fun offset(offset: Int): ToastBlock {
        this.xOffset = offset
        this.yOffset = offset
        this.offsetSet = true
        return this
    }

    fun horizontalMargin(horizontalMargin: Float): ToastBlock {
        this.hMargin = horizontalMargin
        this.marginSet = true
        return this
    }

    fun verticalMargin(verticalMargin: Float): ToastBlock {
        this.vMargin = verticalMargin
        this.marginSet = true
        return this
    }

    fun margin(margin: Float): ToastBlock {
        this.hMargin = margin
        this.vMargin = margin
        this.marginSet = true
        return this
    }

    fun typeface(typeface: Typeface): ToastBlock {
        this.typeface = typeface
        return this
    }

    init {
        view(R.layout.infrastructure_view_toast)
        gravity(Gravity.CENTER)
        // This runs after the layout and gravity defaults, so a typeface(...) call in the caller's
        // block replaces it.
        toastTypeface?.also { typeface (it) }
    }

    internal fun build(): android.widget.Toast {
        val duration = if (longDuration) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT
        // The custom-view path is taken unless view(0) was called with no customView. In that case
        // makeText below builds a system-styled toast.
        val toast = if (layoutResId != 0 || customView != null) {
            android.widget.Toast(context).apply {
                this.duration = duration
                // The layout id wins when both are present, for example when view(View) is
                // followed by view(id).
                val v = if (layoutResId != 0) {
                    LayoutInflater.from(context).inflate(layoutResId, null)
                } else customView
                v?.also { toastView: View ->
                    try {
                        // A missing message TextView makes !! throw. The catch rewraps that
                        // failure, or any failure from setText such as an unknown string id, as
                        // IllegalArgumentException.
                        toastView.findViewById<TextView>(R.id.infrastructure_id_toast_message)!!.also {
                            if (textResId != 0) {
                                it.setText(textResId)
                            } else it.text = text
                            // The typeface reaches only the TextView of a custom layout; the
                            // makeText path does not use it.
                            typeface?.also { t -> it.typeface = t }
                        }

                    } catch (e: Exception) {
                        throw IllegalArgumentException("TextView with id[hx.infrastructure.R.id.infrastructure_id_toast_message] is absent", e)
                    }
                    setView(toastView)
                }
            }
        } else textResId
                .takeIf { it != 0 }
                ?.let<Int, Toast> { return@let Toast.makeText(context, it, duration) }
                ?: Toast.makeText(context, text, duration)

        if (gravitySet || offsetSet) {
            toast.setGravity(gravity, xOffset, yOffset)
        }
        if (marginSet) {
            // Both margins are sent together, so horizontalMargin(0.1F) alone also sends a
            // vertical margin of 0.
            toast.setMargin(hMargin, vMargin)
        }

        // The toast is shown at once, and the returned Toast lets callers cancel it.
        toast.show()
        return toast
    }
}
