/*
 * Shows a list of tasks as cards with a recommend badge, elapsed time, like count, favor icon and
 * an image, with Glide painting rounded backgrounds. setData replaces the backing list and redraws
 * everything, and onBindViewHolder hands each task to ViewHolder.bind. bind also wires the click
 * listeners, which read the current item by adapterPosition. A favor tap updates the stored item
 * and the views before onLikeClick runs, and the failure callback passed to it puts the previous
 * item back.
 */
package com.torretix.ui.mine

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.AllTasksData
import com.torretix.ui.widget.outline.RoundedCornerOutlineProvider
import com.torretix.util.common.color
import com.torretix.util.common.dpToPx
import com.torretix.util.common.getFormattedElapsedTime
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.roundedCorners

class MineTabMyWorksAdapter() : RecyclerView.Adapter<MineTabMyWorksAdapter.ViewHolder>() {
    val data = arrayListOf<AllTasksData.Task>()
    /**
     * Created on the first onCreateViewHolder on API 21 and above, then shared by every holder;
     * below that it stays null and is never applied.
     */
    private var imgOutlineProvider: RoundedCornerOutlineProvider? = null

    /**
     * Gets the task id, the new liked state and a callback to run on failure, which undoes the
     * change. While this is null, favor taps change nothing.
     */
    var onLikeClick: ((taskId: Long, isLiked: Boolean, onFail: () -> Unit) -> Unit)? = null

    var onItemClick: ((taskId: Long) -> Unit)? = null

    /**
     * Passing null just empties the list.
     */
    fun setData(data: List<AllTasksData.Task>?) {
        this.data.clear()
        data?.let { this.data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (imgOutlineProvider == null) {
                // Built from the same 4dp value that bind uses to round the content image.
                imgOutlineProvider =
                        RoundedCornerOutlineProvider(
                                parent.context.dpToPx(4f),
                                1f
                        )
            }
        }
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_work_fixed, parent, false)
                .let { ViewHolder(it) }
    }

    /**
     * Clears the Glide-set backgrounds so a reused holder starts without the previous item's
     * images.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }


    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val tvRecommend: TextView = itemView.findViewById(R.id.tvRecommend)
        val tvFavorCount: TextView = itemView.findViewById(R.id.tvFavorCount)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val imgFavor: ImageView = itemView.findViewById(R.id.imgFavor)
        val imgContent: ImageView = itemView.findViewById(R.id.imgContent)


        fun bind(task: AllTasksData.Task) {
            val context = itemView.context
            // A solid colour drawable is loaded so Glide can round it; two corners get 2dp and two
            // get 7.5dp.
            Glide.with(tvRecommend)
                    .load(ColorDrawable(context.color(R.color.yellow)))
                    .roundedCorners(
                            context.dpToPx(2f),
                            context.dpToPx(7.5f),
                            context.dpToPx(2f),
                            context.dpToPx(7.5f)
                    )
                    .into(tvRecommend.backgroundTarget())
            Glide.with(tvTime)
                    .load(ColorDrawable(context.color(R.color.translucent_black)))
                    .roundedCorners(context.dpToPx(7.5f).toFloat())
                    .into(tvTime.backgroundTarget())

            // The photo goes into the background rather than the image source, so unbind clears it
            // with the other backgrounds.
            Glide.with(imgContent)
                    .load(task.photo_url)
                    .roundedCorners(context.dpToPx(4f).toFloat())
                    .into(imgContent.backgroundTarget())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgContent.outlineProvider = imgOutlineProvider
            }

            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvRecommend.visibility = if (task.recommend) View.VISIBLE else View.INVISIBLE

            tvTime.text = task.create_time.getFormattedElapsedTime()

            tvFavorCount.text = task.like_count.toString()

            setFavorIcon(task.liked)

            // Toggle the like right away; the callback's failure handler rolls it back.
            imgFavor.setOnClickListener {
                this@MineTabMyWorksAdapter.onLikeClick ?: return@setOnClickListener
                // Reads the list entry, not the captured task, because an earlier tap may have
                // replaced it. With liked=false and like_count=5 the copy has true and 6; a second
                // tap gives false and 5.
                val original = data[adapterPosition]
                val click = original.let {
                    task.copy(
                            liked = !it.liked,
                            like_count = it.like_count + if (it.liked) -1 else +1
                    )
                }
                this@MineTabMyWorksAdapter.data[adapterPosition] = click
                setFavorIcon(click.liked)
                tvFavorCount.text = click.like_count.toString()
                onLikeClick!!.invoke(click.task_id, click.liked) {
                    // The rollback looks up the clicked item in the current list when the failure
                    // handler runs. It restores both the stored item and the visible icon and
                    // count.
                    val index = this@MineTabMyWorksAdapter.data.indexOfFirst { it === click }
                    if (index >= 0) {
                        this@MineTabMyWorksAdapter.data[index] = original
                        this@MineTabMyWorksAdapter.notifyItemChanged(index)
                    }
                }
            }

            // Uses the current position, so the id matches the item now at that row.
            itemView.setOnClickListener {
                this@MineTabMyWorksAdapter.onItemClick?.invoke(
                        this@MineTabMyWorksAdapter.data[adapterPosition].task_id
                )
            }
        }

        fun setFavorIcon(isLike: Boolean) {
            imgFavor.setImageResource(
                    if (isLike) R.mipmap.ic_favor_on else R.mipmap.ic_favor_off
            )
        }

        /**
         * Only backgrounds are cleared; text, icon and listeners are reset by the next bind.
         */
        fun unbind() {
            tvRecommend.background = null
            tvTime.background = null
            imgContent.background = null
        }
    }
}
