/*
 * Keeps one shared list of activities in the order they were added, guarded by the instance lock,
 * and finishes them by class. The finish methods copy the list first. They then remove and finish
 * each match with the lock released, so the loop never runs over the list it changes.
 */
package hx.infrastructure.android.app

import android.app.Activity
import java.util.Stack

/**
 * 应用内 Activity 栈：由 Application 的生命周期回调加入/移除，栈顶即当前 Activity
 */
class ActivityStackManager private constructor() {

    private val activityStack = Stack<Activity>()

    @Synchronized
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        // Removes only the first occurrence of that instance; one that isn't held is ignored.
        activityStack.remove(activity)
    }

    /**
     * 当前（最后加入的）Activity，栈为空时为 null
     */
    @Synchronized
    fun currentActivity(): Activity? = if (activityStack.isEmpty()) null else activityStack.lastElement()

    @Synchronized
    fun size(): Int = activityStack.size

    /**
     * Matches the exact class, so a subclass of cls doesn't count.
     */
    @Synchronized
    fun isOpenActivity(cls: Class<*>): Boolean = activityStack.any { it.javaClass == cls }

    /**
     * 结束指定类的所有 Activity
     */
    fun finishActivity(cls: Class<*>) {
        snapshot().filter { it.javaClass == cls }.forEach { finish(it) }
    }

    /**
     * 结束除指定类以外的所有 Activity
     */
    fun finishAllActivityAndExclude(cls: Class<*>) {
        snapshot().filter { it.javaClass != cls }.forEach { finish(it) }
    }

    @Synchronized
    private fun snapshot(): List<Activity> = ArrayList(activityStack)

    private fun finish(activity: Activity) {
        removeActivity(activity)
        // An activity that is already finishing is still removed, but finish isn't called on it
        // twice.
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    companion object {
        /**
         * lazy builds the one instance on first access, in its default synchronized mode.
         */
        private val instance by lazy { ActivityStackManager() }

        @JvmStatic
        fun getAppManager(): ActivityStackManager = instance
    }
}
