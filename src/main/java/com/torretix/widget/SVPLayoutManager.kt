/*
 * Lays out a horizontally scrolling, endlessly wrapping carousel: one item sits centered at full
 * parent height, and its neighbours peek in from both edges, scaled down toward the center.
 * onLayoutChildren places the last, first and second adapter items. scrollHorizontallyBy then
 * calls fill to add wrapped-around neighbours on the side being revealed, shifts every child,
 * recycles children that left the screen, and rescales each one through applyViewTransform. Item
 * width, gaps and peek are all derived from the parent height times the constructor ratios, so
 * every method's spacing arithmetic depends on the same four values. smoothScrollToPosition turns
 * a target position into a forward pixel distance.
 */
package com.torretix.widget

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import kotlin.math.abs

/**
 * 仿 ScrollView + ViewPager 的 布局管理器
 */
class SVPLayoutManager(private val parentRadio: Float = 2.0f,private val itemRadio : Float = 1.0f,private val itemOffsetByHeight : Float = 0.2f,private val scale : Float = 0.80f) : RecyclerView.LayoutManager(), ScrollVectorProvider {

    /**
     * Items are full parent height and height times itemRadio wide; the layout code below sets the
     * same size directly on each child before measuring it.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams((height*itemRadio).toInt(), height)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Pre-layout passes are skipped. The second check refuses to lay out when one item plus
        // two peeks is wider than parentRadio heights, because that would make the gap between
        // items negative.
        if (itemCount <= 0 || state.isPreLayout) return
        if(itemRadio+ itemOffsetByHeight*2>parentRadio) return
        // 清除所有子 View，以便从干净的状态开始布局
        detachAndScrapAttachedViews(recycler)
        // A single item is only centered and scaled, with no peeking neighbours.
        if (itemCount == 1) {
            val view = recycler.getViewForPosition(0)
            addView(view)
            view.layoutParams.width = (height*itemRadio).toInt()
            view.layoutParams.height = height

            measureChild(view, 0, 0)
            //把 view 放在中央
            val width = view.measuredWidth
            val height = view.measuredHeight
            val left = (getWidth() - width) / 2
            val top = 0
            val right = left + width
            val bottom = top + height
            layoutDecorated(view, left, top, right, bottom)
            // 应用缩放
            applyViewTransform(view, 0)
        }else {
            //依次放置最后一个(左边)、第一个(中间)、第二个(右边)
            val leftView = recycler.getViewForPosition(itemCount-1)
            addView(leftView)
            leftView.layoutParams.width = (height*itemRadio).toInt()
            leftView.layoutParams.height = height

            measureChild(leftView, 0, 0)
            //把 view 放在左边
            val width = leftView.measuredWidth
            val height = leftView.measuredHeight
            // Here height is the measured child height, shadowing the layout manager's height;
            // later lines use getHeight() explicitly. The left neighbour's right edge lands at
            // height*itemOffsetByHeight, so with height 500 and the default 0.2 only the strip
            // from 0 to 100 shows.
            val left = (-width + (height * itemOffsetByHeight)).toInt()
            val top = 0
            val right = left + width
            val bottom = top + height
            layoutDecorated(leftView, left, top, right, bottom)
            // 应用缩放
            applyViewTransform(leftView, 0)

            val view = recycler.getViewForPosition(0)
            addView(view)
            view.layoutParams.width = (getHeight()*itemRadio).toInt()
            view.layoutParams.height = getHeight()

            measureChild(view, 0, 0)
            //把 view 放在中央
            val vWidth = view.measuredWidth
            val vHeight = view.measuredHeight
            // With a parent 1000 px wide and 500 px tall and default ratios, the item spans
            // 250..750, leaving a 150 px gap (0.3 of height) to each peeking neighbour; the gaps
            // match only when the width equals parentRadio times height.
            val vLeft = (getWidth() - vWidth) / 2
            val vTop = 0
            val vRight = vLeft + vWidth
            val vBottom = vTop + vHeight
            layoutDecorated(view, vLeft, vTop, vRight, vBottom)
            // 应用缩放
            applyViewTransform(view, 0)

            val rightView = recycler.getViewForPosition(1)
            addView(rightView)
            rightView.layoutParams.width = (getHeight()*itemRadio).toInt()
            rightView.layoutParams.height = getHeight()
            measureChild(rightView, 0, 0)
            //把第二个 放在右边
            val width2 = rightView.measuredWidth
            val height2 = rightView.measuredHeight
            // Mirrors the left neighbour: the left edge sits itemOffsetByHeight heights before the
            // right border, e.g. 1000 - 100 = 900.
            val left2 = (getWidth() - (height2 * itemOffsetByHeight)).toInt()
            val top2 = 0
            val right2 = left2 + width2
            val bottom2 = top2 + height2
            layoutDecorated(rightView, left2, top2, right2, bottom2)
            applyViewTransform(rightView, 0)
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val offset = getOffsetToPosition(position)
        recyclerView.smoothScrollBy(offset,0,null)
    }

    /**
     * Returns how many pixels to scroll, always as a positive dx, from the item covering the
     * horizontal center to targetPosition, counting steps with wrap-around. Returns 0 when there
     * are no children or no child covers the center.
     */
    private fun getOffsetToPosition(targetPosition :Int): Int {
        val childCount = this.getChildCount()
        if (childCount > 0) {
            for(i in 0 until childCount) {
                val view = getChildAt(i)
                if (view != null && view.left <= width/2 && width/2 <= view.right) {
                    val curPosition = getPosition(view)
                    var tp = targetPosition
                    // When the target is 0 and another item is centered, target 0 is counted as
                    // itemCount, one step past the last item.
                    if (tp == 0) {
                        if (curPosition == 0) {
                            return 0;
                        }
                        tp = getItemCount()
                    }
                    // Forward steps with wrap-around: with 5 items, centered position 3 and target
                    // 1, index = (1-3+5)%5 = 3.
                    val index = (tp - curPosition + itemCount) % itemCount
                    // One step is an item width plus one gap: 500*(1+0.3) = 650 px with height 500
                    // and default ratios, so the example above scrolls 1950 px.
                    val itemWidth = (height*(itemRadio+ (((parentRadio-itemRadio-itemOffsetByHeight*2)/2))))
                    return itemWidth.toInt()*index
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // fill runs before the children move and returns dx unchanged whenever a child exists, so
        // every requested distance is consumed and scrolling never hits an end. It returns 0 only
        // for a dx of 0 or when there are no children.
        val consumed = fill(dx, recycler, state)
        if (consumed == 0) {
            if (this.getChildCount() > 0) {
                for (i in 0..<this.getChildCount()) {
                    val view = getChildAt(i)
                    if (view != null) {
                        applyViewTransform(view, dx)
                    }
                }
                return 0
            } else {
                return 0
            }
        } else {
            // Children are shifted before recycling so that recycleHideView tests their new
            // positions; the transforms are then recomputed for every remaining child.
            offsetChildrenHorizontal(-consumed)
            recycleHideView(dx, recycler, state)
        }
        if (this.getChildCount() > 0) {
            for (i in 0 until this.getChildCount()) {
                val view = getChildAt(i)
                if (view != null) {
                    applyViewTransform(view, 0)
                }
            }
            return consumed
        } else {
            return consumed
        }
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Compares the target only with the first child's adapter position, without regard to
     * wrap-around: -1 (left) when the target is lower, otherwise +1.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (getChildCount() == 0) {
            return null
        } else {
            val firstChild = getChildAt(0)
            val firstPosition = getPosition(firstChild!!)
            val direction = if (targetPosition < firstPosition) -1 else 1
            return PointF(direction.toFloat(), 0.0f)
        }
    }

    /**
     * 尝试在可见区域之外也填充一些项目以“预加载”Item 横向滑动
     * dx：小于0 为向右滑动 大于0为向左滑动
     */
    private fun fill(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Gap between neighbouring items as a fraction of height, the same spacing
        // onLayoutChildren produces.
        val itemOffset =  ((parentRadio-itemRadio-itemOffsetByHeight*2)/2)
        // For dx <= 0 the content moves right, so earlier items are prepended until the leftmost
        // child's left edge is below 0. The check uses positions from before
        // offsetChildrenHorizontal applies dx.
        if (dx <= 0) {
            var childLeft: View = getChildAt(0) ?: return 0
            do {
                if( childLeft.left < 0) {
                    break
                }
                val p = getPosition(childLeft)
                val last :View
                // Wraps around, so the item before position 0 is the last adapter item.
                if(p == 0){
                    last = recycler.getViewForPosition(itemCount-1)
                }else {
                    last = recycler.getViewForPosition(p-1)
                }
                addView(last,0)
                last.layoutParams.width = (height*itemRadio).toInt()
                last.layoutParams.height = height
                measureChild(last, 0, 0)
                //把 view 放在child的左边
                val lastWidth = last.measuredWidth
                val lastHeight = last.measuredHeight
                val left2 = childLeft.left - (lastHeight * itemOffset).toInt()
                val top2 = 0
                val right2 = left2
                val bottom2 = top2 + lastHeight
                // right2 already is the new view's right edge, one gap left of childLeft; its left
                // edge is that value minus the measured width.
                layoutDecorated(last, left2-lastWidth, top2, right2, bottom2)

                // addView(last, 0) made the new view child 0, so the loop continues from it.
                childLeft = getChildAt(0) ?: return dx
            }while (true)
            return dx
        }else{
            // For dx > 0, following items are appended until the rightmost child reaches the right
            // border; the last adapter item is followed by position 0.
            var childRight: View = getChildAt(childCount-1) ?: return 0
            do {
                if( childRight.right >= width) {
                    break
                }
                val p = getPosition(childRight)
                val last :View
                if(p == itemCount-1){
                    last = recycler.getViewForPosition(0)
                }else {
                    last = recycler.getViewForPosition(p+1)
                }
                addView(last)
                last.layoutParams.width = (height*itemRadio).toInt()
                last.layoutParams.height = height
                measureChild(last, 0, 0)
                //把 view 放在child的右边
                val lastWidth = last.measuredWidth
                val lastHeight = last.measuredHeight
                // One gap to the right of the previous rightmost child, matching the spacing from
                // onLayoutChildren.
                val left2 = childRight.right + (lastHeight * itemOffset).toInt()
                val top2 = 0
                val right2 = left2 + lastWidth
                val bottom2 = top2 + lastHeight
                layoutDecorated(last, left2, top2, right2, bottom2)

                childRight = getChildAt(childCount-1) ?: return dx
            }while (true)

            return dx
        }
    }

    //回收在屏幕区域外的 Item
    private fun recycleHideView(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        // For dx > 0 the content moved left, so children are removed from the front while they lie
        // entirely left of 0. getChildAt(0) is reread on each pass because each removal shifts the
        // indices, and the first child still visible stops the loop.
        if (dx > 0) {
            if(getChildCount() > 0) {
                for (i in 0 until getChildCount()) {
                    val child = getChildAt(0)
                    if (child == null) {
                        break
                    }
                    if (child.right < 0) {
                        removeAndRecycleView(child, recycler)
                    } else {
                        break
                    }
                }
            }
        }else{
            // For dx <= 0, children are removed from the end while they start past the right
            // border.
            if(getChildCount() > 0) {
                for (i in (getChildCount()-1) downTo 0) {
                    val child = getChildAt(i)
                    if (child == null) {
                        break
                    }
                    if (child.left > width) {
                        removeAndRecycleView(child, recycler)
                    } else {
                        break
                    }
                }
            }
        }
    }


    /**
     * 根据视图位置实时调整 子View效果
     */
    private fun applyViewTransform(view: View, offsetX: Int) {
        // 计算 View 到居中位置的距离（以 item 间距为单位）
        val itemOffset =  ((parentRadio-itemRadio-itemOffsetByHeight*2)/2)
        // w is the left edge of a centered item when the width is parentRadio heights, that is
        // (parentRadio-itemRadio)/2 heights.
        val item = itemOffset+itemOffsetByHeight
        val w = height*item
        val itemWidth = height*(itemRadio+(itemOffset))
        // Signed distance from the center in item steps. With height 500, w = 250 and a 650 px
        // step: the centered view gives 0, the right peek at 900 gives 1, and the left peek at
        // -400 gives -1.
        val distance =  (view.left+offsetX - (w))/itemWidth

        // 缩放：距离越大，缩放越小
        val scaleFactor = 1 - (1-scale)* abs(distance)
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        // The pivot moves to the edge facing the center: x=0 at distance 1 and the full width at
        // -1, so side items keep their inner edge in place as they shrink.
        view.pivotX = view.width /2 - distance*view.width/2
        view.pivotY = (view.height /2).toFloat()
    }
}
