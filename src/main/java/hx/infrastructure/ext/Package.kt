/*
 * Starts the system package installer for an APK file. The String overload wraps the path in a
 * File.
 */
package hx.infrastructure.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import hx.infrastructure.file.fileToUri
import java.io.File

/**
 * 安装应用
 */
fun Context.installPackage(file: File) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    val data: Uri
    // From API 24 a file Uri handed to another app throws FileUriExposedException, so a content
    // Uri with read permission is used instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        data = fileToUri(this, file)
    } else {
        data = Uri.fromFile(file)
    }
    intent.setDataAndType(data, "application/vnd.android.package-archive")
    this.startActivity(intent)
}

/**
 * 安装应用
 */
fun Context.installPackage(filePath: String) {
    installPackage(File(filePath))
}
