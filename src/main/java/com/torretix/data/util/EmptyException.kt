package com.torretix.data.util

/**
 * 用于表示数据为空异常
 */
object EmptyException: Exception()
