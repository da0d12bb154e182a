/*
 * Turns a RecyclerView into a pager by installing SVPLayoutManager with the given ratios, offset
 * and scale, plus an SVPSnapHelper. Auto-scroll is a self-reposting runnable on a Handler that
 * smooth-scrolls to the next position every interval. registerAutoScroll ties starting and
 * stopping that loop to a lifecycle's resume and pause, and unregisterAutoScroll undoes it; only
 * one registration is held at a time.
 */
package com.torretix.widget

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 *简单viewpager包装类
 *
 * */
class SimpleViewPagerWrapper(
    private val rv: RecyclerView,
    private val parentRadio: Float,
    private val itemRadio: Float,
    private val itemOffsetByHeight: Float,
    private val scale: Float
) {

    fun wrap() {
        rv.also { r ->
            r.layoutManager = SVPLayoutManager(parentRadio, itemRadio, itemOffsetByHeight, scale)
            SVPSnapHelper().attachToRecyclerView(r)
        }
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so scrollRunnable runs on
     * that thread.
     */
    private val handler = Handler()
    private var interval = 3000L
    private var delay = 0L
    private var lifecycleOwner: LifecycleOwner? = null
    private var observer: LifecycleObserver? = null

     fun startAutoScroll(intervalMs: Long, delayMs: Long) {
        interval = intervalMs
        delay = delayMs
        // interval is read from the field on each repost, so a new value takes effect on the next
        // step.
        this.handler.postDelayed(this.scrollRunnable, delayMs)
    }

    fun stopAutoScroll() {
        this.handler.removeCallbacks(this.scrollRunnable)
    }

    fun registerAutoScroll(owner: LifecycleOwner, intervalMs: Long, delayMs: Long) {
        // A second registration is ignored, even with another owner or timings, until
        // unregisterAutoScroll clears observer.
        if (this.observer != null) {
            return
        }
        interval = intervalMs
        delay = delayMs
        // The observer reads the fields, so every resume waits the initial delay again before
        // scrolling.
        val observer =object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                startAutoScroll(interval, delay)
            }

            override fun onPause(owner: LifecycleOwner) {
                stopAutoScroll()
            }
        }
        owner.lifecycle.addObserver(observer)
        this.lifecycleOwner = owner
        this.observer = observer
    }

    fun unregisterAutoScroll() {
        if (this.observer == null) {
            return
        }
        val lifecycleOwner = this.lifecycleOwner ?: return
        // Removing an observer dispatches no onPause, so pending posts are cleared here to stop a
        // running loop.
        this.handler.removeCallbacks(this.scrollRunnable)
        lifecycleOwner.lifecycle.removeObserver(this.observer!!)
        this.lifecycleOwner = null
        this.observer = null
    }

    private val scrollRunnable = object : Runnable {
        // idx persists across stop and start, so scrolling resumes where it left off; with 3 items
        // the targets go 0, 1, 2, 0.
        var idx = 0
        override fun run() {
            // Without an adapter the loop ends here and is not reposted.
            val adapter = rv.adapter ?: return;
            val itemCount = adapter.itemCount
            // An empty adapter has nothing to scroll to yet; keep the loop alive until data arrives
            if (itemCount > 0) {
                rv.smoothScrollToPosition(idx++ % itemCount)
            }
            handler.postDelayed(this, interval)
        }
    }
}
