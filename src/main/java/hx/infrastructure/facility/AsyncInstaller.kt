/*
 * Runs a subclass's install once, under double-checked locking on an atomic flag: doInstall starts
 * the work and joinInstall waits for it to end.
 */
package hx.infrastructure.facility

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 异步安装器
 */
abstract class AsyncInstaller {
    private val installed = AtomicBoolean(false)

    val isInstalled: Boolean get() = installed.get()

    fun installAsync() {
        if (!this.installed.get()) {
            synchronized(this.installed) {
                if (!this.installed.get()) {
                    doInstall()

                    joinInstall()

                    // Set last, so isInstalled reads true only after joinInstall returns, and a
                    // throw from either call leaves it false for a retry.
                    this.installed.set(true)
                }
            }
        }
    }

    /**
     * 启动安装
     */
    protected abstract fun doInstall()

    /**
     * 等待安装结束
     */
    abstract fun joinInstall()
}
