/*
 * Headless fragment holding the callKey strings whose ensureLifecycle callbacks are still waiting,
 * so a repeat call with the same key adds no second observer.
 */
package hx.infrastructure.android.lifecycle

import android.util.ArrayMap
import androidx.fragment.app.Fragment

/**
 * describe: 无UI的[Fragment],记录 [LifecycleOwner.ensureLifecycle] 中带callKey且尚未回调的key,避免重复添加回调
 */
class LifecycleCallbackStoreFragment : Fragment() {

    companion object {
        const val TAG = "LifecycleCallbackStoreFragment/Tag"
    }

    /**
     * Only the presence of a key matters; the values are placeholders.
     */
    val map: ArrayMap<String, Any> = ArrayMap()

    fun markCallback(key: String) {
        map[key] = Any()
    }

    fun removeCallback(key: String) {
        map.remove(key)
    }

    fun containCallback(key: String): Boolean {
        return map.containsKey(key)
    }
}
