package app.inbox;

import app.model.UserState;

import java.util.ArrayList;

/**
 * One page of the user's conversations.
 */
public final class ConversationBundle {
    public ArrayList<UserState> conversations = new ArrayList<>();
}
