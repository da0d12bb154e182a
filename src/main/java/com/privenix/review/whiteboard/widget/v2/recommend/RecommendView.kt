/*
 * Plays an erase effect: a supplied bitmap is drawn over the view's children and then wiped away
 * along a growing zigzag stroke, while the inflated imgErase image follows the tip of the stroke.
 * startEraseAnim stores the bitmap, builds the zigzag from the current width and height, and runs
 * a 3-second ValueAnimator. Each update of that animator copies a longer prefix of the path into
 * animatingPath and calls invalidate. onDraw paints the bitmap and clears the stroked prefix from
 * it. When the set ends, the bitmap is dropped so drawing falls back to normal, and release
 * cancels a running set early.
 */
package com.privenix.review.whiteboard.widget.v2.recommend

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.privenix.review.R
import timber.log.Timber
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class RecommendView : FrameLayout {

    /**
     * Replaced on each startEraseAnim call. release checks this instance, so it only reaches the
     * most recent set.
     */
    var animatorSet: AnimatorSet = AnimatorSet()

    private var pathMeasure: PathMeasure = PathMeasure()

    /**
     * Prefix of the zigzag erased so far. onDraw clears this stroke out of the bitmap.
     */
    private var animatingPath: Path = Path()

    /**
     * Non-null only while an erase runs. It switches onDraw between plain drawing and the
     * bitmap-with-erase drawing.
     */
    private var bitmap: Bitmap? = null


    private val mMatrix = Matrix()

    /**
     * Shared by both drawing steps in onDraw. The 80dp stroke width set here is overwritten by
     * startEraseAnim before any erase is drawn.
     */
    val paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        val typeValue = TypedValue.COMPLEX_UNIT_DIP
        paint.strokeWidth = TypedValue.applyDimension(typeValue, 80f, resources.displayMetrics)
        paint.color = Color.TRANSPARENT
        paint
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The software layer gives the view its own offscreen buffer, so the CLEAR mode in onDraw
        // leaves transparent pixels instead of punching through to the window.
        // setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        LayoutInflater.from(context)
            .inflate(R.layout.reviewlib_view_recommend, this, true)
    }

    override fun onDraw(canvas: Canvas?) {
        if (null == bitmap) {
            super.onDraw(canvas)
        } else {
            bitmap?.let {
                // The paint still holds CLEAR and a transparent colour from the previous frame.
                // Resetting to no xfermode and opaque white makes the bitmap draw at full alpha.
                paint.xfermode = null
                paint.color = Color.WHITE
                canvas?.drawBitmap(it, 0f, 0f, paint)
                if (!animatingPath.isEmpty) {
                    // Stroking the path with CLEAR zeroes every pixel under a band that is
                    // stroke-width wide around the erased prefix.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    paint.color = Color.TRANSPARENT
                    canvas?.drawPath(animatingPath, paint)
                }
            }

        }
    }

    /**
     * Reads width and height directly, so it needs the view to be laid out already. onAnimStart
     * fires when the set starts, and onAnimEnd fires when it ends.
     */
    fun startEraseAnim(decodeResource: Bitmap, onAnimStart: () -> Unit, onAnimEnd: () -> Unit) {
        val imgErase = findViewById<ImageView>(R.id.imgErase)
        imgErase.visibility = View.VISIBLE
        bitmap = decodeResource

        val dst = Path()
        dst.reset()
        dst.moveTo(0f, 0f)

        val rWidth = width
        val rHeight = height
        val maxComponentSum = rWidth + rHeight//组件最大和
        // Integer division. The loop visits the multiples of this step up to the sum, which is six
        // line pairs when the sum divides evenly.
        val componentStep = maxComponentSum / 6//组件步进值
        val rivenLineLength =
            sqrt(height.toDouble().pow(2.0) + width.toDouble().pow(2.0))//对角线长度

        val addLength = rivenLineLength / cos(0.0 - rWidth / rHeight) / cos(
            0.0
        )
        val borderPath = Path()
        borderPath.moveTo(1f, 0f)
        borderPath.lineTo(addLength.toFloat(), 0f)

        borderPath.lineTo(addLength.toFloat(), addLength.toFloat())
        borderPath.lineTo(0f, addLength.toFloat())
        borderPath.lineTo(0f, 1f)
        val oa = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.imgErase), View.X, View.Y, borderPath)
        oa.interpolator = LinearInterpolator()
        oa.duration = 3000L

        borderPath.moveTo((addLength - 1).toFloat(), 0f)
        borderPath.lineTo(addLength.toFloat(), 0f)
        borderPath.lineTo(addLength.toFloat(), addLength.toFloat())
        borderPath.lineTo(0f, addLength.toFloat())
        borderPath.lineTo(0f, (addLength - 1).toFloat())
        val oa2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.imgErase), View.X, View.Y, borderPath)
        oa2.interpolator = LinearInterpolator()
        oa2.duration = 3000L

        var r: Float
        var componentValue = componentStep
        // A stroke one 4.5th of the diagonal wide, so that six diagonal passes overlap and cover
        // the view.
        paint.strokeWidth = (rivenLineLength / 4.5).toFloat()
        // Each line end is pushed 30dp past the view edge, so the stroke's ends also erase the
        // corners.
        r = (-1 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics))
        // Each pass draws a line along x+y=componentValue. Example with 600x300: step 150. c=150
        // goes from (-30dp,180dp) to (180dp,-30dp). c=300 and c=450 use the middle branch, for
        // instance (150,300) to (450,-30dp). c=750 and c=900 use the far-corner branch.
        while (componentValue <= maxComponentSum) {
            Timber.v("componentValue=$componentValue rWidth=$rWidth rHeight=$rHeight")
            if (componentValue < min(rWidth, rHeight)) {
                dst.lineTo(r, componentValue - r)
                dst.lineTo(componentValue - r, r)
            } else if (componentValue > max(rWidth, rHeight)) {
                dst.lineTo((componentValue - rHeight) + r, (rHeight - r).toFloat())
                dst.lineTo(rWidth - r, (componentValue - rWidth) + r)
            } else {
                // Between the two sizes, the diagonal crosses the long sides. Which pair of sides
                // depends on orientation.
                if (rWidth > rHeight) {
                    dst.lineTo((componentValue - rHeight).toFloat(), rHeight.toFloat())
                    dst.lineTo(componentValue.toFloat(), r)
                } else {
                    dst.lineTo(r, componentValue - r)
                    dst.lineTo(rWidth - r, (componentValue - rWidth) + r)
                }
            }
            componentValue += componentStep
        }
        findViewById<ImageView>(R.id.imgErase).pivotX = 0f
        findViewById<ImageView>(R.id.imgErase).pivotY = 0f
        val ooa = Path()
        ooa.addPath(dst)
        ooa.offset(
            (-1 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 71f, resources.displayMetrics)),
            (-1 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53f, resources.displayMetrics))
        )
        val oa3 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.imgErase), View.X, View.Y, ooa)
        oa3.interpolator = LinearInterpolator()
        oa3.duration = 3000L

        /**
         * simulation draw
         */
        val p = PropertyValuesHolder.ofFloat("percent", 0f, 1f)
        val pathAnim: ValueAnimator = ValueAnimator()
        pathAnim.setValues(p)
        pathAnim.duration = 3000L
        // The accelerate interpolator makes the erase start slowly and speed up toward the end.
        pathAnim.interpolator = AccelerateInterpolator()
        val pathOfFrame = arrayListOf<Path>()
        pathAnim.addUpdateListener {
            pathOfFrame.clear()
            val percent = it.getAnimatedValue("percent") as Float
            val path = Path()
            // The measure is rebuilt from dst on every frame. The segment from 0 to length*percent
            // starts with a moveTo, so the erased stroke always begins at the origin.
            pathMeasure = PathMeasure(dst, false)
            val length = pathMeasure.length
            val stop = length * percent
            pathMeasure.getSegment(0f, stop, path, true)

            animatingPath = path
            val point = FloatArray(2)
            val tan = FloatArray(2)
            val pointMeasure = PathMeasure(path, false)
            // The segment's own length equals the distance along dst. Querying dst at that
            // distance gives the tip of the erased stroke.
            pathMeasure.getPosTan(pointMeasure.length, point, tan)
            // The image is shifted 20.5dp left and up from the tip on each axis.
            findViewById<ImageView>(R.id.imgErase).x = point[0] - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (41 / 2.0f),
                resources.displayMetrics
            )
            findViewById<ImageView>(R.id.imgErase).y = point[1] - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (41 / 2.0f),
                resources.displayMetrics
            )

            // Triggers onDraw so that the new, longer prefix is cleared.
            invalidate()
        }

        // Only pathAnim is played in this set.
        animatorSet = AnimatorSet()
        animatorSet.apply {
            play(pathAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    onAnimStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Cancelling an AnimatorSet also delivers onAnimationEnd, so this cleanup and
            // onAnimEnd run after release as well.
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ImageView>(R.id.imgErase).visibility = GONE
                bitmap = null
                invalidate()
                onAnimEnd()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) { }
        })
        animatorSet.start()
    }

    fun release() {
        // Does nothing when no set is active. Otherwise it cancels, hides the image, drops the
        // bitmap and redraws.
        if (animatorSet.isRunning || animatorSet.isStarted) {
            animatorSet.cancel()
            findViewById<ImageView>(R.id.imgErase)?. visibility = GONE
            bitmap = null
            invalidate()
        }
    }
}
