/*
 * Declares logging of events by message, key or key-value map with an optional integer, of errors,
 * and Context resume/pause hooks.
 */
package hx.infrastructure.facility

import android.content.Context

interface LogService {
    fun event(message: String)
    fun event(key: String, message: String)
    fun event(key: String, map: Map<String, String>)
    fun eventValue(key: String, map: Map<String, String>, value: Int)

    fun error(throwable: Throwable)
    fun error(message: String)

    fun onResume(context: Context)
    fun onPause(context: Context)
}
