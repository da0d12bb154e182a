/*
 * Shows a list of tasks as WorkView cards, each with Glide-drawn rounded backgrounds, an
 * elapsed-time label, a like count and a favor toggle. The adapter owns the task list: setData
 * replaces it, appendData extends it, and bind reads from it by position. A favor click changes
 * the stored task and the view at once, then calls updateFavor. If that request fails, its
 * onFailed callback puts the old task back. One outline provider is made lazily on Lollipop and
 * later and is shared by every holder.
 */
package com.torretix.ui.mine.subpage

import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.AllTasksData
import com.torretix.ui.mine.component.WorkView
import com.torretix.ui.task.detail.TaskDetailActivity
import com.torretix.ui.widget.outline.RoundedCornerOutlineProvider
import com.torretix.util.common.color
import com.torretix.util.common.dpToPx
import com.torretix.util.common.getFormattedElapsedTime
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.roundedCorners
import com.torretix.util.glide.viewTargetOmitPadding

class MyWorksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val data = ArrayList<AllTasksData.Task>()
  private var imgOutlineProvider: RoundedCornerOutlineProvider? = null
  /**
   * Receives the task id and the new liked state, and must call onFailed to undo the change; while
   * it is null, favor clicks do nothing.
   */
  var updateFavor: ((taskId: Long, favor: Boolean, onFailed: () -> Unit) -> Unit)? = null

  inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * Records which task this recycled view currently shows, so a late failure repaints the view
     * only if it still shows that task.
     */
    private var boundTaskId: Long? = null

    fun bind(task: AllTasksData.Task) {
      boundTaskId = task.task_id
      val workView = itemView as WorkView
      val context = workView.context
      val colorYellow: Int = context.color(R.color.yellow)
      Glide.with(workView.tvRecommend)
        .load(ColorDrawable(colorYellow))
        .roundedCorners(context.dpToPx(2f), context.dpToPx(10f), context.dpToPx(2f), context.dpToPx(10f))
        .into(workView.tvRecommend.backgroundTarget())

      val colorTimeMask: Int = context.color(R.color.translucent_black)
      Glide.with(workView.tvTime)
        .load(ColorDrawable(colorTimeMask))
        .roundedCorners(context.dpToPx(9f))
        .into(workView.tvTime.viewTargetOmitPadding { view, drawable -> view.background = drawable })

      Glide.with(workView.imgContent)
        .load(task.photo_url)
        .roundedCorners(context.dpToPx(4f))
        .into(workView.imgContent.backgroundTarget())

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        workView.imgContent.outlineProvider = imgOutlineProvider
      }
      workView.tvRecommend.visibility = if (task.recommend) View.VISIBLE else View.INVISIBLE
      workView.tvTime.text = getFormattedElapsedTime(task.create_time)
      workView.tvFavorCount.text = task.like_count.toString()

      setFavorIcon(task.liked)

      workView.imgFavor.setOnClickListener {
        if (updateFavor == null) return@setOnClickListener
        // Looks the task up by id instead of using the captured task, because an earlier toggle
        // may already have replaced the entry; for example, 5/false becomes 6/true, and a second
        // click reads 6/true and gives 5/false.
        val index = data.indexOfFirst { it.task_id == task.task_id }
        if (index < 0) return@setOnClickListener
        val originTask = data[index]
        val newLiked = !originTask.liked
        // Only like_count and liked come from the stored entry; all other fields are copied from
        // the task captured at bind time.
        val newTask = task.copy(
          like_count = originTask.like_count + (if (originTask.liked) -1 else 1),
          liked = newLiked
        )
        data[index] = newTask
        workView.tvFavorCount.text = newTask.like_count.toString()
        setFavorIcon(newTask.liked)

        // Revert the optimistic update when the request fails
        updateFavor!!(newTask.task_id, newTask.liked) {
          // Searches again by id because the list may have been replaced or shifted while the
          // request ran; if the task is gone, nothing is restored.
          val failedIndex = data.indexOfFirst { it.task_id == originTask.task_id }
          if (failedIndex >= 0) data[failedIndex] = originTask
          if (boundTaskId == originTask.task_id) {
            workView.tvFavorCount.text = originTask.like_count.toString()
            setFavorIcon(originTask.liked)
          }
        }
      }
      workView.setOnClickListener {
        TaskDetailActivity.start(workView.context, task.task_id)
      }
    }

    fun setFavorIcon(isLike: Boolean) {
      val workView = itemView as WorkView
      val icon = if(isLike) R.mipmap.ic_favor_on else R.mipmap.ic_favor_off
      workView.imgFavor.setImageResource(icon)
    }

    /**
     * Called from onViewRecycled to drop the Glide-loaded backgrounds before the view is reused.
     */
    fun unbind() {
      val workView = itemView as WorkView
      workView.tvRecommend.background = null
      workView.imgContent.background = null
      workView.imgContent.background = null
    }
  }

  fun setData(data: List<AllTasksData.Task>) {
    this.data.clear()
    this.data.addAll(data)
    notifyDataSetChanged()
  }

  fun appendData(data: List<AllTasksData.Task>) {
    this.data.addAll(data)
    // The start index is the old size; with 10 items and 5 appended, the size becomes 15 and the
    // insert is reported at 10 with count 5.
    notifyItemRangeInserted(this.data.size - data.size, data.size)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Built once, using the first parent's context, then reused for all later holders.
      if(imgOutlineProvider == null)
        imgOutlineProvider = RoundedCornerOutlineProvider(parent.context.dpToPx(4f), 1f)
    }
    return ViewHolder(WorkView(parent.context))
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    (holder as? ViewHolder)?.unbind()
  }

  override fun getItemCount(): Int  = data.size

  /**
   * Holders of any other type are not bound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as? ViewHolder)?.bind(data[position])
  }
}
