package hx.infrastructure.env

/**
 * api 主机地址
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class HostApi
