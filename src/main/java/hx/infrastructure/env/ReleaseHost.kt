/*
 * Fixed release host names, open so DebugHost can override them.
 */
package hx.infrastructure.env

open class ReleaseHost : IHost {
    override val hxApi: String = "hxapi.vendor.example"
    override val api: String = "api.vendor.example"

    override val xcx: String = "xcx.vendor.example"
}
