/*
 * A WebView that removes three named JavaScript interfaces as soon as it is built. Below API 23
 * (M), it also builds itself on a context made from an empty Configuration rather than on the
 * caller's context.
 */
package com.privenix.privacy.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class CommonWebView : WebView {
    /**
     * The shorter constructors chain into the three-argument one, so every path runs the interface
     * removals.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(replaceContext(context), attrs, defStyleAttr) {
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
        }

    companion object {
        fun replaceContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }

}
