/*
 * Reports Huawei install data by posting a HuaweiInstallReq body through Retrofit.
 */
package com.torretix.data.remote

import com.privenix.write.internal.network.HostApi
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface HuaweiService {

    /**
     * The Observable is cold, so the POST runs only on subscribe.
     */
    @HostApi
    @POST("app/api/v1.0/huaweitrack/report")
    fun reportHuaweiInstallInfo(@Body req: HuaweiInstallReq): Observable<Any>
}
