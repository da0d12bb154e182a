/*
 * A dialog stretched to the display width in onCreate and pinned to the bottom each time it is
 * shown; show is final so subclasses cannot skip the gravity step.
 */
package hx.infrastructure.android.app

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity

open class BottomDialog(context: Context, themeId: Int) : Dialog(context, themeId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialogWindow = window!!
        val m = dialogWindow.windowManager
        val d = m.defaultDisplay  // 获取屏幕宽、高度
        val p = dialogWindow.attributes // 获取对话框当前的参数值
        val point = Point()
        d.getSize(point)
        p.width = point.x
        dialogWindow.attributes = p
    }

    final override fun show() {
        val dialogWindow = window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        // Reassigning the attributes pushes them to the window.
        dialogWindow.attributes = dialogWindow.attributes
        super.show()
    }
}
