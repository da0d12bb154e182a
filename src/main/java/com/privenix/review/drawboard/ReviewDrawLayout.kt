/*
 * Shows a task image under a drawing canvas, an AI overlay and a layer of rectangle items, all
 * inflated from one layout, and forwards most calls to the canvas. Canvas calls that need measured
 * sizes run at once when the view is laid out with no layout pending; otherwise they wait for the
 * next layout change through a listener that removes itself. When rect views are enabled, each new
 * path gets a bounding-box item, and the paths since the last selection form the current option
 * group. That group is shared through currentOptionNodes and isGroupComplete, and it links
 * createRectView, the item callbacks, setDeleteBtnVisible and removeAll.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.privenix.review.R
import com.privenix.review.drawboard.intefaces.OnReviewListener
import kotlinx.android.synthetic.main.review_view_review_draw.view.*

class ReviewDrawLayout @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Bounding box and path for each member of the current option group. It is cleared when a path
    // arrives after a selection, and setDeleteBtnVisible changes item state by these boxes.
    private var currentOptionNodes : MutableList<Pair<RectF, ReviewDrawView.DrawingPath>> = mutableListOf()
    // Stored by init and read only by removeAll, which removes rect items only when this is true.
    private var isEnableRectView = false
    // Set by any rect item's onSelected, on select and on deselect alike. The next new path then
    // starts a fresh group and resets it to false.
    private var isGroupComplete = false
    // Accepts red with or without '#' and with or without an FF alpha prefix. The match is
    // case-sensitive, so "#ff0000" is not red.
    fun isRed(color : String) = color == "FF0000" || color == "#FF0000" || color == "#FFFF0000" || color == "FFFF0000"

    init {
        // attachToRoot true makes the inflated children (imgTask, canvasView, aiCanvasView,
        // rectViewLayout) direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.review_view_review_draw, this, true)
    }

    // The image is set at once, but the rest passes canvasView.width and height to setDrawable, so
    // it runs only after layout. Both branches do the same work, and every call installs a new
    // canvas listener that wraps the given one.
    fun init(drawable : Drawable, isEnableRectView : Boolean = false, isComputeBound : Boolean = true, listener : OnReviewListener? = null, response: AIEvalInfoResponse? = null, isAutoMeasureCircleRadius : Boolean = false) {

        imgTask.setImageDrawable(drawable)
        this.isEnableRectView = isEnableRectView
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            if (isEnableRectView) {
                rectViewLayout.visibility = View.VISIBLE
            } else {
                rectViewLayout.visibility = View.GONE
            }

            canvasView.bindAiInfo(response)
            aiCanvasView.setupData(response)
            canvasView.setDrawable(drawable, canvasView.width, canvasView.height, isComputeBound)
            canvasView.setEnableDrawing(false)
            canvasView.setEnableAutoMeasureCircleRadiusByPath(isAutoMeasureCircleRadius)
            // Every callback is forwarded to the caller's listener when there is one. With a null
            // listener, only the rect-item work in newGraph still happens.
            canvasView.setOnReviewListener(object  : OnReviewListener {
                override fun radiusToLow() {
                    listener?.radiusToLow()
                }
                override fun newGraph(graph : ReviewDrawView.DrawingPath) {

                    // The rect item and group state are updated before the caller hears of the new
                    // path.
                    createRectView(isEnableRectView, graph, listener)
                    listener?.newGraph(graph)
                }

                override fun onForbidClick() {
                    listener?.onForbidClick()
                }

                override fun onTouchOutOfView() {
                    listener?.onTouchOutOfView()
                }

                override fun onMeasureCompleted(totalWidth : Float, totalHeight : Float) {
                    listener?.onMeasureCompleted(totalWidth, totalHeight)
                }

                override fun onTouchDown() {
                    listener?.onTouchDown()
                }

                override fun onTouchUp() {
                    listener?.onTouchUp()
                }

                override fun onSelectWord(isSelect: Boolean, rectView: RectView) {
                    listener?.onSelectWord(isSelect, rectView)
                }

                override fun onGifWordsShowAction(rectView: RectView) {
                    listener?.onGifWordsShowAction(rectView)
                }

                override fun onCleanLastOptionNodeData() {
                    listener?.onCleanLastOptionNodeData()
                }
            })
        } else {
            // The listener removes itself on the first layout change, so the setup runs once per
            // init call.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    if (isEnableRectView) {
                        rectViewLayout.visibility = View.VISIBLE
                    } else {
                        rectViewLayout.visibility = View.GONE
                    }
                    canvasView.bindAiInfo(response)
                    aiCanvasView.setupData(response)
                    canvasView.setDrawable(drawable, canvasView.width, canvasView.height, isComputeBound)
                    canvasView.setEnableDrawing(false)
                    canvasView.setEnableAutoMeasureCircleRadiusByPath(isAutoMeasureCircleRadius)
                    canvasView.setOnReviewListener(object : OnReviewListener {
                        override fun radiusToLow() {
                            listener?.radiusToLow()
                        }

                        override fun newGraph(graph : ReviewDrawView.DrawingPath) {

                            createRectView(isEnableRectView, graph, listener)
                            listener?.newGraph(graph)
                        }

                        override fun onForbidClick() {
                            listener?.onForbidClick()
                        }

                        override fun onTouchOutOfView() {
                            listener?.onTouchOutOfView()
                        }

                        override fun onMeasureCompleted(totalWidth : Float, totalHeight : Float) {
                            listener?.onMeasureCompleted(totalWidth, totalHeight)
                        }

                        override fun onTouchDown() {
                            listener?.onTouchDown()
                        }

                        override fun onTouchUp() {
                            listener?.onTouchUp()
                        }

                        override fun onSelectWord(isSelect: Boolean, rectView: RectView) {
                            listener?.onSelectWord(isSelect, rectView)
                        }

                        override fun onGifWordsShowAction(rectView: RectView) {
                            listener?.onGifWordsShowAction(rectView)
                        }

                        override fun onCleanLastOptionNodeData() {
                            listener?.onCleanLastOptionNodeData()
                        }
                    })
                }
            })
        }
    }

     // Does nothing when rect views are disabled. Example: paths A and B arrive, giving group [A,
     // B]. The user selects an item, so the group is complete. Path C arrives: the group becomes
     // [C], A and B get alpha 55 with their items reset to INIT, and the caller is told to clean
     // the last option data.
     fun createRectView( isEnableRectView : Boolean, graph : ReviewDrawView.DrawingPath, onReviewListener : OnReviewListener?) {
        if (isEnableRectView) {
            val rect = computerRect(graph)
            // Clearing before the add keeps the new path as the first member of the new group.
            if (isGroupComplete) {
                currentOptionNodes.clear()
            }
            currentOptionNodes.add(Pair(rect, graph))
            if (isGroupComplete) {
                val nodes = currentOptionNodes.map { it.second }
                // Checks every canvas path, not only the old group's members. Any path outside the
                // new group is dimmed and reset.
                getDrawingPaths().forEach {
                    if (!nodes.contains(it)) {

                        it.alpha = 55
                        // Items are found by the bounding box recomputed from the path, not by
                        // reference.
                        rectViewLayout.updateItemRectViewState(this.computerRect(it), RectView.State.INIT)
                    }
                }
                isGroupComplete = false
                onReviewListener?.onCleanLastOptionNodeData()
            }
            // The item is keyed by this box and is marked red from the path's colour string.
            rectViewLayout.addItemRectView(rect, isRed(graph.color), imgTask, object : RectView.OnRectViewListener {
                override fun onSelected(isSelect: Boolean, rectView: RectView) {
                    // Only a select made while the group is still open triggers the GIF action.
                    // Later selects or deselects only report onSelectWord.
                    if (!isGroupComplete && isSelect) {
                        onReviewListener?.onGifWordsShowAction(rectView)
                    }
                    isGroupComplete  = true
                    onReviewListener?.onSelectWord(isSelect, rectView)
                }

                override fun onDeleted() {
                    // Deleting an item removes just its own path. removeAll also removes the item
                    // by the same box.
                    removeAll(mutableListOf(graph))
                }
            })
        }
     }

    // Bounding box of the path's points
    private fun computerRect(graph: ReviewDrawView.DrawingPath): RectF {
        // Maxima start at 0, so coordinates below 0 raise no maximum. With no points the box is
        // (MAX_VALUE, MAX_VALUE, 0, 0). Example: points (10,20) and (30,5) give RectF(10, 5, 30,
        // 20).
        var minX = Integer.MAX_VALUE
        var maxX = 0
        var minY = Integer.MAX_VALUE
        var maxY = 0
        for (node in graph.points) {
            if (node.x < minX) minX = node.x
            if (node.x > maxX) maxX = node.x
            if (node.y < minY) minY = node.y
            if (node.y > maxY) maxY = node.y
        }
        return RectF(minX.toFloat(), minY.toFloat(), maxX.toFloat(), maxY.toFloat())

    }

    // Unlike init, this passes this layout's own width and height and uses the three-argument
    // setDrawable. It waits for layout in the same way.
    fun setImageDrawable(drawable : Drawable) {

        imgTask.setImageDrawable(drawable)
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.setDrawable(drawable, width, height)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    canvasView.setDrawable(drawable, width, height)
                }
            })

        }
    }

    // Forwards colour, stroke width, shape style and radius to the canvas, after layout if one is
    // pending.
    fun setup(colorString : String, width : Double, style : ShapeType, radius : Double, isEnableRectView : Boolean = false) {

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.setup(colorString, width, style, radius)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    canvasView.setup(colorString, width, style, radius)
                }
            })
        }
    }

    fun getImageTask(): AppCompatImageView {
        return imgTask
    }

    // Visible: drawing is turned off and each box in the current group is marked DELETED. Hidden:
    // drawing is turned back on and the boxes return to UNSELETED. Items outside the group keep
    // their state.
    fun setDeleteBtnVisible(isVisible: Boolean) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            if (isVisible) {
                setEnableDrawing(false)
                currentOptionNodes.forEach {
                    rectViewLayout.updateItemRectViewStateByGroup(it.first, RectView.State.DELETED)
                }
            } else {
                setEnableDrawing(true)
                currentOptionNodes.forEach {
                    rectViewLayout.updateItemRectViewStateByGroup(it.first, RectView.State.UNSELETED)
                }
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    if (isVisible) {
                        setEnableDrawing(false)
                        currentOptionNodes.forEach {
                            rectViewLayout.updateItemRectViewStateByGroup(it.first, RectView.State.DELETED)
                        }
                    } else {
                        setEnableDrawing(true)
                        currentOptionNodes.forEach {
                            rectViewLayout.updateItemRectViewStateByGroup(it.first, RectView.State.UNSELETED)
                        }
                    }
                }
            })
        }
    }

    // Forwards the shape type to the canvas, waiting for layout if needed.
    fun setShapeType(shapeType : ShapeType) {

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.setShapeType(shapeType)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    canvasView.setShapeType(shapeType)
                }
            })
        }
    }

    // Forwards the radius to the canvas, waiting for layout if needed.
    fun setRadius(radius : Double) {

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.setRadius(radius)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    canvasView.setRadius(radius)
                }
            })
        }
    }

    // Redraws the canvas now, or after the next layout.
    fun refresh() {

        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            canvasView.redraw()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    canvasView.redraw()
                }
            })
        }
    }

    // Each path's box is recomputed with the same rules as computerRect, so it matches the box its
    // item was added with. Path metadata is removed from the canvas whether or not rect views are
    // enabled.
    fun removeAll(drawingPaths : MutableList<ReviewDrawView.DrawingPath>) {
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            if (isEnableRectView) {
                drawingPaths.forEach { dp ->
                    var minX = Integer.MAX_VALUE
                    var maxX = 0
                    var minY = Integer.MAX_VALUE
                    var maxY = 0
                    dp.points.forEach {
                        if (it.x < minX) minX = it.x
                        if (it.x > maxX) maxX = it.x
                        if (it.y < minY) minY = it.y
                        if (it.y > maxY) maxY = it.y
                    }
                    rectViewLayout.removeItemRectView(RectF(minX.toFloat(), minY.toFloat(), maxX.toFloat(), maxY.toFloat()))
                }
            }
            // The canvas update comes after the rect items are removed.
            canvasView.removeMetadata(drawingPaths)
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int,
                                            oldTop : Int, oldRight : Int, oldBottom : Int) {
                    v.removeOnLayoutChangeListener(this)
                    // Reads the field when the layout change fires, not when removeAll was called.
                    if (isEnableRectView) {
                        drawingPaths.forEach { dp ->
                            var minX = Integer.MAX_VALUE
                            var maxX = 0
                            var minY = Integer.MAX_VALUE
                            var maxY = 0
                            dp.points.forEach {
                                if (it.x < minX) minX = it.x
                                if (it.x > maxX) maxX = it.x
                                if (it.y < minY) minY = it.y
                                if (it.y > maxY) maxY = it.y
                            }
                            rectViewLayout.removeItemRectView(RectF(minX.toFloat(), minY.toFloat(), maxX.toFloat(), maxY.toFloat()))
                        }
                    }
                    canvasView.removeMetadata(drawingPaths)
                }
            })
        }

    }

    // Applied at once with no layout check, unlike the deferred setters.
    fun setEnableDrawing(enable : Boolean) {
        canvasView.setEnableDrawing(enable)
    }

    // Zero until the canvas has been laid out.
    fun getCanvasWidth(): Int {
        return canvasView.width
    }

    fun getCanvasHeight(): Int {
        return canvasView.height
    }

    // Returns the canvas's own list. Alpha changes made on its elements show only after a redraw.
    fun getDrawingPaths(): ArrayList<ReviewDrawView.DrawingPath> {
        return canvasView.drawingPaths
    }

    fun setEnableErasureMode(isAtErase : Boolean) {
        canvasView.setEnableErasureMode(isAtErase)
    }

    // Every path whose colour fails isRed gets alpha 55, whatever its actual colour. Red paths are
    // untouched. The redraw makes the change visible.
    fun reduceAlphaGreen() {

        getDrawingPaths().forEach {
            if (!isRed(it.color)) {
                it.alpha = 55
            }
        }
        canvasView.redraw()
    }

    // Passed straight to the canvas without waiting for layout.
    fun setColor(colorString: String) {
        canvasView.setColor(colorString)
    }
}
