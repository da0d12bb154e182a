/*
 * Wraps a throwable, reporting actualCause as cause when present.
 */
package hx.infrastructure.view

// 包装异常；actualCause 不为空时作为 cause 返回
data class WrapperThrowable(private val throwable: Throwable, private val actualCause: Throwable? = null) : Throwable() {
    override val cause: Throwable?
        get() = actualCause ?: super.cause
}
