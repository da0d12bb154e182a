/*
 * Turns a File into a content Uri through FileProvider, with an authority built from the Context's
 * package name.
 */
@file:JvmName("FileProviderKt")

package hx.infrastructure.file

import android.content.Context
import android.net.Uri

import java.io.File

/**
 * The authority must match the provider declared in the manifest, or getUriForFile throws.
 */
fun Context.fileToUri(file: File): Uri =
    androidx.core.content.FileProvider.getUriForFile(this, "${packageName}.file.provider.hxx", file)

/**
 * The same in call form, fileToUri(context, file).
 */
@JvmName("fileToUriOf")
fun fileToUri(context: Context, file: File): Uri = context.fileToUri(file)
