/*
 * Exposes a JavaScript bridge whose one method takes a JSON message from web content and parses it
 * with Gson into a type code and an image URL. It then sends the URL to a download action or a
 * share action. Both actions load the image asynchronously through Glide, and their listeners
 * report the outcome with toasts. Each toast is shown directly when the caller is already on the
 * main looper; otherwise it is posted to a main-thread Handler, because WebView calls JavaScript
 * interface methods off the UI thread. The wxApiUtil used for sharing comes from Koin.
 */
package com.torretix.page.webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.torretix.wxapi.WXApiUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import me.drakeet.support.toast.ToastCompat
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class JavascriptInterface1(private val context: Context) : KoinComponent {

    companion object {
        /**
         * Bridge identifier, kept in the companion so it can be read without an instance.
         */
        const val name = "androidBridge"
    }

    /**
     * Gson fills these fields by their exact JSON keys, so image_url must match the page's key. A
     * missing type stays 0: {"image_url":"a"} reaches the unknown-type branch.
     */
    class Msg(val type: Int, val image_url: String?)

    /**
     * Validation runs in three stages (null message, unparseable JSON, blank URL), and the first
     * one that fails stops the call with a toast. This way the actions only ever receive a
     * non-blank URL.
     */
    @JavascriptInterface
    fun invitationPosterJSEvent(msg: String?) {
        if (msg == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "数据为空", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "数据为空", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        /**
         * A parse error such as malformed JSON is logged and turned into null, so it takes the
         * same toast path as an empty result.
         */
        val data: Msg? = try {
            Gson().fromJson(msg, Msg::class.java)
        } catch (ex: Throwable) {
            Timber.w(ex)
            null
        }
        if (data == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        val url = data.image_url
        /**
         * A URL of only spaces counts as missing, and the check smart-casts url to a non-null
         * String for the calls below.
         */
        if (url.isNullOrBlank()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "url为空", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "url为空", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        /**
         * For example, {"type":3,"image_url":"u"} calls share with shareToFriends = true, while
         * type 2 passes false.
         */
        when (data.type) {
            1 -> download(context, url)
            2 -> share(context, url, false)
            3 -> share(context, url, true)

            else -> {
                val tips = "未知的操作类型:${data.type}"
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ToastCompat.makeText(context, tips, Toast.LENGTH_SHORT).show()
                } else {
                    Handler(Looper.getMainLooper()).post {
                        ToastCompat.makeText(context, tips, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Loads a Bitmap with both the disk cache and the memory cache skipped, so every share fetches
     * the image again, then passes it to wxApiUtil.shareImage with the flag unchanged. submit()
     * starts the load without a view, so results arrive only through the listener.
     */
    private fun share(context: Context, url: String, shareToFriends: Boolean) {
        // The lazy Koin delegate resolves WXApiUtil on its first access, which happens inside
        // onResourceReady.
        val wxApiUtil by inject<WXApiUtil>()
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .addListener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, "图片处理失败，请重试", Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, "图片处理失败，请重试", Toast.LENGTH_SHORT).show()
                            }
                        }
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the submitted target.
                        return true
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        wxApiUtil.shareImage(resource, shareToFriends)
                        return true
                    }

                })
                .submit()
    }

    /**
     * 下载图片
     */
    private fun download(context: Context, url: String) {
        // App-specific pictures directory on external storage; it is null when that storage is not
        // available.
        val imgDir =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (imgDir == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ToastCompat.makeText(context, "下载路径异常", Toast.LENGTH_SHORT).show()
            } else {
                Handler(Looper.getMainLooper()).post {
                    ToastCompat.makeText(context, "下载路径异常", Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
        // The file name is the current time in milliseconds plus .jpg.
        val name = "${System.currentTimeMillis()}.jpg"
        val path = "$imgDir/$name"
        // downloadOnly fetches the image into Glide's disk cache and delivers that cached File,
        // which the listener then copies to path.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .addListener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                        e?.run { Timber.w(this) }
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ToastCompat.makeText(context, "图片下载失败，请重试", Toast.LENGTH_SHORT).show()
                        } else {
                            Handler(Looper.getMainLooper()).post {
                                ToastCompat.makeText(context, "图片下载失败，请重试", Toast.LENGTH_SHORT).show()
                            }
                        }
                        return true
                    }

                    override fun onResourceReady(resource: File, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        try {
                            // Copies the cached file in 4096-byte chunks through 8192-byte
                            // buffers. The use blocks close both streams even when an exception is
                            // thrown, and flush runs before out closes.
                            BufferedOutputStream(FileOutputStream(File(path)), 8192).use { out ->
                                BufferedInputStream(FileInputStream(resource), 8192).use { input ->
                                    val bytes = ByteArray(4096)
                                    while (input.available() > 0) {
                                        out.write(bytes, 0, input.read(bytes, 0, 4096))
                                    }
                                }
                                out.flush()
                            }
                            // Also adds a copy to the system image collection through the content
                            // resolver, with an empty title and description.
                            MediaStore.Images.Media.insertImage(context.contentResolver, path, "", "")
                            val tips = "图片已存放在$path"
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ToastCompat.makeText(context, tips, Toast.LENGTH_LONG).show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    ToastCompat.makeText(context, tips, Toast.LENGTH_LONG).show()
                                }
                            }
                        } catch (ex: Throwable) {
                            // Any failure in the copy or the gallery insert ends here with a toast
                            // and a log entry, and the listener still returns true.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ToastCompat.makeText(context, "图片处理失败", Toast.LENGTH_SHORT).show()
                            } else {
                                Handler(Looper.getMainLooper()).post {
                                    ToastCompat.makeText(context, "图片处理失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                            Timber.w(ex)
                        }
                        // Returning true consumes the ready result, so no target receives the file
                        // after it has been copied.
                        return true
                    }
                })
                .submit()
    }
}
