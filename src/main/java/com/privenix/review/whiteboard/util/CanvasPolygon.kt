/*
 * Turns a review's stroke data into drawable CanvasPolygon items, taking exactly one source by
 * priority: a non-empty draw_info JSON array gives V3 polylines, else non-blank canvas_n text
 * gives V2 points, else non-blank canvas text gives V1 points. A malformed record makes parse
 * throw ReviewException instead of being skipped, and with no usable source the result is empty.
 */
package com.privenix.review.whiteboard.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.privenix.review.ReviewException

sealed class CanvasPolygon {

    // 适用于canvas_n
    class V2(
        val x: Float, val y: Float, val r: Float, val type: Int, val showTime: Long
    ) : CanvasPolygon() {

        /**
         * V2 is not a data class, so this override gives readable logs, while V1 and V3 keep the
         * default Any.toString.
         */
        override fun toString() = "V2(x=$x, y=$y, r=$r, type=$type, showTime=$showTime)"
    }

    // 适用于canvas
    class V1(
        val x: Float, val y: Float, val r: Float, val showTime: Long
    ) : CanvasPolygon()

    // 折线，适用于draw_info：lineColor、lineWidth、startTime、pointList
    class V3(_color: String, val lineWidth: Int, val showTime: Long, val points: List<Float>, val tType: Int = 0) : CanvasPolygon() {

        // #RRGGBBAA 转为 #AARRGGBB
        @Suppress("SpellCheckingInspection")
        val color: String = if (_color.length> 7) {
            "#" + _color.substring(7 .. 8) + _color.substring(1 .. 6)
        } else _color
    }

    companion object {

        fun parse(drawInfo: JsonElement?, canvasNStr: String?, canvasStr: String?): List<CanvasPolygon> {
            val canvasData = try {
                // A non-blank string primitive is parsed as JSON text, and a JsonArray or any
                // other element passes through unchanged.
                if (drawInfo != null && drawInfo is JsonPrimitive && drawInfo.isString && drawInfo.asString.isNotBlank()) JsonParser.parseString(
                    drawInfo.asString
                ) else drawInfo
            } catch (e: Exception) {
                // Unparsable text keeps the original primitive, which fails the JsonArray check,
                // so a canvas source is used instead.
                drawInfo
            }

            val type = when {
                canvasData != null && canvasData is JsonArray && canvasData.size()> 0 -> 3
                !canvasNStr.isNullOrBlank() -> 2
                !canvasStr.isNullOrBlank() -> 1
                else -> 0
            }

            return when (type) {
                3 -> {
                    val array = canvasData as? JsonArray
                    if (array == null || array.size() == 0) {
                        return emptyList()
                    }
                    try {
                        array.asSequence().map { it.asJsonObject }.map {
                            val points = ArrayList<Float>()
                            // pointList segments are separated by ';' and each loses its first and
                            // last characters before comma-splitting, e.g. "(1.5,2);(3,4)" gives
                            // 1.5, 2, 3, 4; an empty segment makes substring throw.
                            it.get("pointList").asString.split(";").forEach {
                                try {
                                    val l = it.substring(1, it.length - 1).split(",").map { it.toFloat() }
                                    points.addAll(l)
                                } catch (e: Exception) {
                                    throw ReviewException("解析draw_info失败${e.message}", e)
                                }
                            }
                            val lineColor = it.get("lineColor").asString
                            val lineWidth = it.get("lineWidth").asInt
                            val startTime = it.get("startTime").asLong
                            // tType is optional and defaults to 0, but the other four keys are
                            // required, and a missing one throws and is wrapped below.
                            val tType = it.get("tType")?.asInt ?: 0

                            // V3 moves the alpha pair to the front for colours longer than 7
                            // characters, e.g. "#11223344" becomes "#44112233".
                            V3(lineColor, lineWidth, startTime, points, tType)
                        }.toList()
                    } catch (e: Exception) {
                        throw ReviewException("解析draw_info失败${e.message}", e)
                    }
                }
                2 -> {
                    val str = canvasNStr!!
                    if (str.isEmpty()) {
                        return emptyList()
                    }
                    try {
                        // The delimiter is the two characters backslash and n, not a newline,
                        // because split(String) matches literally; each record is
                        // x,y,r,type,showTime, blank records are dropped and fewer than five
                        // fields throw.
                        str.split("\\n").map { line ->
                            try {
                                if (line.isBlank())
                                    null
                                else {
                                    val ls = line.split(",")
                                    V2(ls[0].toFloat(), ls[1].toFloat(), ls[2].toFloat(), ls[3].toInt(), ls[4].toLong())
                                }
                            } catch (e: Exception) {
                                throw ReviewException("解析canvas_n失败${e.message}", e)
                            }
                        }.filterNotNull().toList()
                    } catch (e: Exception) {
                        throw ReviewException("解析canvas_n失败${e.message}", e)
                    }
                }
                1 -> {
                    val str = canvasStr!!
                    if (str.isEmpty()) {
                        return emptyList()
                    }
                    try {
                        // The flat list is read as x,y,r,showTime groups, e.g.
                        // "1,2,3,100,4,5,6,200" gives two V1; chunked keeps a short final group,
                        // so a count not divisible by four throws on it[3].
                        str.split(",").asSequence().chunked(4).map {
                            V1(it[0].toFloat(), it[1].toFloat(), it[2].toFloat(), it[3].toLong())
                        }.toList()
                    } catch (e: Exception) {
                        throw ReviewException("解析canvas失败${e.message}", e)
                    }
                }
                else -> emptyList()
            }
        }
    }
}
