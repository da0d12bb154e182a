package com.torretix.page.write

import com.torretix.data.remote.legacy.task.CheckHomeworkLimitRes
import com.torretix.widget.dismissLoadingDialog

/**
 * The submission check answered: the loading dialog goes and WriteActivity.upload decides between
 * the image picker and the prompt.
 */
class CheckSubmitSuccess(private val activity: WriteActivity) : (CheckHomeworkLimitRes) -> Unit {
    override fun invoke(checkData: CheckHomeworkLimitRes) {
        activity.dismissLoadingDialog()
        activity.upload(checkData)
    }
}
