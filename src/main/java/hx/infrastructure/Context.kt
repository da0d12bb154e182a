/*
 * Reports whether any activity matches the Intent under default-category matching, and runs the
 * optional block only when one does.
 */
package hx.infrastructure

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun Context.resolveActivity(intent: Intent, block: ((Context, Intent) -> Unit)? = null): Boolean {
    return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.let {
        // The result is true whenever a match exists, with or without a block, and false only when
        // nothing resolves.
        block?.let { it ->
            it(this, intent)
            return@let true
        } ?: let { return@let true }
    } ?: let { false }
}
