/*
 * Sends a click to one of eight actions chosen by the action code: saving sleep-mode hours,
 * opening the followed-users feed, opening a conversation partner's profile, confirming tagged
 * friends, showing a post's menu, refreshing followers, showing a helper dialog on a user profile,
 * or dismissing the ticket form. The target must be the type its branch casts to. There is no case
 * 5, so code 5, codes above 7 and negative codes all go to the default branch and need a
 * TicketFormFragment.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;

import app.analytics.AppNavigator;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.feed3.FeedType;
import app.feed4.PostMenuFragment;
import app.friends.TagFriendsDialog;
import app.model.Post2;
import app.profile2.ProfileDialogCallback;
import app.model.UserState;

import app.utils.DialogHelper;

public final class SleepModeClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SleepModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                SleepModeDialog dialog = (SleepModeDialog) target;
                // These keys, leading space included, must match the strings SleepModeDialog reads
                // in onViewCreated, or the saved hours are not read back. commit writes each value
                // synchronously, so both are stored before the upload task starts.
                SharedPreferences.Editor maxEditor = dialog.prefs.preferences.edit();
                maxEditor.putInt(" com.eltelor.KEY_MAX_SLEEP_TIME", dialog.maxSleepHour);
                maxEditor.commit();
                SharedPreferences.Editor minEditor = dialog.prefs.preferences.edit();
                minEditor.putInt(" com.eltelor.KEY_MIN_SLEEP_TIME", dialog.minSleepHour);
                minEditor.commit();
                // SleepDataLoadTask is an inner class, so it is created on the dialog instance; it
                // sends the settings and then dismisses the dialog.
                dialog.new SleepDataLoadTask().execute(new Void[0]);
                return;
            }
            case 1: {
                // The adapter's callback must be a FollowingFeedFragment.ExploreOpenListener, or
                // the cast throws ClassCastException.
                ExploreAdapter.ExploreCallback listener =
                        ((ExploreAdapter.FollowingViewHolder) target).outer.callback;
                ((FollowingFeedFragment.ExploreOpenListener) listener).onTypeSelected(FeedType.USERS_I_FOLLOW);
                return;
            }
            case 2: {
                ConversationActivity activity = (ConversationActivity) target;
                UserState conversation = activity.conversation;
                // With no conversation loaded the click does nothing. When a conversation is set,
                // conversation.user must be non-null.
                if (conversation != null) {
                    AppNavigator.openUserProfile(activity, conversation.user.publicKey);
                }
                return;
            }
            case 3: {
                TagFriendsDialog dialog = (TagFriendsDialog) target;
                dialog.confirmSelection();
                return;
            }
            case 4: {
                PostDetailActivity activity = (PostDetailActivity) target;
                Post2 post = activity.post;
                PostMenuFragment menuFragment = new PostMenuFragment();
                Bundle bundle = new Bundle();
                // The post reaches the menu as a Serializable, and the menu reports back through
                // an inner PostMenuListener bound to this activity.
                bundle.putSerializable("com.example.hmo.bns.KEY_POST", post);
                menuFragment.setArguments(bundle);
                menuFragment.listener = activity.new PostMenuListener();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (!menuFragment.isAdded()) {
                    menuFragment.show(fragmentManager, menuFragment.getClass().getCanonicalName());
                }
                return;
            }
            case 6: {
                ProfileFollowersActivity activity = (ProfileFollowersActivity) target;
                activity.refresh();
                return;
            }
            case 7: {
                ProfileUserActivity activity = (ProfileUserActivity) target;
                DialogHelper.show(activity, activity.getSupportFragmentManager(), new ProfileDialogCallback());
                return;
            }
            default: {
                TicketFormFragment fragment = (TicketFormFragment) target;
                fragment.dismiss();
            }
        }
    }
}
