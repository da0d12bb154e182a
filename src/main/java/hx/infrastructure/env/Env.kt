/*
 * Stores the selectable runtime environment and its storage prefix, and notifies registered
 * listeners when it changes. All reads and writes go through env: when debuggable is false, reads
 * yield Production and writes are dropped without notifying anyone.
 */
package hx.infrastructure.env

import hx.infrastructure.app.debuggable

enum class Env(val storagePrefix: String, val desc: String) {
    //生产
    Production("", "正式"),

    //公测
    Beta("beta_", "Beta"),

    //测试
    Test("test_", "测试");

    companion object {

        private var currentEnv = Production

        private val listeners = ArrayList<(Env) -> Unit>()

        fun addEnvListener(l: (Env) -> Unit) {
            // Duplicates are found by equality, so registering the same lambda instance twice
            // still calls it once.
            if (!listeners.contains(l)) {
                listeners.add(l)
            }
        }

        fun removeEnvListener(l: (Env) -> Unit) {
            listeners.remove(l)
        }

        fun clearEnvListener() {
            listeners.clear()
        }

        val isProduction: Boolean
            get() = env == Production

        val isBeta: Boolean
            get() = env == Beta

        val isTest: Boolean
            get() = env == Test

        // 非调试包始终为生产环境
        var env: Env
            get() {
                return if (debuggable) currentEnv else Production
            }
            set(value) {
                if (debuggable) {
                    currentEnv = value
                    // Listeners run synchronously in the setter, even when value equals the
                    // current environment.
                    listeners.forEach { it(value) }
                }
            }

    }
}
