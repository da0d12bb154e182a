/*
 * Exception that carries only a message; the check helpers throw it when validation fails.
 */
package hx.infrastructure.util

class CheckException(msg: String): Exception(msg)
