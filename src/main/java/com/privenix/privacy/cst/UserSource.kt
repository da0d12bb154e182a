/*
 * Enumerates user sources; toString returns each one's description, not its name.
 */
package com.privenix.privacy.cst

/**
 * 用户来源
 *
 * @property desc 描述
 */
enum class UserSource(private val desc: String) {
    HXX("示例学堂"), DSW("示例书屋"), GYSH("示例画院");

    override fun toString(): String {
        return desc
    }
}
