/*
 * Relabels the tag-friends invite button with the selection count whenever the contact adapter
 * reports a full data change. Only onChanged is overridden, so finer notifications such as
 * notifyItemInserted leave the label unchanged.
 */
package app.dialog;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.ViewUtils;

import com.eltelor.R;

public final class SelectedCountObserver extends RecyclerView.AdapterDataObserver {
    public final TagFriendsDialogFragment owner;

    public SelectedCountObserver(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // Example: 3 selected gives the invite label followed by " (3)". With nothing selected the
        // text is reset to the plain invite label.
        if (!this.owner.adapter.selectedContacts.isEmpty()) {
            Button button = this.owner.inviteButton;
            StringBuilder builder = new StringBuilder();
            builder.append(this.owner.getString(R.string.label_invite_friends));
            builder.append(" (");
            // The count passes through ViewUtils.formatCompactNumber before it is wrapped in
            // parentheses.
            builder.append(ViewUtils.formatCompactNumber(Integer.valueOf(this.owner.adapter.selectedContacts.size())));
            builder.append(")");
            button.setText(builder.toString());
        } else {
            this.owner.inviteButton.setText(this.owner.getString(R.string.label_invite_friends));
        }

    }
}
