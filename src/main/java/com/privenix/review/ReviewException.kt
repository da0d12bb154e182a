package com.privenix.review

/**
 * Raised when review data cannot be read or an image cannot be loaded; the cause is kept.
 */
class ReviewException(message: String?, cause: Throwable?) : Exception(message, cause)
