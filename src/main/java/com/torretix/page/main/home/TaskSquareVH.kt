package com.torretix.page.main.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.home.DailyItem
import com.torretix.databinding.ItemSquareTaskBinding
import com.torretix.page.base.BaseFragment
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.page.task.TaskDetailsActivity
import com.torretix.util.loadPic
import hx.infrastructure.util.getFormattedElapsedTime

/**
 * One card of the homework square. A like needs a login, asked for through [frag]; without a
 * fragment the like goes ahead as it is.
 */
class TaskSquareVH(view: View, private val frag: BaseFragment?) : RecyclerView.ViewHolder(view) {

    private val binding = ItemSquareTaskBinding.bind(view)

    /**
     * The pictures last loaded, so a rebind with the same URLs does not load them again.
     */
    private var contentUrl: String? = null
    private var avatarUrl: String? = null

    /**
     * @param updateItem shows a like state at once: (taskId, liked, likeCount).
     * @param toggleLike sends the like with the state from before the click.
     * @param likeOnly only the like state changed, so the rest of the card stays.
     */
    fun bind(
        item: DailyItem,
        updateItem: (Long, Boolean, Int) -> Unit,
        toggleLike: (Long, Boolean, Int) -> Unit,
        likeOnly: Boolean
    ) {
        binding.vLike.setImageResource(if (item.liked) R.mipmap.ic_like2 else R.mipmap.ic_like)
        binding.tvLike.text = item.likeCount.toString()
        binding.blockLike.setOnClickListener {
            val like = {
                updateItem(item.taskId, !item.liked, item.likeCount + if (item.liked) -1 else 1)
                toggleLike(item.taskId, item.liked, item.likeCount)
            }
            frag?.doLoggedIn(like) ?: like()
        }
        if (likeOnly) return

        if (contentUrl != item.photoUrl) binding.vContent.loadPic(item.photoUrl.orEmpty()) {
            transform {
                centerCrop()
                roundCorner(10f)
            }
            thumbnail()
        }
        contentUrl = item.photoUrl
        if (avatarUrl != item.avatarUrl) binding.vAvatar.loadPic(item.avatarUrl.orEmpty()) {
            transform {
                centerCrop()
                oval()
            }
            thumbnail(R.drawable.ic_default_avator)
        }
        avatarUrl = item.avatarUrl

        binding.tvTitle.text = item.title
        binding.tvName.text = item.nickName
        binding.tvDate.text = getFormattedElapsedTime(item.createTime)
        binding.vVip.visibility = if (item.isVip) View.VISIBLE else View.GONE

        binding.vAvatar.setOnClickListener {
            val open = {
                val context = itemView.context
                context.startActivity(
                    Intent(context, PersonalHomeActivity::class.java).putExtra("gid", item.userId.toString())
                )
            }
            frag?.doLoggedIn(open) ?: open()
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
