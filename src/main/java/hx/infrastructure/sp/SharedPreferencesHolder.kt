/*
 * Gives implementers a shared SharedPreferences and an asynchronous clear-all.
 */
package hx.infrastructure.sp

import android.content.SharedPreferences

interface SharedPreferencesHolder {

    val sp: SharedPreferences

    fun clear() = sp.edit().clear().apply()

}
