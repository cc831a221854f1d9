/*
 * Top bar state: a navigation icon choice and an optional title.
 */
package io.intercom.android.sdk.ui.common

enum class TopBarNavigationType { NONE, BACK }

data class TopAppBarState(val topBarNavigationType: TopBarNavigationType, val title: String?)
