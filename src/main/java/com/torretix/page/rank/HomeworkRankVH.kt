/*
 * Looks up a rank row's views once by id. The `!!` makes construction throw if item_homework_rank
 * lacks any of these ids, so the adapter can fill every field without null checks.
 */
package com.torretix.page.rank

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R

internal class HomeworkRankVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rankNum = itemView.findViewById<AppCompatTextView>(R.id.rank_num)!!
    val portrait = itemView.findViewById<AppCompatImageView>(R.id.user_portrait)!!
    val vipDiamond = itemView.findViewById<AppCompatImageView>(R.id.vip_diamond)!!
    val name = itemView.findViewById<AppCompatTextView>(R.id.user_name)!!
    val count = itemView.findViewById<AppCompatTextView>(R.id.rank_count)!!
    val unit = itemView.findViewById<AppCompatTextView>(R.id.rank_unit)!!
}
