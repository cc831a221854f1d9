/*
 * Draws the top bar as a single line of large text, placed across the full width according to the
 * given alignment.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.common.TopAppBarState
import io.intercom.android.sdk.ui.common.TopBarNavigationType

@Composable
fun IntercomTopBar(modifier: Modifier, topAppBarState: TopAppBarState, titleAlignment: Alignment.Horizontal) {
    Text(
        (if (topAppBarState.topBarNavigationType == TopBarNavigationType.BACK) "← " else "") + topAppBarState.title.orEmpty(),
        modifier.fillMaxWidth().padding(16.dp).wrapContentWidth(titleAlignment),
        style = MaterialTheme.typography.titleLarge,
    )
}
