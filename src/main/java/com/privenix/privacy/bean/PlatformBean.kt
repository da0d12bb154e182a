/*
 * Serializable wrapper for one integer platform value, compared by that value.
 */
package com.privenix.privacy.bean

import java.io.Serializable

data class PlatformBean(val platform:Int):Serializable
