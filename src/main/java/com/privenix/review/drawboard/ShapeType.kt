package com.privenix.review.drawboard

/**
 * Map by value, not ordinal. wavyines holds 2 but is declared fourth.
 */
enum class ShapeType(val value: Int) {
    oval(1),           // 圆形
    pentagram(3),      // 五角星
    triangle(4),       // 三角形
    wavyines(2),        //波浪线
    spline(5)          //样条线
}
