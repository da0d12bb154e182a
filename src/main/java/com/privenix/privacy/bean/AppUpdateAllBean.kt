/*
 * Top-level serializable wrapper holding an optional Android update entry.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class AppUpdateAllBean(val android: AppUpdateBean?) : Serializable
