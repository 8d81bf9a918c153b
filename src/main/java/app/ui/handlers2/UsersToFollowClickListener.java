/*
 * Click handler that takes the InboxActivity from a LoadTopicsToFollowTask and opens the feed of
 * type USERS_TO_FOLLOW through Navigator.
 */
package app.ui.handlers2;

import android.view.View;

import app.navigation.Navigator;
import feed.FeedType;

import com.eltelor.presentation.inbox.InboxActivity;

/**
 * Opens the users-to-follow feed from the inbox.
 */
public final class UsersToFollowClickListener implements View.OnClickListener {
    public final InboxActivity.LoadTopicsToFollowTask owner;

    public UsersToFollowClickListener(InboxActivity.LoadTopicsToFollowTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The activity is read from the task on each click, not captured at construction.
        InboxActivity activity = owner.activity;
        Navigator.openFeed(activity, FeedType.USERS_TO_FOLLOW);
    }
}
