package hx.infrastructure.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds one Retrofit on [baseUrl]. [okHttpBuilderWrapper] adds the interceptors to the OkHttp
 * client; subclasses may change the Retrofit builder in [wrapperRetrofitBuilder], whose last call
 * adapter factory is the RxJava2 one.
 */
open class BaseRetrofitClient(
    private val baseUrl: String,
    private val okHttpBuilderWrapper: OkHttpBuilderWrapper
) {

    fun interface OkHttpBuilderWrapper {
        fun wrap(builder: OkHttpClient.Builder)
    }

    private val retrofit: Retrofit by lazy {
        val clientBuilder = OkHttpClient.Builder()
        okHttpBuilderWrapper.wrap(clientBuilder)
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
        wrapperRetrofitBuilder(builder)
        builder.build()
    }

    open fun wrapperRetrofitBuilder(builder: Retrofit.Builder) {
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    fun <T> getApiService(service: Class<T>): T = retrofit.create(service)
}
