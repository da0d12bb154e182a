/*
 * Lets a host screen implementing ISelectImageDelegated pick an image from the gallery or take a
 * photo, and get the file path or error back. A request stores one-shot success and failure
 * callbacks, then adds a fragment without a view, built from implClass. The result comes back as a
 * SelectImageSuccessEvent or SelectImageErrorEvent on LiveEventBus. The delegate subscribes to
 * those events once the host lifecycle reaches ON_CREATE and unsubscribes at ON_DESTROY. Each
 * result runs the stored callback, clears both callbacks, then notifies the host interface.
 */
package com.torretix.ex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import hx.infrastructure.android.lifecycle.LiveEventBus

/**
 * Holds the state for one host. requireActivity is called each time a fragment or dialog is added,
 * so it must return a live activity at that moment.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
class ExSelectImageDelegate(private val requireActivity: () -> FragmentActivity,
                            private val lifecycleOwnerProvider: () -> LifecycleOwner,
                            private val delegated: ISelectImageDelegated,
                            private val implClass: Class<out ExSelectImageFragment> = ExSelectImageFragment::class.java) {
    enum class Type {
        SelectImage,
        TakePhoto
    }

    /**
     * The provider is called again on every access, so observe and removeObserver each use
     * whatever owner it returns at that time.
     */
    private val lifecycleOwner: LifecycleOwner
        get() {
            return lifecycleOwnerProvider()
        }

    /**
     * Only the latest request's callbacks are kept; calling selectImage again before a result
     * replaces them.
     */
    private var successAction: ((String) -> Unit)? = null
    private var failureAction: ((Throwable) -> Unit)? = null

    /**
     * Uses the host itself as lifecycle owner, which works because ISelectImageDelegated extends
     * LifecycleOwner.
     */
    @Deprecated("add lifecycleOwnerProvider argument", ReplaceWith("SelectImageDelegate(requireActivity, { lifecycleOwner }, delegated, implClass)"))
    constructor(requireActivity: () -> FragmentActivity, delegated: ISelectImageDelegated, implClass: Class<out ExSelectImageFragment> = ExSelectImageFragment::class.java) : this(requireActivity, { delegated }, delegated, implClass)

    @Deprecated("use lifecycleOwnerProvider", ReplaceWith("SelectImageDelegate(requireActivity, { lifecycleOwner }, delegated, implClass)"))
    constructor(requireActivity: () -> FragmentActivity, lifecycleOwner: LifecycleOwner, delegated: ISelectImageDelegated, implClass: Class<out ExSelectImageFragment> = ExSelectImageFragment::class.java) : this(requireActivity, { lifecycleOwner }, delegated, implClass)

    /**
     * The callback runs before both fields are cleared, so it fires once per request; a later
     * event with no new request reaches only the host.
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
        // An androidx lifecycle already at CREATED or beyond replays ON_CREATE to a newly added
        // observer at once, so observe() usually runs here; its own flag check keeps the bus
        // subscription single.
        if (!observed) {
            //add lifecycle observer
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
        // newInstance needs a no-argument constructor on implClass; if reflection fails, it throws
        // after the callbacks have already been stored.
        add(ExSelectImageFragment.open(implClass.newInstance(), type))
    }

    /**
     * Created on first use and reused for every later call.
     */
    private var selectImageDialog: ExSelectImageDialog? = null
    fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        if (selectImageDialog == null) {
            selectImageDialog = ExSelectImageDialog(requireActivity())
        }
        selectImageDialog?.apply {
            // Reassigned on each call, so the dialog always reports to the latest callbacks, and
            // routes through the host so its overrides of selectImage apply.
            callback = { type ->
                delegated.selectImage(type, onSuccess, onError)
            }
            show()
        }
    }

    private fun add(fragment: Fragment) {
        // Added with a tag but no container, so the fragment has no place in the layout; commit
        // only schedules the transaction.
        requireActivity().supportFragmentManager.beginTransaction()
                .add(fragment, "SelectImageFragment")
                .commit()
    }

    class UnknownResultException(val resultCode: Int) : RuntimeException("Unknown activity result code: $resultCode")
    /**
     * Any type other than SelectImage gets the take-photo wording.
     */
    class CancellationException(type: Type) : RuntimeException("${if (type == Type.SelectImage) "Select image" else "Take photo"} is cancelled")
    class PermissionDenyException(val results: Array<PermissionResult>, message: String) : RuntimeException(message)

    data class PermissionResult(val permission: String, val result: Boolean)
    data class SelectImageSuccessEvent(val type: Type, val filePath: String) : LiveEventBus.Event
    data class SelectImageErrorEvent(val type: Type, val error: Throwable) : LiveEventBus.Event

    /**
     * Set by observe and cleared by removeObserver; selectImage also checks it to avoid adding
     * another lifecycle observer after the subscription exists.
     */
    private var observed = false

    private fun observe() {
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
     * Every request overload funnels into selectImageDelegate, and the result hooks default to
     * doing nothing, so a host only overrides what it needs.
     */
    interface ISelectImageDelegated : LifecycleOwner {
        val selectImageDelegate: ExSelectImageDelegate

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

        @Deprecated("use onImageSelected(type, filePath) instead", ReplaceWith("onImageSelected(type, filePath)", "hx.infrastructure.page.SelectImageDelegate.Type"))
        fun onImageSelected(filePath: String) {}

        /**
         * Forwards to the deprecated single-argument form by default, so hosts that override only
         * that form still receive results.
         */
        fun onImageSelected(type: Type, filePath: String) {
            onImageSelected(filePath)
        }

        @Deprecated("use onImageSelectFailed(type, throwable) instead", ReplaceWith("onImageSelectFailed(type, throwable)", "hx.infrastructure.page.SelectImageDelegate.Type"))
        fun onImageSelectFailed(throwable: Throwable) {}
        /**
         * Same forwarding as onImageSelected, so a host overriding the old single-argument form
         * still receives failures.
         */
        fun onImageSelectFailed(type: Type, throwable: Throwable) {
            onImageSelectFailed(throwable)
        }
    }
}
