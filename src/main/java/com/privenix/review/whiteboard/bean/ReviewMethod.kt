/*
 * Review modes carry integer codes, rule 2 and manual 1, which differ from their ordinals.
 */
package com.privenix.review.whiteboard.bean

enum class ReviewMethod(val value: Int) {
    rule(2),
    manual(1)
}
