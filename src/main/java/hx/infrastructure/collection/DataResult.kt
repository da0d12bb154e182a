/*
 * Result that carries data on success or a throwable on failure.
 */
package hx.infrastructure.collection

sealed class DataResult<out T> : Result<T> {
    class Success<out T>(val data: T) : DataResult<T>()

    class Failure(val throwable: Throwable) : DataResult<Nothing>()

    companion object {
        inline fun Failure(msg: String): Failure = Failure(Exception(msg))
    }

    /**
     * Returns data for Success; otherwise rethrows the Failure's throwable.
     */
    @Throws(Throwable::class)
    fun getOrThrow() = if (this is Success<T>) data else throw (this as Failure).throwable
}
