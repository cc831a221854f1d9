/*
 * Turns conversation and home data into UI state for the top bar and the team presence area. Both
 * pick a title in the same way: the last active admin's name if there is one, and otherwise the
 * given fallback name.
 */
package io.intercom.android.sdk.m5.conversation.reducers

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState
import io.intercom.android.sdk.models.Participant
import io.intercom.android.sdk.ui.common.TopBarNavigationType

fun reduceTopAppBarUiState(
    isHome: Boolean, isGuardA: Boolean, lastActiveAdmin: Participant?, homeName: String?, isMessenger: Boolean, config: AppConfig, count: Int,
) = TopAppBarUiState(
    topBarNavigationType = if (isHome) TopBarNavigationType.NONE else TopBarNavigationType.BACK,
    title = lastActiveAdmin?.name ?: homeName,
)

object TeamPresenceReducer {
    fun getTeamPresenceUiState(spaceName: String?, lastActiveAdmin: Participant?, isMessenger: Boolean) =
        TeamPresenceUiState(lastActiveAdmin?.name ?: spaceName)
}
