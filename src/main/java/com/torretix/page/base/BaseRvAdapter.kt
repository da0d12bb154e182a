package com.torretix.page.base

import androidx.recyclerview.widget.RecyclerView
import com.torretix.data.remote.legacy.internal.IApiStore2

/**
 * One row per item; an item's itemType is its row's view type.
 */
abstract class BaseRvAdapter(private val items: List<IApiStore2.BaseItem>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemType
}
