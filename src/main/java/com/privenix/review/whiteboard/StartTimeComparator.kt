/*
 * Sorts OptionNode items by ascending start_time, and any other element type throws
 * ClassCastException.
 */
package com.privenix.review.whiteboard

import com.privenix.review.whiteboard.bean.OptionNode

internal class StartTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as OptionNode).start_time, (o2 as OptionNode).start_time)
    }
}
