/*
 * Exception for player failures. The ErrorInfo constructor builds its message from the code, msg,
 * extra and source string, and adds the prefix "media_system_" when isFromMediaSystem is true.
 */
package com.torretix.video

import com.aliyun.player.bean.ErrorInfo

class VideoErrorException : Exception {
    constructor(msg: String) : super(msg)
    constructor(msg: String, cause: Throwable) : super(msg, cause)

    constructor(errorInfo: ErrorInfo, videoSourceString: String, isFromMediaSystem: Boolean) : super(
        (if (isFromMediaSystem) "media_system_" else "") + getErrorStr(errorInfo, videoSourceString)
    )

    companion object {
        // Public, so callers can log the same text without creating an exception.
        fun getErrorStr(errorInfo: ErrorInfo, videoSourceString: String) =
            "video_error: errorCode = " + errorInfo.code.value +
            " errorMsg = " + errorInfo.msg +
            " errorExtra = " + errorInfo.extra +
            " videoSourceString = " + videoSourceString

    }
}
