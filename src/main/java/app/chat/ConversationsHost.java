package app.chat;

import app.chat.adapters.ConversationAdapter;

/**
 * The screen that hosts a list of conversations and hears their clicks.
 */
public interface ConversationsHost extends ConversationAdapter.ConversationClickListener {
}
