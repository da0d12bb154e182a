/*
 * Qualifier names that tell apart the ErrorInterceptor bindings registered in FacilityModule.
 */
package com.torretix.app.di

object DINameTable {
    const val ERROR_INTERCEPTOR_TOAST = "ERROR_INTERCEPTOR_TOAST"
    const val ERROR_INTERCEPTOR_LOG = "ERROR_INTERCEPTOR_LOG"
}
