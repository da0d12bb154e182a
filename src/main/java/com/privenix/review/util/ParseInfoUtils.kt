/*
 * Turns two comma-separated inputs into GIF display entries: gifData supplies id and url pairs,
 * gifPlayTime a flat run of id, start and end triples. Each valid triple becomes a GIFDisplayInfo,
 * and its url comes from the first pair with the same id. A null input gives null.
 */
package com.privenix.review.util

import android.text.TextUtils
import com.privenix.review.whiteboard.bean.GIFDisplayInfo

object ParseInfoUtils {

    fun parseGif(gifData: List<String?>?, gifPlayTime: String?): List<GIFDisplayInfo>? {
        if (gifData == null || gifPlayTime == null) return null

        val tmpGif = mutableListOf<GIFDisplayInfo>()
        val gifTemplateId = mutableListOf<Pair<String, String>>()

        gifData.forEach {
            val tmpData = it?.split(",")
            // Only the first two fields are used, so anything after a second comma is dropped;
            // entries with fewer fields or an empty id or url are skipped.
            if (tmpData != null && tmpData.size > 1 && !TextUtils.isEmpty(tmpData[0]) && !TextUtils.isEmpty(tmpData[1])) {
                gifTemplateId.add(tmpData[0] to tmpData[1])
            }
        }

        var index = 0
        val splitGifPlayTime = gifPlayTime.split(",")
        // entries come in groups of three: id, start, end
        while (index < splitGifPlayTime.size) {
            if (!TextUtils.isEmpty(splitGifPlayTime[index])
                && index + 1 < splitGifPlayTime.size && !TextUtils.isEmpty(splitGifPlayTime[index + 1])
                && splitGifPlayTime[index + 1].toIntOrNull() != null
                && index + 2 < splitGifPlayTime.size && !TextUtils.isEmpty(splitGifPlayTime[index + 2])
                && splitGifPlayTime[index + 2].toIntOrNull() != null
            ) {
                val gif =
                    GIFDisplayInfo(splitGifPlayTime[index], splitGifPlayTime[index+1].toInt(), splitGifPlayTime[index+2].toInt())
                for (i in 0 until gifTemplateId.size) {
                    if (splitGifPlayTime[index] == gifTemplateId[i].first) {
                        gif.url = gifTemplateId[i].second
                        break
                    }
                }
                tmpGif.add(gif)
                // With the increment below, a valid triple advances three places and an invalid
                // start advances one, resyncing: "a,1,2,b,x,c,3,4" yields a then c, skipping b and
                // x.
                index+=2
            }
            index++
        }

        return tmpGif
    }

}
