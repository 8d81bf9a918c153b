package app.listeners;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AppNavigator;
import app.comment2.CommentFormFragment;
import app.comment3.CommentFormSheet;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.PhotoViewDialogFragment;
import app.dialog.ThemeDialogFragment;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.feed3.FeedType;
import app.friends.ShareFriendsDialog;
import app.input.ActionCallback;
import app.model.Topic;
import app.postdetail.PostDetailAdapter;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import ce.f_2;

import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicMenuFragment;
import com.eltelor.presentation.video.VideoPlayerRecyclerView;

/**
 * Shared click listener: `kind` picks the branch and `target` must be the exact type that branch
 * casts to, or the click throws ClassCastException. Any kind other than 0–14 runs the default
 * branch.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Kinds 4 and 7 open the users-to-follow feed; kind 11 uses FeedType.USERS instead.
        FeedType feedType = FeedType.USERS_TO_FOLLOW;
        switch (this.kind) {
            case 0:
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                int i = BrowserActivity.DEFAULT_STATE;
                browserActivity.onBackPressed();
                return;
            case 1:
                CommentFormFragment commentFormFragment = (CommentFormFragment) this.target;
                int i2 = CommentFormFragment.DEFAULT_MODE;
                // Hide the keyboard and move focus to the picker button before hiding the emoji
                // panel, so the comment input is not focused when the image picker dialog opens.
                AppUtils.hideKeyboardFrom(commentFormFragment.requireActivity(), commentFormFragment.commentInput);
                commentFormFragment.commentInput.clearFocus();
                commentFormFragment.pickerButton.requestFocus();
                ViewUtils.hideViews(commentFormFragment.emojiLayout);
                new ImagePickerDialogFragment().show(commentFormFragment.k());
                return;
            case 2:
                DialogFragment photoViewDialog = (PhotoViewDialogFragment) this.target;
                int i3 = PhotoViewDialogFragment.DEFAULT_FLAG;
                photoViewDialog.dismiss();
                return;
            case 3:
                ThemeDialogFragment themeDialogFragment = (ThemeDialogFragment) this.target;
                // Theme mode 1 is stored before the save task starts and before the dialog closes;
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
                DialogSignInContinue.newInstance().showIfNotAdded(inboxActivity.getSupportFragmentManager());
                return;
            case 6:
                DialogFragment shareFriendsDialog = (ShareFriendsDialog) this.target;
                int i5 = ShareFriendsDialog.DEFAULT_FLAG;
                shareFriendsDialog.dismiss();
                return;
            case 7:
                NotificationsActivity notificationsActivity = ((NotificationsActivity.UsersToFollowLoader) this.target).outer;
                notificationsActivity.getClass();
                AppNavigator.openExploreMore(notificationsActivity, feedType);
                return;
            case 8:
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder) this.target;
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
                SearchResultsAdapter.EventHandler eventHandler = ((SearchResultsAdapter.UsersViewHolder) this.target).outer.eventHandler;
                FeedType feedType2 = FeedType.USERS;
                ((ActionCallback) eventHandler).openExploreMore(feedType2);
                return;
            case 12:
                SignUpEmailVerificationActivity signUpEmailVerificationActivity = (SignUpEmailVerificationActivity) this.target;
                int i6 = SignUpEmailVerificationActivity.DEFAULT_FLAG;
                // finish() runs after the back handling whatever onBackPressed did, so the
                // activity always closes.
                signUpEmailVerificationActivity.onBackPressed();
                signUpEmailVerificationActivity.finish();
                return;
            case 13:
                TopicActivity topicActivity = (TopicActivity) this.target;
                Topic topic = topicActivity.topic;
                // A click before the topic is set does nothing.
                if (topic != null) {
                    TopicMenuFragment topicMenuFragment = new TopicMenuFragment();
                    Bundle bundle = new Bundle();
                    // The menu reads the topic from this bundle key, so the key must match the one
                    // the menu uses.
                    bundle.putSerializable("com.example.hmo.bns.KEY_TOPIC", topic);
                    topicMenuFragment.setArguments(bundle);
                    FragmentManager fragmentManager = topicActivity.getSupportFragmentManager();
                    if (!topicMenuFragment.x()) {
                        // Tagged with the menu class's canonical name.
                        topicMenuFragment.show(fragmentManager, TopicMenuFragment.class.getCanonicalName());
                    }
                }
                return;
            case 14:
                VideoPlayerRecyclerView.togglePlaybackState((VideoPlayerRecyclerView) this.target);
                return;
            default:
                f_2 delegate = (f_2) this.target;
                // With no EditText the click does nothing. Otherwise the text is cleared before
                // q() runs.
                EditText editText = delegate.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.q();
                    return;
                }
                return;
        }
    }

    /**
     * No check that `obj` fits `i`; a mismatch only shows up when the view is clicked.
     */
    public ClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
