/*
 * Shows a scrolling list of GIF entries in a RecyclerView, in the order of the data list. Entries
 * that carry a capture use a layout that draws the capture's polygons over the GIF, and every
 * other entry uses the plain GIF layout. The thumbnail and size passed to setup are read when
 * holders are created and bound, so setup should come before the list is shown. Adding or removing
 * entries notifies the RecyclerView and then calls the listener's onScrollLasted.
 */
package com.privenix.review.whiteboard.widget.v2.gif

import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.privenix.review.R
import com.privenix.review.util.ApngUtils
import com.privenix.review.util.loadPic
import com.privenix.review.whiteboard.bean.Capture
import com.privenix.review.whiteboard.util.CanvasPolygon
import com.privenix.review.whiteboard.widget.ReviewedCanvasView

import java.util.LinkedHashMap

class GifAdapter(val gifAdapterListener: GifAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * These two values are the view types returned by getItemViewType and matched again in
         * onCreateViewHolder.
         */
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_CANVAS = 2
    }

    /**
     * The list order is the display order, and getItemCount returns its size.
     */
    val data = mutableListOf<ItemGifInfo>()
    private var gifThumbnailImg: Int? = null
    /**
     * Each canvas bind stores its canvas view here under the capture's key. Binding the same
     * capture again replaces the stored view, and the LinkedHashMap keeps the order in which keys
     * were first added.
     */
    val map: MutableMap<Capture, ReviewedCanvasView> = LinkedHashMap()
    private var gifSize: Size? = null

    /**
     * Only example GIFs are checked for duplicates, by id, and other entries are always appended.
     * For example, if an example with id 5 is already listed, adding another example with id 5
     * changes nothing and does not call the listener.
     */
    fun add(itemGifInfo: ItemGifInfo) {
        var item: ItemGifInfo? = null
        if (itemGifInfo.isExampleGif) {
            data.forEach {
                if (it.id == itemGifInfo.id) {
                    item = it
                    // This label only skips to the next element, so the scan goes on through the
                    // rest of the list, but item is already non-null and the entry will not be
                    // added.
                    return@forEach
                }
            }
        }
        if (item == null) {
            data.add(itemGifInfo)
            // After the append, itemCount - 1 is the index of the new entry.
            notifyItemInserted(itemCount - 1)
            gifAdapterListener.onScrollLasted()
        }
    }

    fun removeById(itemGifInfo: ItemGifInfo) {
        // The stored instance with a matching id is removed, so the caller's object only needs the
        // same id.
        val item = data.firstOrNull { it.id == itemGifInfo.id }
        if (item != null) remove(item)
    }

    fun remove(itemGifInfo: ItemGifInfo) {
        val position = data.indexOf(itemGifInfo)
        data.remove(itemGifInfo)
        notifyItemRemoved(position)
        // Rows after the removed one have shifted down by one, so they are rebound to pick up
        // their new positions. For example, removing index 2 from five entries rebinds from index
        // 2 with a count of 4.
        notifyItemRangeChanged(position, itemCount)
        gifAdapterListener.onScrollLasted()
    }

    fun removeAll() {
        data.clear()
        // Unlike remove, this does not call the listener and does not clear map.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (data[position].capture != null) {
            ITEM_VIEW_TYPE_CANVAS
        } else {
            ITEM_VIEW_TYPE_ITEM
        }
    }

    /**
     * The plain GIF size is fixed here, once per holder, so a later setup call does not resize
     * holders that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> {
                GifViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.reviewlib_view_item_gif_view,
                        parent,
                        false
                    )
                ).also { holder ->
                    gifSize?.let { size ->
                        holder.itemView.findViewById<ImageView>(R.id.imgGIF).also {
                            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                            // gifSize is given in dp. For example, a size of 100x80 at density 2
                            // gives a 200x160 px image and a row of 160 + 60 = 220 px.
                            layoutParams.width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                size.width.toFloat(),
                                parent.resources.displayMetrics
                            ).toInt()
                            layoutParams.height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                size.height.toFloat(),
                                parent.resources.displayMetrics
                            ).toInt()
                            it.layoutParams = layoutParams
                            (holder.itemView.layoutParams as RecyclerView.LayoutParams).let {
                                // The row is 30dp taller than the image.
                                it.height = (layoutParams.height + TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 30F, parent.resources.displayMetrics
                                )).toInt()
                                holder.itemView.layoutParams = it
                            }
                        }
                    }
                }
            }
            else -> {
                CanvasGifViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.reviewlib_view_item_gif_canvas_view,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GifViewHolder -> {
                holder.bindData(data[position], gifThumbnailImg)
            }
            is CanvasGifViewHolder -> {
                val item = data[position]
                // Canvas rows are sized on every bind because each capture can have a different
                // aspect ratio.
                gifSize?.let { size ->
                    val scale = (item.capture?.qis_sum ?: 1.0).let {
                        // A missing or zero qis_sum becomes 1.0, which keeps the image from
                        // collapsing to zero height.
                        if (it == 0.0) 1.0 else it
                    }
                    holder.itemView.findViewById<ImageView>(R.id.imgGIF).run {
                        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            size.width.toFloat(),
                            holder.itemView.resources.displayMetrics
                        ).toInt()
                        // The height is the width times the ratio. For example, 100dp at density 2
                        // gives 200 px, and 200 × 0.75 gives 150 px.
                        layoutParams.height = (layoutParams.width * scale).toInt()
                        this.layoutParams = layoutParams
                        (holder.itemView.layoutParams as RecyclerView.LayoutParams).let {
                            // The row height comes from gifSize.height plus 30dp and does not
                            // depend on the image height that was scaled above.
                            it.height = (TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                size.height.toFloat(),
                                holder.itemView.resources.displayMetrics
                            ).toInt() + TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30F,
                                holder.itemView.resources.displayMetrics
                            )).toInt()
                            holder.itemView.layoutParams = it
                        }
                    }
                }
                holder.bindData(item, gifThumbnailImg, ::remove, map)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * This only stores the values. Holders that are already created or bound keep their earlier
     * sizes until they are bound again.
     */
    fun setup(gifThumbnailImg: Int?, gifSize: Size?) {
        this.gifThumbnailImg = gifThumbnailImg
        this.gifSize = gifSize
    }

    class GifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gifView: ImageView = itemView.findViewById(R.id.imgGIF)
        private val tagImg: ImageView = itemView.findViewById(R.id.tagImg)
        private val tagText: TextView = itemView.findViewById(R.id.tagText)
        /**
         * Both branches set the tag's visibility explicitly because a recycled holder may still
         * show the tag from its previous entry.
         */
        fun bindData(itemData: ItemGifInfo, gifThumbnailImg: Int?) {
            if (!itemData.isExampleGif) {
                itemData.wordItemInfo?.captureGif?.let {
                    gifView.loadPic(it) {
                        transform {
                            fitCenter()
                            scale(0.975F)
                            roundCornerWithBorder(6F, 2F, R.color.review_white)
                        }
                        gifThumbnailImg?.let {
                            thumbnail(it)
                        }
                    }
                }
                val wordItemInfo = itemData.wordItemInfo
                // The tag is shown only for good entries. Its animation comes from tagInfo.tagImg,
                // or from the bundled default asset when there is none.
                if (wordItemInfo != null && wordItemInfo.isGood) {
                    tagImg.visibility = View.VISIBLE
                    tagText.visibility = View.VISIBLE
                    ApngUtils(
                        gifView.context, tagImg,
                        wordItemInfo.tagInfo?.tagImg ?: "reviewlib_apng_gif_tag_bxsh.png"
                    ).apply {
                        // The animation is reset before it starts, so a rebound holder replays it
                        // from the beginning.
                        resetLastFrame()
                        startApngAnim()
                    }
                    tagText.text = wordItemInfo.tagInfo?.tagText
                } else {
                    tagImg.visibility = View.GONE
                    tagText.visibility = View.GONE
                }
            } else {
                itemData.gifDisplayInfo?.url?.let { imgUrl ->
                    gifView.loadPic(if (imgUrl.matches("((http)|(https))://.*".toRegex())) {
                        imgUrl
                    } else {
                        "https://assets.example$imgUrl"
                    }) {
                        transform {
                            fitCenter()
                            scale(0.975F)
                            roundCornerWithBorder(6F, 2F, R.color.review_white)
                        }
                        gifThumbnailImg?.let {
                            thumbnail(it)
                        }
                    }
                }
                //隐藏标签
                tagImg.visibility = View.GONE
                tagText.visibility = View.GONE
            }
        }
    }

    class CanvasGifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gifView: ImageView = itemView.findViewById(R.id.imgGIF)
        private val canvasGifView: ReviewedCanvasView = itemView.findViewById(R.id.canvasGifView)
        /**
         * The GIF loads with the same transform and thumbnail as the plain holder, and the
         * capture's draw_info is parsed into polygons that are drawn by the canvas view.
         */
        fun bindData(
            itemData: ItemGifInfo,
            gifThumbnailImg: Int?,
            removeItem: ((ItemGifInfo) -> Unit)? = null,
            map: MutableMap<Capture, ReviewedCanvasView>
        ) {
            itemData.wordItemInfo?.captureGif?.let {
                gifView.loadPic(it) {
                    transform {
                        fitCenter()
                        scale(0.975F)
                        roundCornerWithBorder(6F, 2F, R.color.review_white)
                    }
                    gifThumbnailImg?.let {
                        thumbnail(it)
                    }
                }
            }
            itemData.capture?.let {
                val canvasPolygonList = CanvasPolygon.parse(it.draw_info, null, null)
                canvasGifView.data = canvasPolygonList
                // The map key is the capture, so the caller can find the canvas view that is
                // currently showing a given capture.
                map[it] = canvasGifView
            }
        }
    }

    /**
     * Every entry that is not an example is removed, one at a time. filter returns a new list, so
     * removing from data while looping does not disturb the loop, and each removal sends its own
     * notify and listener call.
     */
    fun removeByStartTime() {
        data.filter { !it.isExampleGif }.forEach {
            remove(it)
        }
    }
}

/**
 * These public values are equal to the private view types ITEM_VIEW_TYPE_ITEM and
 * ITEM_VIEW_TYPE_CANVAS.
 */
const val ITEM_TYPE_GIF = 1
const val ITEM_TYPE_CANVAS_GIF = 2
