package hx.infrastructure.glide.target

import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

/**
 * A ViewTarget whose load size is the view's whole size, padding included (Glide's own ViewTarget
 * subtracts the padding). Before the first layout it waits for the view to be measured; a view
 * that still has no size asks for the original size.
 */
@Suppress("DEPRECATION")
abstract class ViewTargetOmitPadding<T : View, Z>(view: T) : ViewTarget<T, Z>(view) {

    private val pendingCallbacks = ArrayList<SizeReadyCallback>()
    private var waitingForLayout = false

    override fun getSize(cb: SizeReadyCallback) {
        val width = view.width
        val height = view.height
        if (width > 0 && height > 0) {
            cb.onSizeReady(width, height)
            return
        }
        pendingCallbacks.add(cb)
        if (!waitingForLayout) {
            waitingForLayout = true
            OneShotPreDrawListener.add(view) {
                waitingForLayout = false
                val w = view.width.takeIf { it > 0 } ?: Target.SIZE_ORIGINAL
                val h = view.height.takeIf { it > 0 } ?: Target.SIZE_ORIGINAL
                val callbacks = ArrayList(pendingCallbacks)
                pendingCallbacks.clear()
                callbacks.forEach { it.onSizeReady(w, h) }
            }
        }
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        pendingCallbacks.remove(cb)
        super.removeCallback(cb)
    }
}
