/*
 * Holds two base URLs as compile-time constants; the second ends with a slash.
 */
package com.privenix.review.constants

object Config {
    const val OSS_URL = "https://sc2.app.example"
    const val OSS_GIFT = "https://oss.app.example/gift/"
}
