/*
 * Binds a list of WriteModule.Example items to WriteExampleView cells and marks the cell at
 * selectedIndex as showing. A tap moves the selection, which redraws every row, and then reports
 * the item and its position to the optional listener.
 */
package com.torretix.page.write

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torretix.usecase.study.WriteModule

class Adapter(private val data: List<WriteModule.Example>, private val onItemClickListener: OnItemClickListener? = null) : RecyclerView.Adapter<VH>() {

    /**
     * Starts at 0, so the first example is highlighted before any tap. The setter ignores a
     * repeated value, which avoids a needless full rebind.
     */
    private var selectedIndex = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = WriteExampleView(parent.context)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val exampleView = holder.itemView as WriteExampleView
        exampleView.setData(data[position])
        exampleView.showing = position == selectedIndex
        exampleView.setOnClickListener {
            selectedIndex = position
            onItemClickListener?.onItemClick(data[position], position)
        }
    }
}
