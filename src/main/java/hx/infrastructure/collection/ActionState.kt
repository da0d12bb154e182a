/*
 * Like ActionResult but with a Loading step, for an action still in progress.
 */
package hx.infrastructure.collection

sealed class ActionState : State<Nothing> {
    object Loading : ActionState()

    object Success : ActionState()

    class Failure(val throwable: Throwable) : ActionState()
    companion object {
        inline fun Failure(msg: String): Failure = Failure(Exception(msg))
    }
}
