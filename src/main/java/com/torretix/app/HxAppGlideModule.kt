/*
 * Configures the app's Glide instance. Every request defaults to RGB_565 decoding and shows the
 * same placeholder image while loading and on error. Network image loads go through the
 * OkHttpClient held in Koin instead of Glide's default URL loader. A replacement connectivity
 * monitor factory is installed only when
 * HuaweiApi21ConnectivityMonitorFactory.needDisableNetCheck() returns true.
 */
package com.torretix.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.torretix.R
import com.torretix.app.event.HuaweiApi21ConnectivityMonitorFactory
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.InputStream

@GlideModule
class HxAppGlideModule : AppGlideModule(), KoinComponent {

    override fun applyOptions(context: Context, builder: GlideBuilder) {

        val requestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.ic_placeholder)
            .error(R.mipmap.ic_placeholder)

        builder.setDefaultRequestOptions(requestOptions)

        if (HuaweiApi21ConnectivityMonitorFactory.needDisableNetCheck()) {
            builder.setConnectivityMonitorFactory(HuaweiApi21ConnectivityMonitorFactory())
        }

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        val okHttpClient = inject<OkHttpClient>()
        registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(object : Call.Factory {
                // The injected client is read through the lazy value on each call, so Koin only
                // needs to hold an OkHttpClient by the time the first image is fetched.
                override fun newCall(request: Request): Call = okHttpClient.value.newCall(request)
            })
        )
    }
}
