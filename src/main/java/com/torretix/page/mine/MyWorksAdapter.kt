/*
 * Binds GetTasksData.Task items to WorkView rows built in code. Each bind draws the rounded
 * badges, loads the photo through Glide and wires four click paths: toggling favor, opening
 * TaskDetailsActivity, and, when canDel is set, a popup whose delete button reports to
 * OnItemListener. A favor tap changes the stored task and the row at once. It then passes the task
 * id and the new state to updateFavor together with a lambda that restores the previous values.
 * One outline provider and one popup are held at adapter level and shared by all rows. removeData
 * converts a data index into an adapter position using the number of header views in front of the
 * items.
 */
package com.torretix.page.mine

import android.content.Intent
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.task.GetTasksData
import com.torretix.page.mine.component.WorkView
import com.torretix.page.task.TaskDetailsActivity
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.view.RoundedCornerOutlineProvider
import hx.infrastructure.glide.backgroundTarget
import hx.infrastructure.glide.roundedCorners
import hx.infrastructure.util.getFormattedDate

class MyWorksAdapter(
    val canDel: Boolean = false,
    val listener: OnItemListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built on the first onCreateViewHolder on API 21 and above, with a 4dp radius, and then
     * reused for every row's image.
     */
    private var imgOutlineProvider: RoundedCornerOutlineProvider? = null

    private val data = ArrayList<GetTasksData.Task>()

    /**
     * Arguments are the task id, the new liked state and a lambda that, when invoked, puts the
     * row's stored task, count and icon back to their values before the tap.
     */
    var updateFavor: ((Long, Boolean, () -> Unit) -> Unit)? = null

    /**
     * A single popup and delete button shared by all rows; initPopupWindow replaces both each time
     * a row's more icon is tapped while canDel is set.
     */
    private var popWindow: PopupWindow? = null
    private var btnDel: View? = null

    fun setData(data: List<GetTasksData.Task>) {
        this.data.clear()
        this.data.addAll(data)

        notifyDataSetChanged()
    }

    /**
     * Adds items without any notify call, unlike setData, so new rows show only after a later
     * notify.
     */
    fun appendData(data: List<GetTasksData.Task>) {
        this.data.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // initial img outline
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && imgOutlineProvider == null) {
            imgOutlineProvider = RoundedCornerOutlineProvider(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, parent.context.resources.displayMetrics),
                    1f)
        }

        return ViewHolder(WorkView(parent.context))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ViewHolder)?.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolder)?.bind(data[position], position)
    }

    private fun initPopupWindow(root: View) {
        // Inflated without a parent, so the popup's WRAP_CONTENT size comes from the layout's own
        // content.
        val contentView = LayoutInflater.from(root.context).inflate(R.layout.item_popup, null, false)

        btnDel = contentView.findViewById<View>(R.id.btn_del)

        popWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = R.anim.actionsheet_dialog_in
            isTouchable = true
            // Returning false hands every touch on to the popup's normal handling.
            setTouchInterceptor { _, _ -> false }
            setBackgroundDrawable(root.context.getDrawable(R.drawable.item_popup_bg))
        }
    }

    inner class ViewHolder(root: View): RecyclerView.ViewHolder(root) {

        fun bind(task: GetTasksData.Task, position: Int) {
            (itemView as WorkView).run {
                context.run {
                    // Corner radii are converted from dp on each bind, with two corners at 2dp and
                    // two at 10dp.
                    tvRecommend.background = roundColorDrawable(ResourcesCompat.getColor(resources, R.color.yellow, null),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics))

                    tvTime.background = roundColorDrawable(ResourcesCompat.getColor(resources, R.color.translucent_black, null),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, resources.displayMetrics))

                    Glide.with(imgContent)
                            .load(task.photo_url)
                            .roundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics))
                            .into(imgContent.backgroundTarget())
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The provider stays null below API 21, so the outline is assigned only
                        // where it was built.
                        imgContent.outlineProvider = this@MyWorksAdapter.imgOutlineProvider
                    }

                    // INVISIBLE rather than GONE keeps the badge's space, so the layout does not
                    // shift between rows.
                    tvRecommend.visibility = if (task.recommend) View.VISIBLE else View.INVISIBLE

                    tvTime.text = getFormattedDate(task.create_time)

                    tvFavorCount.text = task.like_count.toString()

                    setFavorIcon(task.liked)
                    imgFavor.setOnClickListener {
                        if (updateFavor == null) {
                            return@setOnClickListener
                        }

                        // Example: if the stored task has liked false and like_count 5, newTask
                        // gets liked true and 6. The revert lambda would restore false and 5. The
                        // count and liked state come from data[position], while every other field
                        // is copied from the task captured at bind time.
                        val oldValue = data[position]
                        val newTask = task.copy(like_count = oldValue.like_count + if (oldValue.liked) -1 else 1,
                                liked = !oldValue.liked)

                        data[position] = newTask
                        tvFavorCount.text = newTask.like_count.toString()
                        setFavorIcon(newTask.liked)

                        // revert the local state when the update fails
                        updateFavor!!.invoke(newTask.task_id, newTask.liked) {
                            data[position] = oldValue
                            tvFavorCount.text = oldValue.like_count.toString()
                            setFavorIcon(oldValue.liked)
                        }
                    }

                    // Opens the detail screen with the task id under the "TaskId" extra.
                    itemView.setOnClickListener {
                        itemView.context.startActivity(Intent(itemView.context, TaskDetailsActivity::class.java).apply {
                            putExtra("TaskId", task.task_id)
                        })
                    }

                    // canDel is fixed for the adapter, so the more icon is shown on every row or
                    // left at its layout default.
                    if (canDel) {
                        imgMore.visibility = View.VISIBLE
                    }

                    btnDel?.run {
                        // Replaces any listener left on the shared delete button by an earlier row
                        // with one that does nothing.
                        setOnClickListener { }
                    }
                    imgMore.setOnClickListener {
                        if(canDel)
                            this@MyWorksAdapter.initPopupWindow(imgMore)
                        // Anchored under this row's icon and shifted 30dp to the left.
                        PopupWindowCompat.showAsDropDown(popWindow!!, imgMore,
                            -(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics)).toInt(),
                            0,
                            Gravity.BOTTOM)

                        btnDel?.run {
                            setOnClickListener {
                                popWindow?.dismiss()
                                // position was captured at bind time; removeData's range refresh
                                // rebinds the following rows so their captured positions track the
                                // shifted list.
                                listener?.onDeleteClick(position, data[position].task_id)
                            }
                        }
                    }
                }
            }
        }

        fun unbind() {
            (itemView as WorkView).run {
                tvRecommend.background = null
                imgContent.background = null
                imgContent.background = null
            }
        }

        fun setFavorIcon(isLike: Boolean) {
            (itemView as WorkView).imgFavor.setImageResource(
                    if (isLike) {
                        R.mipmap.ic_favor_on
                    } else {
                        R.mipmap.ic_favor_off
                    }
            )
        }
    }
    interface OnItemListener {
        fun onDeleteClick(position : Int, taskId : Long)
    }

    /**
     * Example: with headViews 1 and position 3, data[3] is removed and adapter position 4 is
     * notified. Then data.size rows starting at adapter position 1 are rebound, refreshing the
     * positions captured in their listeners.
     */
    fun removeData(headViews :Int,position :Int){
        data.removeAt(position)
        notifyItemRemoved(position+headViews)
        notifyItemRangeChanged(headViews, data.size)
    }
}
