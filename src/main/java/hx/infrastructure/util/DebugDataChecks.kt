/*
 * Validation helpers that throw CheckException on the first argument that fails. Each vararg check
 * returns normally when it receives no arguments. The @Throws annotations declare the exception
 * for callers written in Java.
 */
package hx.infrastructure.util

import android.os.Looper
import java.io.File

@Throws(CheckException::class)
fun checkLongRange(startToEnd: Pair<Long, Long>, vararg targets: Long) {
    for (target in targets) {
        // Both bounds are inclusive, and if first is greater than second, every target fails. The
        // message lists every target, not only the one that failed.
        if (target !in startToEnd.first .. startToEnd.second) {
            throw CheckException("range:[${startToEnd.first}, ${startToEnd.second}], " +
            "value: ${targets.contentToString()}.")
        }
    }
}

@Throws(CheckException::class)
fun checkIntRange(startToEnd: Pair<Int, Int>, vararg targets: Int) {
    for (target in targets) {
        if (target !in startToEnd.first .. startToEnd.second) {
            throw CheckException("range:[${startToEnd.first}, ${startToEnd.second}], " +
                    "value: ${targets.contentToString()}.")
        }
    }
}

@Throws(CheckException::class)
fun checkLoggedIn(key: String, userId: Long) {
    // Both a non-empty key and a positive userId are required.
    if (key.isEmpty() || userId <= 0L) {
        throw CheckException("require logged.")
    }
}

@Throws(CheckException::class)
fun <T> checkNotNull(vararg t: T?) {
    for (data in t) {
        if (data == null) {
            throw CheckException("expect not null.")
        }
    }
}

@Throws(CheckException::class)
fun checkNotEmpty(vararg t: String) {
    for (data in t) {
        if (data.isEmpty()) {
            throw CheckException("expect not null.")
        }
    }
}

@Throws(CheckException::class)
fun checkWithRegex(regex: Regex, vararg targets: String) {
    for (str in targets) {
        // matches requires the whole string to fit the pattern, not just a substring.
        if (!str.matches(regex)) {
            throw CheckException("$str isn't matched with regex ${regex.pattern}.")
        }
    }
}

@Throws(CheckException::class)
fun checkUIThread() {
    // The main thread is identified as the thread owning the main Looper.
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        throw CheckException("current thread: ${Thread.currentThread().name}, need call in UI(main) thread.")
    }
}

@Throws(CheckException::class)
fun checkFilesReadable(vararg files: File) {
    files.forEach {
        // A file that exists and is readable but has zero length still fails.
        if (!it.exists() || !it.canRead() || it.length() <= 0L) {
            throw CheckException("file[$it] isn't readable.")
        }
    }
}
