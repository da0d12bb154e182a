/*
 * Marker annotation, kept at runtime so reflection can read it.
 */
package com.privenix.write.internal.network

@Retention(AnnotationRetention.RUNTIME)
annotation class HostXcx
