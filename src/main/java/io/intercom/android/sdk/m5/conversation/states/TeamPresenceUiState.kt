/*
 * UI state types for the conversation screens' headers.
 */
package io.intercom.android.sdk.m5.conversation.states

import io.intercom.android.sdk.ui.common.TopAppBarState

typealias TopAppBarUiState = TopAppBarState

data class TeamPresenceUiState(val title: String?)
