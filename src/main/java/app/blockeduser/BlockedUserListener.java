/*
 * Implements the empty UserListAdapter.UserActionListener and keeps the fragment it serves.
 */
package app.blockeduser;

public final class BlockedUserListener implements UserListAdapter.UserActionListener {
    public final BlockedUserFragment fragment;

    public BlockedUserListener(BlockedUserFragment fragment) {
        this.fragment = fragment;
    }
}
