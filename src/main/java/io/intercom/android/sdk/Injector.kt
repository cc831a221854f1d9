/*
 * Builds the objects the screens share: a Gson for snake_case JSON that also knows the HomeCards
 * adapter, and a Retrofit MessengerApi that uses it. Each init call replaces the whole set for a
 * new base URL, and init must run before get().
 */
package io.intercom.android.sdk

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.data.DataLayer
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.data.homeCardsDeserializer
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** What the screens share, made at each start for the API server at [baseUrl]. */
class Injector private constructor(baseUrl: String) {
    val appConfigProvider = Provider { AppConfig() }
    val dataLayer = DataLayer()
    /**
     * With this naming policy, a Kotlin field such as cardTitle reads the JSON key card_title.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(HomeCards::class.java, homeCardsDeserializer).create()
    val messengerApi: MessengerApi = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(MessengerApi::class.java)

    companion object {
        // Reading this before init has run throws, because a lateinit property is still unset.
        private lateinit var instance: Injector

        fun init(baseUrl: String) {
            instance = Injector(baseUrl)
        }

        fun get() = instance
    }
}
