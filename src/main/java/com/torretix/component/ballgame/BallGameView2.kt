/*
 * Shows a transparent TextureView that loads ball images through Glide on a background coroutine
 * and animates them as BallGameEngine2 bodies on the main thread. setUp sends its result over a
 * one-slot channel, and startAsync receives it unless an earlier run left bitmaps in
 * cachedBitmaps. startAsync then waits until onLayout has created the world, builds one body per
 * bitmap, and steps and draws every DRAWING_INTERVAL ms until cancelled. Accelerometer events push
 * an impulse onto every body.
 */
package com.torretix.component.ballgame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.TextureView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import org.jbox2d.dynamics.Body

class BallGameView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), SensorEventListener {

    companion object {
        private const val BALL_SIZE = 48f // In dp
        private const val DRAWING_INTERVAL = 12L
        private const val GRAVITY_SCALE = 24
    }

    /**
     * Ball diameter in pixels, taken from BALL_SIZE dp; at density 2.0 it is 96 px. It serves as
     * both the Glide override and the drawn box.
     */
    private val size = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        BALL_SIZE,
        context.resources.displayMetrics
    )

    private val drawMatrix = Matrix()
    private val ballGameEngine = BallGameEngine2(context.resources.displayMetrics.density)
    private var gameJob: Job? = null
    private var setupJob: Job? = null
    /**
     * Released the first time onLayout creates the world without throwing; startAsync polls it
     * rather than blocking the main thread.
     */
    private val engineInitLatch = CountDownLatch(1)

    /**
     * Capacity 1 lets setup's trySend store its result without suspending until startAsync
     * receives it.
     */
    private val bitmapsChannel = Channel<List<Bitmap>>(1)
    private val bodies = ArrayList<Body>()
    private var cachedBitmaps: List<Bitmap>? = null

    init {
        isOpaque = false
    }

    fun setUp(ballBitmapUrls: List<String>) {
        gameJob?.cancel()
        // Recycle old bitmaps
        cachedBitmaps?.forEach { it.recycle() }
        cachedBitmaps = null

        // The new job joins the cancelled one first, so any result that job sent is in the channel
        // before it is drained below.
        val previousSetupJob = setupJob
        previousSetupJob?.cancel()

        setupJob = GlobalScope.launch(Dispatchers.IO) {
            previousSetupJob?.join()
            // Recycles a result that no startAsync consumed, freeing the single slot for this run.
            bitmapsChannel.tryReceive().getOrNull()?.forEach { it.recycle() }
            // Each URL becomes a FutureTarget; override with one value asks for a size by size
            // bitmap.
            val targets = ballBitmapUrls.map { imageUrl ->
                Glide.with(this@BallGameView2)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(
                        RequestOptions()
                            .override(size.toInt())
                    )
                    .submit()
            }

            val timeoutMillis = 15000L
            val interval = 100L
            var elapsed = 0L

            val bitmaps = ArrayList<Bitmap>(targets.size)

            try {
                val iterator = targets.iterator()
                // With no URLs the loop is skipped and 0 equals 0, so an empty list is sent, which
                // startAsync treats as failure.
                if (iterator.hasNext()) {
                    var target = iterator.next()
                    // Poll the current target once per interval until all are loaded, the job is cancelled or the timeout passes
                    while (isActive && elapsed < timeoutMillis) {
                        delay(interval)
                        elapsed += interval
                        // Only the current target is checked each tick, so each bitmap costs at
                        // least one interval; five URLs take at least 500 ms, and at most 150
                        // ticks fit in the timeout.
                        if (target.isDone) {
                            // get returns at once because the target is done; a failed load throws
                            // here and goes to the catch.
                            bitmaps.add(target.get())
                            if (!iterator.hasNext()) break
                            target = iterator.next()
                        }
                    }
                }

                // A partial load counts as failure: every target is cancelled, finished ones are
                // recycled, and startAsync receives an empty list.
                if (bitmaps.size != targets.size) {
                    // Failed
                    targets.forEach { it.cancel(true) }

                    targets.forEach {
                        if (it.isDone) it.get().recycle()
                    }

                    bitmapsChannel.trySend(emptyList())

                } else {
                    // Success
                    bitmapsChannel.trySend(bitmaps)
                }
            } catch (e: Throwable) {
                targets.forEach { it.cancel(true) }

                targets.forEach {
                    // get throws for a failed or cancelled target, so each recycle is guarded on
                    // its own.
                    if (it.isDone) try {
                        it.get().recycle()
                    } catch (t: Throwable) {
                    }
                }

                bitmapsChannel.trySend(emptyList())

            }
        }
    }

    fun startAsync() {
        gameJob = GlobalScope.launch(Dispatchers.Main) {
            // Bitmaps cached by a previous run let this start skip waiting for setup.
            var localBitmaps: List<Bitmap>? = this@BallGameView2.cachedBitmaps

            if (localBitmaps == null) {
                val localSetupJob = setupJob ?: return@launch
                localSetupJob.join()
                if (localSetupJob.isCancelled) return@launch
                localBitmaps = bitmapsChannel.receive()
                if (localBitmaps.isEmpty()) return@launch
            }


            try {
                delay(500)
                // A zero timeout never blocks; the loop yields between checks until onLayout has
                // counted down.
                while (!engineInitLatch.await(0L, TimeUnit.MILLISECONDS)) delay(DRAWING_INTERVAL)

                // Bodies are rebuilt only when the count changes, so a rerun with the same number
                // keeps their positions.
                if (localBitmaps.size != bodies.size) {
                    bodies.forEach { it.world.destroyBody(it) }
                    bodies.clear()
                    localBitmaps.indices.forEach {
                        // The offset lies in [size/2, width - 1.5·size); with width 1080 and size
                        // 96 that is 48 to 936.
                        val offsetX = (Math.random() * (width - (size * 2)) + size / 2)
                        val offsetY = (Math.random() * (height - (size * 2)) + size / 2)

                        bodies.add(ballGameEngine.createBody(size, offsetX.toFloat(), offsetY.toFloat()))
                    }
                }
            } catch (e: Throwable) {
                // Keeps the bitmaps for the next startAsync unless setUp has already recycled any
                // of them.
                if (localBitmaps.none { it.isRecycled }) this@BallGameView2.cachedBitmaps = localBitmaps
                return@launch
            }

            try {
                while (isActive) {
                    ballGameEngine.step()

                    // lockCanvas returns null while no surface is available; the frame is skipped,
                    // but the engine has already stepped.
                    val canvas = lockCanvas()
                    if (canvas != null) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                        for (i in bodies.indices) {
                            val body = bodies[i]
                            // Body i pairs with bitmap i; the rebuild above keeps both lists the
                            // same length.
                            val imageBitmap = localBitmaps[i]
                            val x = ballGameEngine.switchPositionToView(body.position.x)
                            // Body position is the centre, so half the size is subtracted to get
                            // the top-left corner; the rotation below pivots on that centre.
                            val left = x - (size / 2)
                            val y = ballGameEngine.switchPositionToView(body.position.y)
                            val top = y - (size / 2)
                            val angle = ballGameEngine.radiansToDegrees(body.angle)
                            drawMatrix.setTranslate(left, top)
                            drawMatrix.postRotate(
                                angle,
                                left + (size / 2),
                                top + (size / 2)
                            )
                            canvas.drawBitmap(imageBitmap, drawMatrix, null)
                        }

                        unlockCanvasAndPost(canvas)
                    }
                    // The delay is also where cancellation arrives; the resulting exception is
                    // swallowed below so the bitmaps can still be cached.
                    delay(DRAWING_INTERVAL)
                }
            } catch (t: Throwable) {
            }

            if (localBitmaps.none { it.isRecycled }) this@BallGameView2.cachedBitmaps = localBitmaps
        }
    }

    fun stop() {
        gameJob?.cancel()
    }

    fun reset() {
        gameJob?.cancel()
        setupJob?.cancel()

        // Unlike stop, this also clears whatever frame was last posted.
        val canvas = lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            unlockCanvasAndPost(canvas)
        }
    }

    fun forceClear() {
        val canvas = lockCanvas()
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            unlockCanvasAndPost(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        try {
            // Runs on every layout pass; countDown after the first success has no further effect.
            ballGameEngine.createWorld()
            engineInitLatch.countDown()
        } catch (t: Throwable) {
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        ballGameEngine.setWorldSize(w, h)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Both axes are scaled by 24, so a reading of 9.81 becomes 235.44.
            onSensorChanged(sensorEvent.values[0] * GRAVITY_SCALE, sensorEvent.values[1] * GRAVITY_SCALE)
        }
    }

    private fun onSensorChanged(x: Float, y: Float) {
        bodies.forEach {
            // x is negated and y is not, which maps the sensor axes onto view coordinates where y
            // grows downward.
            ballGameEngine.applyLinearImpulse(-x, y, it)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }
}
