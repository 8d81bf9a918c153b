/*
 * Passes ChatMessageAdapter's ConversationListener callbacks a ConversationActivity, which
 * onCreate supplies when it builds the adapter.
 */
package com.eltelor.presentation.inbox.conversations;

public final class ConversationActivityListener implements ChatMessageAdapter.ConversationListener {

    public final ConversationActivity activity;

    public ConversationActivityListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }
}
