/*
 * Connects the contact adapter's selection callback to the tag-friends fragment, which it keeps as
 * its owner.
 */
package app.dialog;

public final class SelectionListener implements ContactAdapter.ContactSelectListener {
    public final TagFriendsDialogFragment owner;

    public SelectionListener(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }
}
