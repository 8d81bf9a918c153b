/*
 * An adapter observer that relabels the invite button on each full data change. With contacts
 * selected it appends the formatted count in parentheses, so three selected gives the label
 * followed by " (3)". With none selected it shows the bare label.
 */
package app.friends;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.utils.ViewUtils;

public final class InviteCountObserver extends RecyclerView.AdapterDataObserver {

    public final TagFriendsDialog owner;

    public InviteCountObserver(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (!owner.adapter.selectedContacts.isEmpty()) {
            owner.inviteButton.setText(owner.getString(R.string.label_invite_friends) + " ("
                    + ViewUtils.formatCount(owner.adapter.selectedContacts.size()) + ")");
        } else {
            owner.inviteButton.setText(owner.getString(R.string.label_invite_friends));
        }
    }
}
