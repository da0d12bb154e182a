/*
 * Parses a task's drawing script into timed drawing steps in one of three formats: x/y/r entries
 * (V1), x/y/r entries with a type (V2), and coloured point lists with a line width (V3). The
 * companion parse picks the format from which inputs are present. It prefers a JSON array, then
 * the V2 string, then the V1 string. Every branch catches parse errors, so callers get an empty or
 * shortened list rather than an exception.
 */
package com.torretix.page.task

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.torretix.data.remote.legacy.task.TaskDetailData

sealed class DrawInfo {
    class V1(
        val x: Float,
        val y: Float,
        val r: Float,
        val showTime: Long
    ) : DrawInfo()

    class V3(
        _color: String,
        val lineWidth: Int,
        val showTime: Long,
        val points: List<Float>,
    ) : DrawInfo() {
        // "#RRGGBBAA" -> "#AARRGGBB"
        val color = "#" + _color.substring(7, 9) + _color.substring(1, 7)
    }

    class V2(
        val x: Float,
        val y: Float,
        val r: Float,
        val type: Int,
        val showTime: Long,
    ) : DrawInfo()

    companion object {
        fun parse(rawData: TaskDetailData.Task) =
            parse(rawData.canvas, rawData.canvas_n, rawData.draw_info)

        fun parse(scriptV1: String?, scriptV2: String?, scriptV3: JsonElement?) : List<DrawInfo> {
            // A V2 string is chosen even when it is empty, which then yields an empty list rather
            // than falling back to V1.
            return when (
                if (scriptV3?.isJsonArray ?: false) 3
                else if (scriptV2 != null) 2
                else if (scriptV1 != null) 1
                else 0
            ) {
                0 -> emptyList()

                1 -> try {
                    // Values are read four at a time, so "1,2,3,4,5,6,7,8" gives two V1 entries; a
                    // trailing group of fewer than four, or any bad number, throws and empties the
                    // whole V1 result.
                    if (scriptV1.isNullOrEmpty())
                        emptyList()
                    else scriptV1.split(",").asSequence()
                        .chunked(4)
                        .map {
                            V1(
                                it[0].toFloat(), it[1].toFloat(), it[2].toFloat(), it[3].toLong()
                            )
                        }
                        .toList()
                } catch (e: Exception) {
                    emptyList()
                }

                2 -> if (scriptV2.isNullOrEmpty())
                    emptyList()
                else try {
                    // Records are split on the literal two-character text backslash-n, not on a
                    // newline, since split takes a plain string here; each record needs at least
                    // five comma fields, and a bad record is dropped alone while the others are
                    // kept.
                    scriptV2.split("\\n").mapNotNull {
                        it.split(",").run {
                            try {
                                V2(
                                    this[0].toFloat(), this[1].toFloat(),
                                    this[2].toFloat(), this[3].toInt(),
                                    this[4].toLong()
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }
                } catch (e: Exception) {
                    emptyList()
                }

                3 -> runCatching {
                    (scriptV3 as? JsonArray)?.let {
                        if (it.size() == 0)
                            emptyList()
                        else it.asSequence()
                            .mapNotNull { it.asJsonObject.runCatching {
                                // Each piece has its first and last character stripped before its
                                // comma values are read, so "(1,2);(3,4)" yields [1, 2, 3, 4]; an
                                // unreadable piece adds nothing.
                                val points = get("pointList").asString.split(";")
                                    .flatMap {
                                        try {
                                            it.substring(1, it.length-1)
                                                .split(",").map { it.toFloat() }
                                        } catch (e: Exception) {
                                            emptyList<Float>()
                                        }
                                    }
                                // A missing or mistyped lineColor, lineWidth or startTime makes
                                // the inner runCatching fail, and mapNotNull drops just that
                                // entry.
                                V3(
                                    get("lineColor").asString,
                                    get("lineWidth").asInt,
                                    get("startTime").asLong,
                                    points
                                )
                            }.getOrNull() }
                            .toList()
                    } ?: emptyList()
                }.getOrDefault(emptyList())

                else -> throw Exception("Unsupported data version.")
            }
        }
    }
}
