/*
 * Routes a single View click to one of nine target-specific actions, selected by an index fixed at
 * construction; the clicked View itself is never read. Most cases cast the target to a screen or
 * dialog, then open another screen, a dialog or a background task from it. Indices 0 and 1 match
 * no case, like negatives and values above 10, so they do nothing. If the target's class differs
 * from the one its case casts to, a ClassCastException is thrown at click time.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;


import app.callbacks.ActionCallback;
import app.comment.CommentBundle;
import app.dialog.PhoneCodesFragment;
import app.dialog.SleepModeDialog;
import app.explore.adapter.ExploreAdapter;
import app.feed3.FeedType;
import app.deeplink.AppHelper;
import app.model.Comment;
import app.model.StartType;
import app.model.User;
import app.utils.DialogHelper;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.friends.TagFriendsDialog;

import java.util.ArrayList;

/**
 * Generic click listener that holds a target and an integer selector.
 * Forwards onClick to the target based on the case index.
 */
public final class ClickActionHandler implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public ClickActionHandler(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The index must match the target's type. Every value above 10 is handled as a
        // no-op.
        switch (caseIndex) {
            case 2:
                SleepModeDialog dialog2 = (SleepModeDialog) target;
                dialog2.dismiss();
                break;
            case 3:
                // The trending holder reaches the adapter's callback through its outer reference.
                // That callback is then cast to the explore open listener, so an adapter given any
                // other callback type fails on this line.
                ExploreAdapter.ExploreCallback callback = ((ExploreAdapter.TrendingViewHolder) target).outer.callback;
                FeedType feedType = FeedType.TRENDING;
                ((app.explore.adapter.FollowingFeedFragment.ExploreOpenListener) callback).onTypeSelected(feedType);
                break;
            case 4:
                ConversationActivity activity4 = (ConversationActivity) target;
                // While another user's message is selected, the delete click is ignored.
                if (activity4.messageAdapter.selectionActive) {
                    activity4.new DeleteConversationsTask().execute(new Void[0]);
                }
                break;
            case 5:
                TagFriendsDialog dialog5 = (TagFriendsDialog) target;
                // With no friend selected, a short toast asks the user to pick some, and the
                // dialog stays open for another try.
                if (!dialog5.adapter.selected.isEmpty()) {
                    Comment replyToComment = dialog5.comment.comment;
                    ArrayList<User> selectedUsers = dialog5.adapter.selected;
                    ArrayList<User> replies = new ArrayList<>();
                    StartType startType = StartType.START_FROM_OUTSIDE;
                    CommentBundle commentBundle = new CommentBundle();
                    commentBundle.comment = replyToComment;
                    commentBundle.currentPosition = -1;
                    commentBundle.navigationStartType = startType;
                    commentBundle.navigationLoadType = 0;
                    // The dialog adapter's selected list is assigned by reference, not copied, so
                    // the bundle and the adapter share one list.
                    commentBundle.userToMention = selectedUsers;
                    commentBundle.editable = true;
                    commentBundle.dirty = true;
                    app.analytics.AppNavigator.startCommentDetail(dialog5.getActivity(), commentBundle);
                    // Dismissal follows the launch call, which obtains its context from this
                    // dialog's getActivity().
                    dialog5.dismiss();
                } else {
                    app.utils.AppUtils.showShortToast(dialog5.requireContext(), dialog5.getString(R.string.help_select_invites));
                }
                break;
            case 6:
                ProfileSourceActivity activity6 = (ProfileSourceActivity) target;
                // The follow-up work is wrapped in an ActionCallback with index 1 bound to this
                // activity and handed, with the support fragment manager, to
                // DialogHelper.checkAndRun.
                DialogHelper.checkAndRun(activity6, activity6.getSupportFragmentManager(), new ActionCallback(1, activity6));
                break;
            case 7:
                ProfileUserActivity activity7 = (ProfileUserActivity) target;
                String userKey = activity7.userKey;
                Bundle bundle = new Bundle();
                // The followers screen receives the profile's user key and FeedType.USER_FOLLOWERS
                // under two fixed bundle keys.
                bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userKey);
                bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USER_FOLLOWERS);
                app.analytics.AppNavigator.startActivityWithBundle(activity7, ProfileFollowersActivity.class, bundle);
                break;
            case 8:
                SignUpPhoneActivity activity8 = (SignUpPhoneActivity) target;
                // A new PhoneCodesFragment is created on every click and shown through the
                // activity's support fragment manager.
                new PhoneCodesFragment().showDialog(activity8.getSupportFragmentManager());
                break;
            case 9:
                TicketsActivity activity9 = (TicketsActivity) target;
                activity9.showTicketForm();
                break;
            case 10:
                VideoPlayerActivity activity10 = (VideoPlayerActivity) target;
                AppHelper.sharePost(activity10, activity10.post);
                break;
        }
    }
}
