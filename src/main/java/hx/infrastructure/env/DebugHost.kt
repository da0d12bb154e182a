/*
 * Gives debug builds per-environment host names: Production reuses the release value through
 * super, while Beta and Test return their own fixed hosts.
 */
package hx.infrastructure.env

class DebugHost : ReleaseHost() {
    override val hxApi: String
        get() {
            // Env.env is read on every access, so a switched environment changes the returned host
            // at once; this when must cover every Env entry.
            return when (Env.env) {
                Env.Production -> super.hxApi
                Env.Beta -> "hxapibeta.vendor.example"
                Env.Test -> "hxapitest.vendor.example"
            }
        }

    override val api: String
        get() {
            return when (Env.env) {
                Env.Production -> super.api
                Env.Beta -> "apibeta.vendor.example"
                Env.Test -> "apitest.vendor.example"
            }
        }

    override val xcx: String
        get() {
            return when (Env.env) {
                Env.Production -> super.xcx
                Env.Beta -> "xcxbeta.vendor.example"
                Env.Test -> "xcxtest.vendor.example"
            }
        }
}
