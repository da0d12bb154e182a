/*
 * Serializable value holding one app name; equality compares that name.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class AppNameBean @JvmOverloads constructor(val appName: String) : Serializable
