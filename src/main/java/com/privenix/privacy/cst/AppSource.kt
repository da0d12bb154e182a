/*
 * Enumerates app sources by package name; toString returns the package name, not the constant
 * name.
 */
package com.privenix.privacy.cst

/**
 * 应用来源
 *
 * @property packageName 包名
 */
enum class AppSource(val packageName: String) {
    UNKNOWN("unknown"),
    WRITE("com.torretix"),
    YW("com.privenix.yuwen"),
    ART("com.privenix.meishu");

    override fun toString(): String {
        return packageName
    }
}
