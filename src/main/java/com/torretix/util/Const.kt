/*
 * Holds fixed package, launcher activity and label names as compile-time constants.
 */
package com.torretix.util

object Const {
    const val WX_PACKAGE_NAME = "com.tencent.mm"
    const val WX_LAUNCHER_NAME = "com.tencent.mm.ui.LauncherUI"
    const val LABL_APP_NAME = "hxx"
}
