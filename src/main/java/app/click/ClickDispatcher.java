/*
 * Click listener holding one untyped target and no payload; onClick casts target to the type its
 * kind expects and performs a single screen action. Kinds 0 and 6 close their screen through
 * onBackPressed, kind 1 refreshes a DialogHost, and kind 4 dismisses a FilterSheet. Kind 2 tells
 * the explore callback to switch to the users feed, and kind 5 pushes the trimmed search text into
 * the result screen's view model. Kinds 3, 7 and 8 open topic settings or phone sign-up with a
 * transition. Every other value, negative ones included, reaches the default branch, which expects
 * a FollowUsersActivity and opens HomeActivity.
 */
package app.click;

import android.view.View;

import app.analytics.AppNavigator;
import app.dialog.DialogHost;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.feed3.FeedType;
import app.filter.FilterSheet;

import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which action onClick performs on the target.
    public final int kind;
    public final Object target;

    /**
     * All data the action needs is reached through target, so the constructor keeps only it and
     * kind.
     */
    public ClickDispatcher(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommentDetailActivity commentDetailActivity = (CommentDetailActivity) target;
                int i = CommentDetailActivity.initialPosition;
                commentDetailActivity.onBackPressed();
                return;
            case 1:
                DialogHost dialogHost = (DialogHost) target;
                int i2 = DialogHost.DEFAULT_FLAG;
                dialogHost.refresh();
                return;
            case 2:
                // The adapter's callback is cast to FollowingFeedFragment.ExploreOpenListener, so
                // the adapter must have been given that implementation.
                ExploreAdapter.ExploreCallback callback = ((ExploreAdapter.UsersViewHolder) target).adapter.callback;
                FeedType feedType = FeedType.USERS;
                ((FollowingFeedFragment.ExploreOpenListener) callback).onTypeSelected(feedType);
                return;
            case 3:
                // The task object is used only to reach the InboxActivity it holds, which then
                // starts the topics screen.
                InboxActivity inboxActivity = ((InboxActivity.LoadTopicsToFollowTask) target).activity;
                AppNavigator.startActivityWithTransition(inboxActivity, SettingTopicsActivity.class);
                return;
            case 4:
                FilterSheet filterSheet = (FilterSheet) target;
                int i3 = FilterSheet.DEFAULT_SORT;
                filterSheet.dismiss();
                return;
            case 5:
                SearchResultActivity searchResultActivity = (SearchResultActivity) target;
                // Surrounding spaces are dropped before publishing, so "  news " is set as "news".
                String trim = searchResultActivity.searchEdit.getText().toString().trim();
                searchResultActivity.viewModel.searchQuery.setValue(trim);
                return;
            case 6:
                BlockedUserActivity blockedUserActivity = (BlockedUserActivity) target;
                int i4 = BlockedUserActivity.defaultValue;
                blockedUserActivity.onBackPressed();
                return;
            case 7:
                DialogSignInContinue dialogSignInContinue = (DialogSignInContinue) target;
                int i5 = DialogSignInContinue.DEFAULT_INDEX;
                // requireActivity throws IllegalStateException if the dialog fragment is not
                // attached to an activity when clicked.
                AppNavigator.startActivityWithTransition(dialogSignInContinue.requireActivity(), SignUpPhoneActivity.class);
                return;
            case 8:
                SignUpActivity signUpActivity = (SignUpActivity) target;
                int i6 = SignUpActivity.defaultState;
                AppNavigator.startActivityWithTransition(signUpActivity, SignUpPhoneActivity.class);
                return;
            default:
                FollowUsersActivity followUsersActivity = (FollowUsersActivity) target;
                int i7 = FollowUsersActivity.INITIAL_PAGE;
                // Kinds 9 and above fall here too, so target must be a FollowUsersActivity for
                // them as well.
                AppNavigator.startActivityClearTop(followUsersActivity, HomeActivity.class);
                return;
        }
    }
}
