/*
 * Shared Compose pieces for the home screen: a centred loading image, a full-width primary button,
 * and a card that lists conversations. The card shows its title, then one tappable row per
 * conversation, and each row reports its own Conversation back to the caller when tapped.
 */
package io.intercom.android.sdk.m5.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.models.Conversation

@Composable
fun LoadingScreen(modifier: Modifier, @DrawableRes loadingImage: Int) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A null description means accessibility services skip the image.
        Image(painterResource(loadingImage), contentDescription = null)
    }
}

@Composable
fun IntercomPrimaryButton(text: String, onClick: () -> Unit) {
    Button(onClick, Modifier.fillMaxWidth()) { Text(text) }
}

enum class TicketHeaderType { CHIP }

@Composable
fun ConversationHistoryCard(
    modifier: Modifier,
    cardTitle: String,
    conversations: List<Conversation>,
    ticketHeaderType: TicketHeaderType,
    onConversationClicked: (Conversation) -> Unit,
) {
    // With an empty list, the card shows only its title.
    Card(modifier) {
        Text(cardTitle, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
        conversations.forEach { conversation ->
            Row(Modifier.fillMaxWidth().clickable { onConversationClicked(conversation) }.padding(16.dp)) {
                // Weight 1 lets the text take the width that the chip leaves free, which pushes
                // the chip to the end of the row.
                Text(conversation.text, Modifier.weight(1f))
                // CHIP is the only enum value, so in practice a row shows a chip whenever its
                // ticketStatus is not null.
                if (ticketHeaderType == TicketHeaderType.CHIP && conversation.ticketStatus != null) {
                    Surface(shape = CircleShape, color = MaterialTheme.colorScheme.secondaryContainer) {
                        Text(conversation.ticketStatus, Modifier.padding(8.dp, 4.dp))
                    }
                }
            }
        }
    }
}
