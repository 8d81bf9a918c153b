/*
 * Serves as the chat adapter's action listener, holding only the conversation activity it was
 * built for.
 */
package com.eltelor.presentation.inbox.conversations;

public final class ConversationCallback implements ChatMessageAdapter.ChatActionListener {
    public final ConversationActivity activity;

    public ConversationCallback(ConversationActivity activity) {
        this.activity = activity;
    }

}
