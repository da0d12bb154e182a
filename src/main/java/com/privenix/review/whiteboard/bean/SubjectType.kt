/*
 * Codes 1 and 100 exist only as constructor arguments; without val they cannot be read back.
 */
package com.privenix.review.whiteboard.bean

enum class SubjectType(value: Int) {
    HARD(1),
    OTHER(100)
}
