/*
 * Overlays one reviewed rectangle of a whiteboard screenshot with three things: a status icon
 * centered on the rectangle, a pen image that traces the rectangle's path, and a bitmap cropped
 * from the screenshot around it. setup must run first, and imgTaskView must already be laid out.
 * It stores the RectInfo, places the icon, sizes the pen from the screenshot width and makes the
 * crop. updateState then swaps the icon's animated image, and a tap on the icon while paused seeks
 * to the rect's start time and resumes. showPaintAnim moves the pen along the path with a looping
 * pen sound, and release cancels that trace and stops the sound.
 */
package com.privenix.review.whiteboard.widget.rect

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.google.gson.JsonObject

import com.privenix.review.R
import com.privenix.review.util.ApngUtils
import com.privenix.review.util.MediaPlayerManager
import com.privenix.review.whiteboard.ReviewWhiteBoardLayout
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.bean.ReviewRequestOptions
import com.privenix.review.whiteboard.listener.ReviewAudioAction
import com.privenix.review.whiteboard.widget.ReviewedCanvasView

import kotlin.math.max
import kotlin.math.min

class RectView : FrameLayout {

    /**
     * Asset names handed to ApngUtils by updateState: pauseApngPath while playing and playApngPath
     * while paused.
     */
    val playApngPath = "reviewlib_apng_voice_play.png"
    val pauseApngPath = "reviewlib_apng_voice_pause.png"

    /**
     * 状态枚举
     * 初始化、播放中、暂停、停止
     */
    enum class State {
        initialize, playing, pause, stop
    }

    /**
     * Last state passed to updateState; the status icon's click handler acts only while this is
     * pause.
     */
    private var state = State.initialize

    companion object {
        /**
         * Bounds settings of a rect as JSON, by rect; a rect whose entry has "enabled": false
         * closes its option node, and no word gif is added after it.
         */
        val rectBoundsMap: MutableMap<RectInfo, JsonObject> = HashMap()
    }

    /**
     * Assigned only in the playing and pause branches of updateState, and each call builds a fresh
     * instance for imgStatus.
     */
    private lateinit var apngUtils: ApngUtils
    /**
     * Set by showPaintAnim so release can cancel a pen trace that is still running.
     */
    private var anim: ObjectAnimator? = null

    private var rectInfo: RectInfo? = null
    /**
     * Crop of the screenshot around the rect made by drawRectFView; it stays as before when the
     * rect has zero width or height.
     */
    private var bitmap: Bitmap? = null
    /**
     * Starts false, so initStateView uses the fixed 30dp icon unless this is set to true.
     */
    private var isScaleCircle = false
    /**
     * Starts false, so onInterceptTouchEvent keeps taps away from the status icon until
     * setAllowClickable(true) is called.
     */
    private var isAllowClickable = false

    /**
     * Inflates the layout into this view, so imgStatus and paintView become its children. Filling
     * the parent lets rectF coordinates serve directly as child margins, the same coordinates
     * drawRectFView uses as pixels in the screenshot.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.reviewlib_view_rect, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    /**
     * 设置Bitmap
     *
     * @param bitmap bitmap
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * 设置动画
     *
     * @param anim Animator
     */
    fun setAnim(anim: ObjectAnimator?) {
        this.anim = anim
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true keeps every gesture from the children, including the status icon's click
        // listener.
        return if (isAllowClickable) super.onInterceptTouchEvent(ev) else true
    }

    fun getAnim(): ObjectAnimator? {
        return anim
    }

    /**
     * 设置数据，更新界面
     *
     * @param rectInfo rectInfo
     * @param rectF rectF
     * @param imgTaskView imgTaskView
     */
    fun setup(
        rectInfo: RectInfo,
        rectF: RectF,
        options: ReviewRequestOptions?,
        imgTaskView: ImageView,
        onClickRectInfo: ((Long) -> Unit)
    ) {
        // Order matters here: rectInfo must be stored before showPaintAnim reads its path.
        // imgTaskView must already have a size, because initPaintView and drawRectFView read its
        // width and height, and Bitmap.createBitmap rejects a zero size.
        this.rectInfo = rectInfo
        initStateView(rectF, rectInfo, options, onClickRectInfo)
        // 初始化画笔视图
        initPaintView(rectInfo, imgTaskView)
        // 绘制RectF中的bitmap数据
        drawRectFView(rectF, imgTaskView)
    }

    /**
     * 初始化状态图标View
     *
     * @param rectF           rectF
     * @param rectInfo        rectInfo
     * @param options         options
     * @param onClickRectInfo 点击状态图标回调
     */
    private fun initStateView(
        rectF: RectF,
        rectInfo: RectInfo,
        options: ReviewRequestOptions?,
        onClickRectInfo: ((Long) -> Unit)
    ) {
        if (isScaleCircle) {
            // 设置位置为中心点，并缩小为原来的3/4
            setupScaleCircleView(rectF)
        } else {
            // 设置位置为中心点
            setupSameSizeCircleView(rectF)
        }
        // 初始化为初始化状态
        updateState(State.initialize)
        // The tap is ignored unless state is pause. Seeking through onClickRectInfo(startTime)
        // happens before updateState(playing), and state is playing right after that call, so the
        // listener always receives ReviewAudioAction.start.
        findViewById<ImageView>(R.id.imgStatus).setOnClickListener {
            if (state == State.pause) {
                // 跳转到指定位置
                onClickRectInfo(rectInfo.startTime)
                // 显示矩形
                ReviewWhiteBoardLayout.isShowRectView = true
                updateState(State.playing)
                options?.listener?.onClickRectInfo(rectInfo, if (state == State.playing) ReviewAudioAction.start else ReviewAudioAction.stop)
            }
        }
    }

    /**
     * 设置和矩形框同样大小的圆图标
     *
     * @param rectF rectF
     */
    private fun setupSameSizeCircleView(rectF: RectF) {
        // 状态图标大小，30dp转换成px
        val imgSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            30f,
            resources.displayMetrics
        ).toInt()
        // Both margin branches give left + (width - size)/2, which centers the icon on the rect
        // and lets it hang past a rect smaller than the icon. Example: 30dp at density 3 is 90px,
        // so a rect at left 100 with width 20 gives 100 - (90 - 20)/2 = 65.
        val layoutParams = FrameLayout.LayoutParams(imgSize, imgSize)
        // 居中显示
        layoutParams.leftMargin = if (rectF.width() < imgSize) {
            (rectF.left.toInt() - (imgSize - rectF.width()) / 2).toInt()
        } else {
            (rectF.left.toInt() + (rectF.width() - imgSize) / 2).toInt()
        }
        layoutParams.topMargin = if (rectF.height() < imgSize) {
            (rectF.top.toInt() - (imgSize - rectF.height()) / 2).toInt()
        } else {
            (rectF.top.toInt() + (rectF.height() - imgSize) / 2).toInt()
        }
        findViewById<ImageView>(R.id.imgStatus).layoutParams = layoutParams

        // 设置圆图标内边距
        findViewById<ImageView>(R.id.imgStatus).setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5f,
                resources.displayMetrics
            ).toInt()
        )
    }

    /**
     * 设置缩小3/4倍放置在矩形框中间的圆图标
     *
     * @param rectF rectF
     */
    private fun setupScaleCircleView(rectF: RectF) {
        // 取宽高中较小值的3/4作为状态图标大小
        val imgSize = rectF.width().coerceAtMost(rectF.height()) * 3 / 4
        // Example: a 200x120 rect at left 40, top 10 gives a size of min(200, 120)*3/4 = 90, a
        // left margin of 40 + (200 - 90)/2 = 95 and a top margin of 10 + (120 - 90)/2 = 25.
        val layoutParams = FrameLayout.LayoutParams(imgSize.toInt(), imgSize.toInt())
        // 居中显示
        layoutParams.leftMargin = (rectF.left.toInt() + (rectF.width() - imgSize) / 2).toInt()
        layoutParams.topMargin = (rectF.top.toInt() + (rectF.height() - imgSize) / 2).toInt()
        findViewById<ImageView>(R.id.imgStatus).layoutParams = layoutParams
    }

    /**
     * 初始化画笔
     *
     * @param rectInfo    rectInfo
     * @param imgTaskView 截图ImageView
     */
    private fun initPaintView(rectInfo: RectInfo, imgTaskView: ImageView) {
        // 根据绘制的颜色选择画笔
        if (rectInfo.paintType == ReviewedCanvasView.PaintType.RED) {
            // Pen width is the screenshot width divided by 4.5, and its height comes from a fixed
            // ratio for each drawable. A 900px-wide screenshot gives 200x229 for red (200*306/267)
            // and 200x231 otherwise (200*306/264).
            findViewById<ImageView>(R.id.paintView).setImageResource(R.drawable.reviewlib_paint_red)
            //设置笔头宽高
            findViewById<ImageView>(R.id.paintView).layoutParams =
                FrameLayout.LayoutParams((imgTaskView.width * 1 / 4.5).toInt(), (imgTaskView.width * 1 / 4.5 * 306 / 267).toInt())
        } else {
            findViewById<ImageView>(R.id.paintView).setImageResource(R.drawable.reviewlib_paint_green)
            findViewById<ImageView>(R.id.paintView).layoutParams =
                FrameLayout.LayoutParams((imgTaskView.width * 1 / 4.5).toInt(), (imgTaskView.width * 1 / 4.5 * 306 / 264).toInt())
        }
        // Stays hidden until showPaintAnim shows it for a trace.
        findViewById<ImageView>(R.id.paintView).visibility = View.GONE
    }

    /**
     * 绘制rectF范围的视图
     *
     * @param rectF       rectF
     * @param imgTaskView 截图ImageView
     */
    private fun drawRectFView(rectF: RectF, imgTaskView: ImageView) {
        // Negative edges are clamped to zero on the caller's own RectF, so the caller sees the
        // clamped values afterwards.
        if (rectF.left < 0) {
            rectF.left = 0f
        }
        if (rectF.right < 0) {
            rectF.right = 0f
        }
        if (rectF.top < 0) {
            rectF.top = 0f
        }
        if (rectF.bottom < 0) {
            rectF.bottom = 0f
        }
        // The crop is twice the rect's size and centered on it: each side extends by a quarter of
        // the doubled size, which is half the rect's size. A rect at left 100, top 50 with size
        // 40x30 gives an 80x60 crop at (80, 35).
        val width = rectF.width() * 2
        val height = rectF.height() * 2
        // A rect with zero width or height skips cropping and leaves bitmap unchanged.
        if (width > 0 && height > 0) {
            // 以中心位置为基准截取
            val rectViewBitmap = Bitmap.createBitmap(
                imgTaskView.width,
                imgTaskView.height, Bitmap.Config.ARGB_8888
            )
            // Drawing the ImageView onto a fresh ARGB_8888 bitmap captures what it shows at its
            // current size.
            imgTaskView.draw(Canvas(rectViewBitmap))
            // The origin is floored at 1, not 0. A rect at left 10 with width 40 gives max(10 -
            // 20, 1) = 1.
            val leftX =
                max(rectF.left.toInt() - (width * .25).toInt(), 1)
            val topY =
                max(rectF.top.toInt() - (height * .25).toInt(), 1)
            // Width and height are cut to what is left of the capture past the origin, and kept at
            // least 1. With a 300px capture and leftX 260, an 80px request becomes 40.
            bitmap = Bitmap.createBitmap(
                rectViewBitmap,
                leftX,
                topY,
                max(
                    min(
                        rectViewBitmap.width -
                                max(rectF.left.toInt() - (width * .25).toInt(), 1),
                        width.toInt()
                    ), 1
                ),
                max(
                    min(
                        rectViewBitmap.height -
                                max(rectF.top.toInt() - (height * .25).toInt(), 1),
                        height.toInt()
                    ), 1
                )
            )
        }
    }

    /**
     * 更新rectInfo状态
     *
     * @param state State状态
     */
    fun updateState(state: State) {
        // initialize only sets the icon's alpha to zero. Unlike a visibility change, this keeps
        // the icon laid out, and the view still receives clicks, which the click handler ignores
        // outside pause.
        when (state) {
            State.initialize -> {
                // 初始化，隐藏状态
                setStatusViewVisible(false)
            }
            State.playing -> {
                // 播放中，显示暂停图片
                setStatusViewVisible(true)
                // Each switch to playing or pause builds a new ApngUtils on imgStatus instead of
                // reusing the previous one.
                apngUtils = ApngUtils(context, findViewById(R.id.imgStatus), pauseApngPath)
                apngUtils.resetLastFrame()
                apngUtils.startApngAnim()
            }
            State.stop -> {
                // 停止状态，清空状态图片
                setStatusViewVisible(true)
                // Stop keeps the icon opaque but clears its image.
                findViewById<ImageView>(R.id.imgStatus).setImageBitmap(null)
            }
            State.pause -> {
                // 暂停状态，显示播放图片
                setStatusViewVisible(true)
                apngUtils = ApngUtils(context, findViewById(R.id.imgStatus), playApngPath)
                apngUtils.resetLastFrame()
                apngUtils.startApngAnim()
            }
        }
        this.state = state
    }

    /**
     * 设置是否允许子View可点击
     *
     * @param clickable true/false
     */
    fun setAllowClickable(clickable: Boolean) {
        isAllowClickable = clickable
    }

    /**
     * 展示动画
     *
     * @param imgTaskView 截图ImageView
     */
    fun showPaintAnim(imgTaskView: AppCompatImageView) {
        //启动声音（播放画笔音频）
        val instance = MediaPlayerManager.getInstance(context)
        // The pen sound loops for the whole trace. It is paused and released on every exit: an
        // empty path, the end of the animation, a cancel, or release.
        instance.playAssetsVoice("reviewlib_voice_pen.mp3")
        instance.isLoop(true)

        //显示画笔
        findViewById<ImageView>(R.id.paintView).visibility = View.VISIBLE

        //画笔手移动
        val path = Path()
        val originPath = rectInfo?.path
        // A missing rectInfo, a null path or an empty path ends the trace at once and undoes the
        // pen visibility and sound set up above.
        if (originPath == null || originPath.isEmpty) {
            findViewById<ImageView>(R.id.paintView).visibility = View.GONE
            MediaPlayerManager.getInstance(context).pauseVoice()
            //释放声音
            MediaPlayerManager.getInstance(context).releaseVoice()
            return
        }
        //移动画笔，需要画笔头部对应Path路径
        originPath.offset(
            (0 - (imgTaskView.width * 1 / 4.5 * 0.1954)).toFloat(), (0 - (imgTaskView.width * 1 / 4.5 * 306 / 267 * 0.8857)).toFloat(), path
        )
        // path holds a copy of the original shifted up and left, so the pen image's top-left
        // follows the shifted copy and originPath itself stays unchanged. The shifts are 0.1954 of
        // the pen width and 0.8857 of its height computed with the 306/267 ratio. ofFloat with
        // View.X and View.Y moves the pen along the path over 1200ms at constant speed.
        val animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.paintView), View.X, View.Y, path)
        animator.interpolator = LinearInterpolator()
        animator.duration = 1200
        // The listeners are attached after start. The pen is hidden and the sound released both
        // when the trace finishes and when it is cancelled.
        animator.start()
        //监听动画结束，结束后关闭声音
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                //关闭画笔
                findViewById<ImageView>(R.id.paintView).visibility = View.GONE
                //暂停声音（播放画笔音频）
                MediaPlayerManager.getInstance(context).pauseVoice()
                //释放声音
                MediaPlayerManager.getInstance(context).releaseVoice()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        //监听动画取消，取消后关闭声音
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            // Cancelling also ends the animation, so the first listener's onAnimationEnd runs
            // after this one as well.
            override fun onAnimationCancel(animation: Animator?) {
                //关闭画笔
                findViewById<ImageView>(R.id.paintView).visibility = View.GONE
                //暂停声音（播放画笔音频）
                MediaPlayerManager.getInstance(context).pauseVoice()
                //释放声音
                MediaPlayerManager.getInstance(context).releaseVoice()
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
        //记录动画
        setAnim(animator)
    }

    /**
     * 设置状态图标显示隐藏
     *
     * @param isVisible true/false
     */
    private fun setStatusViewVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<ImageView>(R.id.imgStatus).alpha = (1f)
        } else {
            findViewById<ImageView>(R.id.imgStatus).alpha = (0f)
        }
    }

    /**
     * 释放动画
     */
    fun release() {
        // Cancelling a running trace fires its cancel listener, which already stops the sound. The
        // calls below stop it again and also cover the case where no trace was started.
        if (anim != null) {
            anim?.cancel()
        }
        //暂停声音（播放画笔音频）
        MediaPlayerManager.getInstance(context).pauseVoice()
        //释放声音
        MediaPlayerManager.getInstance(context).releaseVoice()
    }

}
