package com.torretix.page.write

import android.app.Activity
import com.torretix.widget.dialog.LoadingDialog

/**
 * Shown by WriteActivity while the teaching page is about to open.
 */
class WriteLoadingDialog(activity: Activity) : LoadingDialog(activity)
