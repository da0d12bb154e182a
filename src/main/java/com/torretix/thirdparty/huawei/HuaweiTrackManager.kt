/*
 * Reads this app's install attribution row from the app market's content provider and posts it to
 * the backend. track queries the provider with the package name as the only selection argument. It
 * reads columns 1, 2, 3 and 5 of the first row as strings, turning nulls into empty strings,
 * builds a HuaweiInstallReq and hands it to report. report sends it on the IO scheduler and
 * delivers the result on the main thread. Any exception during the query is printed and swallowed,
 * and the cursor is closed on every path.
 */
package com.torretix.thirdparty.huawei

import android.app.Application
import android.database.Cursor
import android.net.Uri
import com.torretix.data.remote.HuaweiInstallReq
import com.torretix.data.remote.HuaweiService
import com.torretix.page.base.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.inject

object HuaweiTrackManager : KoinComponent {

    private const val PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5"

    /**
     * Fixed column positions in the provider's row; the track id column is never read, but its
     * index sets the column-count check in track.
     */
    private const val INDEX_ENTER_AG_TIME = 1
    private const val INDEX_INSTALLED_FINISH_TIME = 2
    private const val INDEX_START_DOWNLOAD_TIME = 3
    private const val INDEX_TRACKID = 4
    private const val INDEX_REFERRER_EX = 5

    private val service: HuaweiService by inject()

    fun track(application: Application) {
        // 这个是华为商城的provider url
        val uri = Uri.parse(PROVIDER_URI)
        val contentResolver = application.contentResolver

        val pkg = application.packageName
        val selectionArgs = arrayOf(pkg)
        var cursor: Cursor? = null

        try {
            // Selection is null, so the package name in selectionArgs is passed with no
            // placeholder and the provider alone decides how to use it.
            cursor = contentResolver.query(uri, null, null, selectionArgs, null)
            if (cursor != null) {
                cursor.moveToFirst()
                // The row is used only when the cursor reports at least five columns; otherwise
                // nothing is reported.
                if (cursor.columnCount > INDEX_TRACKID) {
                    val enterAgTime = cursor.getString(INDEX_ENTER_AG_TIME) ?: ""
                    val installedTime = cursor.getString(INDEX_INSTALLED_FINISH_TIME) ?: ""
                    val downloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME) ?: ""
                    val refferrExStr = cursor.getString(INDEX_REFERRER_EX) ?: ""
                    val refferrerExStr = if (cursor.isNull(INDEX_REFERRER_EX)) "" else cursor.getString(INDEX_REFERRER_EX) ?: ""

                    // The constructor is positional, so this argument order must follow
                    // HuaweiInstallReq's parameter order.
                    val parameterBody = HuaweiInstallReq(enterAgTime, installedTime, refferrerExStr, downloadTime, refferrExStr)
                    report(parameterBody)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    private fun report(params: HuaweiInstallReq) {
        // The returned disposable is not kept, so the request cannot be cancelled from here.
        service.reportHuaweiInstallInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver())
    }

}
