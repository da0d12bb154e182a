/*
 * Shows an image overlay kept in step with a playback position. setup supplies timed entries and
 * begin/end callbacks. Each update call then picks the entry that covers the position, fades the
 * view in or out, and loads a new image only when the entry changes. currentWord holds the id of
 * the shown entry, and empty means nothing is showing.
 */
package com.torretix.page.task

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.torretix.R
import com.torretix.usecase.study.GIFDisplayInfo
import com.torretix.util.loadPic

class GIFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {
    private lateinit var gifPlayerInfo: List<GIFDisplayInfo>
    private var onBegin: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null
    private var currentWord = ""

    init {
        gifPlayerInfo = emptyList()
    }

    fun setup(data: List<GIFDisplayInfo>, onBegin: () -> Unit, onEnd: () -> Unit) {
        gifPlayerInfo = data
        this.onBegin = onBegin
        this.onEnd = onEnd
    }

    fun update(position: Int) {
        // Position 0 or an empty entry list hides the view; onEnd fires only if the view was
        // visible, so repeated calls do nothing more.
        if (gifPlayerInfo.isEmpty() || position == 0) {
            if (visibility == VISIBLE) {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.gif_out))
                visibility = GONE
                currentWord = ""
                onEnd?.invoke()
            }
            return
        }

        var i = 0
        while (i < gifPlayerInfo.size) {
            val info = gifPlayerInfo[i]
            // Ranges exclude begin and include end. With entries a (0–100) and b (100–200),
            // position 100 picks a, while 150 picks b and reloads the image without firing
            // onBegin.
            if (info.begin < position && info.end >= position) {
                if (currentWord == "") {
                    onBegin?.invoke()
                }
                if (visibility != VISIBLE) {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.gif_in))
                    visibility = VISIBLE
                }
                if (currentWord != info.id) {
                    info.url?.let {
                        var url = it
                        // relative paths are served from the CDN host
                        if (!it.matches("((http)|(https))://.*".toRegex()))
                            url = "https://sc2.cdn.example$it"
                        loadPic(url) {
                            transform { fitCenter(); scale(.975f) }
                            thumbnail()
                        }
                    }
                    currentWord = info.id
                }
                break
            }
            i++
        }
        // Reaching the end of the loop means no entry covers the position, e.g. 250 in the example
        // above, so a visible view fades out and onEnd fires.
        if (i >= gifPlayerInfo.size && visibility == VISIBLE) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.gif_out))
            visibility = GONE
            currentWord = ""
            onEnd?.invoke()
        }
    }
}
