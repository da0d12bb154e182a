/*
 * Sorts items by DisplayExpandImage.startTime ascending; comparing any item of another type throws
 * ClassCastException.
 */
package com.privenix.review.whiteboard

import com.privenix.review.whiteboard.bean.DisplayExpandImage

/**
 * 按开始时间升序排序
 *
 */
class ExpandImageStartTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as DisplayExpandImage).startTime,
            (o2 as DisplayExpandImage).startTime
        )
    }
}
