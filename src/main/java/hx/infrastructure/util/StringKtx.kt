package hx.infrastructure.util

import android.text.TextUtils

/**
 * A member isEmpty wins on non-null Strings, so this applies only to nullable receivers, where
 * null counts as empty.
 */
fun String?.isEmpty(): Boolean {
    return TextUtils.isEmpty(this)
}

/**
 * The same check in call form, isEmpty(s).
 */
@JvmName("isEmptyOf")
fun isEmpty(s: String?): Boolean = s.isEmpty()
