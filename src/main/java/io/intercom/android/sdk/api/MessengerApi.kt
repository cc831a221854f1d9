/*
 * Retrofit calls to the messenger API, with the response bodies they are read into.
 */
package io.intercom.android.sdk.api

import io.intercom.android.sdk.m5.home.data.HomeCardsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

interface MessengerApi {
    @POST("messenger/open")
    suspend fun openMessenger(): Response<OpenMessengerResponse>

    @GET("home/cards")
    suspend fun getHomeCards(): Response<HomeCardsResponse>
}

class OpenMessengerResponse(val newConversationData: NewConversationData?)

class NewConversationData(val header: String?)
