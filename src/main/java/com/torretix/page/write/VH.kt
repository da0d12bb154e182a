/*
 * Plain holder; Adapter casts its itemView back to WriteExampleView when binding.
 */
package com.torretix.page.write

import androidx.recyclerview.widget.RecyclerView

class VH(view: WriteExampleView) : RecyclerView.ViewHolder(view)
