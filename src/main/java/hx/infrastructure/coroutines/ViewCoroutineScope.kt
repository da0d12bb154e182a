/*
 * A CoroutineScope for a given view and context whose launch helpers start a coroutine that first
 * suspends on a view event (the next layout, a layout, attach or detach) and only then runs the
 * block. The wait and the block run in the same launched coroutine, so the returned Job covers
 * both.
 */
package hx.infrastructure.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A scope tied to one view (see [View.coroutineScope]): each launch waits for the named view event
 * before running its block.
 */
class ViewCoroutineScope(
    val view: View,
    override val coroutineContext: CoroutineContext
) : CoroutineScope {

    fun launchOnNextLayout(
        context: CoroutineContext,
        start: CoroutineStart,
        action: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, start) {
        view.awaitNextLayout()
        action()
    }

    fun launchOnLayout(
        context: CoroutineContext,
        start: CoroutineStart,
        action: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, start) {
        view.awaitLayout()
        action()
    }

    fun launchOnAttach(
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, start) {
        view.awaitAttach()
        block()
    }

    fun launchOnDetach(
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, start) {
        view.awaitDetach()
        block()
    }
}
