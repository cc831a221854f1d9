/*
 * Shows the team presence title as padded text.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState

@Composable
fun ExpandedTeamPresenceLayout(modifier: Modifier, teamPresenceUiState: TeamPresenceUiState) {
    // A null title is shown as an empty string, so the padding still takes up space.
    Text(teamPresenceUiState.title.orEmpty(), modifier.padding(16.dp))
}
