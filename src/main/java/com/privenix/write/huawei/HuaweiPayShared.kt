package com.privenix.write.huawei

/**
 * The order being paid, set by [HuaweiPayUseCase] and read by [HuaweiPayOnActivityResultDelegate]
 * when the payment result comes back.
 */
var sharedHxOrderNo: String? = null

/**
 * Whether the order being paid was already paid on the server side.
 */
var sharedPaied: Boolean = false
