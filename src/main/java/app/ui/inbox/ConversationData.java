/*
 * Serializable bundle pairing a list of conversation items with a user.
 */
package app.ui.inbox;

import app.model.User;

import java.io.Serializable;
import java.util.List;

public final class ConversationData implements Serializable {

    public List<ConversationItem> items;
    public User user;
}
