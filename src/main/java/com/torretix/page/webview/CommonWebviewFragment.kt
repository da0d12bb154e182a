/*
 * Hosts a full-screen WebView that loads one http or https URL taken from the fragment arguments
 * and exposes JavaScript interface objects built by reflection. start packs the "url" and
 * "jsInterfaces" keys that onViewCreated reads. onViewCreated first sets up the toolbar, the
 * WebView clients, pull-to-refresh and back handling. It then checks the arguments, and if any is
 * missing or invalid it shows a toast and returns without loading anything. updateProgressRunnable
 * polls the WebView's progress through the shared handler until it reaches 100, driving the
 * progress bar, the refresh spinner and the title. onStart restarts this polling and onStop
 * cancels it.
 */
package com.torretix.page.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updatePadding
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torretix.R
import com.torretix.page.base.BaseFragment
import com.torretix.util.styleCommonTopBarOutline
import com.torretix.widget.CommonToolbar2
import hx.infrastructure.android.lifecycle.ensureLifecycle
import me.drakeet.support.toast.ToastCompat
import timber.log.Timber
import java.util.ArrayList
import java.util.Locale

class CommonWebviewFragment : BaseFragment(R.layout.fragment_common_webview) {

    companion object {

        /**
         * Adds the fragment over android.R.id.content without a back stack entry, so the fragment
         * back stack does not pop it; the arguments bundle keys must match those read in
         * onViewCreated.
         */
        fun start(
            manager: FragmentManager,
            url: String,
            jsInterfaces: ArrayList<String>,
        ) {
            manager.beginTransaction().apply {
                val vc = CommonWebviewFragment()
                val args = Bundle().apply {
                    putString("url", url)
                    putStringArrayList("jsInterfaces", jsInterfaces)
                }
                vc.arguments = args
                add(android.R.id.content, vc)
                commit()
            }
        }
    }

    /**
     * The same handler is used for every post of updateProgressRunnable, so one removeCallbacks
     * call cancels any pending poll.
     */
    private val handler = Handler()


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CommonToolbar2>(R.id.toolbar).theme = CommonToolbar2.Theme.White
        requireView().findViewById<View>(R.id.toolbar).styleCommonTopBarOutline(4f)
        requireView().findViewById<CommonToolbar2>(R.id.toolbar).setBackButton {
            doOnBackPressed()
        }

        // With caching off, every load goes to the network, and with mixed content never allowed,
        // http subresources on https pages are blocked.
        requireView().findViewById<NestedScrollingWebView>(R.id.webview).settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true // DOM Storage
            builtInZoomControls = false
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        requireView().findViewById<NestedScrollingWebView>(R.id.webview).webChromeClient = object : WebChromeClient() {

        }
        requireView().findViewById<NestedScrollingWebView>(R.id.webview).isEnabled = true
        // Returning the default result lets the WebView navigate by itself; the post only restarts
        // the poller so the bar shows progress for the new page.
        requireView().findViewById<NestedScrollingWebView>(R.id.webview).webViewClient = object : android.webkit.WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: android.webkit.WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                handler.post(updateProgressRunnable)
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Runs for every subresource, so the title and close button stay current while a page
            // loads; the close button is visible only when there is history to go back to.
            override fun onLoadResource(view: android.webkit.WebView?, url: String?) {
                super.onLoadResource(view, url)
                view ?: return
                ensureLifecycle {
                    requireView().findViewById<CommonToolbar2>(R.id.toolbar).setTitle(view.title ?: "")
                    requireView().findViewById<ImageView>(R.id.vClose).visibility = if (view.canGoBack()) android.view.View.VISIBLE else android.view.View.INVISIBLE
                }
            }
        }
        // The reload does not stop the spinner itself; the poller clears isRefreshing once
        // progress hits 100.
        requireView().findViewById<SwipeRefreshLayout>(R.id.vRefresh).setOnRefreshListener {
            requireView().findViewById<NestedScrollingWebView>(R.id.webview).reload()
            handler.post(updateProgressRunnable)
        }

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                doOnBackPressed()
            }
        })

        val arguments = this.arguments
        if (arguments == null) {
            // Returns silently when the fragment has neither activity nor context; the toast is
            // posted to the main looper when called off the main thread.
            val context: Context = activity ?: context ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "App配置为空", android.widget.Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "App配置为空", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        val url = arguments.getString("url")
        if (url.isNullOrBlank() || !url.lowercase(Locale.getDefault()).matches("((https://)|(http://)).*".toRegex())) {
            val context: Context = activity ?: context ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "URL配置错误", android.widget.Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "URL配置错误", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        // Each entry names a class with a public static String field "name" and a (Context) constructor
        val jsInterfaces = arguments.getStringArrayList("jsInterfaces")?.mapNotNull {
            // field.get(null) only works for a static field. If any step throws, the error is
            // logged and that entry is dropped by mapNotNull.
            try {
                val clazz = Class.forName(it)
                val field = clazz.getField("name")
                val constructor = clazz.getConstructor(Context::class.java)
                if (field.type != String::class.java) {
                    throw Exception("Oops")
                }
                val instance = constructor.newInstance(requireContext())
                val key = field.get(null) as String
                Pair(instance, key)
            } catch (e: Throwable) {
                Timber.w(e)
                null
            }
        }

        // The size comparison catches dropped entries: three class names with one that fails to
        // load leave two pairs, 2 ≠ 3, so nothing is loaded. A missing key gives null, which also
        // fails.
        if (jsInterfaces == null || jsInterfaces.size != arguments.getStringArrayList("jsInterfaces")?.size) {
            val context: Context = activity ?: context ?: return
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "JsInterface配置错误", android.widget.Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "JsInterface配置错误", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            return
        }

        requireView().findViewById<NestedScrollingWebView>(R.id.webview).loadUrl(url)
        jsInterfaces.forEach {
            requireView().findViewById<NestedScrollingWebView>(R.id.webview).addJavascriptInterface(it.first, it.second)
        }
        // Closing finishes the whole hosting activity, not just this fragment.
        requireView().findViewById<ImageView>(R.id.vClose).setOnClickListener {
            requireActivity().finish()
        }

        // Starts polling for the first page load.
        handler.post(updateProgressRunnable)
    }

    override fun onStart() {
        super.onStart()
        // Guarded because the runnable calls requireView, which throws when there is no view.
        if (view != null) {
            // Removing before posting keeps a restart from running two polling chains at once.
            handler.removeCallbacks(updateProgressRunnable)
            handler.post(updateProgressRunnable)
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(updateProgressRunnable)
    }

    /**
     * The top inset pads the toolbar and the bottom inset pads the container, so content stays
     * clear of the system bars.
     */
    override fun onApplySystemWindowInsets(l: Int, t: Int, r: Int, b: Int) {
        super.onApplySystemWindowInsets(l, t, r, b)
        requireView().findViewById<View>(R.id.toolbar).updatePadding(top = t)
        requireView().findViewById<View>(R.id.container).updatePadding(bottom = b)
    }

    /**
     * Walks back through WebView history first and finishes the activity only when no earlier page
     * remains.
     */
    private fun doOnBackPressed() {
        if (requireView().findViewById<NestedScrollingWebView>(R.id.webview).canGoBack()) {
            requireView().findViewById<NestedScrollingWebView>(R.id.webview).goBack()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Once progress reaches 100, it hides the bar, stops the refresh spinner, sets the title and
     * drops pending runs. Otherwise it shows the bar and reposts itself after 100 ms. For example,
     * progress 40 sets the bar to 40 (animated on API 24 and above), and the next check runs 100
     * ms later.
     */
    private val updateProgressRunnable = object : Runnable  {
        override fun run() {
            val progress = requireView().findViewById<NestedScrollingWebView>(R.id.webview).progress
            if (progress == 100) {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
                requireView().findViewById<SwipeRefreshLayout>(R.id.vRefresh).isRefreshing = false
                requireView().findViewById<CommonToolbar2>(R.id.toolbar).setTitle(
                    requireView().findViewById<NestedScrollingWebView>(R.id.webview).title ?: ""
                )
                handler.removeCallbacks(this)
            } else {
                requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).setProgress(progress, true)
                } else {
                    requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).progress = progress
                }
                handler.postDelayed(this, 100)
            }
        }
    }
}
