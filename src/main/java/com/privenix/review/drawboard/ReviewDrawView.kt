/*
 * Implements an annotation layer, drawn on a transparent TextureView, over an image that is fitted
 * into the view. Touches are handled by one listener: in freehand or eraser mode each gesture
 * builds a DrawingPath point by point, while in shape mode a single tap makes drawGeometry build
 * an oval, pentagram, triangle or wavy line around the tap. Finished paths that fall inside the
 * image's bounds are appended to the shared paths list, reported through OnReviewListener, and
 * every repaint clears the canvas and redraws that whole list in order. setDrawable must run
 * before strokes are accepted, because the lowerBound/upperBound pair it computes decides which
 * touches and shapes are kept. An optional AI word-box response lets an auto-circle stroke snap
 * onto the tapped word.
 */
package com.privenix.review.drawboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.util.TypedValue.applyDimension
import android.view.MotionEvent
import android.view.TextureView
import android.view.View

import com.privenix.review.drawboard.ShapeType.oval
import com.privenix.review.drawboard.ShapeType.spline
import com.privenix.review.drawboard.ShapeType.wavyines
import com.privenix.review.drawboard.intefaces.OnReviewListener

import java.util.concurrent.Executor

import kotlin.math.cos
import kotlin.math.sin

/**
 * The view's height is forced to follow its width in onMeasure. All drawing goes through
 * lockCanvas/unlockCanvasAndPost, and every repaint starts from a fully cleared canvas.
 */
class ReviewDrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : TextureView(context, attrs, defStyle) {


    /**
     * Parsed with safeParseColor at draw time, so a malformed string ends up drawn in black
     * instead of throwing.
     */
    private var currentColorString = "#FFFF0000"
    /**
     * Decides which figure drawGeometry builds; spline selects freehand mode instead.
     */
    private var currentStyle = oval
    /**
     * Size used for tapped shapes and the minimum auto-circle radius; any negative value makes the
     * touch listener refuse to draw.
     */
    private var currentRadius = 0.0
    /**
     * Stroke width in pixels, starting at 2dp converted through the display metrics.
     */
    private var currentWidth = applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        resources.displayMetrics
    ).toDouble()

    // 是否允许绘图
    private var enableDrawing = false

    // 是否开启橡皮擦模式
    private var enableEarsing = false

    // 是否打开笔画自动修正为圆形(或编写时自动围成圆圈)
    private var isAutoMeasureCircleRadius = false

    // 主线程操作
    private var executor = MainThreadExecutor()

    // 笔画宽度缩放比例（屏幕高度英寸数 / 6.32）
    private val lineWidthUnitRadioV3 =
        context.resources.displayMetrics.heightPixels.toFloat() / context.resources.displayMetrics.densityDpi / 6.32f

    // 本次画笔实时路径，每次滑动增加一个合适的点
    private var path: DrawingPath? = null
    /**
     * The same Paint object is stored in originPaint, so a colour or width set through either name
     * affects both.
     */
    private lateinit var paint: Paint

    // 画笔操作
    private lateinit var originPaint: Paint
    private lateinit var eraserPaint: Paint
    /**
     * Saved strokes in drawing order; eraser entries only clear what lies under them at the moment
     * they are drawn, so order matters.
     */
    private lateinit var paths: ArrayList<DrawingPath>
    /**
     * Every callback is made through a safe call, so leaving this null simply silences the events.
     */
    private var mOnReviewListener: OnReviewListener? = null
    var drawableIntrinsicWidth = 0
    var drawableIntrinsicHeight = 0
    /**
     * When true, lowerBound/upperBound are x limits (the image spans the full height); when false
     * they are y limits.
     */
    var isHorizontalBound = false
    var lowerBound = 0
    var upperBound = 0
    /**
     * Set through bindAiInfo; when non-null an auto-circle stroke first tries to circle the tapped
     * word.
     */
    private var aiEvalInfoResponse: AIEvalInfoResponse? = null

    init {
        isFocusable = true
        isClickable = true
        isOpaque = false
        paint = Paint().apply {
            strokeWidth = applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics
            )
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        // Saved non-eraser strokes are drawn with originPaint, which is the same object as paint.
        originPaint = paint
        paths = ArrayList(16)
        initTouchEvent(paint)
        // The CLEAR transfer mode makes its strokes remove pixels from the layer instead of
        // painting colour.
        eraserPaint = Paint().apply {
            //如果绘制颜色和橡皮擦颜色一样，应该要在这里设置一下一模一样的颜色
            // 如果绘制颜色为纯色，那也可以在这里写成纯透明
            color = Color.parseColor("#88565656")
            isDither = true
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    /**
     * 画笔参数设置
     */
    private fun initTouchEvent(paint: Paint) {
        // Sequence per gesture: DOWN creates path (or draws a shape at once), MOVE appends points
        // and repaints, and UP either saves the stroke or turns it into a circle, after which path
        // is reset to null.
        setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Down/up are reported before any check, so the listener hears them even when
                // drawing is disabled or the touch is rejected.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 通知监听者手指已在画板区域按下
                        mOnReviewListener?.onTouchDown()
                    }

                    MotionEvent.ACTION_UP -> {
                        // 通知监听者手指已在画板区域抬起
                        mOnReviewListener?.onTouchUp()
                    }
                }

                // Returning false here also rejects the gesture, so later events of it are not
                // delivered to this listener.
                if (!enableDrawing) {
                    // 未允许绘图，画笔不启用
                    mOnReviewListener?.onForbidClick()
                    return false
                }
                // A radius of zero still passes this check; only negative values are blocked.
                if (currentRadius < 0) {
                    // 预设半径太小
                    mOnReviewListener?.radiusToLow()
                    return false
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false on DOWN makes Android stop sending the rest of the
                        // gesture, so no path is created for touches outside the image area.
                        if (checkClickEventOutOfView(event)) {
                            // 点击位置超出画板区域
                            mOnReviewListener?.onTouchOutOfView()
                            return false
                        } else if (!isFreeDrawing() && !enableEarsing) {
                            // 图形绘制当即完成
                            drawGeometry(event.x, event.y, currentRadius)
                            // Shape mode consumes the tap at once; MOVE and UP of the same gesture
                            // then return early without drawing.
                            return true
                        }
                        // 点线绘制开始，填充初始点
                        path = if (enableEarsing) {
                            // Eraser strokes carry a fixed 20dp width regardless of currentWidth,
                            // and are flagged so that repaints pick eraserPaint for them.
                            DrawingPath(
                                event.x, event.y,
                                event.x, event.y,
                                color = "#00000000",
                                width = applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    20f,
                                    resources.displayMetrics
                                ),
                                isEarse = true
                            )

                        } else {
                            DrawingPath(
                                event.x, event.y,
                                event.x, event.y,
                                color = currentColorString,
                                width = currentWidth.toFloat(),
                                isEarse = false
                            )
                        }
                        // 设置目前准备绘制的内容
                        paint.color = safeParseColor(currentColorString)
                        // Prepares paint for the live stroke; MOVE sets the same values again
                        // before each frame.
                        paint.strokeWidth = currentWidth.toFloat()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Guards against MOVE arriving without a preceding accepted DOWN.
                        if (!isFreeDrawing() && !enableEarsing) {
                            // 图形绘制不处理MOVE事件
                            return true
                        } else if (path == null) {
                            return true
                        }
                        path?.add(event.x, event.y)
                        // lockCanvas returns null while the surface is unavailable, in which case
                        // the point is still recorded but no frame is drawn.
                        lockCanvas().let { canvas ->
                            if (canvas != null) {
                                // 设置当前要绘制的 Paint 参数
                                val currentPaint = if (!enableEarsing) {
                                    paint.color = safeParseColor(currentColorString)
                                    paint.strokeWidth = currentWidth.toFloat()
                                    paint
                                } else {
                                    // 切换 擦除模式
                                    eraserPaint.xfermode = null
                                    eraserPaint
                                }
                                // 清空画布
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                // The in-progress stroke is painted first, before the saved
                                // strokes are drawn over it.
                                path?.apply { canvas.drawPath(toPath(), currentPaint) }
                                paths.forEach {
                                    val curPaint = if (!it.isEarse) {
                                        originPaint
                                    } else {
                                        // Saved eraser strokes get CLEAR again, which also resets
                                        // the paint that the live eraser trail used for this
                                        // frame.
                                        eraserPaint.xfermode =
                                            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                                        eraserPaint
                                    }
                                    curPaint.color = safeParseColor(it.color)
                                    // Saved widths are scaled by lineWidthUnitRadioV3; for example
                                    // a 2400px-high screen at 480dpi gives 5/6.32 ≈ 0.79.
                                    curPaint.strokeWidth = it.width * lineWidthUnitRadioV3
                                    curPaint.alpha = it.alpha
                                    canvas.drawPath(it.toPath(), curPaint)
                                }

                                unlockCanvasAndPost(canvas)
                                // Leaves eraserPaint in CLEAR mode after the frame has been
                                // posted.
                                if (enableEarsing) eraserPaint.xfermode =
                                    PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (!isFreeDrawing() && !enableEarsing) {
                            // 图形绘制不处理UP事件
                            return true
                        } else if (path == null) {
                            // An UP with no active path is not consumed.
                            return false
                        }
                        path?.let {
                            val metaPair = it.ovalMetadata()
                            // The stroke is kept only if its bounding-box centre lies inside the
                            // image bounds on the active axis; otherwise it is dropped, yet the
                            // repaint below still runs, which makes it vanish.
                            if (!(isHorizontalBound && (metaPair.first.x < lowerBound || metaPair.first.x > upperBound)) && !(!isHorizontalBound && (metaPair.first.y < lowerBound || metaPair.first.y > upperBound))) {
                                it.lastUpdatedTime = System.currentTimeMillis()
                                if (isAutoMeasureCircleRadius) {
                                    // For example a stroke whose bounds measure 60×40 gives
                                    // max(30, 20) = 30; with currentRadius 50 a circle of radius
                                    // 50 is drawn at the lift point, whereas with currentRadius 20
                                    // a circle of radius 30 is drawn at the stroke's centre.
                                    val function: () -> Unit = {
                                        val rectF = RectF()
                                        it.toPath().computeBounds(rectF, true)
                                        if (Math.max(
                                                rectF.width() / 2,
                                                rectF.height() / 2
                                            ) < currentRadius
                                        ) drawGeometry(
                                            event.x,
                                            event.y,
                                            currentRadius,
                                            oval
                                        )
                                        else {
                                            drawGeometry(
                                                rectF.centerX(), rectF.centerY(), Math.max(
                                                    rectF.width() / 2,
                                                    rectF.height() / 2
                                                ).toDouble(), oval
                                            )
                                        }
                                    }
                                    // measureWordPos calls function only if no word box contains
                                    // the lift point.
                                    if (aiEvalInfoResponse != null) measureWordPos(event, function)
                                    else function.invoke()
                                    // Returns before the redraw and the reset below, because
                                    // drawGeometry already repaints and sets path to null itself.
                                    return true
                                } else {
                                    // A freehand stroke is saved exactly as drawn, with its
                                    // timestamp already set.
                                    paths.add(it)
                                    mOnReviewListener?.newGraph(it)
                                }
                            }
                        }
                        // Full repaint without the live stroke, so a stroke rejected by the bounds
                        // check disappears here.
                        lockCanvas()?.let { canvas ->
                            // 清空画布
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            paths.forEach { path ->
                                val curPaint = if (!path.isEarse) {
                                    originPaint
                                } else {
                                    eraserPaint
                                }
                                curPaint.color = safeParseColor(path.color)
                                curPaint.strokeWidth = path.width * lineWidthUnitRadioV3
                                curPaint.alpha = path.alpha
                                canvas.drawPath(path.toPath(), curPaint)
                            }
                            unlockCanvasAndPost(canvas)
                        }
                        // Qualified with the view name because inside this lambda the name path
                        // refers to the loop parameter.
                        this@ReviewDrawView.path = null
                    }
                }
                return true
            }
        })
    }

    /**
     * 设置是否允许绘图
     */
    fun setEnableDrawing(enable: Boolean) {
        this.enableDrawing = enable
    }

    /**
     * Only stores values; nothing already drawn is changed, and the new settings apply from the
     * next stroke or tap.
     */
    fun setup(colorString: String, width: Double, style: ShapeType, radius: Double) {
        currentColorString = colorString
        currentWidth = width
        currentRadius = radius
        currentStyle = style
    }

    fun bindAiInfo(aiEvalInfoResponse: AIEvalInfoResponse? = null) {
        this.aiEvalInfoResponse = aiEvalInfoResponse
    }

    fun setColor(colorString: String) {
        currentColorString = colorString
    }

    fun setShapeType(style: ShapeType) {
        currentStyle = style
    }

    fun setRadius(radius: Double) {
        currentRadius = radius
    }

    /**
     * 计算完整图显示在画板上的上下左右边界
     */
    fun setDrawable(
        drawable: Drawable?, width: Int, height: Int, isComputeBound: Boolean = true
    ) {
        // A null drawable gives 0×0 here; initBounds then divides 0 by 0, so the ratio is NaN, the
        // vertical branch runs and the bounds become 0..canvasHeight.
        drawableIntrinsicWidth = drawable?.intrinsicWidth ?: 0
        drawableIntrinsicHeight = drawable?.intrinsicHeight ?: 0
        if (isComputeBound) {
            initBounds(width, height)
        } else {
            // Without bound computation the whole width counts as the image area, checked on x.
            isHorizontalBound = true
            lowerBound = 0
            upperBound = width
        }
    }

    /**
     * 判断本次画笔点击事件是否在自由绘图界面外
     */
    private fun checkClickEventOutOfView(event: MotionEvent): Boolean {
        // Only one axis is checked; for example with horizontal bounds 185..895, a tap at x = 100
        // is outside whatever its y is.
        return (isHorizontalBound && (event.x < lowerBound || event.x > upperBound)) || (!isHorizontalBound && (event.y < lowerBound || event.y > upperBound))
    }

    /**
     * 设置是否启用橡皮擦模式
     */
    fun setEnableErasureMode(flag: Boolean) {
        enableEarsing = flag
    }

    /**
     * 设置为true时，抬笔后会根据笔画自动圈出圆形区域
     */
    fun setEnableAutoMeasureCircleRadiusByPath(flag: Boolean) {
        isAutoMeasureCircleRadius = flag
    }

    /**
     * 此次绘制是否为曲线绘制
     */
    private fun isFreeDrawing(): Boolean {
        // Auto-circle mode counts as freehand for any shape type, because the circle is derived
        // from the drawn stroke.
        return currentStyle == spline || isAutoMeasureCircleRadius
    }

    /**
     * 新增一个 [DrawingPath] 绘制某个几何图
     */
    private fun drawGeometry(x: Float, y: Float, radius: Double, currentStyle: ShapeType = this.currentStyle) {
        // Starts at angle 0 on the right of the centre, then adds points every 12° from 0 through
        // 360 (31 points) and closes on the start point again.
        if (currentStyle == oval) {
            var x1 = x + Math.cos(0.0) * radius
            var y1 = y + Math.sin(0.0) * radius
            val startX = x1.toFloat()
            val startY = y1.toFloat()
            path = DrawingPath(
                startX, startY, x, y, currentColorString, currentWidth.toFloat(), false
            )
            var i = 1
            var angle = 0
            while (i <= 31) {
                x1 = x + Math.cos(Math.PI * angle / 180) * radius
                y1 = y + Math.sin(Math.PI * angle / 180) * radius
                path?.add(x1.toFloat(), y1.toFloat())
                angle += 12
                ++i
            }
            path?.add(startX, startY)
        } else if (currentStyle == ShapeType.pentagram) {
            // 五角星星尖朝上（起始角度90）
            val startAngelY = 90
            // Inner-vertex radius of a five-point star, sin18°/cos36° times the outer radius,
            // computed with 3.14 for π.
            val subRadius = sin(18 * (3.14 / 180)) * radius / cos(36 * (3.14 / 180))
            val innerParamX = FloatArray(5)
            val innerParamY = FloatArray(5)
            val outerParamX = FloatArray(5)
            val outerParamY = FloatArray(5)
            // Y is subtracted because screen y grows downward, so angle 90 puts the first tip
            // straight above the centre; inner vertices sit 36° before each tip.
            for (i in 0..4) {
                innerParamX[i] =
                    (x + cos((startAngelY + 72 * i) * (3.14 / 180)) * radius).toFloat()
                innerParamY[i] =
                    (y - sin((startAngelY + 72 * i) * (3.14 / 180)) * radius).toFloat()
                outerParamX[i] =
                    (x + cos((startAngelY + 72 * i - 36) * (3.14 / 180)) * subRadius).toFloat()
                outerParamY[i] =
                    (y - sin((startAngelY + 72 * i - 36) * (3.14 / 180)) * subRadius).toFloat()
            }
            // The path starts at the top tip and alternates inner vertex and tip for tips 1 to 4,
            // then returns through inner vertex 0 to the top tip.
            path = DrawingPath(
                innerParamX[0],
                innerParamY[0],
                x,
                y,
                currentColorString,
                currentWidth.toFloat(),
                false
            )
            for (i in 1..4) {
                path?.add(outerParamX[i], outerParamY[i])
                path?.add(innerParamX[i], innerParamY[i])
            }
            path?.add(outerParamX[0], outerParamY[0])
            path?.add(innerParamX[0], innerParamY[0])
        }  else if (currentStyle == ShapeType.triangle) {
        // Apex is radius above the centre and the base corners are radius below it on either side,
        // so the shape is 2r wide and 2r tall.
        val startX = x
        val startY = y - radius
        path = DrawingPath(startX, startY.toFloat(), x, y, currentColorString, currentWidth.toFloat(), false)
        // 构造三角形
        var x1 = x + radius
        var y1 = y + radius
        path?.add(x1.toFloat(), y1.toFloat())
        x1 = x - radius
        y1 = y + radius
        path?.add(x1.toFloat(), y1.toFloat())
        // 回到起点
        path?.add(startX, startY.toFloat())
    } else if (currentStyle == wavyines) {
        // With radius 90, waveLength is 20: odd steps peak at y-20 and even steps return to y, and
        // step 9 ends at x+90 on a peak.
        val startX = x - radius
        path = DrawingPath(startX.toFloat(), y, x, y, currentColorString, currentWidth.toFloat(), false)
        // 绘制波浪线
        val waveLength = 2 * radius / 9
        for (i in 1..9) {
            if (i % 2 == 1) {
                val x1 = startX + i * waveLength
                val y1 = y - waveLength
                path?.add(x1.toFloat(), y1.toFloat())
            } else {
                val x1 = startX +  i * waveLength
                path?.add(x1.toFloat(), y)
            }
        }
    }

        // Saves the new shape if its bounding-box centre lies inside the image bounds, then
        // repaints every saved path; when lockCanvas returns null nothing is saved at all.
        lockCanvas().let { canvas ->
            if (canvas != null) {
                // Overwritten per path in the loop below, where paint is the same object as
                // originPaint.
                paint.strokeWidth = currentWidth.toFloat()
                // 清空画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                path?.let {
                    val metaPair = it.ovalMetadata()
                    if (!(isHorizontalBound && (metaPair.first.x < lowerBound || metaPair.first.x > upperBound)) && !(!isHorizontalBound && (metaPair.first.y < lowerBound || metaPair.first.y > upperBound))) {
                        it.lastUpdatedTime = System.currentTimeMillis()
                        paths.add(it)
                        mOnReviewListener?.newGraph(it)
                    }
                  for (p in paths) {
                      val curPaint = if (!p.isEarse) paint else eraserPaint
                      curPaint.color = safeParseColor(p.color)
                      curPaint.strokeWidth = p.width * lineWidthUnitRadioV3
                      curPaint.alpha = p.alpha
                      canvas.drawPath(p.toPath(), curPaint)
                  }
                }
                unlockCanvasAndPost(canvas)
            }
        }
        // Clears the shape so a later MOVE or UP does not treat it as a live stroke.
        path = null
    }

    fun removeMetadata(drawingPaths: List<DrawingPath>) {
        for (target in drawingPaths) {
            // Removal is by reference, since DrawingPath does not override equals; entries not in
            // the list are ignored.
            paths.remove(target)
        }
        redraw()
    }

    fun setOnReviewListener(onReviewListener: OnReviewListener?) {
        mOnReviewListener = onReviewListener
    }

    // 在主线程重绘所有已保存的笔画
    fun redraw() {
        // Posted to the main looper so callers on any thread can ask for a repaint; the drawing
        // happens later, not within this call.
        executor.execute({
            lockCanvas()?.let { canvas ->
                // 清空画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                paths.forEach { path ->
                    val curPaint = if (!path.isEarse) {
                        originPaint
                    } else {
                        eraserPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        eraserPaint
                    }
                    curPaint.color = safeParseColor(path.color)
                    curPaint.strokeWidth = path.width * lineWidthUnitRadioV3
                    curPaint.alpha = path.alpha
                    canvas.drawPath(path.toPath(), curPaint)
                }
                unlockCanvasAndPost(canvas)
            }
        })
    }

    /**
     * Three decimals, formatted with the default locale.
     */
    private fun formatDouble(d: Double): String {
        return String.format("%.3f", d)
    }

    private fun initBounds(canvasWidth: Int, canvasHeight: Int) {
        // Example: a 1000×2000 image (ratio 2) on a 1080×1417 canvas is fitted by height, so scale
        // 0.7085 gives a width of 708.5 and bounds of 185..895 on x.
        val ratio = drawableIntrinsicHeight.toDouble() / drawableIntrinsicWidth.toDouble()
        // 实图的高宽比大于画布，以高为准，更新左右边界
        if (ratio > QISIFAN_RADIO) {
            // The image is taller than the view ratio, so it spans the full height and the empty
            // margins are left and right.
            isHorizontalBound = true
            val scale = canvasHeight.toDouble() / drawableIntrinsicHeight.toDouble()
            val width = scale * drawableIntrinsicWidth.toDouble()
            lowerBound = ((canvasWidth - width) / 2).toInt()
            upperBound = canvasWidth - lowerBound
        } else {
            // 以宽为准，更新上下边界
            isHorizontalBound = false
            val scale = canvasWidth.toDouble() / drawableIntrinsicWidth.toDouble()
            val height = scale * drawableIntrinsicHeight.toDouble()
            lowerBound = ((canvasHeight - height) / 2).toInt()
            upperBound = canvasHeight - lowerBound
        }
        // Reported on every bound computation, including repeated setDrawable calls.
        mOnReviewListener?.onMeasureCompleted(canvasWidth.toFloat(), canvasHeight.toFloat())
    }

    /**
     * Five strings per saved path, in order: centre x / view width, centre y / view height, radius
     * / view width, colour string, timestamp; for example centre (540, 700), radius 108 in a
     * 1080×1417 view gives "0.500", "0.494", "0.100".
     */
    fun ovalsMetadata(): List<String> {
        val result = mutableListOf<String>()
        val containerWidth = width
        val containerHeight = height
        for (i in 0 until paths.size) {
            val o = paths[i].ovalMetadata()
            val point = o.first
            val radius = o.second
            result.add(formatDouble(point.x.toDouble() / containerWidth.toDouble()))
            result.add(formatDouble(point.y.toDouble() / containerHeight.toDouble()))
            result.add(formatDouble(radius / containerWidth.toDouble()))
            result.add(paths[i].color.toString())
            result.add(paths[i].lastUpdatedTime.toString())
        }
        return result
    }

    /**
     * 根据AI评测结果查找触摸点所在的单词，并将其圈出
     * @param event 本次触摸事件
     * @param autoMeasureDrawCircle AI评测获取不到圈圈区域时，默认手绘单词大小
     */
    private fun measureWordPos(event: MotionEvent, autoMeasureDrawCircle: () -> Unit) {
        aiEvalInfoResponse?.let {
            // Fits the image into the view with the same ratio rule as initBounds, then maps each
            // word box from image pixels into view coordinates.
            val imageRadio = it.imageHeight.toFloat() / it.imageWidth.toFloat()
            var imageWidth = 0f
            var imageHeight = 0f
            if (imageRadio > QISIFAN_RADIO.toFloat()) {
                // 以height为准
                imageHeight = height.toFloat()
                imageWidth = imageHeight / imageRadio
            } else {
                // 以width为准
                imageWidth = width.toFloat()
                imageHeight = imageRadio * imageWidth
            }
            val imageStartX = (width - imageWidth) / 2
            val imageStartY = (height - imageHeight) / 2
            var circleX = event.x
            var circleY = event.y
            var circleRadius = currentRadius
            var isClickIn = false
            // The first word containing the touch wins; the circle values from earlier
            // non-matching words are overwritten and used only when a match is found.
            for (word in it.data.orEmpty()) {
                // Example: image 1000px wide fitted to a 1080px view scales by 1.08, so a word at
                // x = 100 with width 200 maps to left = imageStartX + 108 and right = left + 216.
                val wordLeft = imageStartX + word.rect.x.toFloat() / it.imageWidth * imageWidth
                val wordTop = imageStartY + word.rect.y.toFloat() / it.imageHeight * imageHeight
                val wordRight =
                    wordLeft + word.rect.width.toFloat() / it.imageWidth * imageWidth
                val wordBottom =
                    wordTop + word.rect.height.toFloat() / it.imageHeight * imageHeight
                val touchX = event.x
                val touchY = event.y
                circleX = (wordLeft + wordRight) / 2
                circleY = (wordTop + wordBottom) / 2
                // Radius is half the word's width only, so a word taller than wide would not be
                // fully enclosed.
                circleRadius = ((wordRight - wordLeft) / 2).toDouble()
                isClickIn =
                    (touchX >= wordLeft && touchX <= wordRight) && (touchY >= wordTop && touchY <= wordBottom)
                if (isClickIn) break
            }
            if (isClickIn) {
                drawGeometry(
                    circleX,
                    circleY,
                    circleRadius,
                    oval
                )
            } else autoMeasureDrawCircle.invoke()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 测量拉伸后要适配的高（和现在的qisifan比例一样）
        val height = (measuredWidth * QISIFAN_RADIO).toInt()
        setMeasuredDimension(measuredWidth, height)
    }

    override fun toString(): String {
        return "ReviewDrawView(currentColorString='$currentColorString', currentStyle=$currentStyle, currentRadius=$currentRadius, currentWidth=$currentWidth, enableDrawing=$enableDrawing)"
    }

    companion object {
        /**
         * Shared by onMeasure, initBounds and measureWordPos, so the view shape and the image
         * fitting follow the same ratio.
         */
        private const val QISIFAN_RADIO = 1.3127629733520336
    }

    private class MainThreadExecutor : Executor {
        private val mHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Runs the runnable asynchronously on the main thread, even when called from the main
            // thread itself.
            mHandler.post(command)
        }
    }

    private fun safeParseColor(colorString: String): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            // Any parse failure, including an empty or malformed string, gives black.
            Color.BLACK
        }
    }

    /**
     * Exposes the live list itself, so changes made through it alter what later repaints draw.
     */
    val drawingPaths: ArrayList<DrawingPath>
        get() = this.paths

    /**
     * Inner class so it can be built by the view's methods; touchX/touchY keep the original touch
     * or shape centre while the points hold the geometry.
     */
    inner class DrawingPath(x: Float, y: Float,
                            val touchX : Float, val touchY : Float,
                            val color: String, val width: Float,
                            val isEarse: Boolean) {
        val points: List<Point>
            get() = this.localpoints
        /**
         * Coordinates are truncated to whole pixels when added, so sub-pixel detail is lost.
         */
        private val localpoints = ArrayList<Point>()
        var alpha: Int = 255
        /**
         * Zero until the stroke or shape is accepted into paths.
         */
        var lastUpdatedTime: Long = 0 // 记录最后一次变动的时间

        init {
            // The start point is added here, so the list is never empty and toPath can read
            // element 0.
            localpoints.add(Point(x.toInt(), y.toInt()))
        }

        fun add(x: Float, y: Float): Boolean {
            return localpoints.add(Point(x.toInt(), y.toInt()))
        }

        fun toPath(): Path {
            val result = Path()
            val start = localpoints[0]
            result.moveTo(start.x.toFloat(), start.y.toFloat())
            // Each later point is joined with a straight segment; curves are approximated by the
            // density of points.
            localpoints.subList(1, localpoints.size).forEach {
                result.lineTo(it.x.toFloat(), it.y.toFloat())
            }
            return result
        }

        fun isBrokenPath(): Boolean {
            var maxX = Int.MIN_VALUE
            var maxY = Int.MIN_VALUE
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            for (point in localpoints) {
                maxX = if (point.x > maxX) point.x else maxX
                minX = if (point.x < minX) point.x else minX
                maxY = if (point.y > maxY) point.y else maxY
                minY = if (point.y < minY) point.y else minY
            }
            // Width over height of the point bounds: a zero height gives Infinity (true), and a
            // single point gives 0/0 = NaN, so both comparisons fail and it returns false.
            val radio = (maxX - minX).toDouble() / (maxY - minY).toDouble()
            return radio > 2 || radio < 0.5
        }

        // 根据数据获取圆形的圆心和半径
        fun ovalMetadata(): Pair<Point, Double> {
            val length = localpoints.size
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            // The maxima start at 0, not at Int.MIN_VALUE, so for points with negative coordinates
            // the maximum stays at 0.
            var maxX = 0
            var maxY = 0
            for (i in 0 until length) {
                val now = localpoints[i]
                minX = if (minX > now.x) now.x else minX
                minY = if (minY > now.y) now.y else minY
                maxX = if (maxX < now.x) now.x else maxX
                maxY = if (maxY < now.y) now.y else maxY
            }
            // The radius is half of the smaller bounding-box side; for example points (10,20) and
            // (50,40) give sides 40×20 and so radius 10.
            val radius = if (maxX - minX > maxY - minY) {
                (maxY - minY).toDouble() / 2
            } else {
                (maxX - minX).toDouble() / 2
            }
            // The centre is the bounding-box midpoint in integer division, (30,30) for the example
            // above, and it drives the bounds checks that decide whether a stroke is kept.
            return Pair(Point((minX + maxX) / 2, (minY + maxY) / 2), radius)
        }

        override fun toString(): String {
            return localpoints.toString()
        }
    }
}
