/*
 * Handles clicks for comment menus, post users and posts, contact selection in an invite dialog,
 * notification comment threads and post sharing, picking the branch by action code. The contact
 * branch is the one that changes shared state: it flips the user's selected flag, keeps the
 * adapter's selectedContacts in step with that flag, and rewrites the owning dialog's invite
 * button from the collection's size. Every branch casts holder and item to its own types, so the
 * code must match the objects it was built with. Codes 5 and above, and negative codes, share the
 * post through the default branch.
 */
package app.comment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;

import app.analytics.AppNavigator;
import app.comment.CommentBundle;
import app.deeplink.AppHelper;
import app.friends.ContactsAdapter;
import app.friends.InviteOwnerListener;
import app.friends.TagFriendsDialog;
import app.model.Comment;
import app.model.Post2;
import app.model.StartType;
import app.model.User;
import app.notification.NotificationAdapter;
import app.notificationdata.NotificationItem;
import app.notificationdata.NotificationTarget;
import app.postdetail.PostDetailAdapter;
import app.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class MultiClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    public MultiClickListener(RecyclerView.ViewHolder holder, Serializable item, int action) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.holder;
                Comment comment = (Comment) this.item;
                // A new menu fragment is built on every tap and receives the comment, its post id
                // and its post type as arguments.
                CommentMenuFragment commentMenuFragment = new CommentMenuFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
                bundle.putLong("com.example.hmo.bns.KEY_POST_ID", comment.postId);
                bundle.putSerializable("com.example.hmo.bns.KEY_POST_TYPE", comment.postType);
                commentMenuFragment.setArguments(bundle);
                // The fragment is stored on the holder and given an inner listener of that holder,
                // so each side can reach the other.
                commentViewHolder.commentController = commentMenuFragment;
                commentMenuFragment.menuListener = commentViewHolder.new CommentPresenterListener();
                FragmentManager fragmentManager = commentViewHolder.fragmentManager;
                // A freshly constructed fragment is not yet added, so this guard passes on each
                // tap; the fragment is shown under its canonical class name as the tag.
                if (!commentMenuFragment.isAdded()) {
                    commentMenuFragment.show(fragmentManager, CommentMenuFragment.class.getCanonicalName());
                }
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                User user = (User) this.item;
                postViewHolder.openUser(user);
                return;
            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) this.holder;
                Post2 post = (Post2) this.item;
                postViewHolder2.openPost(post, false);
                return;
            case 3:
                ContactsAdapter.ContactViewHolder contactViewHolder = (ContactsAdapter.ContactViewHolder) this.holder;
                User user2 = (User) this.item;
                // The flag is flipped first, and its new value decides whether the user is added
                // to or removed from selectedContacts, keeping the two in step.
                user2.selected = !user2.selected;
                if (user2.selected) {
                    contactViewHolder.adapter.selectedContacts.add(user2);
                } else {
                    contactViewHolder.adapter.selectedContacts.remove(user2);
                }
                ContactsAdapter.ContactListener listener = contactViewHolder.adapter.listener;
                if (listener != null) {
                    InviteOwnerListener inviteOwnerListener = (InviteOwnerListener) listener;
                    TextView textView;
                    String text;
                    // Reads the dialog's own adapter. With two contacts selected, the label
                    // becomes the invite text followed by the formatted count 2 in parentheses;
                    // with none selected it is the bare invite text.
                    if (!inviteOwnerListener.owner.adapter.selectedContacts.isEmpty()) {
                        textView = inviteOwnerListener.owner.inviteButton;
                        text = inviteOwnerListener.owner.getString(R.string.label_invite_friends) + " ("
                                + ViewUtils.formatCount(inviteOwnerListener.owner.adapter.selectedContacts.size()) + ")";
                    } else {
                        TagFriendsDialog tagFriendsDialog = inviteOwnerListener.owner;
                        textView = tagFriendsDialog.inviteButton;
                        text = tagFriendsDialog.getString(R.string.label_invite_friends);
                    }
                    textView.setText(text);
                }
                // The check mark is refreshed last, after the selection set and the button label
                // have changed.
                contactViewHolder.updateCheck(user2);
                return;
            case 4:
                NotificationAdapter.NotificationViewHolder notificationViewHolder = (NotificationAdapter.NotificationViewHolder) this.holder;
                NotificationItem notification = (NotificationItem) this.item;
                NotificationTarget payload = notification.target;
                if (payload != null) {
                    Comment payloadComment = payload.comment;
                    if (payloadComment != null) {
                        // The thread opens as started from outside, with no current position (-1),
                        // load type 0, an empty mention list, editable and not dirty.
                        ArrayList<User> users = new ArrayList<>();
                        StartType startType = StartType.START_FROM_OUTSIDE;
                        CommentBundle commentBundle = new CommentBundle();
                        commentBundle.comment = payloadComment;
                        commentBundle.currentPosition = -1;
                        commentBundle.navigationStartType = startType;
                        commentBundle.navigationLoadType = 0;
                        commentBundle.userToMention = users;
                        commentBundle.editable = true;
                        commentBundle.dirty = false;
                        AppNavigator.openCommentThread(notificationViewHolder.adapter.activity, commentBundle);
                    }
                }
                return;
            // Code 5, every higher code and negative codes all arrive here.
            default:
                PostDetailAdapter.PostViewHolder postDetailViewHolder = (PostDetailAdapter.PostViewHolder) this.holder;
                Post2 post2 = (Post2) this.item;
                AppHelper.sharePost(postDetailViewHolder.context, post2);
                return;
        }
    }
}
