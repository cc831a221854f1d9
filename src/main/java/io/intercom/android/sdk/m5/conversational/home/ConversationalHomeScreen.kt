/*
 * Draws the conversational home screen from the view model's state flow and passes navigation to
 * callbacks supplied by the caller. Navigation comes in two ways: effects collected from the view
 * model, and direct taps on the start button or on a listed conversation. In the Loading state the
 * screen shows a loading screen. In the Content state it shows a scaffold with a top bar, team
 * presence, recent conversations and a start button pinned in the bottom bar.
 */
package io.intercom.android.sdk.m5.conversational.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.components.ConversationHistoryCard
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import io.intercom.android.sdk.m5.components.LoadingScreen
import io.intercom.android.sdk.m5.components.TicketHeaderType
import io.intercom.android.sdk.m5.conversation.ui.components.ExpandedTeamPresenceLayout
import io.intercom.android.sdk.ui.common.TopAppBarState
import io.intercom.android.sdk.ui.component.IntercomTopBar
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
internal fun ConversationalHomeScreen(
    viewModel: ConversationalHomeViewModel,
    navigateToNewConversation: () -> Unit,
    navigateToHelpCenter: () -> Unit,
    navigateToConversation: (String) -> Unit,
) {
    // The key is constant, so the collector starts once when the screen enters composition and is
    // not restarted on recomposition. It is cancelled when the screen leaves composition, so
    // effects sent while the screen is off-screen are not handled here.
    LaunchedEffect("") {
        // Each effect maps to exactly one callback; NavigateToConversation forwards its
        // conversationId unchanged.
        viewModel.effect.collect { effect ->
            when (effect) {
                is ConversationalHomeEffects.NavigateToNewConversation -> navigateToNewConversation()
                is ConversationalHomeEffects.NavigateToConversation -> navigateToConversation(effect.conversationId)
            }
        }
    }

    // Collecting as state makes every new emission from the view model recompose this function, so
    // the branch below always reflects the latest state.
    val uiState = viewModel.stateFlow.collectAsState().value

    when (uiState) {
        is ConversationalHomeState.Loading -> {
            // The unnamed arguments are the modifier and the drawable shown while loading.
            LoadingScreen(Modifier, R.drawable.intercom_content_loading)
        }

        is ConversationalHomeState.Error -> {
        }

        is ConversationalHomeState.Content -> Scaffold(
            modifier = Modifier.background(IntercomTheme.colors.background),
            topBar = {
                IntercomTopBar(
                    Modifier,
                    TopAppBarState(
                        topBarNavigationType = uiState.topAppBarUiState.topBarNavigationType,
                        title = uiState.topAppBarUiState.title,
                    ),
                    Alignment.CenterHorizontally,
                )
            },
            bottomBar = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The tap calls the navigation callback directly, without going through a view
                    // model effect.
                    IntercomPrimaryButton(
                        text = stringResource(R.string.intercom_start_a_conversation),
                        onClick = {
                            navigateToNewConversation()
                        },
                    )
                }
            },
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = innerPadding.calculateBottomPadding(),
                ),
            ) {
                // The layout fills the width above the history card and is fed straight from the
                // content state.
                ExpandedTeamPresenceLayout(Modifier.fillMaxWidth(), uiState.teamPresenceUiState)
                // The history card receives the title and list from the content state and shows
                // chip-style ticket headers. Tapping a row passes that conversation's id to
                // navigateToConversation.
                ConversationHistoryCard(
                    Modifier.padding(16.dp),
                    uiState.recentConversationCardState.title,
                    uiState.recentConversationCardState.conversations,
                    TicketHeaderType.CHIP,
                    { conversation -> navigateToConversation(conversation.id) },
                )
            }
        }
    }
}
