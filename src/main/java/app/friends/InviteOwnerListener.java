/*
 * Serves as a ContactsAdapter contact listener that keeps a reference to TagFriendsDialog; it
 * declares no methods of its own.
 */
package app.friends;

public final class InviteOwnerListener implements ContactsAdapter.ContactListener {
    public final TagFriendsDialog owner;

    public InviteOwnerListener(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }
}
