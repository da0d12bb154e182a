/*
 * Shows two horizontal strips of GIF cards and animates new cards into the second strip. The
 * example strip is filled from time-ranged GIFDisplayInfo data, and the word strip is filled by
 * captures that fly in through a placeholder layer. setup stores the thumbnail and size, passes
 * them to both adapters and preloads the example URLs into Glide. After that, refresh is called
 * with a playback position to add or drop example items and to drop or redraw word items. addGif
 * inflates a card at a start point and scales and moves it toward the word strip, then hands it to
 * wordGifAdapter when the move ends. Adapter observers re-run reMeasureViewWidth on every range
 * insert or removal, so the strip widths follow their item counts.
 */
package com.privenix.review.whiteboard.widget.v2.gif

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.privenix.review.R
import com.privenix.review.util.ApngUtils
import com.privenix.review.util.loadPic
import com.privenix.review.whiteboard.bean.Capture
import com.privenix.review.whiteboard.bean.GIFDisplayInfo
import com.privenix.review.whiteboard.bean.RectInfo

import kotlin.math.min

import timber.log.Timber

/**
 * Expects the inflated layout to contain rvExampleGif, rvWordGif and gifPlaceholderView; every
 * findViewById call here depends on those ids.
 */
class GifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before it is attached to its RecyclerView and observed, so later methods
     * can use it freely.
     */
    private lateinit var exampleGifAdapter: GifAdapter
    private lateinit var wordGifAdapter: GifAdapter
    /**
     * Replaced by each addGif call, so cancelAnim and release only act on the most recent fly-in
     * animation.
     */
    var animatorSet = AnimatorSet()

    /**
     * Drawable id passed to both adapters and used as the thumbnail while a captured bitmap loads;
     * setup falls back to this default when given null.
     */
    private var gifThumbnailImg: Int = R.drawable.reviewlib_default_img_square
    /**
     * Width and height in dp; every use converts them to pixels with applyDimension, for example
     * 140dp at density 3.0 is 420px.
     */
    private var gifSize = Size(140, 140)
    /**
     * Pairs of caption text and APNG asset name; addGif picks one pair at random, shows the first
     * part in tagText and passes the second part to ApngUtils.
     */
    private val tagList = mutableListOf(//标签列表
        "笔下生辉!" to "reviewlib_apng_gif_tag_bxsh.png",
        "超厉害的!" to "reviewlib_apng_gif_tag_clhd.png",
        "妙笔生花!" to "reviewlib_apng_gif_tag_mbsh.png",
        "太完美了!" to "reviewlib_apng_gif_tag_twml.png",
        "太优秀了!" to "reviewlib_apng_gif_tag_tyxl.png",
        "写的真棒!" to "reviewlib_apng_gif_tag_xdzb.png",
        "行云流水!" to "reviewlib_apng_gif_tag_xyls.png"
    )

    /**
     * Replaced by setup; refresh scans the whole list on every call.
     */
    private var exampleGifData : List<GIFDisplayInfo> = listOf()

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.reviewlib_view_gif,this,true)
        this.findViewById<RecyclerView>(R.id.rvExampleGif).layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {}
        this.findViewById<RecyclerView>(R.id.rvWordGif).layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {}

        // Gives every item 3dp on each side, so neighbours sit 6dp apart and the strip edges get
        // 3dp; at density 3.0 that is 9px per side.
        this.findViewById<RecyclerView>(R.id.rvExampleGif).addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    resources.displayMetrics
                ).toInt()
                outRect.left = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    resources.displayMetrics
                ).toInt()
            }
        })

        this.findViewById<RecyclerView>(R.id.rvWordGif).addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    resources.displayMetrics
                ).toInt()
                outRect.left = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    resources.displayMetrics
                ).toInt()
            }
        })

        // The listeners only refer to their own adapter and do nothing else when the callback
        // fires.
        exampleGifAdapter =
            GifAdapter(object : GifAdapterListener {
                override fun onScrollLasted() {
                    exampleGifAdapter
                }
            })
        wordGifAdapter = GifAdapter(object : GifAdapterListener {
            override fun onScrollLasted() {
                wordGifAdapter
            }
        })

        this.findViewById<RecyclerView>(R.id.rvExampleGif).adapter = exampleGifAdapter
        this.findViewById<RecyclerView>(R.id.rvWordGif).adapter = wordGifAdapter

        // Only range inserts and removals trigger a re-measure; a plain onChanged notification
        // leaves the widths as they are.
        exampleGifAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                reMeasureViewWidth()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                reMeasureViewWidth()
            }
        })

        wordGifAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver(){
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                reMeasureViewWidth()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                reMeasureViewWidth()
            }
        })
    }

    /**
     * Splits the row between the two strips based on the item counts and this view's current
     * width. The LinearLayout.LayoutParams cast requires both RecyclerViews to sit directly in a
     * LinearLayout in the inflated layout.
     */
    private fun reMeasureViewWidth(){
        // Read at call time, so the result depends on the width from the latest layout pass.
        val totalWidth = width
        val exampleCount = exampleGifAdapter.itemCount
        val wordGifCount = wordGifAdapter.itemCount

        if(exampleCount > 0){
            if(wordGifCount > 0){
                // With several example items, the example strip is fixed at 170dp and the word
                // strip takes the rest. For example, a 1080px width at density 3.0 gives 510px and
                // 570px.
                if(exampleCount > 1){
                    Timber.v("1")
                    this.findViewById<RecyclerView>(R.id.rvExampleGif)
                        .updateLayoutParams<LinearLayout.LayoutParams> {
                            width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                170f,
                                resources.displayMetrics
                            ).toInt()
                        }
                    this.findViewById<RecyclerView>(R.id.rvWordGif)
                        .updateLayoutParams<LinearLayout.LayoutParams> {
                            width = (totalWidth - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                170f,
                                resources.displayMetrics
                            )).toInt()
                        }
                }else{
                    // With one example item and several word items, the example strip wraps its
                    // content while the word strip still gets the total width minus 170dp.
                    if(wordGifCount > 1){
                        Timber.v("2")
                        this.findViewById<RecyclerView>(R.id.rvExampleGif)
                            .updateLayoutParams<LinearLayout.LayoutParams> {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        this.findViewById<RecyclerView>(R.id.rvWordGif)
                            .updateLayoutParams<LinearLayout.LayoutParams> {
                                width = (totalWidth - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    170f,
                                    resources.displayMetrics
                                )).toInt()

                            }
                    }else{
                        // With one item in each strip, both strips wrap their content.
                        Timber.v("3")
                        this.findViewById<RecyclerView>(R.id.rvExampleGif)
                            .updateLayoutParams<LinearLayout.LayoutParams> {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        this.findViewById<RecyclerView>(R.id.rvWordGif)
                            .updateLayoutParams<LinearLayout.LayoutParams> {
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                    }
                }
            }else{
                // With examples but no word items, the word strip is collapsed to zero width.
                Timber.v("4")
                this.findViewById<RecyclerView>(R.id.rvExampleGif)
                    .updateLayoutParams<LinearLayout.LayoutParams> {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                this.findViewById<RecyclerView>(R.id.rvWordGif)
                    .updateLayoutParams<LinearLayout.LayoutParams> {
                        width = 0
                    }
            }
        }else{
            // With no example items, the example strip is collapsed and the word strip wraps
            // whatever it holds.
            Timber.v("5")
            this.findViewById<RecyclerView>(R.id.rvExampleGif)
                .updateLayoutParams<LinearLayout.LayoutParams> {
                    width = 0
                }
            this.findViewById<RecyclerView>(R.id.rvWordGif)
                .updateLayoutParams<LinearLayout.LayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
        }
    }

    /**
     * Should run before refresh, because refresh reads exampleGifData and the adapters receive
     * their thumbnail and size here before any items are added.
     */
    fun setup(
        list: List<GIFDisplayInfo>,
        gifThumbnailImg: Int?,
        gifSize: Size?
    ){
        // A null argument resets the value to the default rather than keeping the previous value.
        this.gifThumbnailImg = gifThumbnailImg?: R.drawable.reviewlib_default_img_square
        this.gifSize = gifSize?: Size(140,140)
        this.exampleGifData = list
        exampleGifAdapter.setup(this.gifThumbnailImg,this.gifSize)
        wordGifAdapter.setup(this.gifThumbnailImg,this.gifSize)

        // The preload with DiskCacheStrategy.RESOURCE caches each decoded URL on disk, so a later
        // display of the same example can load from that cache.
        list.forEach {
            Glide.with(context)
                .load(it.url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .preload()
        }
    }

    /**
     * 按当前位置刷新gif视图
     */
    fun refresh(
        position: Int
    ){
        val exampleGifAdapterSize = exampleGifAdapter.itemCount
        val totalWidth = width
        val firstIndex = exampleGifAdapter.itemCount

        // An example counts as active when begin < position <= end; with begin 10 and end 20,
        // positions 11 to 20 call add and positions 10 and 21 call removeById.
        exampleGifData.forEach { gifInfo ->
            if(gifInfo.begin < position && gifInfo.end >= position){
                exampleGifAdapter.add(ItemGifInfo(gifInfo, true))
            }else{
                exampleGifAdapter.removeById(ItemGifInfo(gifInfo, true))
            }
        }

        // filter builds a new list, so removing adapter items inside forEach does not change the
        // list being iterated; items without a capture are never touched here.
        wordGifAdapter.data.filter {
            it.capture != null
        }.forEach {
            it.capture?.let { capture ->
                if(!(capture.start_time < position.toDouble() && capture.end_time >= position.toDouble())){
                    // Removes the item and its map entry together, so later refresh calls find no
                    // stale entry for that capture.
                    wordGifAdapter.remove(it)
                    wordGifAdapter.map.remove(capture)
                }else{
                    val rec = wordGifAdapter.map[capture]
                    rec?.redraw((position - capture.start_time).toInt())
                }
            }
        }
    }

    /**
     * startX and startY are pixel offsets inside this view; they serve both as the card's initial
     * margins and as the start values of the x and y animations.
     */
    fun addGif(rectInfo: RectInfo,startX: Int,startY: Int,isGood: Boolean,bitmap: Bitmap,capture: Capture? = null){
        // Inflated without a parent, so the card's layout params are built by hand below.
        LayoutInflater.from(context).inflate(R.layout.reviewlib_view_item_gif_view, null, false).also {
            val gifSize = gifSize
            it.findViewById<ImageView>(R.id.imgGIF).updateLayoutParams<ConstraintLayout.LayoutParams> {
                //只过了宽度和高度
                this.width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    gifSize.width.toFloat(),
                    resources.displayMetrics
                ).toInt()
                this.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    gifSize.height.toFloat(),
                    resources.displayMetrics
                ).toInt()
            }
            // The card is the GIF height plus a 30dp tag area, for example 140dp plus 30dp gives
            // 170dp.
            val defaultHeight = 30 //默认点赞区域的大小,30dp
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (gifSize.height + defaultHeight).toFloat(),
                    resources.displayMetrics
                ).toInt()
            ).apply {
                setMargins(startX,startY,0,0)
            }
            // Keeping the pivot at the top-left corner makes the 0.3 to 1 scale grow from the
            // corner that the x and y animators move, not from the centre.
            it.pivotX = 0f
            it.pivotY = 0f

            var anim: ApngUtils? = null

            // Math.random() is in [0, 1), so truncating random times tagList.size always gives a
            // valid index from 0 to size minus 1.
            val tagIndex = Math.random() * tagList.size
            val tagInfo = tagList[tagIndex.toInt()]

            val img = it.findViewById<ImageView>(R.id.tagImg)
            val text = it.findViewById<TextView>(R.id.tagText)
            // Only cards marked good get the tag image, caption and APNG animation; anim stays
            // null otherwise, and the end listener calls it null-safely.
            if(isGood){
                img.visibility = View.VISIBLE
                text.visibility = View.VISIBLE
                anim = ApngUtils(context,img,tagInfo.second)
                anim.resetLastFrame()
                anim.startApngAnim()

                //文案
                text.text = tagInfo.first
            }else{
                img.visibility = View.GONE
                text.visibility = View.GONE
            }

            val imgGIF = it.findViewById<ImageView>(R.id.imgGIF)
            // Loads the captured bitmap through the project's loadPic extension with GifTransform,
            // and uses gifThumbnailImg as its thumbnail.
            imgGIF.loadPic(bitmap) {
                transform(GifTransform)
                thumbnail(gifThumbnailImg)
            }

            // Starts at the scaleAnimator's first value so the card does not show at full size
            // before the first frame.
            it.scaleX = 0.3f
            it.scaleY = 0.3f

            findViewById<FrameLayout>(R.id.gifPlaceholderView).addView(it)

            //动画
            //x轴变换
            val xAnimator = ValueAnimator.ofFloat(
                startX.toFloat(),
                min(
                    width.toFloat() - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        gifSize.width.toFloat(),
                        resources.displayMetrics
                    ) / 2,
                    findViewById<RecyclerView>(R.id.rvWordGif).right.toFloat()
                )
            )
            xAnimator.apply {
                duration = 500L //0.5s
                addUpdateListener(XAnimUpdateListener(it))
                startDelay = 0L
            }

            //y轴变换
            val yAnimator = ValueAnimator.ofFloat(
                startY.toFloat(),
                findViewById<RecyclerView>(R.id.rvWordGif).top.toFloat()
            )
            yAnimator.apply {
                duration = 500L
                addUpdateListener(YAnimUpdateListener(it))
                startDelay = 0L
            }

            //缩放变换.
            val scaleAnimator = ValueAnimator.ofFloat(0.3f, 1f)
            scaleAnimator.apply {
                duration = 500L
                addUpdateListener(ScaleAnimUpdateListener(it))
            }

            // The three animators run together for 500ms each, and the set's
            // DecelerateInterpolator is applied to each of them.
            animatorSet = AnimatorSet().apply {
                scaleAnimator.startDelay = 0L
                playTogether(xAnimator, yAnimator, scaleAnimator)
                interpolator = DecelerateInterpolator()
                start()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    // Releases the tag animation and removes the flying card. It then adds a word
                    // item built from the same rect, bitmap, tag pair and capture; that insert
                    // triggers reMeasureViewWidth through the observer.
                    override fun onAnimationEnd(animator: Animator) {
                        anim?.stopApngAnim()
                        anim?.releaseApngAnim()
                        findViewById<FrameLayout>(R.id.gifPlaceholderView).removeView(it)

                        wordGifAdapter?.add(
                            ItemGifInfo(null, false, WordItemInfo(rectInfo = rectInfo,rectF = null,captureGif = bitmap,isGood = isGood,tagInfo = TagInfo(tagInfo.first,tagInfo.second)), capture)
                        )
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationStart(animator: Animator) {

                    }
                })
            }
        }
    }

    fun removeWordGif(){
        wordGifAdapter?.removeByStartTime()
    }

    fun removeAll(){
        wordGifAdapter?.removeAll()
        exampleGifAdapter?.removeAll()
    }

    /**
     * AnimatorSet.cancel also fires onAnimationEnd, so the cancelled card is still removed and its
     * word item is still added.
     */
    fun cancelAnim(){
        animatorSet?.cancel()
    }

    /**
     * Clears every card in the placeholder layer, but only while the most recent set has started
     * or is running.
     */
    fun release(){
        if(animatorSet.isStarted || animatorSet.isRunning){
            if(findViewById<FrameLayout>(R.id.gifPlaceholderView) != null){
                findViewById<FrameLayout>(R.id.gifPlaceholderView).removeAllViews()
            }
        }
    }
}

/**
 * Setting x changes translationX relative to the card's left edge; because the margin places the
 * left edge at startX, the translation starts at zero.
 */
class XAnimUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            view.x = it
        }
    }
}

/**
 * Setting y works the same way against the top margin set from startY.
 */
class YAnimUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            view.y = it
        }
    }
}

/**
 * Applies the same factor to both axes, so the card keeps its aspect ratio while it scales about
 * the pivot set in addGif.
 */
class ScaleAnimUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            view.scaleX = it
            view.scaleY = it
        }
    }
}
