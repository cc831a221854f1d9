/*
 * A fetch result: the parsed body, or which of three failures occurred.
 */
package io.intercom.android.sdk.helpcenter.utils.networking

sealed class NetworkResponse<out T> {
    data class Success<T>(val body: T) : NetworkResponse<T>()
    /**
     * Each failure is typed Nothing, so it fits any NetworkResponse<T>.
     */
    object ClientError : NetworkResponse<Nothing>()
    object ServerError : NetworkResponse<Nothing>()
    object NetworkError : NetworkResponse<Nothing>()
}
