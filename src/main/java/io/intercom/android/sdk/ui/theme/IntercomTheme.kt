/*
 * Gives the app's colours through one name.
 */
package io.intercom.android.sdk.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object IntercomTheme {
    val colors: ColorScheme
        @Composable get() = MaterialTheme.colorScheme
}
