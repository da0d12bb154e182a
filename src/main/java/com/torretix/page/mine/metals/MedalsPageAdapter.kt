/*
 * Renders the medals page as a RecyclerView of one header row and titled achievement groups.
 * onCreateViewHolder picks a layout from the view type reported for a position. onBindViewHolder
 * casts the item at that position to the matching data class and fills the holder. Each group row
 * hosts its own nested RecyclerView backed by a MyMetalsAdapter. The adapter's single
 * MetalsItemClickCallback is handed to every one of those nested adapters.
 */
package com.torretix.page.mine.metals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.page.base.BaseRvAdapter
import com.torretix.page.base.BaseViewHolder

class MedalsPageAdapter(private var list: List<IApiStore2.BaseItem>,
                        private val callBack: MetalsItemClickCallback
) : BaseRvAdapter(list) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEAD, including TYPE_MEDALS, falls through to the group
        // layout.
        return if (viewType == TYPE_HEAD) {
            val view = inflater.inflate(R.layout.item_medals_head, parent, false)
            HeadViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_medals_list, parent, false)
            MedalsListViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Positions outside the list are ignored instead of indexing past its bounds.
        if (position < 0 || position >= list.size) return
        // The casts assume a HeadItem wherever the type is TYPE_HEAD and a MedalsItem everywhere
        // else; any other pairing throws ClassCastException.
        if (getItemViewType(position) == TYPE_HEAD) {
            (holder as HeadViewHolder).setView(list[position] as HeadItem)
        } else {
            (holder as MedalsListViewHolder).setView(list[position] as MedalsItem)
        }
    }

    inner class HeadViewHolder(view: View) : BaseViewHolder(view) {
        fun setView(item: HeadItem) {
            itemView.apply {
                // The avatar is cropped to a circle, and the request is bound to the same image
                // view it loads into.
                Glide.with(findViewById<ImageView>(R.id.imgAvatar)).load(item.avator).circleCrop()
                    .into(findViewById<ImageView>(R.id.imgAvatar))
                // Builds three colored runs, with the count in yellow4 between white prefix and
                // suffix text; for example, a count of 12 shows "12" highlighted in yellow between
                // the two white phrases.
                findViewById<TextView>(R.id.count1)?.text = buildSpannedString {
                    color(ResourcesCompat.getColor(itemView.resources, R.color.white, null)) {
                        append("累计获得 ")
                    }
                    color(ResourcesCompat.getColor(itemView.resources, R.color.yellow4, null)) {
                        append(item.count.toString())
                    }
                    color(ResourcesCompat.getColor(itemView.resources, R.color.white, null)) {
                        append(" 枚徽章")
                    }
                }
            }
        }
    }

    inner class MedalsListViewHolder(view: View) : BaseViewHolder(view) {
        fun setView(item: MedalsItem) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_title)?.text = item.title
                val rvList = findViewById<RecyclerView>(R.id.rv_list)
                // A fresh MyMetalsAdapter is created on every bind, so a recycled row never keeps
                // the previous group's adapter.
                rvList.adapter = MyMetalsAdapter(callBack)
                (rvList.adapter as? MyMetalsAdapter)?.setData(item.list)
            }
        }
    }

    /**
     * The same instance is passed into every nested MyMetalsAdapter, which is given the
     * Achievement type for clicks.
     */
    interface MetalsItemClickCallback {
        fun onClickMetals(item: Achievement)
    }
}
