/*
 * Outcome of an action that returns no data: success, or a carried throwable.
 */
package hx.infrastructure.collection

sealed class ActionResult : Result<Nothing> {
    object Success : ActionResult()

    class Failure(val throwable: Throwable) : ActionResult()

    companion object {
        inline fun Failure(msg: String): Failure = Failure(Exception(msg))
    }
}
