package app.chat.model;

import java.io.Serializable;

import app.model.User;

/**
 * One row of the conversation list: the other user, the newest message, and whether it was read.
 */
public class ConversationItem implements Serializable {
    public User user;
    public LastMessage message;
    public boolean read;
}
