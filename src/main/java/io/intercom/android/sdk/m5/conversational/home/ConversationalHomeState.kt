/*
 * Models the home screen as loading, failed, or showing content made of app bar, team presence and
 * recent-conversations states.
 */
package io.intercom.android.sdk.m5.conversational.home

import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState

internal sealed class ConversationalHomeState {
    object Loading : ConversationalHomeState()
    data class Content(
        val topAppBarUiState: TopAppBarUiState,
        val teamPresenceUiState: TeamPresenceUiState,
        val recentConversationCardState: RecentConversationsState
    ) : ConversationalHomeState()

    object Error : ConversationalHomeState()
}
