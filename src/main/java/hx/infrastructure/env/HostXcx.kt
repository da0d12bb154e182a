/*
 * Marks a target whose host resolves to IHost.xcx through Annotation.host.
 */
package hx.infrastructure.env

@Retention(AnnotationRetention.RUNTIME)
annotation class HostXcx
