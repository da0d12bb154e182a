package hx.infrastructure.android.content

import android.content.SharedPreferences

/**
 * Invoke the shared preference in a more readable way.
 */
interface SharedPreferencesHolder {

    val sp: SharedPreferences

    /**
     * Uses apply, so the clear is written asynchronously, unlike the property setters, which
     * commit.
     */
    fun clear() {
        sp.edit().clear().apply()
    }
}
