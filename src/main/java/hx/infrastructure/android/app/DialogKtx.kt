/*
 * Extension versions of BottomDialog's width and gravity steps for any Dialog; both throw when the
 * dialog has no window.
 */
package hx.infrastructure.android.app

import android.app.Dialog
import android.graphics.Point

fun Dialog.widthFullWindow() {
    val dialogWindow = window!!
    val m = dialogWindow.windowManager
    val d = m.defaultDisplay  // 获取屏幕宽、高度
    val p = dialogWindow.attributes // 获取对话框当前的参数值
    val point = Point()
    d.getSize(point)
    p.width = point.x
    dialogWindow.attributes = p
}

fun Dialog.show(gravity:Int) {
    val dialogWindow = window!!
    dialogWindow.setGravity(gravity)
    dialogWindow.attributes = dialogWindow.attributes
    // Calls the member show(), not this extension.
    this.show()
}
