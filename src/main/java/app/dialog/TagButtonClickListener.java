/*
 * Opens the share flow for the dialog's comment text when the invite-contacts row is tapped.
 */
package app.dialog;

import android.view.View;

import app.share.ShareHelper;

public final class TagButtonClickListener implements View.OnClickListener {
    public final TagFriendsDialogFragment owner;

    public TagButtonClickListener(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TagFriendsDialogFragment context = this.owner;
        int state = TagFriendsDialogFragment.STATE_INITIAL_FLAG;
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        ShareHelper.share(context.requireContext(), context.comment.comment);
    }
}
