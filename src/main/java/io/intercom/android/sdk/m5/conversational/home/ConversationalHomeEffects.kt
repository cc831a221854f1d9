/*
 * Defines the one-shot navigation events the home view model can send to its screen.
 */
package io.intercom.android.sdk.m5.conversational.home

sealed class ConversationalHomeEffects {
    data class NavigateToConversation(val conversationId: String) : ConversationalHomeEffects()
    object NavigateToNewConversation : ConversationalHomeEffects()
}
