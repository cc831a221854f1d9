/*
 * Calls the messenger-open endpoint and turns any failure into a null result.
 */
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.api.OpenMessengerResponse

class CommonRepository(private val messengerApi: MessengerApi, dataLayer: DataLayer) {
    /**
     * Retrofit's body() is null for a non-2xx reply, and runCatching turns thrown failures into
     * null too.
     */
    suspend fun openMessenger(): OpenMessengerResponse? = runCatching { messengerApi.openMessenger().body() }.getOrNull()
}
