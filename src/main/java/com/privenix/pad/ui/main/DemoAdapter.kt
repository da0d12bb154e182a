/*
 * Shows a list of DemoInfo items in a RecyclerView. Each row displays only the first character of
 * the item's word, and tapping a row passes that item's url to the showDemo callback.
 */
package com.privenix.pad.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.domain.DemoInfo

class DemoAdapter(private val showDemo: (String) -> Unit) : RecyclerView.Adapter<DemoAdapter.VH>() {

    private var data: List<DemoInfo> = emptyList()

    /**
     * Replaces the list reference without copying or diffing it, then notifyDataSetChanged rebinds
     * every visible row.
     */
    fun setData(d: List<DemoInfo>) {
        data = d
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_demo, parent, false)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view){
        fun bind(demoInfo: DemoInfo){
            val tvWord = itemView.findViewById<TextView>(R.id.tvWord)!!
            // An empty word shows "" instead of throwing; for example, "apple" shows "a".
            tvWord.text = (demoInfo.word.firstOrNull()?.toString() ?: "")
            // The listener is reassigned on each bind, so a recycled row reports the url of the
            // item it currently holds.
            itemView.setOnClickListener {
                showDemo(demoInfo.url)
            }
        }
    }
}
