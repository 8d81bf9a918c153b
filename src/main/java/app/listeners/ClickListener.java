/*
 * Handles clicks for many unrelated screens through one class, choosing the action by the integer
 * kind fixed at construction and applying it to the accompanying target object. Most branches end
 * by dismissing a dialog, going back, or opening another screen through AppNavigator. Several
 * branches reach the object they act on through an outer field of a view holder, loader or task.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AppNavigator;
import app.comment3.CommentFormSheet;
import app.dialog.PhotoViewDialogFragment;
import app.dialog.ThemeDialogFragment;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.feed3.FeedType;
import app.friends.ShareFriendsDialog;
import app.input.ActionCallback;
import app.postdetail.PostDetailAdapter;
import app.utils.ViewUtils;

import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.video.VideoPlayerRecyclerView;

/**
 * Shared click listener: `kind` picks the branch and `target` must be the exact type that branch
 * casts to, or the click throws ClassCastException. Any kind without a case does nothing. Kinds 1
 * and 13, of another app version, are CommentPhotoPickClickListener and TopicMenuClickListener;
 * ClearTextClickListener is a Material text field's clear-text click that stood as the default
 * branch.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Defaults to the users-to-follow feed, which kinds 4 and 7 pass on; kind 11 uses the
        // plain users feed instead.
        FeedType feedType = FeedType.USERS_TO_FOLLOW;
        switch (this.kind) {
            case 0:
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                int i = BrowserActivity.DEFAULT_STATE;
                browserActivity.onBackPressed();
                return;
            case 2:
                DialogFragment photoViewDialog = (PhotoViewDialogFragment) this.target;
                int i3 = PhotoViewDialogFragment.DEFAULT_FLAG;
                photoViewDialog.dismiss();
                return;
            case 3:
                ThemeDialogFragment themeDialogFragment = (ThemeDialogFragment) this.target;
                // Stores theme mode 1, then runs the prefetch task and closes the dialog;
                // ActionClickListener kind 4 does the same with mode 3.
                themeDialogFragment.prefs.setThemeMode(1);
                themeDialogFragment.new PrefetchTask().execute(new Void[0]);
                themeDialogFragment.dismiss();
                return;
            case 4:
                ((FollowingFeedFragment.ExploreOpenListener) ((ExploreAdapter.UsersToFollowViewHolder) this.target).outer.callback).onTypeSelected(feedType);
                return;
            case 5:
                FragmentActivity inboxActivity = (InboxActivity) this.target;
                int i4 = InboxActivity.DEFAULT_STATE;
                inboxActivity.getClass();
                // Offers the sign-in dialog, which is shown only if it is not already added to
                // this activity's fragment manager.
                DialogSignInContinue.newInstance().showIfNotAdded(inboxActivity.getSupportFragmentManager());
                return;
            case 6:
                DialogFragment shareFriendsDialog = (ShareFriendsDialog) this.target;
                int i5 = ShareFriendsDialog.DEFAULT_FLAG;
                shareFriendsDialog.dismiss();
                return;
            case 7:
                // The click comes from a loader held by the activity, so the activity is reached
                // through its outer field and used as the context for opening the explore screen.
                NotificationsActivity notificationsActivity = ((NotificationsActivity.UsersToFollowLoader) this.target).outer;
                notificationsActivity.getClass();
                AppNavigator.openExploreMore(notificationsActivity, feedType);
                return;
            case 8:
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder) this.target;
                // Opens the post belonging to the holder's outer adapter, using the holder's own
                // context.
                AppNavigator.openNewsItem(postViewHolder.context, postViewHolder.outer.post);
                return;
            case 9:
                ViewUtils.hideViews(((CommentFormSheet) this.target).parentEmojisLayout);
                return;
            case 10:
                SearchExploreActivity searchExploreActivity = ((SearchExploreActivity.LoadTopicsToFollowTask) this.target).outer;
                searchExploreActivity.getClass();
                AppNavigator.startActivityWithTransition(searchExploreActivity, SettingTopicsActivity.class);
                return;
            case 11:
                // The adapter's search event handler must also implement ActionCallback, since it
                // is cast to that type before it is asked to show more users.
                SearchResultsAdapter.SearchListener eventHandler = ((SearchResultsAdapter.UsersViewHolder) this.target).outer.eventHandler;
                FeedType feedType2 = FeedType.USERS;
                ((ActionCallback) eventHandler).openExploreMore(feedType2);
                return;
            case 12:
                SignUpEmailVerificationActivity signUpEmailVerificationActivity = (SignUpEmailVerificationActivity) this.target;
                int i6 = SignUpEmailVerificationActivity.DEFAULT_FLAG;
                // finish is called after the back press, so the screen is closed whatever the back
                // handling did.
                signUpEmailVerificationActivity.onBackPressed();
                signUpEmailVerificationActivity.finish();
                return;
            case 14:
                // Toggles playback of the given player view through its static helper.
                VideoPlayerRecyclerView.togglePlaybackState((VideoPlayerRecyclerView) this.target);
                return;
        }
    }

    /**
     * Both values are final, so one instance always performs the same action on the same object.
     */
    public ClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
