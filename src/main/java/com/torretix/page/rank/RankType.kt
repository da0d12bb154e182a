/*
 * Pairs each ranking kind with display strings; unit follows row counts.
 */
package com.torretix.page.rank

enum class RankType(val action: String, val unit: String) {
    Recommend("上墙", "次"),
    CheckIn("坚持", "天"),
    Like("获赞", "次")
}
