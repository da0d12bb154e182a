/*
 * Shows a full-screen popup with an evaluation: a rating image and label, free-text content, and
 * the selected tags in a grid or a single column. The constructor inflates the layout and wires
 * dismissal once. setData must then be called to fill the views, and it rebuilds the tag list and
 * the adapter on every call.
 */
package com.torretix.page.task

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.torretix.R
import com.torretix.page.base.BaseAdapter
import com.torretix.page.base.BaseVH

class EvaluationContentPopupwindow(val context: Context) : PopupWindow(context) {


    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.popup_evaluation_content, null)
    /**
     * Backing list shared with the adapter; setData clears and refills it in place.
     */
    private val tagList = arrayListOf<String>()

    private var adapter: Adapter? = null

    init {
        /*设置按钮监听*/
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        // Taps on the close icon and on the viewBJ area both dismiss the popup.
        view.findViewById<View>(R.id.viewBJ).setOnClickListener { dismiss() }
        //取得焦点
        isFocusable = true
        height = LinearLayout.LayoutParams.MATCH_PARENT
        width = LinearLayout.LayoutParams.MATCH_PARENT
        // 0xFFFFFF read as an ARGB int has zero alpha, so the popup background is fully
        // transparent.
        setBackgroundDrawable(ColorDrawable(0xFFFFFF))
        isOutsideTouchable = true
        contentView = view
    }


    fun setData(evaluationType:Int?,evaluationTagList:List<String>?,evaluationContent:String?){

        // With no tags the method returns before touching any view, so the rating, label and
        // content from an earlier call stay on screen.
        if(evaluationTagList.isNullOrEmpty()) {
            return
        }

        val tag: String
        val imgRes: Int
        // Types 1 and 2 map to their own label and icon; any other value, including null, falls
        // through to the third.
        when(evaluationType) {

            1 -> {
                tag = "不满意"
                imgRes = R.mipmap.icon_evaluation1_y
            }

            2 -> {
                tag = "一般，还需改善"
                imgRes = R.mipmap.icon_evaluation2_y
            }

            else -> {
                tag = "非常满意，无可挑剔"
                imgRes = R.mipmap.icon_evaluation3_y
            }
        }

        view.findViewById<ImageView>(R.id.ivEvaluation).setImageResource(imgRes)
        view.findViewById<TextView>(R.id.tvEvaluation).text = tag


        view.findViewById<TextView>(R.id.tvEvaluation1).text = evaluationContent

        tagList.clear()
        tagList.addAll(evaluationTagList)

        view.findViewById<XRecyclerView>(R.id.recyclerView).apply {

            // Two or more tags use a two-column grid; a single tag uses one column, with the list
            // fixed at 400 pixels wide and wrapped in height.
            val manager = if(tagList.size>1){
                GridLayoutManager(context, 2)
            }else{
                layoutParams = layoutParams.apply {
                    width = 400
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                LinearLayoutManager(context)
            }

            layoutManager  = manager

            // Turns off the XRecyclerView load-more footer, so the list shows only the tags given
            // here.
            setLoadingMoreEnabled(false)
        }
        adapter = Adapter(context, tagList)
        view.findViewById<XRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.notifyDataSetChanged()
    }


    private inner class Adapter(context: Context, datas: MutableList<String>) :
        BaseAdapter<String>(context, datas) {
        override fun getLayoutId(): Int {
            return R.layout.item_feedback_of_evaluation_tag1
        }

        /**
         * Every tag is drawn with the same highlighted background and blue text, with no per-item
         * state.
         */
        override fun renderItemView(holder: BaseVH, position: Int) {
            val textView = holder.getView<TextView>(R.id.tv_content)
            textView.setBackgroundResource(R.drawable.shape_evaluation_item_y)
            textView.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.app_blue5))
            textView.text=get(position)
        }
    }


}
