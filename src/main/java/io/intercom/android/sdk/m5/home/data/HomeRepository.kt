/*
 * Fetches the home cards and sorts each reply by its HTTP status into one NetworkResponse case.
 */
package io.intercom.android.sdk.m5.home.data

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import java.io.IOException

/**
 * By default this reads the shared Injector, so Injector.init must have run first.
 */
class HomeRepository(private val messengerApi: MessengerApi = Injector.get().messengerApi) {
    suspend fun getHomeCards(): NetworkResponse<HomeCardsResponse> = try {
        val response = messengerApi.getHomeCards()
        // For example, 404 gives ClientError, while 304 and 503 both give ServerError.
        when (response.code()) {
            in 200..299 -> NetworkResponse.Success(response.body()!!)
            in 400..499 -> NetworkResponse.ClientError
            else -> NetworkResponse.ServerError
        }
    } catch (e: IOException) {
        NetworkResponse.NetworkError
    }
}
