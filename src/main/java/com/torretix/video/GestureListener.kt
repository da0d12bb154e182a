/*
 * Callbacks raised by GestureControl. The distance methods receive the press coordinate and the
 * current coordinate, not per-move deltas.
 */
package com.torretix.video

interface GestureListener {

    /** 垂直，左边上下，得到两个y坐标 */
    fun onLeftVerticalDistance(downY: Float, nowY: Float)

    /** 垂直，右边上下，得到两个y坐标 */
    fun onRightVerticalDistance(downY: Float, nowY: Float)

    /** 水平，左右滑动，获取开始位置x和现在位置x */
    fun onHorizontalDistance(downX: Float, nowX: Float)

    /** 手势结束 */
    fun onGestureEnd()

    /** 单击 */
    fun onSingleTap()

    /** 双击 */
    fun onDoubleTap()

}
