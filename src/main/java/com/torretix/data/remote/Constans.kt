package com.torretix.data.remote

/**
 * 1=勋章 2=证书
 */
const val ACHIEVEMENT_MATAL = 1
/**
 * 1=勋章 2=证书
 */
const val ACHIEVEMENT_CREDENTIAL = 2

/**
 * Task evaluation flag: only 0 and 1 are defined, and any other value matches neither constant.
 */
const val TASK_EVALUATED = 1 //已评估
const val TASK_UNEVALUATED = 0//未评估
