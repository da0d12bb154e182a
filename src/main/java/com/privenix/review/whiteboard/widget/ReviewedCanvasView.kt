/*
 * Draws timed review annotations on a transparent TextureView: circles for V1 and V2 data and
 * polylines for V3 data, showing every shape whose showTime is at or before a playback position.
 * Callers set data and then call redraw. refresh keeps the shapes that are due, sorts them and
 * compares their count with the last drawn count, and redraws only when that count changes. The
 * drawV methods draw the earlier shapes at once and report every shape through listener. They hand
 * the newest showTime group to animatePolygon, which traces it over 1200 ms and redraws the canvas
 * on each frame.
 */
package com.privenix.review.whiteboard.widget

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.TypedValue
import android.view.TextureView
import android.view.animation.LinearInterpolator

import com.privenix.review.whiteboard.ReviewWhiteBoardLayout
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.listener.SimpleSurfaceTextureListener
import com.privenix.review.whiteboard.util.CanvasPolygon

import kotlin.math.max
import kotlin.math.pow

import timber.log.Timber

class ReviewedCanvasView(context: Context, attr: AttributeSet) : TextureView(context, attr) {

  /**
   * onViewCreated is called once for every due shape on each refresh that redraws; onViewSelected
   * is called when the trace animation of the newest group starts.
   */
  interface OnActionListener {
    fun onViewCreated(rectInfo: RectInfo)
    fun onViewSelected(rectInfo: List<RectInfo>, isShowPaintAnim: Boolean)
  }

  enum class PaintType() {
    RED,
    GREEN
  }

  /**
   * Set once the surface is available; before that, redraw defers refresh to a surface listener
   * because lockCanvas has no surface to lock.
   */
  private var isPrepared: Boolean = false
  /**
   * One-shot flag read by the drawV methods: when set, the newest group is drawn like the earlier
   * shapes instead of being traced, and the flag is cleared.
   */
  private var isReset: Boolean = false

  /**
   * Last position passed to refresh; redraw(null) reuses it.
   */
  private var position: Int = 0

  private var polygonAnimator: ValueAnimator? = null
  /**
   * Only the count of due shapes is compared, so a new position or new data that leaves the count
   * unchanged does not redraw; resetToLast sets it to 0 to force a redraw.
   */
  private var previousPolygonCount: Int = 0

  private var isDrawBefore : Boolean = true
  /**
   * The second value is already shifted by setDrawBeforeByTime; it is only read when the first
   * value is false.
   */
  private var isDrawBeforeByTime: Pair<Boolean, Double> = Pair(true, 0.0)

  private val animList: MutableList<ValueAnimator> = ArrayList()

  /**
   * Chooses which cast and drawV method refresh uses; it stays 1 until non-empty data is set.
   */
  private var dataVersion: Int = 1

  private val redPaint: Paint = Paint().apply {
    this.color = Color.RED
    this.strokeWidth = dpToPx(2f)
    this.style = Paint.Style.STROKE
    this.isAntiAlias = true
  }

  private val greenPaint: Paint by lazy {
    Paint().apply {
      this.color = Color.GREEN
      this.strokeWidth = dpToPx(2f)
      this.style = Paint.Style.STROKE
      this.isAntiAlias = true
    }
  }

  /**
   * Shared and changed for each V3 shape drawn outside the animation, so color, width and xfermode
   * must be set again before each draw.
   */
  private val paintV3: Paint by lazy {
    Paint().apply {
      style = Paint.Style.STROKE
      isAntiAlias = true
    }
  }

  /**
   * Screen height in inches divided by 6.32; for 2400 px at 480 dpi this is 5 / 6.32 ≈ 0.79, so a
   * V3 lineWidth of 2 gives about 1.58 dp.
   */
  private val lineWidthUnitRadioV3: Float =
    context.resources.displayMetrics.heightPixels.toFloat() /
            context.resources.displayMetrics.densityDpi /
            6.32f

  var listener: OnActionListener? = null

  var data: List<CanvasPolygon>? = null
    set(value) {
      // The version comes from the first element only; refresh later casts every element to that
      // subclass, so a list that mixes subclasses fails there. Null or empty data keeps the
      // previous version.
      value?.takeIf(List<CanvasPolygon>::isNotEmpty)?.getOrNull(0)?.also {
        dataVersion =
          when(it) {
            is CanvasPolygon.V1 -> 1
            is CanvasPolygon.V2 -> 2
            is CanvasPolygon.V3 -> 3
            else -> throw Exception("Unsupported data version.")
          }
      }
      field = value
    }

  init {
    isOpaque = false
    // Once the surface is ready, clears it so the view starts fully transparent.
    surfaceTextureListener = createSurfaceListener {
      isPrepared = true
      setTransparentBackgroundColor()
    }
  }

  /**
   * Before the surface exists this replaces the listener, so the deferred refresh runs instead of
   * the initial clear; refresh clears the canvas itself when it draws.
   */
  fun redraw(pos: Int?) {
    if (isPrepared) {
      refresh(pos ?: position)
    } else {
      surfaceTextureListener = createSurfaceListener {
        isPrepared = true
        refresh(pos ?: position)
      }
    }
  }

  fun setDrawBefore(enable: Boolean) {
    isDrawBefore = enable
  }
  fun setDrawBeforeByTime(enable: Boolean, time: Double) {
    // The threshold is lowered by 0.4 and floored at 0, e.g. 2.0 becomes 1.6 and 0.3 becomes 0.0.
    isDrawBeforeByTime = Pair(enable, max(0.0, time-0.4))
  }

  private fun createSurfaceListener(onPreparedListener: () -> Unit): SimpleSurfaceTextureListener =
    object : SimpleSurfaceTextureListener(this) {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        onPreparedListener()
      }
    }

  /**
   * Does nothing when lockCanvas returns null.
   */
  private fun setTransparentBackgroundColor() = lockCanvas()?.let { canvas ->
    clearCanvans(canvas)
    unlockCanvasAndPost(canvas)
  }

  /**
   * Integer.MAX_VALUE makes every shape due, and resetting the count guarantees refresh redraws
   * even if that count was already shown.
   */
  fun resetToLast() {
    isReset = true
    previousPolygonCount = 0
    redraw(Integer.MAX_VALUE)
  }

  /**
   * The three branches differ only in the cast and the draw method. Each one cancels any running
   * trace before it redraws, because that trace's frames would otherwise clear and overwrite the
   * new drawing.
   */
  private fun refresh(position: Int) {
    this.position = position
    when (this.dataVersion) {
      1 -> {
        val timedList = data?.asSequence()
          ?.map { it as CanvasPolygon.V1 }
          ?.filter { it.showTime <= position }
          ?.toList()
          ?.sortedBy { it.showTime }
        val polygonCount = timedList?.size ?: 0

        if (polygonCount == previousPolygonCount) return
        polygonAnimator?.cancel()
        // Returning here leaves previousPolygonCount unchanged, so the next call tries again.
        val canvas = lockCanvas() ?: return

        previousPolygonCount = polygonCount

        clearCanvans(canvas)

        if (timedList?.isNotEmpty() == true) {
          drawV1(timedList, canvas)
        }
        unlockCanvasAndPost(canvas)
      }
      2 -> {
        val typedList = data?.asSequence()
          ?.map { it as CanvasPolygon.V2 }
          ?.filter { it.showTime <= position }
          ?.toList()
          ?.sortedBy { it.showTime }
        val polygonCount = typedList?.size ?: 0

        if (polygonCount == previousPolygonCount) return
        polygonAnimator?.cancel()
        val canvas = lockCanvas() ?: return

        previousPolygonCount = polygonCount

        clearCanvans(canvas)

        if (typedList?.isNotEmpty() == true) {
          drawV2(typedList, canvas)
        }

        unlockCanvasAndPost(canvas)
      }
      3 -> {
        val polylineList = data?.asSequence()
          ?.map { it as CanvasPolygon.V3 }
          ?.filter { it.showTime <= position }
          ?.toList()
          ?.sortedBy { it.showTime }

        val polygonCount = polylineList?.size ?: 0

        if (polygonCount == previousPolygonCount) return
        polygonAnimator?.cancel()
        val canvas = lockCanvas() ?: return

        previousPolygonCount = polygonCount

        clearCanvans(canvas)

        if (polylineList?.isNotEmpty() == true) {
          drawV3(polylineList, canvas)
        }

        unlockCanvasAndPost(canvas)
      }
    }
  }

  private fun drawV1(data: List<CanvasPolygon.V1>, canvas: Canvas) {
    // Groups the newest shapes by their shared showTime, e.g. showTimes 1, 3, 3 give a group of
    // two. Because the list is sorted, dropLast of the group size leaves exactly the earlier
    // shapes.
    val lastPolygons = data.lastOrNull()?.let { last ->
      data.filter { it.showTime == last.showTime }.toMutableList()
    } ?: mutableListOf()

    // After resetToLast the group is emptied, so every shape is drawn statically and the animator
    // runs with no paths to trace.
    data.takeIf { isReset }?.let {
      lastPolygons.clear()
      isReset = false
    }
    data.dropLast(lastPolygons.size).let { beforePolygon ->
      beforePolygon.forEach { polygon ->
        val path = Path().apply {
          addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
        }
        canvas.drawPath(path, redPaint)

        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = PaintType.RED
        )
        // A new RectInfo is created and reported for every earlier shape on each redraw, not only
        // for shapes that just became due.
        listener?.onViewCreated(rectInfo)

        path.reset()
      }

      val rectInfos = mutableListOf<RectInfo>()

      lastPolygons.forEach { polygon ->
        val path = Path().apply {
          addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
        }
        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = PaintType.RED
        )
        rectInfos.add(rectInfo)

        listener?.onViewCreated(rectInfo)
      }

      // Every frame clears the canvas, so the earlier shapes must be drawn again here; this is
      // where isDrawBefore and the time threshold take effect, while the static draw above ignores
      // them.
      animatePolygon(rectInfos) { animCanvas, animatingPolygons ->
        beforePolygon.forEach { polygon ->
          val path = Path().apply {
            addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
          }
          if(this.isDrawBefore) {
            Timber.v(isDrawBeforeByTime.toString())
            // When the flag is false, only shapes newer than the stored threshold are drawn, e.g.
            // with a threshold of 1.6 a shape at 1.0 is hidden and one at 2.0 is shown.
            if(isDrawBeforeByTime.first) {
              animCanvas.drawPath(path, redPaint)
            } else {
              if(isDrawBeforeByTime.second < polygon.showTime) {
                animCanvas.drawPath(path, redPaint)
              }
            }
          }
          path.reset()
        }

        animatingPolygons.forEach { path ->
          animCanvas.drawPath(path, redPaint)
        }
      }
    }
  }

  private fun drawV2(data: List<CanvasPolygon.V2>, canvas: Canvas) {
    val lastPolygons = data.lastOrNull()?.let { last ->
      data.filter { it.showTime == last.showTime }.toMutableList()
    } ?: mutableListOf()

    data.takeIf { isReset }?.let {
      lastPolygons.clear()
      isReset = false
    }

    data.dropLast(lastPolygons.size).let { beforePolygon ->
      beforePolygon.forEach { polygon ->
        val path = Path().apply {
          addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
        }
        // Any type other than 0 is drawn green.
        canvas.drawPath(path, if (polygon.type == 0) redPaint else greenPaint)

        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = if (polygon.type == 0) PaintType.RED else PaintType.GREEN
        )
        listener?.onViewCreated(rectInfo)
      }

      val rectInfos = mutableListOf<RectInfo>()

      lastPolygons.forEach { polygon ->
        val path = Path().apply {
          addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
        }
        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = if (polygon.type == 0) PaintType.RED else PaintType.GREEN
        )
        rectInfos.add(rectInfo)

        listener?.onViewCreated(rectInfo)
      }

      animatePolygon(rectInfos) { animCanvas, animatingPolygons ->
        beforePolygon.forEach { polygon ->
          val path = Path().apply {
            addCircle(polygon.x * width, polygon.y * height, polygon.r * width, Path.Direction.CW)
          }
          if(this.isDrawBefore) {
            if(isDrawBeforeByTime.first) {
              animCanvas.drawPath(path, if (polygon.type == 0) redPaint else greenPaint)
            } else {
              if(isDrawBeforeByTime.second < polygon.showTime) {
                animCanvas.drawPath(path, if (polygon.type == 0) redPaint else greenPaint)
              }
            }
          }
          path.reset()
        }

        // The paths come back in rectInfos order, which was built from lastPolygons, so index i
        // pairs each path with its own shape and paint.
        animatingPolygons.forEachIndexed { i, path ->
          lastPolygons.getOrNull(i)?.let {
            animCanvas.drawPath(path, if (it.type == 0) redPaint else greenPaint)
          }
        }
      }
    }
  }

  private fun drawV3(data: List<CanvasPolygon.V3>, canvas: Canvas) {
    val lastPolygons = data.lastOrNull()?.let { last ->
      data.filter { it.showTime == last.showTime }.toMutableList()
    } ?: mutableListOf()

    data.takeIf { this.isReset }?.let {
      this.isReset = false
      lastPolygons.clear()
    }

    data.dropLast(lastPolygons.size).let { beforePolygon ->
      beforePolygon.forEach { polygon ->
        polygon.checkAndSetErasureMode()

        val path = Path()
        // Colour and width come from the shape, and the width is scaled by lineWidthUnitRadioV3
        // before the dp conversion.
        path.drawPolygonToPath(polygon)

        with(paintV3) {
          this.color = Color.parseColor(polygon.color)
          strokeWidth = dpToPx(polygon.lineWidth * lineWidthUnitRadioV3)
        }
        canvas.drawPath(path, paintV3)

        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = if (polygon.color == "#FFFF0000") PaintType.RED else PaintType.GREEN
        )
        listener?.onViewCreated(rectInfo)
      }

      val rectInfos = mutableListOf<RectInfo>()

      lastPolygons.forEach { polygon ->
        val path = Path()
        path.drawPolygonToPath(polygon)
        val rectInfo = RectInfo(
          startTime = polygon.showTime,
          path = path,
          paintType = if (polygon.color == "#FFFF0000") PaintType.RED else PaintType.GREEN
        )
        rectInfos.add(rectInfo)

        listener?.onViewCreated(rectInfo)
      }

      animatePolygon(rectInfos) { animCanvas, animatingPaths ->
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        beforePolygon.forEach { polygon ->
          polygon.checkAndSetErasureMode(paint)

          val path = Path()
          path.drawPolygonToPath(polygon)

          paint.color = Color.parseColor(polygon.color)
          paint.strokeWidth = dpToPx(polygon.lineWidth * lineWidthUnitRadioV3)
          if(this.isDrawBefore) {
            if(isDrawBeforeByTime.first) {
              animCanvas.drawPath(path, paint)
            } else {
              if(isDrawBeforeByTime.second < polygon.showTime) {
                animCanvas.drawPath(path, paint)
              }
            }
          }
          path.reset()
        }

        animatingPaths.forEachIndexed { i, path ->
          lastPolygons.getOrNull(i)?.let { polygon ->
            polygon.checkAndSetErasureMode(paint)

            with(paint) {
              color = Color.parseColor(polygon.color)
              strokeWidth = dpToPx(polygon.lineWidth * lineWidthUnitRadioV3)
            }
            animCanvas.drawPath(path, paint)
          }
        }
      }
    }
  }

  /**
   * With CLEAR the stroke wipes pixels to transparent instead of painting, so an erasing shape
   * removes earlier strokes it crosses.
   */
  private fun CanvasPolygon.V3.checkAndSetErasureMode(paint: Paint = paintV3) {
    if (this.isAtErasureMode) paint.xfermode =
      PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    else paint.xfermode = null
  }

  private val CanvasPolygon.V3.isAtErasureMode: Boolean get() = tType == 1

  // Scales the normalized points to the view and joins them into a polyline; when every
  // point lies on the circle inscribed in the bounds, that circle is added as well.
  private fun Path.drawPolygonToPath(polygon: CanvasPolygon.V3) =
    polygon.points.let { points ->
      points.foldIndexed(mutableListOf<Float>()) { i, acc, f ->
        acc.also { list ->
          list.add(f * if (i % 2 == 0) width else height)
        }
      }.let { list ->
        Path().apply {
          // Points alternate x, y in view-relative units (even index × width, odd index × height).
          // At least one pair is needed, and a trailing unpaired value is ignored by the division
          // by 2.
          list.take(2).let {
            moveTo(it[0], it[1])
          }
          with(list.drop(2)) {
            0.until(this.size.div(2)).forEach { i ->
              lineTo(this[i * 2], this[(i * 2) + 1])
            }
          }
          val rectF = RectF()
          this.computeBounds(rectF, true)

          // Each point must pass pointInCircle against the polyline's own bounds for the circle to
          // be added.
          var isAllCircle = pointInCircle(list[0], list[1], rectF)
          with(list.drop(2)) {
            0.until(this.size.div(2)).forEach { i ->
              isAllCircle = isAllCircle and pointInCircle(this[i * 2], this[(i * 2) + 1], rectF)
            }
          }
          if (isAllCircle) addCircle(
            rectF.centerX(),
            rectF.centerY(),
            rectF.width().div(2),
            Path.Direction.CW
          )
        }
      }
    }.let { addPath(it) }

  /**
   * True only when the bounds are square and the point lies exactly on the inscribed circle: for
   * bounds 0..100 the centre is 50,50 and the radius is 50, so (100, 50) gives 2500 == 2500 and
   * passes. The float comparison is exact, with no tolerance.
   */
  fun pointInCircle(x: Float, y: Float, rectF: RectF): Boolean {
    val dx = x - rectF.centerX()
    val dy = y - rectF.centerY()

    return if (rectF.width() == rectF.height())
      dx.toDouble().pow(2.0) + dy.toDouble().pow(2.0) == (rectF.width() / 2f).toDouble().pow(2.0)
    else
      false
  }

  private fun animatePolygon(
    rectInfo: List<RectInfo>,
    onUpdate: (value: Canvas, path: List<Path>) -> Unit
  ) {
    // Animates a single value named "percent" from 0 to 1 at a constant rate, which the update
    // listener reads back by that name.
    val progress = PropertyValuesHolder.ofFloat("percent", 0f, 1f)
    polygonAnimator = ValueAnimator().apply {
      this.setValues(progress)
      this.duration = 1200L
      this.interpolator = LinearInterpolator()
      val animatingPaths = mutableListOf<Path>()
      addUpdateListener {
        animatingPaths.clear()

        rectInfo.forEach { info ->
          val animatingPath = Path()
          val pathMeasure = PathMeasure(info.path, false).also { pm ->
            val length = pm.length
            val percent = it.getAnimatedValue("percent") as Float

            // Copies the first percent of each path's length, e.g. percent 0.25 of a 400 px path
            // gives the segment from 0 to 100.
            pm.getSegment(0f, percent * length, animatingPath, true)
          }

          animatingPaths.add(animatingPath)
        }

        // If the surface cannot be locked, that frame is skipped.
        lockCanvas()?.let { canvas ->
          clearCanvans(canvas)

          onUpdate(canvas, animatingPaths)

          unlockCanvasAndPost(canvas)
        }
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        // The group is reported as selected even when it is empty after resetToLast.
        override fun onAnimationStart(animator: Animator) {
          listener?.onViewSelected(rectInfo, true)
        }
      })
      start()
      // Started animators are kept here until release cancels them all; finished ones are dropped.
      animList.removeAll { !it.isStarted }
      animList.add(this)
    }
  }

  private fun clearCanvans(canvas: Canvas) {
    // While ReviewWhiteBoardLayout.isShowRectView is true, nothing is cleared, so new drawing
    // piles up on top of the previous frames.
    if(!ReviewWhiteBoardLayout.isShowRectView) {
      canvas.drawColor(
        Color.TRANSPARENT,
        PorterDuff.Mode.CLEAR
      )
    }
  }

  /**
   * Cancels every trace still held in animList; polygonAnimator keeps its reference.
   */
  fun release() {
    animList.forEach { anim ->
      anim.cancel()
    }
    animList.clear()

  }

  /**
   * Converts using the device's display density, so the same dp value gives more pixels on denser
   * screens.
   */
  private fun dpToPx(dp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    context.resources.displayMetrics
  )
}
