package com.torretix.page.write

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.torretix.page.main.home.TaskSquareAdapter
import me.drakeet.support.toast.ToastCompat

/**
 * The like request failed: a toast says so on the main thread, and the card goes back to the state
 * it had before the tap.
 */
class ToggleLikeFailure(
    private val context: Context,
    private val adapter: TaskSquareAdapter,
    private val taskId: Long,
    private val liked: Boolean,
    private val likeCount: Int
) : () -> Unit {
    override fun invoke() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show()
            adapter.updateLikeState(taskId, liked, likeCount)
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show()
                adapter.updateLikeState(taskId, liked, likeCount)
            }
        }
    }
}
