/*
 * Binds the users ranked after the top three into list rows, each showing the rank number, a
 * rounded avatar, a VIP badge, the name, the count and the rank type's unit. The fragment hands
 * over the list and builds a new adapter for each response. Tapping a row opens that user's
 * personal home page from inside `frag.doLoggedIn`.
 */
package com.torretix.page.rank

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.legacy.home.UsersItem
import com.torretix.data.remote.legacy.home.isVip
import com.torretix.page.base.BaseFragment
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.util.loadPic

import hx.infrastructure.android.view.inflate

internal class HomeworkRankAdapter(
    private val rankType: RankType,
    private val data: List<UsersItem>,
    private val frag: BaseFragment
) : RecyclerView.Adapter<HomeworkRankVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeworkRankVH =
        HomeworkRankVH(parent.inflate(R.layout.item_homework_rank))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: HomeworkRankVH, position: Int) {
        val userInfo = data[position]
        // This list holds the ranks that follow the top three
        holder.rankNum.text = (TOP_THREE + position + 1).toString()
        holder.portrait.loadPic(userInfo.avatarUrl ?: "") {
            transform { roundCorner(15f) }
            thumbnail()
        }
        // Rows are recycled, so the badge must be set to either visible or gone on every bind, or
        // a reused row would keep the previous user's badge.
        holder.vipDiamond.visibility = if (isVip(userInfo)) View.VISIBLE else View.GONE
        holder.name.text = userInfo.childNn
        holder.count.text = userInfo.count.toString()
        holder.unit.text = rankType.unit
        holder.itemView.setOnClickListener {
            // Nothing is started directly; the activity launch is a block handed to `doLoggedIn`,
            // so whether and when it runs is up to that method.
            frag.doLoggedIn {
                holder.itemView.context.also { context ->
                    context.startActivity(
                        Intent(
                            holder.itemView.context,
                            PersonalHomeActivity::class.java
                        ).also {
                            // The user id goes across as a String extra under the key "gid", not
                            // as a number.
                            it.putExtra("gid", userInfo.userId.toString())
                        })
                }
            }
        }
    }
}
