/*
 * Data load state: Loading, Success with data, or Failure with a throwable.
 */
package hx.infrastructure.collection

sealed class DataState<out T> : State<T> {
    object Loading : DataState<Nothing>()

    class Success<out T>(val data: T) : DataState<T>()

    class Failure(val throwable: Throwable) : DataState<Nothing>()

    companion object {
        inline fun Failure(msg: String): Failure = Failure(Exception(msg))
    }

    /**
     * Throws ClassCastException on Loading, since it is neither Success nor Failure.
     */
    fun getOrThrow() = if (this is Success<T>) data else throw (this as Failure).throwable
}
