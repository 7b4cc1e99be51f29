/*
 * Holds either a successful non-null value or a failure message with an optional cause.
 */
package app.request.builder

sealed class Result<out T> {
    data class Success<out T : Any>(val value: T) : Result<T>()
    data class Failure(val message: String, val cause: Exception? = null) : Result<Nothing>()
}
