/*
 * Holds the BlockedUsersFragment as the adapter's BlockedUserActions, an interface that declares
 * no methods.
 */
package app.blockeduser;

public final class BlockedUsersListener implements BlockedUsersAdapter.BlockedUserActions {

    public final BlockedUsersFragment fragment;

    public BlockedUsersListener(BlockedUsersFragment fragment) {
        this.fragment = fragment;
    }

}
