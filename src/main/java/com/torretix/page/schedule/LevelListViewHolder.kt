/*
 * A plain holder around the level pager view, with no extra fields.
 */
package com.torretix.page.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LevelListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
