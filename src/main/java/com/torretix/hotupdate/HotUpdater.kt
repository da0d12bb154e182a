/*
 * Keeps a downloaded JavaScript bundle in step with a server descriptor. update fetches the
 * descriptor, shows an upgrade toast when the installed app version is lower, and calls
 * downloadHotBundle unless the stored bundle version already matches. downloadHotBundle writes the
 * file into filesDir/hot_bundles and only then records the version in Prefs and posts
 * HotUpdateEvent. getBundleFile and clearOldBundles both read that stored version to find or keep
 * the current file. Both network requests go into one CompositeDisposable, which dispose clears.
 */
package com.torretix.hotupdate

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.torretix.app.MainApplication
import com.torretix.data.local.Prefs
import com.torretix.http.RetrofitClient
import com.torretix.ui.base.MessageDisplayer
import com.torretix.util.ToastUtils
import com.torretix.util.common.defaultErrorConsumer
import com.torretix.util.common.defaultSchedulers
import com.torretix.util.common.isEmptyEx

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

object HotUpdater {

    private val prefs = Prefs.instance

    /**
     * Returns null until a version has been stored; for version "1.2" it builds
     * ".../hot_bundles/android1.2.bundle", the same name downloadHotBundle writes.
     */
    fun getBundleFile(): String? {
        val jsBundleVersion = Prefs.instance.jsBundleVersion
        return if (TextUtils.isEmpty(jsBundleVersion)) {
            null
        } else "${MainApplication.app!!.filesDir}/hot_bundles/android${jsBundleVersion}.bundle"

    }

    /**
     * Carries no data; subscribers only learn that a new bundle file and version are now in place.
     */
    class HotUpdateEvent

    /**
     * Holds every pending request so dispose can cancel the descriptor fetch and the download
     * together.
     */
    private var disposable = CompositeDisposable()

    fun startService(context: Context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            HotUpdateServiceV21.scheduleIntervalJob(context)
        } else {
            val serviceIntent = Intent(context, HotUpdateServiceV19::class.java)
            context.startService(serviceIntent)
        }
    }

    /**
     * An empty stored version returns early, so nothing is deleted before the first successful
     * download.
     */
    fun clearOldBundles() {
        val jsBundleVersion = prefs.jsBundleVersion
        if (jsBundleVersion.isEmptyEx()) {
            return
        }
        val dir = File("${MainApplication.app!!.filesDir}/hot_bundles")
        if (dir.exists()) {
            dir.listFiles().forEach {
                val name = it.name
                // This is a substring match: with version "1.2", "android1.2.bundle" is kept and
                // "android1.1.bundle" is deleted.
                if (!name.contains(jsBundleVersion)) {
                    it.delete()
                }
            }
        }
    }

    @Synchronized
    fun update(onFinish: () -> Unit) {
        disposable.add(
            RetrofitClient.getApiService()
                .getJsBundleInfo("https://bundles.example/app/json/bundle.json")
                .defaultSchedulers()
                .subscribe({
                    //check app version
                    val appVersion = getAppVersion()
                    // A lower app version only triggers the toast; the bundle check below still
                    // runs.
                    if (compareVersions(appVersion, it.app_android_version) < 0) {
                        // 提示 app 下载更新
                        promptAppUpgrade(it.app_download_url)
                    }

                    //check bundle version
                    val jsBundleVersion = Prefs.instance.jsBundleVersion
                    // An empty stored version always falls through to a download, even if the
                    // server version is also empty.
                    if (!jsBundleVersion.isEmptyEx() && jsBundleVersion == it.bundle_version) {
                        onFinish()
                    } else {
                        downloadHotBundle(onFinish, it.android_bundle_url, it.bundle_version)
                    }
                }, MessageDisplayer.Default.defaultErrorConsumer {
                    onFinish()
                }))
    }

    @Synchronized
    fun dispose() {
        disposable.clear()
    }

    private fun downloadHotBundle(onFinish: () -> Unit, url: String, serverVersion: String) {
        val dirPath = "${MainApplication.app!!.filesDir}/hot_bundles"
        val dir = File(dirPath)
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.w("HotUpdater", "make dir fail.")
                return
            }
        }

        val bundleFile = File(dirPath, "android${serverVersion}.bundle")
        // Rejects a server version that resolves outside hot_bundles. For example, "/../../x"
        // makes the canonical parent filesDir instead of hot_bundles.
        if (bundleFile.canonicalFile.parentFile != dir.canonicalFile) {
            Log.w("HotUpdater", "invalid bundle version.")
            onFinish()
            return
        }
        val filePath = bundleFile.path

        disposable.add(
            RetrofitClient.getApiService()
                .get(url)
                .map {
                    // Turning a failed write into an error sends it to the error consumer, so the
                    // new version is not recorded.
                    if (!writeResponseBodyToDisk(filePath, it)) {
                        throw IOException("bundle write failed")
                    }
                    Any()
                }
                .defaultSchedulers()
                .subscribe({
                    // success, file is downloaded
                    prefs.jsBundleVersion = serverVersion
                    EventBus.getDefault().post(HotUpdateEvent())
                    onFinish()
                }, MessageDisplayer.Default.defaultErrorConsumer {
                    // failure
                    onFinish()
                })
        )
    }

    /**
     * Copies the body in 4096-byte chunks. The inner catch covers opening, reading and writing;
     * the outer catch covers an IOException thrown by close in the finally block.
     */
    private fun writeResponseBodyToDisk(filePath: String, body: ResponseBody): Boolean {
        try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val bundleFile = File(filePath)

                val buffer = ByteArray(4096)

                body.contentLength()

                inputStream = body.byteStream()
                outputStream = FileOutputStream(bundleFile)

                while (true) {
                    val read = inputStream!!.read(buffer)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(buffer, 0, read)
                }

                outputStream.flush()

                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            return false
        }
    }

    private fun promptAppUpgrade(url: String) {
        // Posting to the main looper shows the toast on the UI thread, whatever thread the
        // subscriber runs on.
        Handler(Looper.getMainLooper()).post {
            ToastUtils.show("检查到新版本更新")
        }
    }

    /**
     * 获取当前应用版本号
     */
    private fun getAppVersion(): String {
        // Reads versionName of the installed package, e.g. "2.3.1", for the dotted comparison in
        // compareVersions.
        return MainApplication.app!!.packageManager.getPackageInfo(MainApplication.app!!.packageName, 0).versionName
    }

    /**
     * 比较版本号
     *
     * @return v1 > v2: 1; v1 == v2: 0; v1 < v2: -1
     */
    private fun compareVersions(v1: String, v2: String): Int {
        // Trailing empty segments are dropped, so "1.2." is compared as [1, 2].
        val vals1 = v1.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        val vals2 = v2.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        var i = 0

        while (i < vals1.size && i < vals2.size) {
            // non-numeric parts cannot be ordered, treat the versions as equal
            val part1 = vals1[i].toIntOrNull() ?: return 0
            val part2 = vals2[i].toIntOrNull() ?: return 0
            // Parts compare as integers, so "1.10" against "1.9" returns 1 where a string compare
            // would not.
            val diff = part1.compareTo(part2)
            if (diff > 0) {
                return 1
            } else if (diff < 0) {
                return -1
            }
            ++i
        }

        // When every shared part is equal, the longer version wins: "1.2.0" against "1.2" returns
        // 1.
        val diff = vals1.size - vals2.size
        return if (diff > 0) {
            1
        } else if (diff < 0) {
            -1
        } else 0
    }
}
