/*
 * Ties coroutines to an Android View: each view gets one ViewCoroutineScope cached in a view tag,
 * and the launchOn helpers forward to that scope. The await functions suspend until a layout pass,
 * a window attach or a window detach. Each uses a one-shot listener that removes itself when it
 * fires and is also removed if the waiting coroutine is cancelled. awaitLayout, awaitAttach and
 * awaitDetach return at once when the view is already in the wanted state.
 */
package hx.infrastructure.coroutines

import android.view.View
import androidx.core.view.ViewCompat
import hx.infrastructure.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns the scope stored under the view's tag id, or builds and stores one so later reads on
 * this view get the same instance. SupervisorJob keeps one failed child from cancelling the
 * others, and Dispatchers.Main.immediate skips redispatch when already on the main thread.
 */
val View.coroutineScope: ViewCoroutineScope
    get() {

        val scope = synchronized(this) {
            getTag(R.id.infrastructure_id_view_coroutine_scope) as? ViewCoroutineScope
        }

        if (scope != null) {
            return scope
        }

        val newScope = ViewCoroutineScope(
            this, SupervisorJob() + Dispatchers.Main.immediate
        )

        synchronized(this) {
            setTag(R.id.infrastructure_id_view_coroutine_scope, newScope)
        }

        return newScope
    }

/**
 * The four launch helpers below only forward to the same-named functions on this view's cached
 * scope.
 */
fun View.launchOnNextLayout(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    action: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launchOnNextLayout(context, start, action)

fun View.launchOnLayout(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    action: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launchOnLayout(context, start, action)

fun View.launchOnAttach(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launchOnAttach(context, start, block)

fun View.launchOnDetach(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = coroutineScope.launchOnDetach(context, start, block)

suspend fun View.awaitNextLayout() {

    suspendCancellableCoroutine<Unit> { c ->
        val callBack = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener before resuming makes it one-shot; otherwise it would stay
                // registered and fire on every later layout.
                removeOnLayoutChangeListener(this)
                c.resume(Unit)
            }
        }

        // Drops the listener if the caller is cancelled before any layout happens.
        c.invokeOnCancellation {
            removeOnLayoutChangeListener(callBack)
        }

        addOnLayoutChangeListener(callBack)
    }
}

suspend fun View.awaitLayout() {

    // A view that has been laid out and has no pending layout request already has current bounds,
    // so there is nothing to wait for.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        return
    }

    awaitNextLayout()
}

suspend fun View.awaitAttach() {

    if (isAttachedToWindow) {
        return
    }

    suspendCancellableCoroutine<Unit> { c ->

        val callBack = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                c.resume(Unit)
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                // A detach while still waiting for attach ends the wait by cancelling the caller
                // instead of resuming it.
                c.cancel(CancellationException("[$v] detached from window"))
            }
        }

        c.invokeOnCancellation {
            removeOnAttachStateChangeListener(callBack)
        }

        addOnAttachStateChangeListener(callBack)
    }
}

suspend fun View.awaitDetach() {

    if (!isAttachedToWindow) {
        return
    }

    suspendCancellableCoroutine<Unit> { c ->

        val callBack = object : View.OnAttachStateChangeListener {
            // Attach events are ignored here; only a detach ends the wait.
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                c.resume(Unit)
            }
        }

        c.invokeOnCancellation {
            removeOnAttachStateChangeListener(callBack)
        }

        addOnAttachStateChangeListener(callBack)
    }
}
