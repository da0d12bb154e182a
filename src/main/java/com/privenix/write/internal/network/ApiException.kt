/*
 * Exception carrying a server error code and message; its companion holds the success,
 * server-error and token-expired codes.
 */
package com.privenix.write.internal.network

class ApiException(val errorCode: Int, val errorMsg: String) : Exception("\nerrorCode: $errorCode | errorMsg: $errorMsg.") {
    companion object {
        /** 请求成功的错误码 */
        const val CODE_SUCCESS = 20000
        /** 请求失败的错误码 */
        const val CODE_SERVER_ERROR = 50000

        /** token过期错误码 */
        const val CODE_TOKEN_EXPIRED = 40003
    }
}
