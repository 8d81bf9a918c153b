package app.inbox;

import app.model.UserState;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's conversations. conversations stays null when the page could not be read.
 */
public final class ConversationBundle implements Serializable {
    public List<UserState> conversations;
}
