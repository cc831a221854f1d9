/*
 * Hosts the home screen. It reads the API base URL from the launching intent and ends with an OK
 * result whose extras say where to go next. A tapped conversation also passes its ID.
 */
package io.intercom.android.sdk.m5.conversational.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.intercom.android.sdk.Injector

/** The home for the API server at extra "base_url"; its result says where to go next. */
class ConversationalHomeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the "base_url" extra is absent, and it must run before anything calls
        // Injector.get().
        Injector.init(intent.getStringExtra("base_url")!!)
        val viewModel = ConversationalHomeViewModel.create(this)
        setContent {
            ConversationalHomeScreen(viewModel, { finishWith("new_conversation") }, { finishWith("help_center") }) {
                finishWith("conversation", it)
            }
        }
    }

    private fun finishWith(destination: String, conversationId: String? = null) {
        // For "new_conversation" and "help_center", the conversation_id extra is null.
        setResult(RESULT_OK, Intent().putExtra("destination", destination).putExtra("conversation_id", conversationId))
        finish()
    }
}
