/*
 * Hosts a handwriting canvas (ReviewDrawView) in a dialog with red and black pen toggles, clear,
 * undo and close controls. The start time is taken when the view is created. Closing the dialog
 * takes the end time, and if any strokes exist it hands the canvas size, both times, a fixed score
 * of 1.0 and the stroke list to OnWhiteBoardInfoListener. The canvas is prepared in order:
 * listeners are wired, a white background is sized on the first pre-draw, the pen is configured
 * through setup, and drawing is enabled only once the canvas has been laid out.
 */
package com.privenix.review.drawboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import com.privenix.review.R
import com.privenix.review.drawboard.intefaces.SimpleReviewListener
import hx.infrastructure.android.content.ScreenUtils

class WhiteBoardDialogFragment : DialogFragment() {

    /**
     * Optional receiver of the finished board; when null, closing still dismisses but the strokes
     * are not passed on.
     */
    var onWhiteBoardInfoListener: OnWhiteBoardInfoListener? = null

    /** 是否启用红色 */
    private var isRed: Boolean = false

    /**
     * Callback invoked only from the close button, and only when the canvas holds at least one
     * path.
     */
    interface OnWhiteBoardInfoListener {

        /**
         * @param width 宽
         * @param height 高
         * @param startTime 开启时间
         * @param endTime 结束时间
         * @param qis_sum 成绩量
         * @param paths 手写
         */
        fun onAdd(
            width: Int,
            height: Int,
            startTime: Long,
            endTime: Long,
            qis_sum: Double,
            paths: MutableList<ReviewDrawView.DrawingPath>
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.review_ppw_white_board, container, false)
    }

    /**
     * The dialog window is sized here, where dialog's window can be reached. Width is screen width
     * minus 74dp, and height is 1.1 times the width. For example, on a 1080px screen at density 3,
     * 74dp is 222px, so the width is 858 and the height is 943.
     */
    override fun onStart() {
        super.onStart()
        /** 设置dialog背景 */
        dialog?.let {
            val window = it.window
            window?.setBackgroundDrawableResource(R.drawable.review_round_coner_white)
            val dm = DisplayMetrics()
            /** 设置dialog的宽高 */
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val window_width = (ScreenUtils.getScreenWidth(requireContext()) - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                74f,
                resources.displayMetrics
            )).toInt()
            // toInt truncates, so 943.8 becomes 943.
            val window_height = (window_width * 1.1).toInt()
            val params = window?.attributes
            params?.gravity = Gravity.LEFT
            params?.width = window_width
            params?.height = window_height
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /** 开启时间 */
        val startTime = System.currentTimeMillis()
        // The duration covers the whole session, from view creation to this click. The dialog is
        // dismissed before the canvas is read.
        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismissAllowingStateLoss()
            /** 触发时间 */
            val endTime: Long = System.currentTimeMillis()
            val drawingPaths = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).drawingPaths
            // An untouched board produces no callback.
            if (drawingPaths.isNotEmpty()) {
                onWhiteBoardInfoListener?.onAdd(
                    width = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).width,
                    height = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).height,
                    startTime = startTime,
                    endTime = endTime,
                    /** 成绩量 */
                    qis_sum = 1.0,
                    paths = drawingPaths
                )
            }
        }
        /** 切换颜色 */
        val rbRed = requireView().findViewById<RadioView>(R.id.rbRed)
        val rbBlack = requireView().findViewById<RadioView>(R.id.rbBlack)
        // Both radios are updated so only the tapped one shows as selected, and the canvas colour
        // is switched to match.
        requireView().findViewById<RadioView>(R.id.rbRed).setOnClickListener {
            rbRed.updateSelected(true)
            rbBlack.updateSelected(false)
            requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setColor("#FFFF0000")
        }
        requireView().findViewById<RadioView>(R.id.rbBlack).setOnClickListener {
            rbBlack.updateSelected(true)
            rbRed.updateSelected(false)
            requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setColor("#FF000000")
        }

        /** 初始化手写板 */

        val canvasView = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout)
        // Runs once just before the first draw, when the canvas has its measured size. This lets
        // the white background be sized to the real width and height rather than 0.
        canvasView.doOnPreDraw {
            requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setDrawable(ColorDrawable(Color.WHITE), it.width, it.height)
        }
        requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setOnReviewListener(
            object : SimpleReviewListener() {

                override fun newGraph(graph: ReviewDrawView.DrawingPath) {
                    super.newGraph(graph)
                }

                // The fragment's activity is used, falling back to its context; when both are null
                // no toast is shown. If the callback arrives off the main thread, the toast is
                // posted to the main looper.
                override fun onForbidClick() {
                    super.onForbidClick()
                    val fragment = this@WhiteBoardDialogFragment
                    val c: Context? = fragment.activity ?: fragment.context
                    if (c != null) {
                        val function = { Toast.makeText(c, "禁止点击", Toast.LENGTH_SHORT).show() }
                        // 仅在主线程弹出提示
                        if (Thread.currentThread() === c.mainLooper.thread) {
                            function.invoke()
                        } else {
                            Handler(c.mainLooper).post { function.invoke() }
                        }
                    }
                }

            }
        )
        // The starting colour follows isRed, black unless it is set. Pen width is 2dp in pixels,
        // 6.0 at density 3. The shape is spline, and the final argument 0.0 means no upward shift.
        requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setup(
            if (isRed) "#FFFF0000" else "#FF000000",
            /** 2.dp笔尖粗细 */
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toDouble(),
            /** 绘制图形形状。笔触除外 */
            ShapeType.spline,
            /** 手写上移 */
            0.0
        )
        // Drawing is enabled at once if the canvas is already laid out with no layout pending.
        // Otherwise it is enabled on the next layout pass.
        requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).let { canvas ->
            if (ViewCompat.isLaidOut(canvas) && !canvas.isLayoutRequested) {
                requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setEnableDrawing(true)
            } else {
                canvas.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // The listener removes itself so drawing is enabled only on the first
                        // layout change.
                        view.removeOnLayoutChangeListener(this)
                        requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).setEnableDrawing(true)
                    }
                })
            }
        }
        /** 清空 */
        requireView().findViewById<LinearLayout>(R.id.btnClear).setOnClickListener {
            // Every current path is copied into a separate list, and that copy is passed for
            // removal, so the argument stays independent of drawingPaths.
            val drawingPaths = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).drawingPaths
            val arr = mutableListOf<ReviewDrawView.DrawingPath>()
            arr.addAll(drawingPaths)
            requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).removeMetadata(arr)
        }
        /** 撤销／回退 */
        requireView().findViewById<LinearLayout>(R.id.btnRevert).setOnClickListener {
            val drawingPaths = requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).drawingPaths
            // Only the most recent path is removed. An empty canvas does nothing.
            drawingPaths.lastOrNull()?.let { path ->
                requireView().findViewById<ReviewDrawView>(R.id.canvasViewLayout).removeMetadata(listOf(path))
            }
        }
    }

}
