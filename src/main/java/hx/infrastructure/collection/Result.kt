/*
 * Sealed parent of ActionResult and DataResult, both implemented in this package.
 */
package hx.infrastructure.collection

sealed interface Result<out T>
