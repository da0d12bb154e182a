/*
 * Carries a server error code and its message as an exception.
 */
package com.torretix.data

class ApiException(val errorCode: Int, val errorMsg: String?): Exception(errorMsg)
