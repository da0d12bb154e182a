/*
 * Plays back a review on top of a task image with rounded corners, which is overlaid by a stroke
 * canvas and by gif, gift, whiteboard, expand-image and capture layers that all follow a playback
 * position. A Builder collects a ReviewRequestOptions and hands it to setupData, which loads the
 * image, parses the stroke data and sets up the gif layer once layout is done, waiting on a
 * one-shot layout listener otherwise. Callers then pass positions to refresh, which redraws the
 * canvas and fires each timed item whose start falls between the last handled position and the new
 * one. The previous*Position fields hold that progress, and reset puts them back to -1.
 * showPlayAudioCompletedUI switches to the finished state, showing all strokes and the optional
 * recommend stamp.
 */
package com.privenix.review.whiteboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnPreDraw

import com.bumptech.glide.request.RequestListener
import com.google.gson.JsonElement
import com.privenix.review.R
import com.privenix.review.ReviewException
import com.privenix.review.util.GifUtils
import com.privenix.review.util.ImageLoader
import com.privenix.review.util.MediaPlayerManager
import com.privenix.review.util.ParseInfoUtils
import com.privenix.review.whiteboard.bean.Capture
import com.privenix.review.whiteboard.bean.DisplayExpandImage
import com.privenix.review.whiteboard.bean.GifInfo
import com.privenix.review.whiteboard.bean.GiftInfo
import com.privenix.review.whiteboard.bean.OptionNode
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.bean.ReviewMethod
import com.privenix.review.whiteboard.bean.ReviewRequestOptions
import com.privenix.review.whiteboard.bean.SubjectType
import com.privenix.review.whiteboard.bean.Whiteboard
import com.privenix.review.whiteboard.listener.ReviewListener
import com.privenix.review.whiteboard.util.CanvasPolygon
import com.privenix.review.whiteboard.util.CapturePolygon
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView

import kotlinx.android.synthetic.main.reviewlib_view_review_white_board.view.*

import timber.log.Timber

import java.util.Arrays

import kotlin.math.max
import kotlin.math.min

/**
 * Options live in reviewOptions once setupData has run, and most methods read them with safe
 * calls, so before into is called the timed layers return early and isRule and isHardPen are
 * false.
 */
open class ReviewWhiteBoardLayout : ConstraintLayout {

    internal var reviewOptions: ReviewRequestOptions? = null
    /**
     * The option node chosen by removeAllWordGif for the latest touched rects; addWordGif does
     * nothing while it is null.
     */
    private var curOptionNode: OptionNode? = null
    private var isAllowClick: Boolean = false //是否允许可点
    /**
     * Maps each drawn rect to its overlay view in insertion order, which lets addWordGif take the
     * last key that started before a node; every place that empties canvasOpView also clears it.
     */
    internal var mapView: MutableMap<RectInfo, RectView> = LinkedHashMap()
    /**
     * Set once in the constructor from styled attributes and handed to the image loader for the
     * task image corners.
     */
    private val imgLeftTopRadius: Float
    private val imgRightTopRadius: Float
    private val imgLeftBottomRadius: Float
    private val imgRightBottomRadius: Float
    private val imgRadius: Float
    /**
     * Set only by showPlayAudioCompletedUI and cleared by reset; while true, removeAllWordGif no
     * longer calls setDrawBeforeByTime on a node change.
     */
    private var isAudioPlayComplted = false
    /**
     * True from the start of the stamp animation in showPlayAudioCompletedUI; removeAllWordGif
     * returns at once while it is set, and reset clears it.
     */
    internal var isShowingRecommendAnim = false

    companion object {
        fun newBuilder() = Builder()

        /**
         * Kept in the companion object, so one value is shared by every instance of this layout;
         * reset and seekPos both set it to false.
         */
        var isShowRectView: Boolean = false
    }

    /**
     * Each setter returns the builder for chaining; nothing reaches a view until into, and a null
     * view drops the options.
     */
    class Builder internal constructor() {

        /**
         * into passes this same instance to setupData, which stores it as reviewOptions, so
         * setters called on the builder after into change options the view already holds.
         */
        private var options = ReviewRequestOptions()

        /**
         * Both load overloads fill separate fields, and setImageResource passes the url and the
         * drawable together to the loader.
         */
        fun load(url: Drawable?) = apply { options.imgTaskDrawable = url }

        fun load(url: String?) = apply { options.imgTaskUrl = url }

        fun placeholderResId(@DrawableRes resourceId: Int) =
            apply { options.placeholderResId = resourceId }

        fun canvas(data: String?) = apply { options.canvas = data }

        fun canvasN(data: String?) = apply { options.canvasN = data }

        fun drawInfo(data: JsonElement?) = apply { options.drawInfo = data }

        fun rawData(rawData: List<CanvasPolygon>?) = apply { options.rawData = rawData }

        fun gifInfo(gifInfo: GifInfo? = null) = apply { options.gifInfo = gifInfo }

        fun gifts(gifts: List<GiftInfo>? = null) = apply { options.gifts = gifts }

        fun optionNodes(optionNodes: List<OptionNode>?) = apply { options.optionNodes = optionNodes }

        fun voiceTime(time: Double = 0.0) = apply { options.voiceTime = time }

        fun recommendCount(count: Int) = apply { options.recommendCount = count }

        fun reviewMethod(reviewMethod: ReviewMethod) = apply { options.reviewMethod = reviewMethod }

        fun listener(listener: ReviewListener?) = apply { options.listener = listener }

        fun whiteBoardInfo(whiteBoardInfo: List<Whiteboard>?) =
            apply { options.whiteBoardInfos = whiteBoardInfo }

        fun captureInfo(captures: List<Capture>?) = apply { options.captureInfos = captures }

        fun subjectType(subjectType: SubjectType?) = apply { options.subjectType = subjectType }

        fun expandImage(list: List<DisplayExpandImage>?) = apply {options.displayExpandImages = list }

        fun into(view: ReviewWhiteBoardLayout?) {
            view?.setupData(options)
        }

    }

    /**
     * The radius fields are vals, so they are read here before inflating; the TypedArray is
     * recycled once all dimensions are read. Inflating with attachToRoot true adds the layout's
     * views as children of this one, where the synthetic view properties find them.
     */
    @SuppressLint("RestrictedApi")
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ReviewWhiteBoardLayout)
        imgRadius = array.getDimension(R.styleable.ReviewWhiteBoardLayout_imgRadius, 0f)
        // Example: imgRadius 8dp gives all four corners 8dp; with 0, the default when unset, each
        // corner reads its own attribute, which also defaults to 0.
        if (imgRadius > 0) {
            imgLeftBottomRadius = imgRadius
            imgLeftTopRadius = imgRadius
            imgRightTopRadius = imgRadius
            imgRightBottomRadius = imgRadius
        } else {
            imgLeftTopRadius = array.getDimension(R.styleable.ReviewWhiteBoardLayout_imgLeftTopRadius, 0f)
            imgRightTopRadius = array.getDimension(R.styleable.ReviewWhiteBoardLayout_imgRightTopRadius, 0f)
            imgLeftBottomRadius = array.getDimension(R.styleable.ReviewWhiteBoardLayout_imgLeftBottomRadius, 0f)
            imgRightBottomRadius = array.getDimension(R.styleable.ReviewWhiteBoardLayout_imgRightBottomRadius, 0f)
        }
        array.recycle()
        LayoutInflater.from(context).inflate(R.layout.reviewlib_view_review_white_board, this, true)
    }

    /**
     * The whiteboard item on screen; updateWhiteBoard keeps redrawing it while the position is
     * inside its time window and sets it back to null once outside.
     */
    private var currentWhiteBoardInfo: Whiteboard? = null

    private fun setupData(options: ReviewRequestOptions) {
        reviewOptions = options
        // All views are sized from laid-out dimensions, so setup waits for a finished layout. The
        // deferred call re-runs this check once the layout pass is over, and can defer again.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // 设置Image
            setImageResource(
                options.imgTaskUrl,
                options.imgTaskDrawable,
                options.placeholderResId,
                options.listener
            )
            // 设置CanvasView
            try {
                // Raw polygons win when present; only a null or empty rawData makes drawInfo,
                // canvasN and canvas get parsed. A ReviewException from here skips the gif setup
                // and onInitSuccess and reports onLoadError instead.
                canvasView.data =
                    if (!options.rawData.isNullOrEmpty()) options.rawData
                    else CanvasPolygon.parse(options.drawInfo, options.canvasN, options.canvas)
                // In rule mode earlier strokes start hidden, the same state reset and seekPos
                // restore.
                if (isRule()) {
                    canvasView.setDrawBefore(false)
                }
                canvasView.listener = CanvasActionListener(this, options)
                // 设置手势
                val gifInfo = options.gifInfo
                // A null parse result becomes an empty list, so the gif view is still set up with
                // its thumbnail and size.
                val gifDisplayInfos = ParseInfoUtils.parseGif(
                    gifInfo?.gifUrls,
                    gifInfo?.playTime
                )
                gifView?.setup(
                    gifDisplayInfos ?: emptyList(),
                    gifInfo?.gifThumbnailImg,
                    gifInfo?.gifSize
                )
                // Sent after canvas data and the gif view are set; image load results reach the
                // listener separately through createImageLoadListener.
                options.listener?.onInitSuccess()
            } catch (e: ReviewException) {
                e.printStackTrace()
                options.listener?.onLoadError(e)
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    // The listener removes itself first, otherwise every later layout pass would
                    // re-run setup and register yet another listener. The view still counts as
                    // layout-requested until its layout listeners return, so the check is posted.
                    view.removeOnLayoutChangeListener(this)
                    post { setupData(options) }
                }
            })
        }
    }

    /**
     * Both checks read reviewOptions, so before setupData both return false.
     */
    internal fun isHardPen() = reviewOptions?.subjectType == SubjectType.HARD
    internal fun isRule() = reviewOptions?.reviewMethod === ReviewMethod.rule

    /**
     * Last position handled by each timed layer; starting at -1 lets an item at time 0 fire on the
     * first refresh at position 0.
     */
    internal var previousExpandPosition = -1
    internal var previousWhiteboardPosition = -1
    internal var previousCapturePosition = -1

    /**
     * 添加点击笔画扑克Gif
     * */
    internal fun addWordGif(rectView: RectView, rectInfo: RectInfo) {
        // Runs only once removeAllWordGif has picked a node.
        curOptionNode?.run {
            // Waits for the pre-draw pass so rectView holds its laid-out position for the gif
            // point.
            rectView.doOnPreDraw {
                // 判断所在的UrlNode是否已经关闭,如果是,则不在创建Gif.
                val showEnd = start_time ?: 0.0
                // Takes the last mapped rect, in insertion order, that started before the node's
                // start; if its stored bounds JSON says enabled is false, no gif is added.
                val lastRectInfo = mapView.keys.lastOrNull { item ->
                    item.startTime < showEnd
                }
                var closeBoundsLastRect = true
                lastRectInfo?.run {
                    val rebJSON = RectView.rectBoundsMap[lastRectInfo]
                    if (rebJSON != null && !rebJSON.get("enabled").asBoolean) {
                        closeBoundsLastRect = false
                    }
                }
                if (closeBoundsLastRect) {
                    // The runnable is run at once on this thread, with the pre-drawn view, the
                    // node and this layout, not posted.
                    AddWordGifRunnable(it, this, this@ReviewWhiteBoardLayout, rectView, rectInfo).run()
                    Timber.d("addWordGif,rectInfo:$rectInfo")
                }
            }
        }
    }

    /**
     * Picks the node covering the first rect's start time and, only when it differs from
     * curOptionNode, switches to it and clears word gifs. A disabled call, an empty rect list or a
     * running recommend animation leaves everything unchanged.
     */
    internal fun removeAllWordGif(options: ReviewRequestOptions, enable: Boolean, rectInfo: List<RectInfo>) {
        if (isShowingRecommendAnim) return
        if (enable && rectInfo.isNotEmpty()) {
            /**
             * compare options.optionNodes,finding the latest node
             * */
            val optionNode =
                options.optionNodes?.sortedBy {
                    // Nodes are sorted by start time and the last one starting at or before the
                    // first rect is taken; a null start counts as Double.MAX_VALUE in that test,
                    // so such a node is never picked for a smaller rect start. Example: nodes at
                    // 2.0, 5.0 and 9.0 with a rect at 6.0 pick the 5.0 node.
                    it.start_time
                }?.lastOrNull {
                    (it.start_time ?: Double.MAX_VALUE) <= rectInfo[0].startTime
                }
            if (optionNode != null && optionNode != curOptionNode) {
                curOptionNode = optionNode
                // Only for a hard-pen subject outside rule mode, and only before playback
                // completes, is setDrawBeforeByTime called with the node's start, or 0.0 when that
                // is null.
                if (!isRule() && isHardPen()) {
                    if (!isAudioPlayComplted) {
                        val startTime = curOptionNode?.start_time ?: 0.0
                        Timber.v("$startTime")
                        canvasView.setDrawBeforeByTime(false, startTime)
                    }
                }
                gifView.removeWordGif()
            }
        }
    }

    /**
     * The four radii go to the loader in left-top, right-top, right-bottom, left-bottom order, not
     * the order the fields are declared in.
     */
    internal fun setImageResource(
        imgTaskUrl: String?,
        imgTaskDrawable: Drawable?,
        @DrawableRes placeholder: Int?,
        listener: ReviewListener?
    ) {
        ImageLoader.loadRadianImage(
            context,
            imgTaskUrl,
            imgTaskDrawable,
            placeholder,
            imgTask,
            imgLeftTopRadius,
            imgRightTopRadius,
            imgRightBottomRadius,
            imgLeftBottomRadius,
            createImageLoadListener(listener)
        )
    }

    private fun createImageLoadListener(listener: ReviewListener?): RequestListener<Drawable> =
        ImageLoadListener(listener)

    /**
     * Last position handled by updateGifts; -1 means none yet.
     */
    internal var previousPosition = -1
    /**
     * Pushes one position to every layer; a null pos goes to the canvas as is but as 0 to the
     * others. Before layout is done the same updates run once inside a layout listener, without
     * the post and re-check setupData uses.
     */
    open fun refresh(pos: Int? = null) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.redraw(pos)
            gifView.refresh(pos ?: 0)
            updateGifts(pos ?: 0)
            updateWhiteBoard(pos ?: 0)
            updateExpandImg(pos ?: 0)
            updateCapture(pos ?: 0)
        } else {
            this@ReviewWhiteBoardLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    view.removeOnLayoutChangeListener(this)
                    canvasView.redraw(pos)
                    gifView.refresh(pos ?: 0)
                    updateGifts(pos ?: 0)
                    updateWhiteBoard(pos ?: 0)
                    updateExpandImg(pos ?: 0)
                    updateCapture(pos ?: 0)
                }

            })
        }
    }

    /**
     * Fires at most one expand image per call: the earliest by start time inside the window after
     * previousExpandPosition up to progress. A backward or unchanged position fires nothing but is
     * still stored.
     */
    private fun updateExpandImg(progress: Int) {
        val keys = reviewOptions
            ?.displayExpandImages
            ?.sortedBy { it.startTime } ?: return
        if (keys.isEmpty()) return

        // 需要开始播放的扩展图片
        val need2PlayImgs = if (progress > previousExpandPosition) {
            // Example: previous 3, progress 7, items at 2, 5 and 6 play only the item at 5; the
            // item at 6 is passed over because the stored position becomes 7.
            keys.filter {
                it.startTime > previousExpandPosition && it.startTime <= progress //秒
            }
        } else {
            mutableListOf()
        }.firstOrNull()

        // The gif plays once into imgExpand, and completion hides imgExpand again.
        need2PlayImgs?.also {
            GifUtils.loadOneTimeGif(
                context,
                it.expand_url,
                imgExpand,
                object : GifUtils.GifListener {
                    override fun gifPlayComplete() {
                        imgExpand?.visibility = View.GONE
                    }
                }
            )
        }
        previousExpandPosition = progress
    }

    /**
     * Deals with the active whiteboard first, so one that just ended is hidden before a newly
     * started one is opened in the same call.
     */
    private fun updateWhiteBoard(progress: Int) {
        val keys =
            reviewOptions
                ?.whiteBoardInfos
                ?: return
        if (keys.isEmpty()) {
            return
        }
        //优先处理正在播放的白板项
        currentWhiteBoardInfo?.run {
            val playTime = progress.toDouble()
            // The window excludes the start and includes the end; the canvas is redrawn at the
            // offset into the item, so start 10 and position 14 redraw at 4.
            if (start_time < playTime && end_time >= playTime) {
                whiteBoardCanvasView.redraw((playTime - start_time).toInt())
            } else {
                //隐藏当前白板,相关引用置为空
                whiteBoardCanvasView.visibility = GONE
                whiteBoardCanvasViewBG.visibility = GONE
                whiteBoardCanvasView.redraw(0)
                currentWhiteBoardInfo = null
            }
        }
        // Same window rule as updateExpandImg: only items starting after the previous position and
        // at or before this one, and none when moving backward.
        val need2PlayItems = if (progress > previousWhiteboardPosition) {
            keys.filter {
                it.start_time > previousWhiteboardPosition && it.start_time <= progress
            }
        } else {
            mutableListOf()
        }.firstOrNull()

        // Only the earliest newly started item is shown, and it replaces any current one.
        need2PlayItems?.apply {
            currentWhiteBoardInfo = need2PlayItems
            whiteBoardCanvasView.visibility = VISIBLE
            whiteBoardCanvasViewBG.visibility = VISIBLE
            whiteBoardCanvasView.data =
                CanvasPolygon.parse(
                    need2PlayItems.draw_info,
                    null,
                    null
                )
            val whiteboardPlayViewLayoutParams =
                whiteBoardCanvasViewBG.layoutParams as LayoutParams
            // The background is 70% of canvasView's width and its height scales by qis_sum; a
            // 1000px canvas with qis_sum 0.5 gives 700 by 350.
            whiteboardPlayViewLayoutParams.width = (canvasView.width * 0.7F).toInt()
            whiteboardPlayViewLayoutParams.height =
                (whiteboardPlayViewLayoutParams.width * need2PlayItems.qis_sum).toInt()
            // The bottom margin is 28dp plus the gif height taken as dp, which is 140 when no gif
            // size is set, so 168dp by default.
            whiteboardPlayViewLayoutParams.bottomMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    28 + (reviewOptions?.gifInfo?.gifSize?.height?.toFloat() ?: 140f),
                    this@ReviewWhiteBoardLayout.resources.displayMetrics).toInt()
            // Reassigning layoutParams requests a new layout with these sizes.
            whiteBoardCanvasViewBG.layoutParams = whiteboardPlayViewLayoutParams
        }
        previousWhiteboardPosition = progress
    }


    /**
     * Turns the earliest newly started capture into a crop of the task image that is handed to the
     * gif view, with the same window rule as updateWhiteBoard.
     */
    private fun updateCapture(progress: Int) {
        val keys =
            reviewOptions
                ?.captureInfos
                ?: return
        if (keys.isEmpty()) {
            return
        }
        val need2PlayItems = if (progress > previousCapturePosition) {
            keys.filter {
                it.start_time > previousCapturePosition && it.start_time <= progress
            }
        } else {
            mutableListOf()
        }.firstOrNull()

        need2PlayItems?.apply {
            val rect = CapturePolygon.parse(need2PlayItems.word_rect)
            rect?.run {
                val viewWidth = imgTask.width
                val viewHeight = imgTask.height
                // word_rect is read as fractions of imgTask's size; x 0.1 and width 0.2 on a
                // 1000px wide view give x1 100 and x2 300.
                val x1 = rect.x * viewWidth
                val x2 = (rect.x + rect.width) * viewWidth
                val y1 = rect.y * viewHeight
                val y2 = (rect.y + rect.height) * viewHeight
                val rectF = RectF().apply {
                    this.set(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())
                }
                //获取imgTask图片的RectF点坐标截图
                drawRectFView(rectF, imgTask)?.run {
                    //把RectF转换为路径
                    val path = Path()
                    path.addRect(rectF, Path.Direction.CCW)
                    //用路径创建RectInfo
                    val rectInfo = RectInfo(
                        start_time.toLong(),
                        path,
                        ReviewedCanvasView.PaintType.RED
                    )
                    //把RectF的截图放入勾起卡视图View中
                    val pointX = ((x1.toFloat() + x2.toFloat()) / 2).toInt()
                    // The gif is anchored at the centre of the capture rect, in imgTask pixels.
                    val pointY = ((y1.toFloat() + y2.toFloat()) / 2).toInt()
                    gifView.addGif(rectInfo, pointX, pointY, false, this, need2PlayItems)
                }
            }
        }
        previousCapturePosition = progress
    }

    /**
     * 通过RectF坐标对当前图片进行截屏
     * @param rectF RectF坐标对象
     * @param imgTaskView 勾起卡显示视图View(截屏用)
     * @return 返回Bitmap对象
     */
    private fun drawRectFView(rectF: RectF, imgTaskView: ImageView): Bitmap? {
        // Negative edges are clamped to 0 in place, so the caller's rectF, later turned into a
        // path, is changed too.
        if (rectF.left < 0) rectF.left = 0f
        if (rectF.right < 0) rectF.right = 0f
        if (rectF.top < 0) rectF.top = 0f
        if (rectF.bottom < 0) rectF.bottom = 0f
        //创建放大的截图宽高(rule类型为截屏范围的1.5倍宽高)
        val importance = if (isRule()) 1.5f else 1f
        val newWidth = (rectF.width() * importance)
        val newHeight = (rectF.height() * importance)
        // A zero or negative size returns null without drawing anything.
        return if (newWidth > 0 && newHeight > 0) {
            // 放大额外size(一半在左边(右边.)部分,一半在上面(下面)部分)
            try {
                //创建和图片大小相等的bitmap对象
                val bitmap = Bitmap.createBitmap(
                    imgTaskView.width,
                    imgTaskView.height,
                    Bitmap.Config.ARGB_8888
                )
                //获取ImgView的Canvas对象
                val canvas = Canvas(bitmap)
                //把ImgView当前显示图片绘制到dest位图中
                imgTaskView.draw(canvas)
                //获取bitmap对象与图片所在位置坐标(动画利用)
                val x = max(
                    rectF.left.toInt() - (rectF.width() * (importance - 1) / 2.0).toInt(),
                    1
                )
                // The crop origin moves left and up by half the extra size, with 1 as the floor.
                // Example in rule mode: left 100 and width 40 give newWidth 60, x = 100 - 10 = 90,
                // and width min(bitmap width - 90, 60), so 60 on a wide enough bitmap.
                val y = max(
                    rectF.top.toInt() - (rectF.height() * (importance - 1) / 2.0).toInt(),
                    1
                )
                // Width and height are cut to what is left of the bitmap past the origin, with 1
                // as the floor; any crop that still falls outside throws inside the try and the
                // method returns null.
                val width = max(
                    min(
                        bitmap.width - max(
                            rectF.left.toInt() - (rectF.width() * (importance - 1) / 2.0).toInt(),
                            1
                        ), newWidth.toInt()
                    ), 1
                )
                val height = max(
                    min(
                        bitmap.height - max(
                            rectF.top.toInt() - (rectF.height() * (importance - 1) / 2.0).toInt(),
                            1
                        ), newHeight.toInt()
                    ), 1
                )
                Timber.d("x=$x y=$y width=$width height=$height bitmapWidth=${bitmap.width} bitmapHeight=${bitmap.height}")
                Bitmap.createBitmap(bitmap, x, y, width, height)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } else null
    }

    /**
     * 更新表情和礼物view
     */
    private fun updateGifts(progress: Int) {
        if (reviewOptions?.gifts.isNullOrEmpty()) return
        // Unlike the other layers, every gift inside the window is added, each with its index in
        // this batch. Example: previous 4 and progress 8 add gifts starting at 5 through 8, since
        // previousPosition + 1 must not exceed the start.
        if (progress > previousPosition) {
            val list = mutableListOf<GiftInfo>()
            reviewOptions?.gifts?.forEach {
                if (previousPosition + 1L <= it.startTime && progress >= it.startTime) {
                    list.add(it)
                }
            }
            list.forEachIndexed { index, giftInfo ->
                giftView.addImageView(
                    giftInfo, index
                )
            }
        }
        previousPosition = progress
    }

    /**
     * 获取分享海报
     */
    open fun getShareImage(result: (Bitmap) -> Unit) {
        // Draws only imgTask, at its own size, into a new bitmap; before layout is done the
        // capture waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val bitmap = Bitmap.createBitmap(imgTask.width, imgTask.height, Bitmap.Config.ARGB_8888)
            imgTask.draw(Canvas(bitmap))
            result(bitmap)
        } else {
            this@ReviewWhiteBoardLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    view.removeOnLayoutChangeListener(this)
                    val bitmap = Bitmap.createBitmap(imgTask.width, imgTask.height, Bitmap.Config.ARGB_8888)
                    imgTask.draw(Canvas(bitmap))
                    result(bitmap)
                }
            })
        }

    }

    /**
     * Returns the layout to its starting state: positions back to -1, flags off, overlays cleared,
     * voice stopped through release, and each viewCanvas child except recommendView sized to
     * viewCanvas.
     */
    fun reset() {
        previousPosition = -1
        previousWhiteboardPosition = -1
        previousExpandPosition = -1
        previousCapturePosition = -1
        // A companion flag, so clearing it here affects every instance.
        isShowRectView = false
        isAudioPlayComplted = false
        isShowingRecommendAnim = false
        giftView.removeAllGift()
        canvasView.redraw(0)
        gifView.removeAll()
        if (isRule())
            canvasView.setDrawBefore(false)
        stampView.visibility = View.GONE
        recommendView.visibility = View.GONE
        // release also clears the whiteboard drawing and stops the voice after the overlays are
        // cleared.
        release()
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            viewCanvas.background = null
            updateImgTaskSize(viewCanvas.width, viewCanvas.height)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    view.removeOnLayoutChangeListener(this)
                    viewCanvas.background = null
                    updateImgTaskSize(viewCanvas.width, viewCanvas.height)
                }
            })
        }
    }

    /**
     * Clears overlays and rect views for a jump but keeps the previous*Position values. A forward
     * seek makes the next refresh fire items between the old and new positions, while a backward
     * one fires nothing on that refresh and only stores the new position.
     */
    fun seekPos(pos: Int) {
        isShowRectView = false

        releaseView()
        this.gifView.removeAll()
        this.giftView.removeAllGift()

        if (isRule())
            canvasView.setDrawBefore(false)
        this.canvasOpView.removeAllViews()
        mapView.clear()
    }

    /**
     * Enters the finished state: the flag is set, voice stopped, all strokes shown and rect views
     * paused. Rect views become clickable at once, or after the stamp animation when
     * recommendCount is positive, and onRecommendedAnimEnd fires in both cases.
     */
    fun showPlayAudioCompletedUI() {
        isAudioPlayComplted = true
        releaseView()
        setClickableIsEnable(true)
        MediaPlayerManager.getInstance(context).pauseVoice()
        MediaPlayerManager.getInstance(context).releaseVoice()
        gifView.removeAll()
        canvasView.setDrawBefore(true)
        canvasView.setDrawBeforeByTime(true, Double.MAX_VALUE)
        canvasView.resetToLast()
        mapView.values.forEach { view ->
            view.updateState(RectView.State.pause)
        }

        reviewOptions?.run {
            if (recommendCount > 0) {
                stampView.visibility = VISIBLE
                recommendView.visibility = VISIBLE
                isShowingRecommendAnim = true
                // The stamp point sits 9% of the width in from the right and 0.09 times width
                // times 936/713 up from the bottom; a 713 by 1000 view gives about (648.8, 915.8).
                stampView.start(
                    PointF(
                        viewCanvas.width.toFloat() - (viewCanvas.width * 0.09).toFloat(),
                        viewCanvas.height.toFloat() - (viewCanvas.width * 0.09 * 936 / 713).toFloat()
                    ),
                    recommendCount
                ) {
                    mapView.values.forEach { view ->
                        view.setAllowClickable(true)
                    }
                    reviewOptions?.listener?.onRecommendedAnimEnd()
                }
            } else {
                mapView.values.forEach { view ->
                    view.setAllowClickable(true)
                }
                reviewOptions?.listener?.onRecommendedAnimEnd()
            }
        }
        giftView.removeAllGift()
    }

    /**
     * Sizes every viewCanvas child except recommendView to the given size, then drops all rect
     * views and their map entries.
     */
    internal fun updateImgTaskSize(width: Int, height: Int) {
        viewCanvas.children.forEach { view ->
            if (view !== recommendView) {
                (view.layoutParams as LayoutParams).run {
                    this.width = width
                    this.height = height
                    view.layoutParams = this
                }
            }
        }
        // 清除view
        this@ReviewWhiteBoardLayout.canvasOpView.removeAllViews()
        mapView.clear()
    }

    /**
     * Draws the background at the origin and the foreground at the given offset into a new bitmap
     * of the background's size, so foreground pixels past its edges are cut off.
     */
    open fun combineBitmap(
        background: Bitmap,
        foreground: Bitmap,
        startX: Float,
        startY: Float
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(background, 0f, 0f, null)
        // 在(startX, startY)处绘制foreground图片
        canvas.drawBitmap(foreground, startX, startY, null)
        canvas.save()
        canvas.restore()
        return bitmap
    }

    /**
     * Hides and releases the overlay views without touching positions or the voice player; release
     * adds stopping the voice.
     */
    private fun releaseView() {
        whiteBoardCanvasViewBG.visibility = GONE
        whiteBoardCanvasView.visibility = GONE
        // 隐藏
        imgExpand.visibility = View.GONE
        imgExpand.background = null
        // 清除view
        stampView.release()
        recommendView.release()
        giftView.release()
        gifView.cancelAnim()
        gifView.release()
        canvasView.release()
        mapView.values.forEach { rectView ->
            rectView.release()
        }
    }

    /**
     * Clears the whiteboard drawing, releases the views, then pauses and releases the
     * MediaPlayerManager voice.
     */
    fun release() {
        whiteBoardCanvasView.redraw(0)
        releaseView()
        MediaPlayerManager.getInstance(context).pauseVoice()
        MediaPlayerManager.getInstance(context).releaseVoice()
    }

    /**
     * Stores the flag and forwards it to viewCanvas.
     */
    open fun setClickableIsEnable(isEnable: Boolean) {
        isAllowClick = isEnable
        viewCanvas.setClickableIsEnable(isAllowClick)
    }
}
