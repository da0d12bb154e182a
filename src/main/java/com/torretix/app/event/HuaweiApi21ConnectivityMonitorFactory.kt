package com.torretix.app.event

import android.content.Context
import android.os.Build
import com.bumptech.glide.manager.ConnectivityMonitor
import com.bumptech.glide.manager.ConnectivityMonitorFactory

/**
 * Glide's default monitor registers a network broadcast receiver for every request manager;
 * Huawei's Android 5.0 refuses an app too many receivers. On those devices Glide gets monitors
 * that watch nothing, so loads are not restarted when the network returns.
 */
class HuaweiApi21ConnectivityMonitorFactory : ConnectivityMonitorFactory {

    override fun build(context: Context, listener: ConnectivityMonitor.ConnectivityListener): ConnectivityMonitor =
        object : ConnectivityMonitor {
            override fun onStart() {}
            override fun onStop() {}
            override fun onDestroy() {}
        }

    companion object {
        /** True on Huawei devices running API 21. */
        fun needDisableNetCheck(): Boolean =
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP &&
                    "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
    }
}
