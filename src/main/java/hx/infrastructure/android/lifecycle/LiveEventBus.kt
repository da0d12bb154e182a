/*
 * Routes events to observers by the event's runtime class, with one lazily created
 * MutableLiveData-backed channel per class. Callers get a channel from with(), then observe it or
 * emit on it; emit finds the channel from the event itself. Each channel keeps its latest event,
 * which sticky observers receive when they attach, while non-sticky observers are wrapped with
 * skipNoInline(1) so that held event is dropped.
 */
package hx.infrastructure.android.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import hx.infrastructure.lifecycle.skipNoInline
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object LiveEventBus {

    /**
     * Channels are never removed from this map; clear() only resets a channel's held value.
     */
    private val map: ConcurrentHashMap<Class<*>, LiveEventImpl<*>> = ConcurrentHashMap()

    /**
     * If two threads race here, putIfAbsent keeps the first stored instance and the other caller
     * adopts it, so both share one channel.
     */
    fun <T: Event> with(eventType: Class<T>): LiveEvent<T> {
        @Suppress("UNCHECKED_CAST")
        var impl = (map.get(eventType) as? LiveEventImpl<T>)
        if (impl == null) {
            impl = LiveEventImpl()
            @Suppress("UNCHECKED_CAST")
            val saved = (map.putIfAbsent(eventType, impl) as? LiveEventImpl<T>)
            if (saved != null) impl = saved
        }
        return impl
    }

    fun <T : Event> with(eventType: KClass<T>): LiveEvent<T> = with(eventType.java)

    /**
     * Looks the channel up by runtime class, so an instance of a subclass reaches only observers
     * registered under that subclass.
     */
    inline fun <T: Event> emit(event: T) {
        with(event.javaClass).emitEvent(event)
    }

    fun <T: Event> LiveEventBus.emitEvent(event: T) {
        @Suppress("UNCHECKED_CAST")
        with(event::class as KClass<T>).emitEvent(event)
    }

    interface Event

    /**
     * Ignores nulls, which clear() pushes to active observers, so onEvent only sees real events.
     */
    abstract class EventObserver<T : Event> : Observer<T> {
        abstract fun onEvent(event: T)

        final override fun onChanged(t: T?) {
            if (t != null) {
                onEvent(t)
            }
        }
    }

    interface LiveEvent<T: Event> {

        fun emitEvent(event: T)

        fun observe(
            lifecycleOwner: LifecycleOwner,
            sticky: Boolean = false,
            observe: (T) -> Unit) {
            observe(lifecycleOwner, sticky, object : EventObserver<T>() {
                override fun onEvent(event: T) {
                    observe.invoke(event)
                }
            })
        }

        fun observe(
            lifecycleOwner: LifecycleOwner,
            sticky: Boolean = false,
            observe: EventObserver<T>)

        fun observe(
            lifecycleOwner: LifecycleOwner,
            observe: (T) -> Unit) {
            observe(lifecycleOwner, false, object : EventObserver<T>() {
                override fun onEvent(event: T) {
                    observe.invoke(event)
                }
            })
        }

        fun observeForever(sticky: Boolean, observe: EventObserver<T>)

        fun removeObserver(observer: EventObserver<T>)

        fun removeObserver(lifecycleOwner: LifecycleOwner)

        fun clear()
    }

    private class LiveEventImpl<T: Event> : LiveEvent<T> {

        private val liveData = MutableLiveData<T>()

        /**
         * Lets removeObserver detach a non-sticky forever observer from the wrapper it was
         * actually added to.
         */
        private val foreverSkipped = ConcurrentHashMap<EventObserver<T>, LiveData<T>>()

        override fun emitEvent(event: T) {
            // setValue works only on the main thread and delivers at once; postValue hands the
            // value to the main thread, and several posts made before it runs keep only the last.
            if (Looper.getMainLooper().thread === Thread.currentThread()) {
                liveData.value = event
            } else {
                liveData.postValue(event)
            }
        }

        override fun observe(
            lifecycleOwner: LifecycleOwner,
            sticky: Boolean,
            observe: EventObserver<T>
        ) {
            // With no held value there is nothing stale to drop, and skipping would swallow the
            // next real event instead. Example: A is held, a non-sticky observer attaches, the
            // wrapper counts A as 1 and drops it, then forwards B at count 2.
            if (sticky || liveData.value == null) {
                liveData.observe(lifecycleOwner, observe)
            } else {
                // Non-sticky observers do not receive the value already held
                liveData.skipNoInline(1).observe(lifecycleOwner, observe)
            }
        }

        override fun observeForever(sticky: Boolean, observe: EventObserver<T>) {
            if (sticky || liveData.value == null) {
                liveData.observeForever(observe)
            } else {
                val skipped = liveData.skipNoInline(1)
                foreverSkipped[observe] = skipped
                skipped.observeForever(observe)
            }
        }

        override fun removeObserver(observer: EventObserver<T>) {
            // LiveData ignores removing an observer it does not hold, so clearing both
            // registrations is harmless.
            foreverSkipped.remove(observer)?.removeObserver(observer)
            liveData.removeObserver(observer)
        }

        override fun removeObserver(lifecycleOwner: LifecycleOwner) {
            liveData.removeObservers(lifecycleOwner)
        }

        override fun clear() {
            // Uses setValue, so this must run on the main thread.
            liveData.value = null
        }
    }
}
