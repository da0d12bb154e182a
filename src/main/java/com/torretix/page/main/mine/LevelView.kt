/*
 * Shows one colored block per entry of R.array.schedule_levels in a single grid row and highlights
 * the current level. Setting level clamps it and rebinds every item. The adapter gives the block
 * at position level-1 its own view type, which inflates a different layout, widens its inner block
 * after layout and shows a two-size label. The other blocks are drawn faded when above the current
 * level, with the first and last blocks given different corner radii. Clicking any item calls
 * onClick.
 */
package com.torretix.page.main.mine

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R

import hx.infrastructure.android.graphics.roundColorDrawable

import kotlin.math.max
import kotlin.math.min

class LevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val colors: IntArray = resources.getIntArray(R.array.schedule_levels)
    /**
     * Used as the grid span count and compared against positions to find the last block.
     */
    private val size = colors.size
    private val cornerRadius: Float = resources.getDimension(R.dimen.view_level_corner_radius)

    var level: Int = 1
    set(value) {
        // Clamped to 0..colors.size; with 7 colors, 9 becomes 7, and 0 marks no block as current
        // and fades every block.
        field = max(0, min(colors.size, value))
        // A full rebind is needed because both the view type and the fading of every item depend
        // on level.
        adapter?.notifyDataSetChanged()
    }

    var onClick: () -> Unit = {}

    init {
        // The list itself stays inert; each item is made clickable in bind.
        isClickable = false
        isFocusable = false
        clipChildren = false
        clipToPadding = false
        // The span count equals the item count, so all blocks share one row.
        layoutManager = GridLayoutManager(context, size, RecyclerView.VERTICAL, false)
        adapter = Adapter()
    }

    inner class Adapter : RecyclerView.Adapter<VH>() {
        override fun getItemCount(): Int = colors.size

        override fun getItemViewType(position: Int): Int {
            // For example, level 3 makes position 2 the only view of type 1.
            return if (position + 1 == level) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val layoutRes = if (viewType == 1) R.layout.item_level_current else R.layout.item_level_normal
            return VH(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)).apply {
                // The current level's block is widened once its measured width is known
                if (viewType == 1) {
                    // The block's width can only be read after layout; otherwise widening waits
                    // for the first layout change.
                    if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
                        itemView.findViewById<ConstraintLayout>(R.id.block).let {
                            it.layoutParams.width = itemView.findViewById<ConstraintLayout>(R.id.block).width +
                                    resources.getDimension(R.dimen.view_level_width_large_extra).toInt()
                            // Reassigning the same params object makes the view request a new
                            // layout with the changed width.
                            it.layoutParams = it.layoutParams
                        }
                    } else {
                        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removed first so widening runs once; left attached, every
                                // relayout would add the extra width again.
                                view.removeOnLayoutChangeListener(this)
                                itemView.findViewById<ConstraintLayout>(R.id.block).let {
                                    it.layoutParams.width =
                                        itemView.findViewById<ConstraintLayout>(R.id.block).width + resources.getDimension(R.dimen.view_level_width_large_extra).toInt()
                                    it.layoutParams = it.layoutParams
                                }
                            }
                        })
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind()
        }
    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Alpha byte 0x33, about 20% opacity, OR'd onto the color with its alpha cleared:
         * 0xFF4285F4 becomes 0x334285F4.
         */
        private val semitransparentMask = 0x33000000
        private val transparentMask = 0x00FFFFFF

        fun bind() {
            // Read once and used both as the colors index and to pick which branch styles the
            // item.
            val adapterPosition = adapterPosition
            val levelDisplay = adapterPosition + 1
            // Levels above the current one are drawn semi-transparent
            val actualColor = if (levelDisplay <= level) {
                colors[adapterPosition]
            } else {
                (colors[adapterPosition] and transparentMask).or(semitransparentMask)
            }
            itemView.run {
                isClickable = true
                isFocusable = true
                setOnClickListener { onClick() }

                // Checked first, so a current level of 1 or of size takes this branch instead of
                // the end-block branches, and rounds its inner block rather than the item.
                if (adapterPosition == level - 1) {
                    findViewById<TextView>(R.id.tvLabel2).text = SpannableStringBuilder().run {
                        // AbsoluteSizeSpan's int size is in pixels, so 12dp is converted with the
                        // display metrics.
                        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F,
                            itemView.resources.displayMetrics).toInt()

                        val spanSmall = AbsoluteSizeSpan(textSize)
                        var start = length
                        append("Level ")
                        // INCLUSIVE_EXCLUSIVE over just "Level " keeps the following number out of
                        // the 12dp span so it can take the 30dp size.
                        setSpan(spanSmall, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        val textSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30F,
                            itemView.resources.displayMetrics).toInt()
                        val span = AbsoluteSizeSpan(textSize2)
                        start = length
                        append(this@LevelView.level.toString())
                        setSpan(span, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        // Returns an immutable copy of the built text.
                        SpannedString(this)
                    }
                    findViewById<ConstraintLayout>(R.id.block).background = roundColorDrawable(actualColor, cornerRadius)
                } else if (adapterPosition == 0) {
                    // The first and last blocks pass cornerRadius in opposite argument slots,
                    // while middle blocks pass 0.
                    background = roundColorDrawable(actualColor,
                        cornerRadius, 0F, cornerRadius, 0F)
                    // Non-current labels have no space, unlike the "Level " prefix in the current
                    // block.
                    findViewById<TextView>(R.id.tvLabel).text = "Level${adapterPosition + 1}"
                } else if (adapterPosition == size - 1) {
                    background = roundColorDrawable(actualColor,
                        0F, cornerRadius, 0F, cornerRadius)
                    findViewById<TextView>(R.id.tvLabel).text = "Level${adapterPosition + 1}"
                } else {
                    background = roundColorDrawable(actualColor, 0F)
                    findViewById<TextView>(R.id.tvLabel).text = "Level${adapterPosition + 1}"
                }
            }
        }


    }

}
