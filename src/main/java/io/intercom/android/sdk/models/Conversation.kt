/*
 * Conversation and participant models; the Builder carries the parsed fields until build() creates
 * the Conversation.
 */
package io.intercom.android.sdk.models

class Participant(val name: String)

class Conversation(val id: String, val text: String, val ticketStatus: String?) {
    class Builder(private val id: String, private val text: String, private val ticketStatus: String?) {
        fun build() = Conversation(id, text, ticketStatus)
    }
}
