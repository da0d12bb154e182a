/*
 * Builds the single shared IApiStore on first request and caches it: an OkHttp client with a TLS
 * socket factory and logging, header and base URL interceptors, wrapped by Retrofit with Gson
 * parsing and RxJava2 adapters. Its collaborators are fetched from Koin during that first call, so
 * Koin must be started before any request is made.
 */
package com.torretix.http;

import com.torretix.http.interceptor.BaseUrlInterceptor;
import com.torretix.data.remote.legacy.internal.retrofit.interceptor.HeaderInterceptor;
import com.torretix.http.interceptor.LoggingInterceptor;
import com.torretix.data.local.LocalDataSource;
import com.torretix.data.remote.internal2.retrofit.HxHostProvider;
import android.content.Context;
import hx.infrastructure.android.app.AppInfoProvider;
import org.koin.java.KoinJavaComponent;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Set once by the first getApiService call and never cleared, so later changes to the host or
     * app version do not reach the cached instance.
     */
    private static IApiStore sApiStore;

    private static final long CONNECT_TIME_OUT = 60L;

    /**
     * Synchronized so two threads racing on the first call cannot build two clients; every later
     * call takes the early return.
     */
    public static synchronized IApiStore getApiService() {

        if (sApiStore != null) {
            return sApiStore;
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.sslSocketFactory(getSSLSocketFactory());
        clientBuilder.addInterceptor(new LoggingInterceptor());
        // The data source is fetched once, but the lambda reads the user's key on each request, so
        // a key set after login reaches later calls.
        LocalDataSource localDataSource = KoinJavaComponent.get(LocalDataSource.class);
        clientBuilder.addInterceptor(new HeaderInterceptor(KoinJavaComponent.get(Context.class),
                KoinJavaComponent.get(AppInfoProvider.class).appVersion(),
                () -> localDataSource.getUser().getKey()));
        // Application interceptors run in the order added, so LoggingInterceptor sees each request
        // before the header and base URL interceptors change it.
        clientBuilder.addInterceptor(new BaseUrlInterceptor());

        sApiStore = new Retrofit
                .Builder()
                .client(clientBuilder.build())
                .baseUrl(KoinJavaComponent.get(HxHostProvider.class).baseUrlLegacy())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(IApiStore.class);

        return sApiStore;
    }

    /**
     * Returns the socket factory of a freshly initialised TLS context seeded with a new
     * SecureRandom.
     */
    private static SSLSocketFactory getSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }
}
