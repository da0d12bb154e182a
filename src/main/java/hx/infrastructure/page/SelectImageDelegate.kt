/*
 * Runs an image pick or a photo capture for a host that implements ISelectImageDelegated. Each
 * selectImage call saves its one-shot callbacks, registers a lifecycle observer if needed, and
 * adds a headless SelectImageFragment. The fragment's outcome comes back as a success or error
 * event on LiveEventBus; the event subscriptions start at the host's ON_CREATE and end at
 * ON_DESTROY. Each event runs and clears the saved callbacks, then passes the result to delegated.
 * showSelectImageDialog lets the user pick the type in a reused dialog and sends the choice
 * through delegated.selectImage.
 */
package hx.infrastructure.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.page.SelectImageFragment.Companion.open

/**
 * 选图/拍照：加一个无界面的 [SelectImageFragment] 去取图，结果经 [LiveEventBus] 回到这里，
 * 再交给本次请求的回调和 [delegated]。
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class SelectImageDelegate(
    private val requireActivity: () -> FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val delegated: ISelectImageDelegated
) {
    enum class Type {
        SelectImage,
        TakePhoto
    }

    /**
     * Callbacks for the request in flight; a new request overwrites them, so only the latest
     * request's callbacks run.
     */
    private var successAction: ((String) -> Unit)? = null
    private var failureAction: ((Throwable) -> Unit)? = null

    /**
     * The request's own callback runs first; both callbacks are then cleared so a second event
     * cannot run them again, and delegated is told in every case.
     */
    private fun onImageSelectedInternal(type: Type, filePath: String) {
        successAction?.invoke(filePath)
        successAction = null; failureAction = null
        delegated.onImageSelected(type, filePath)
    }

    private fun onImageSelectFailedInternal(type: Type, throwable: Throwable) {
        failureAction?.invoke(throwable)
        successAction = null; failureAction = null
        delegated.onImageSelectFailed(type, throwable)
    }

    fun selectImage(type: Type, onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        // observed becomes true only when the added observer receives ON_CREATE; an observer added
        // after creation is still brought up through ON_CREATE, so the subscriptions begin with
        // the first call.
        if (!observed) {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> observe()
                        Lifecycle.Event.ON_DESTROY -> removeObserver()
                        else -> {
                        }
                    }
                }
            })
        }
        successAction = onSuccess
        failureAction = onError
        // The callbacks are stored before the fragment is added, so they are in place before any
        // result event can arrive.
        add(SelectImageFragment().open(type, true))
    }

    /**
     * Created once and reused; the callback is set again on each show.
     */
    private var selectImageDialog: SelectImageDialog? = null

    /**
     * The dialog only reports a type; the request itself goes through delegated.selectImage, so an
     * implementation that overrides that method also sees choices made in the dialog.
     */
    fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        if (selectImageDialog == null) {
            // requireActivity is only called here, when the dialog is first needed.
            selectImageDialog = SelectImageDialog(requireActivity())
        }
        selectImageDialog?.apply {
            callback = { type ->
                delegated.selectImage(type, onSuccess, onError)
            }
            show()
        }
    }

    /**
     * The fragment is added without a container, under the tag SelectImageFragment.
     */
    private fun add(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(fragment, "SelectImageFragment")
            .commit()
    }

    class UnknownResultException(val resultCode: Int) : RuntimeException("Unknown activity result code: $resultCode")
    /**
     * The message names the kind of request, for example "Take photo is cancelled" for TakePhoto.
     */
    class CancellationException(type: Type) : RuntimeException("${if (type == Type.SelectImage) "Select image" else "Take photo"} is cancelled")
    class PermissionDenyException(val results: Array<PermissionResult>, message: String) : RuntimeException(message)

    data class PermissionResult(val permission: String, val result: Boolean)
    data class SelectImageSuccessEvent(val type: Type, val filePath: String) : LiveEventBus.Event
    data class SelectImageErrorEvent(val type: Type, val error: Throwable) : LiveEventBus.Event

    /**
     * Set by observe and cleared by removeObserver; it also decides whether selectImage registers
     * a new lifecycle observer.
     */
    private var observed = false

    private fun observe() {
        // The guard stops a repeated ON_CREATE from subscribing twice and delivering each result
        // twice.
        if (observed) return
        observed = true
        LiveEventBus.with(SelectImageSuccessEvent::class).observe(lifecycleOwner) { onImageSelectedInternal(it.type, it.filePath) }
        LiveEventBus.with(SelectImageErrorEvent::class).observe(lifecycleOwner) { onImageSelectFailedInternal(it.type, it.error) }
    }

    private fun removeObserver() {
        if (!observed) return
        observed = false
        LiveEventBus.with(SelectImageSuccessEvent::class).removeObserver(lifecycleOwner)
        LiveEventBus.with(SelectImageErrorEvent::class).removeObserver(lifecycleOwner)
    }

    /**
     * Host-side entry points: each default method routes into selectImageDelegate, with the type
     * fixed by the method name and a null error callback when none is given.
     */
    interface ISelectImageDelegated : LifecycleOwner {
        val selectImageDelegate: SelectImageDelegate

        fun selectImage(onSuccess: ((String) -> Unit)? = null) {
            selectImage(onSuccess, null)
        }

        fun selectImage(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
            selectImageDelegate.selectImage(Type.SelectImage, onSuccess, onError)
        }

        fun takePhoto(onSuccess: ((String) -> Unit)? = null) {
            takePhoto(onSuccess, null)
        }

        fun takePhoto(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
            selectImageDelegate.selectImage(Type.TakePhoto, onSuccess, onError)
        }

        fun selectImage(type: Type, onSuccess: ((String) -> Unit)? = null) {
            selectImage(type, onSuccess, null)
        }

        fun selectImage(type: Type, onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
            selectImageDelegate.selectImage(type, onSuccess, onError)
        }

        fun showSelectImageDialog(onSuccess: ((String) -> Unit)? = null) {
            showSelectImageDialog(onSuccess, null)
        }

        fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
            selectImageDelegate.showSelectImageDialog(onSuccess, onError)
        }

        @Deprecated("use onImageSelected(type, filePath) instead", ReplaceWith("onImageSelected(type, filePath)"))
        fun onImageSelected(filePath: String) {}

        /**
         * The default forwards to the deprecated overload, so implementations that override only
         * that one still get called.
         */
        fun onImageSelected(type: Type, filePath: String) {
            @Suppress("DEPRECATION")
            onImageSelected(filePath)
        }

        @Deprecated("use onImageSelectFailed(type, throwable) instead", ReplaceWith("onImageSelectFailed(type, throwable)"))
        fun onImageSelectFailed(throwable: Throwable) {}

        /**
         * Failures are forwarded to the deprecated overload the same way, so hosts that handle
         * only that overload still see errors.
         */
        fun onImageSelectFailed(type: Type, throwable: Throwable) {
            @Suppress("DEPRECATION")
            onImageSelectFailed(throwable)
        }
    }
}
