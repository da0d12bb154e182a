package hx.infrastructure.android.content

import android.content.SharedPreferences
import java.util.Queue

/**
 * This class act like a transactional sharedPreferences holder. More conveniently way to edit and commit.
 *
 * Modifications are queued per thread in [modifyList] and applied to a single
 * [SharedPreferences.Editor] when [commit] is called.
 */
interface TransactionalSpHolder {
    val modifyList: ThreadLocal<Queue<SharedPreferences.Editor.() -> Unit>>
    val sp: SharedPreferences
    /**
     * Only the calling thread's queued edits are applied. Edits queued on other threads stay
     * pending.
     */
    fun commit() {
        val edit = sp.edit()
        with(modifyList) {
            get()?.let {
                while (it.isNotEmpty()) {
                    it.poll().invoke(edit)
                }
            }

        }
        // Drops this thread's drained queue, so a later commit does not replay these edits.
        modifyList.remove()
        // All queued edits land in one synchronous commit.
        edit.commit()
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
