package hx.infrastructure.env

/**
 * hxApi 主机地址
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class HostHxApi
