/*
 * Sums sizes of and deletes file trees after resolving paths to canonical form, optionally
 * skipping children that resolve outside the starting directory, and reads access times via lstat.
 * Public entry points catch every exception, log it with Timber and return 0 or false.
 */
@file:JvmName("FileKt")

package hx.infrastructure.file

import android.system.ErrnoException
import android.system.Os

import java.io.File
import java.io.IOException

import timber.log.Timber

/**
 * Missing paths count 0; directories add up their children, and a child that throws is logged and
 * skipped.
 */
private fun File.calculateSizeInternal(matchRoot: Boolean = true): Long =
    try {
        var size: Long = 0
        val root = this.path
        if (this.isFile) size = this.length()
        else if (this.isDirectory) {
            val files = this.listFiles()
            if (files != null) {
                for (f in files) {
                    try {
                        val canonicalFile = f.canonicalFile
                        if (matchRoot) {
                            val child = canonicalFile.path
                            // A child whose canonical path doesn't start with the directory's
                            // path, such as a link to /sdcard/y inside /data/x, adds nothing.
                            if (!child.startsWith(root)) continue
                        }
                        // Recursion passes false, so only the first level of children is
                        // root-checked; deeper levels are all counted.
                        size += f.calculateSize(false)
                    } catch (e: Exception) {
                        Timber.e(e, "calculateSizeInternal: $this, $matchRoot")
                    }
                }
            }
        }

        size
    } catch (e: Exception) {
        Timber.e(e, "calculateSizeInternal: $this, $matchRoot")
        0
    }
fun File.calculateSize(matchRoot: Boolean = true): Long =
    try{ this.canonicalFile.calculateSizeInternal(matchRoot) }
    catch (e: Exception) {
        Timber.e(e, "calculateSize: $this, $matchRoot")
        0
    }

/**
 * Missing paths return false; a directory returns true only if every child it doesn't skip was
 * deleted.
 */
@Throws(IOException::class)
private fun File.deleteFileInternal(self: Boolean = false, matchRoot: Boolean = true): Boolean {
    var success = false
    if (this.isFile) success = this.delete()
    else if (this.isDirectory) {
        success = true
        val root = this.path
        val files = this.listFiles()
        if (files != null) {
            for (f in files) {
                val canonicalFile = f.canonicalFile
                if (matchRoot) {
                    val child = canonicalFile.path
                    if (!child.startsWith(root)) continue
                }

                // Keeps matchRoot at every level and deletes the canonical path, so a link is
                // followed to its target; the non-short-circuit and tries every child even after a
                // failure.
                success = success and canonicalFile.deleteFileInternal(true, matchRoot)
            }
        }

        // The directory itself is removed only when self is true and all children succeeded.
        if (success && self) success = success and this.delete()
    }

    return success
}
/**
 * Returns false, after logging, if canonicalising throws.
 */
fun File.deleteFile(self: Boolean = false, matchRoot: Boolean = true): Boolean =
    try{ this.canonicalFile.deleteFileInternal(self, matchRoot) }
    catch (e: Exception) {
        Timber.e(e, "deleteFile: $this, $self, $matchRoot")
        false
    }

fun String.deleteFile(self: Boolean = false, matchRoot: Boolean = true): Boolean =
    File(this).deleteFile(self, matchRoot)

/**
 * lstat doesn't follow links, so a link's own access time is read, in seconds.
 */
@Throws(ErrnoException::class)
fun String.getAccessTime(): Long = Os.lstat(this).st_atime
@Throws(ErrnoException::class)
fun File.getAccessTime(): Long = this.absolutePath.getAccessTime()
