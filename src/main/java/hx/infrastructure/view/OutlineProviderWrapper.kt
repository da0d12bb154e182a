package hx.infrastructure.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Delegates to [provider]; an exception from it goes to [exceptionHandler] instead of the caller.
 */
class OutlineProviderWrapper(
    private val provider: ViewOutlineProvider,
    private val exceptionHandler: (exception: Exception) -> Unit
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        try {
            provider.getOutline(view, outline)
        } catch (e: Exception) {
            exceptionHandler(e)
        }
    }
}
