/*
 * Serializable pairing of a conversation's user with its messages.
 */
package app.messages;

import java.io.Serializable;
import java.util.List;

import app.model2.User;

public final class ConversationPayload implements Serializable {
    public User conversation;
    public List<Message> messages;
}
