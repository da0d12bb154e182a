/*
 * Lets interceptors be chained: a.cascade(b) yields one interceptor calling a, then b.
 */
@file:JvmName("CascadedErrorInterceptorKt")

package hx.infrastructure.facility.errorinterceptor

import hx.infrastructure.facility.ErrorInterceptor

fun ErrorInterceptor.cascade(interceptor: ErrorInterceptor): ErrorInterceptor =
    CascadedErrorInterceptor(this, interceptor)
