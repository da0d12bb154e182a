/*
 * Supplies the three host names that hostProvider and Annotation.host return.
 */
package hx.infrastructure.env

interface IHost {
    val hxApi: String
    val api: String
    val xcx: String
}
