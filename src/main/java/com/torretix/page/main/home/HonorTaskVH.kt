package com.torretix.page.main.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.home.WorkTasksItem
import com.torretix.page.base.BaseFragment
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.page.task.TaskDetailsActivity
import com.torretix.util.loadPic
import hx.infrastructure.util.getFormattedElapsedTime

/**
 * One row of the honor list (item_honor_first or item_honor_other, which share their ids). A like
 * needs a login, asked for through [frag].
 */
class HonorTaskVH(view: View, private val frag: BaseFragment) : RecyclerView.ViewHolder(view) {

    /**
     * The pictures last loaded, so a rebind with the same URLs does not load them again.
     */
    private var contentUrl: String? = null
    private var avatarUrl: String? = null

    private fun <T : View> view(id: Int): T = ViewCompat.requireViewById(itemView, id)

    /**
     * @param updateItem shows a like state at once: (taskId, liked, likeCount).
     * @param toggleLike sends the like with the state from before the click.
     * @param likeOnly only the like state changed, so the rest of the row stays.
     */
    fun bind(
        item: WorkTasksItem,
        updateItem: (Long, Boolean, Int) -> Unit,
        toggleLike: (Long, Boolean, Int) -> Unit,
        likeOnly: Boolean
    ) {
        // isLiked is 1 for liked.
        val liked = item.isLiked == 1
        view<ImageView>(R.id.vLike).setImageResource(if (liked) R.mipmap.ic_like2 else R.mipmap.ic_like)
        view<TextView>(R.id.tvLike).text = item.likeCount.toString()
        view<View>(R.id.blockLike).setOnClickListener {
            frag.doLoggedIn {
                updateItem(item.taskId, !liked, item.likeCount + if (liked) -1 else 1)
                toggleLike(item.taskId, liked, item.likeCount)
            }
        }
        if (likeOnly) return

        if (contentUrl != item.photoUrl) view<View>(R.id.vCover).loadPic(item.photoUrl.orEmpty()) {
            transform {
                centerCrop()
                roundCorner(10f)
            }
            thumbnail()
        }
        contentUrl = item.photoUrl
        if (avatarUrl != item.avatarUrl) view<View>(R.id.vAvatar).loadPic(item.avatarUrl.orEmpty()) {
            transform {
                centerCrop()
                oval()
            }
            thumbnail(R.drawable.ic_default_avator)
        }
        avatarUrl = item.avatarUrl

        view<TextView>(R.id.tvName).text = item.nickName
        view<TextView>(R.id.tvDays).text = "坚持${item.days}天"
        view<TextView>(R.id.tvHonors).text = "上墙${item.count}次"
        view<TextView>(R.id.tvTime).text = getFormattedElapsedTime(item.timestamp)
        view<TextView>(R.id.vLabel1).text = item.title
        view<TextView>(R.id.vLabel2).apply {
            text = item.comment ?: item.info
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view<ImageView>(R.id.vVip).visibility = if (item.isVip == 1) View.VISIBLE else View.GONE

        view<View>(R.id.vAvatar).setOnClickListener {
            frag.doLoggedIn {
                val context = itemView.context
                context.startActivity(
                    Intent(context, PersonalHomeActivity::class.java).putExtra("gid", item.userId.toString())
                )
            }
        }
        itemView.setOnClickListener {
            val context = itemView.context
            context.startActivity(Intent(context, TaskDetailsActivity::class.java).putExtra("TaskId", item.taskId))
        }
    }

    /**
     * Forgets the loaded pictures, so the next bind loads them again.
     */
    fun unbind() {
        contentUrl = null
        avatarUrl = null
    }
}
