package io.intercom.android.sdk.m5.home.data

import com.google.gson.JsonDeserializer
import io.intercom.android.sdk.models.Conversation

sealed class HomeCards {
    /**
     * Conversations are read as builders, and build() turns each into a Conversation.
     */
    class HomeRecentConversationData(val cardTitle: String, val conversations: List<Conversation.Builder>) : HomeCards()
}

/**
 * Entries may be null, since the deserializer returns null for unshown card types.
 */
class HomeCardsResponse(val cards: List<HomeCards>)

/** Cards of types that the home doesn't show are read as null. */
val homeCardsDeserializer = JsonDeserializer { json, _, context ->
    if (json.asJsonObject["type"].asString != "recent_conversations") null
    else context.deserialize<HomeCards>(json, HomeCards.HomeRecentConversationData::class.java)
}
