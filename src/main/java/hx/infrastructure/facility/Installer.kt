/*
 * Calls doInstall on the first install only, setting the plain flag after it returns, so a
 * throwing doInstall runs again next time.
 */
package hx.infrastructure.facility

/**
 * 安装器
 */
abstract class Installer {
    private var installed: Boolean = false

    val isInstalled: Boolean get() = installed

    fun install() {
        if (!this.installed) {
            doInstall()

            this.installed = true
        }
    }

    protected abstract fun doInstall()
}
