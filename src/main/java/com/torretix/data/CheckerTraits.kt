/*
 * Supplies default precondition checks that classes mix in by implementing the interface. Each
 * check returns normally on success and throws the nested CheckException on the first failing
 * value. Callers can therefore run the checks inside a deferred stream or a try block, where a
 * broken precondition becomes an error.
 */
package com.torretix.data

import android.os.Looper

import com.torretix.util.common.isEmptyEx

import java.io.File

import kotlin.ranges.IntRange
import kotlin.ranges.LongRange
import kotlin.text.Regex

interface CheckerTraits {
    @Throws(CheckException::class)
    fun checkFilesReadable(vararg files: File) {
        // Stops at the first file that is missing, unreadable or zero bytes long; an empty
        // argument list passes.
        files.forEach {
            if (!it.exists() || !it.canRead() || it.length() <= 0) {
                throw CheckException("file[$it] isn't readable.")
            }
        }
    }

    @Throws(CheckException::class)
    fun checkIntRange(startToEnd: Pair<Int, Int>, vararg targets: Int) {
        // The range includes both ends; if first exceeds second the range is empty and every value
        // fails. The message lists all targets, not only the failing one: with (1 to 10) and
        // values 5, 11, the check fails on 11 and reports [5, 11].
        targets.forEach { v ->
            if (v !in IntRange(startToEnd.first, startToEnd.second)) {
                throw CheckException(
                    "range:[${startToEnd.first}, ${startToEnd.second}]," +
                            " value: ${targets.contentToString()}."
                )
            }
        }
    }

    @Throws(CheckException::class)
    fun checkLongRange(startToEnd: Pair<Long, Long>, vararg targets: Long) {
        // Same inclusive check as checkIntRange, applied to Long values.
        targets.forEach { v ->
            if (v !in LongRange(startToEnd.first, startToEnd.second)) {
                throw CheckException(
                    "range:[${startToEnd.first}, ${startToEnd.second}]," +
                            " value: ${targets.contentToString()}."
                )
            }
        }
    }

    @Throws(CheckException::class)
    fun checkLoggedIn(key: String, userId: Long){
        // Treats a key that isEmptyEx reports as empty, or a user id of zero or below, as logged
        // out.
        if(key.isEmptyEx() || userId<=0){
            throw CheckException("require logged.")
        }
    }

    @Throws(CheckException::class)
    fun checkNotEmpty(vararg t: String) {
        t.forEach {
            if (it.isEmptyEx()) {
                throw CheckException("expect not null.")
            }
        }
    }

    @Throws(CheckException::class)
    fun <T> checkNotNull(vararg t: T) {
        t.forEach {
            if (it == null) {
                throw CheckException("expect not null.")
            }
        }
    }

    @Throws(CheckException::class)
    fun checkUIThread() {
        // Compares thread identity with the main Looper's thread, so it can be called from any
        // thread and passes only on the main one.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw CheckException(
                "current thread: ${Thread.currentThread().name}, need call in UI(main) thread."
            )
        }
    }

    @Throws(CheckException::class)
    fun checkWithRegex(regex: Regex, vararg targets: String){
        targets.forEach {
            // matches needs the whole string to fit the pattern; a match on part of the string
            // fails.
            if(!regex.matches(it)){
                throw CheckException("$it isn't matched with regex ${regex.pattern}.")
            }
        }
    }

    class CheckException(msg: String) : Exception(msg)
}
