/*
 * Static wrappers that let Java code call the Context extensions getScreenWidth and
 * getScreenHeight.
 */
package hx.infrastructure.android.content

import android.content.Context

/**
 * 屏幕宽高（像素），Java 调用用
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.getScreenHeight()
}
