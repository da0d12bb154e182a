/*
 * Queues editor changes per thread and writes them in one synchronous commit, so a batch lands
 * together.
 */
package hx.infrastructure.sp

import android.content.SharedPreferences
import java.util.Queue

interface TransactionalSpHolder {

    val sp: SharedPreferences

    val modifyList: ThreadLocal<Queue<(SharedPreferences.Editor) -> Unit>>

    fun clear() = sp.edit().clear().apply()

    fun commit() {
        val editor = sp.edit()
        modifyList.get()?.let {
            while (it.isNotEmpty()) {
                it.poll()?.invoke(editor)
            }
        }
        // Drops this thread's queue so that its next batch starts empty.
        modifyList.remove()
        editor.commit()
    }

}
