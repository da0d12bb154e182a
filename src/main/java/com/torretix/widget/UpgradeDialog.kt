/*
 * Shows an in-app upgrade dialog that lists the new version's change notes and downloads the new
 * APK into app storage, then hands it to the installer. initView fills the views, decides whether
 * the dialog can be closed, and starts downloadLatestApk from the button. The download streams the
 * response body to disk through writeResponseBodyToDisk, which posts progress to the button on the
 * main looper. If the download fails, the URL is opened in an external app instead. Detaching the
 * dialog clears the shared CompositeDisposable, which cancels any download still running.
 */
package com.torretix.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.torretix.R
import com.torretix.app.MainApplication
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.component.upgrade.UpdateVersionInfo
import com.torretix.data.remote.legacy.internal.IApiStore
import com.torretix.page.base.BaseDialog
import com.torretix.page.study.legacy.adapter.StringAdapter

import com.torretix.util.ActivityUtils
import hx.infrastructure.facility.ErrorInterceptor
import hx.infrastructure.rxjava.defaultSchedulers
import hx.infrastructure.util.isEmpty

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.android.synthetic.main.dialog_upgrade.*

import me.drakeet.support.toast.ToastCompat

import okhttp3.ResponseBody

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

import timber.log.Timber

class UpgradeDialog(context: Activity, themeResId: Int, updateVersionInfo: UpdateVersionInfo.Response) : BaseDialog(context), KoinComponent {
    private val apiStore: IApiStore by inject()
    private val toastInterceptor: ErrorInterceptor by inject(named("ERROR_INTERCEPTOR_TOAST"))

    private val disposable = CompositeDisposable()

    /**
     * Nullable copy of the constructor argument, which every later access force-unwraps; initView
     * relies on it being non-null.
     */
    private var updateVersionInfo: UpdateVersionInfo.Response? = updateVersionInfo

    override fun initView() {
        val display = window!!.windowManager.defaultDisplay // 为获取屏幕宽、高
        val params = window!!.attributes // 获取对话框当前的参数值

        val tvVersionName = findViewById<TextView>(R.id.tv_version_name)
        tvVersionName.text = updateVersionInfo!!.android.app_android_version

        btn_upgrade.setShowBorder(false)
        btn_upgrade.setCurrentText("立即升级")
        // Width is forced to the full screen width; the height keeps whatever the layout and theme
        // give it.
        params.width = display.width // 宽度设置为屏幕宽度
        window!!.attributes = params // 设置生效
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Starts out not dismissable; the force-version check below decides whether closing by an
        // outside touch and the close icon are enabled.
        setTouchOutSideDismiss(false)

        // 为每条更新说明加上序号
        for (i in 0..(updateVersionInfo!!.android.change_list as MutableList<String>).size - 1) {
            (updateVersionInfo!!.android.change_list as MutableList<String>)[i] = "${i + 1}、${(updateVersionInfo!!.android.change_list as MutableList<String>)[i]}"
        }

        // change_list was numbered in place just above and then handed to the adapter, so ["Fix
        // crash", "New UI"] is shown as ["1、Fix crash", "2、New UI"].
        val adapter = StringAdapter(context, updateVersionInfo!!.android.change_list)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = layoutManager
        rv.setLoadingMoreEnabled(false)
        rv.setPullRefreshEnabled(false)
        rv.adapter = adapter

        // A forced update can only be closed when the installed version is strictly newer than
        // forceVersion: installed "5.2" against "5.1.9" gives 1 and the close icon appears, while
        // an equal "5.1.9" gives 0 and the dialog stays locked.
        if (updateVersionInfo!!.android.isForce) {
            val versionName = getVersionName()
            val forceVersion = updateVersionInfo!!.android.forceVersion

            if (compareVersions(versionName, forceVersion) > 0) {
                iv_close.setVisibility(View.VISIBLE)
                setTouchOutSideDismiss(true)
            }
        } else {
            iv_close.setVisibility(View.VISIBLE)
            setTouchOutSideDismiss(true)
        }

        iv_close.setOnClickListener { dismiss() }

        // Only NORMAL or PAUSE starts a download, so taps during DOWNLOADING or after FINISH do
        // not start a second request.
        btn_upgrade.setOnClickListener{
            if (btn_upgrade.getState() == DownloadProgressButton.STATE_NORMAL || btn_upgrade.getState() == DownloadProgressButton.STATE_PAUSE) {
                (this@UpgradeDialog).downloadLatestApk(
                    url = updateVersionInfo!!.android.app_download_url,
                    appVersion = updateVersionInfo!!.android.app_android_version,
                    onFinish = {
                    }
                )
            }
        }
    }

    private fun downloadLatestApk(onFinish: () -> Unit, url: String, appVersion: String) {
        // The APK goes under the app's private files directory, which the file provider authority
        // passed to installNormal has to be able to serve.
        val fileDir = "${MainApplication.app!!.filesDir}/latest_apk"
        val fileDirFile = File(fileDir)
        if (!fileDirFile.exists()) {
            if (!fileDirFile.mkdirs()) {
                Log.w("HotUpdater", "make dir fail.")
                return
            }
        }
        val filePath = "${fileDir}/android${appVersion}.apk"
        // appVersion becomes part of the file name, so a version such as "1/../../x" gives a
        // canonical parent other than latest_apk and is rejected here before anything is written.
        if (!isInsideDir(fileDirFile, File(filePath))) {
            Log.w("HotUpdater", "invalid apk file name.")
            return
        }
        disposable.add(apiStore
                .get(url)
                .map { body ->
                    if (!writeResponseBodyToDisk(filePath, body)) {
                        // Turning the false return into an exception sends an incomplete write
                        // down the same error path as a failed request.
                        throw IOException("apk write incomplete")
                    }
                    Any()
                }
                .defaultSchedulers()
                .subscribe({
                    btn_upgrade.clearAnimation()
                    btn_upgrade.setState(DownloadProgressButton.STATE_FINISH)
                    btn_upgrade.setCurrentText("已下载完成，请安装")
                    // The install step runs only after the whole body has been written and
                    // flushed.
                    ActivityUtils.installNormal(context, filePath, "com.torretix.fileprovider")

                    onFinish()
                }, toastInterceptor.errorConsumer { error ->
                    Timber.e(error.message)
                    // On any download or write error, the fallback opens the URL outside the app
                    // so the user can still fetch the APK.
                    downloadForWebView(context, url)
                    onFinish()
                }))
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            // Comparing canonical paths resolves "..", symbolic links and extra separators. The
            // file must sit directly in dir, not in a subfolder.
            file.canonicalFile.parentFile == dir.canonicalFile
        } catch (e: IOException) {
            false
        }
    }

    private fun writeResponseBodyToDisk(filePath: String, body: ResponseBody): Boolean {
        try {
            val apkFile = File(filePath)

            val buffer = ByteArray(8192)

            // contentLength() can be -1 when the server sends no length, and the progress value
            // below is then not a usable percentage.
            val fileSize = body.contentLength()
            var fileSizeDownloaded = 0L

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                inputStream = body.byteStream()
                outputStream = FileOutputStream(apkFile)
                while (true) {

                    // 在主线程刷新下载进度
                    Handler(Looper.getMainLooper()).post(Runnable {
                        btn_upgrade.setState(DownloadProgressButton.STATE_DOWNLOADING)
                        val progress = (fileSizeDownloaded * 100.0 / fileSize).toFloat()
                        if (btn_upgrade.getState() == DownloadProgressButton.STATE_DOWNLOADING) {
                            btn_upgrade.setProgressText("下载中", progress)
                        }
                    })

                    // A read returns at most 8192 bytes, and -1 marks the end of the stream.
                    val read = inputStream!!.read(buffer)

                    if (read == -1) {
                        break
                    }

                    outputStream!!.write(buffer, 0, read)

                    fileSizeDownloaded += read.toLong()
                }
                outputStream!!.flush()
                return true
            } catch (e: IOException) {
                return false
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // The outer catch handles the IOException that FileOutputStream, or closing the
            // streams in finally, can throw outside the inner try.
            return false
        }
    }

    private fun downloadForWebView(context: Context, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checks that an app can handle ACTION_VIEW for this URI before starting it; if none can,
        // the user is told to use an app store.
        if (intent.resolveActivity(getContext().packageManager) != null) {
            // NEW_TASK lets startActivity run even when the given context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            ToastCompat.makeText(getContext(), "下载链接有误，请到应用市场去下载。", Toast.LENGTH_LONG).show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the pending download but leaves the composite usable if the dialog is
        // shown again.
        disposable.clear()
    }

    override fun getResId(): Int {
        return R.layout.dialog_upgrade
    }

    /**
     *
     * @return 当前应用的版本名称
     */
    private fun getVersionName(): String {
        // Fallback version, returned only when the package lookup throws NameNotFoundException.
        var versionName = "5.0.0"

        try {
            val pm = MainApplication.app!!.packageManager
            val packageInfo = pm.getPackageInfo(MainApplication.app!!.packageName, 0)
            versionName = packageInfo.versionName

            return versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     * @param version1
     */
    private fun compareVersions(version1: String, version2: String): Int {
        // Trailing empty segments are dropped, so "5.1." compares the same as "5.1".
        val versionArr1 = version1.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
        val versionArr2 = version2.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()

        val minLen = Math.min(versionArr1.size, versionArr2.size)
        for (i in 0 until minLen) {
            // Parts are compared as integers, not as text: "5.10" beats "5.9" because 10 > 9.
            val part1 = Integer.parseInt(versionArr1[i])
            val part2 = Integer.parseInt(versionArr2[i])
            if (part1 > part2) {
                return 1
            } else if (part1 < part2) {
                return -1
            }
        }
        // When every shared part is equal, the longer version wins: "5.1.0" against "5.1" returns
        // 1.
        return if (versionArr1.size > versionArr2.size) {
            1
        } else if (versionArr1.size < versionArr2.size) {
            -1
        } else {
            0
        }
    }
}
