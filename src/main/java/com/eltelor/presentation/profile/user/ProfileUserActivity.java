/*
 * Shows one user's profile. onCreate takes the user key from the launching intent's extras, or
 * from a /user/<name> deep link, wires the views, lists and five-tab pager, then calls loadUser.
 * loadUser hides the content, shows the progress bar and runs LoadUserTask. That task fetches the
 * UserProfile off the main thread, keeps it in profile, and hands its Post form to bindUser, which
 * picks the visible parts from the Post's flags and attaches listeners that hold the activity and
 * that Post. The inner tasks send follow, notification, undo and privacy changes for userKey or
 * the Post: SetFollowTask rebinds the changed Post, and SavePrivacyTask reloads the whole profile.
 */
package com.eltelor.presentation.profile.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import app.model2.LayoutUtils;
import app.ui.ResponseHelper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.net.ApiClient;
import api.SocialApi;
import app.adapter.MenuItemClickListener;
import app.analytics.AppNavigator;
import app.ui.BaseActivity;
import app.callback.UndoCallback;
import app.click.ActionClickListener;
import app.click.NavigationClickListener;
import app.comment.ui.ActionClickListener2;
import app.comment.ui.ProfileMenuClickListener;
import app.deeplink.AppHelper;
import app.dialog.SleepModeClickListener;
import app.dialog.TabStrategy;
import app.dispatch.ClickActionHandler;
import app.dispatch.ViewClickHandler;
import app.dispatch.ViewClickDispatcher;
import app.feed.FeedClickListener;
import app.feed.MultiActionClickListener;
import app.feed2.InterestListAdapter;
import app.feed2.TopicPagerAdapter;
import app.feed2.UserListAdapter;
import app.parser.ResponseParser;
import app.listeners2.FollowingClickListener;
import app.listeners2.InviteClickListener;
import app.listeners2.UserClickHandler;
import app.analytics.ActivityLogger;
import app.model.ElteLorResponse;
import app.model.Post;
import app.model.ReportAction;
import app.model.StartType;
import app.model.TabsNavigation;
import app.model.Topic;
import app.model.User;
import app.model2.UserProfile;
import app.profile2.UserPicker;
import app.profile2.ProfileTabSelectedListener;
import status.ResultCodes;
import app.ui.decor.DividerItemDecoration;
import app.util2.ListUtils;
import app.util2.ThemeUtils;
import app.utils.AppUtils;
import app.util2.UserSessionUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements EditUsernameDialog.EditNameListener so the rename dialog can push a saved name back
 * into the header through onUsernameSaved.
 */
public class ProfileUserActivity extends BaseActivity implements EditUsernameDialog.EditNameListener {
    public SwipeRefreshLayout swipeRefresh;
    public ViewPager2 pager;
    public TabLayout tabs;
    public MaterialToolbar toolbar;
    public View backgroundView;
    public ProgressBar progressBar;
    public ImageView menuView;
    public ImageView backButton;
    public RecyclerView followersList;
    /**
     * Created once in onCreate and refilled by bindUser from the Post's users list on each
     * successful load.
     */
    public UserListAdapter followersAdapter;
    public RecyclerView interestsList;
    /**
     * Created once in onCreate and refilled by bindUser from the Post's topics list on each
     * successful load.
     */
    public InterestListAdapter interestsAdapter;

    public View followersView;
    public View interestsView;
    /**
     * Receives userKey as it stands once onCreate has read the intent; since a String is passed, a
     * later change to userKey does not reach the pages.
     */
    public TopicPagerAdapter pagerAdapter;
    public TextView fullNameText;
    public TextView userNameText;
    public TextView infoText;
    public TextView bioText;
    public TextView ratingText;
    public TextView followText;
    public TextView followersText;

    public View nbFollowersView;
    public View nbFollowingView;

    public View contentView;
    public View editButton;
    public View followButton;
    public View unfollowButton;
    public View followBackButton;
    public View unblockButton;
    public View verifiedView;
    public View activitiesTitleView;
    public View followersAllView;
    public View topicsAllView;
    public View notifyHolder;
    public ImageView notifyButton;
    public View messageView;
    public View blockedView;

    public View inviteButton;
    public View editUserNameButton;

    public ImageView userPhotoView;
    public ImageView blockedImageView;

    public View dataView;

    public View stateView;
    public View appBar;

    /**
     * Starts empty and changes only to a non-empty extra or deep-link name, so an intent with
     * neither leaves it empty and LoadUserTask requests with that value.
     */
    public String userKey = "";

    /**
     * Read from the boolean extra only on a non-VIEW launch; together with startType it decides in
     * onBackPressed whether back opens HomeActivity.
     */
    public boolean fromNotification;
    /**
     * Stays null for a VIEW intent whose data is null or whose handling throws before the
     * assignment, and onBackPressed then treats the start as an ordinary one.
     */
    public StartType startType;
    public static final int REQUEST_NONE = 0;
    public static final int INIT_MARKER = 0;
    public static final int DEFAULT_START_TYPE = 0;
    public static final int DEFAULT_STATE = 0;
    /**
     * The Post last given to bindUser with a non-null value; a load that yields null leaves the
     * earlier one in place.
     */
    public Post user;
    /** The profile as loaded; the menu and its privacy switches read and change it. */
    public UserProfile profile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);

        Intent intent = getIntent();
        // Any action other than VIEW, including a null action, takes the extras path; only a VIEW
        // intent is read as a deep link.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            this.fromNotification = getIntent().getBooleanExtra("com.example.hmo.bns.KEY_FROM_NOTIF_POST", false);
            String publicKey = getIntent().getStringExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
            // The start type arrives as an int code, with 0 when the extra is missing.
            final int startType = getIntent().getIntExtra("com.example.hmo.bns.KEY_START_TYPE", 0);
            // Maps the code to the first StartType whose code matches, falling back to
            // StartType.START when no value has that code.
            this.startType = Arrays.stream(StartType.values()).filter(value -> value.code == startType).findFirst().orElse(StartType.START);

            // A missing or empty key extra leaves userKey unchanged.
            if (publicKey != null && !publicKey.isEmpty()) {
                userKey = publicKey;
            }
        } else {
            // Any exception while reading the link is swallowed, so userKey and startType keep
            // what they had and the screen still loads with that key.
            try {
                Uri data = intent.getData();
                if (data != null) {
                    // Deep link path: /user/<user name>
                    List<String> params = data.getPathSegments();
                    setProfileKeyFromDataIntent(params);
                    startType = StartType.START_FROM_OUTSIDE;

                    // UTM parameters of the link are stored after the start type is set; a failure
                    // there is caught by the same handler.
                    AppHelper.saveUtmParams(this, data);
                }
            } catch (Exception ignore) {
            }
        }

        // Every lookup must come after setContentView above, because findViewById searches the
        // inflated layout.
        swipeRefresh = findViewById(R.id.swipe);
        pager = findViewById(R.id.pager);
        tabs = findViewById(R.id.tabs);
        backgroundView = findViewById(R.id.layoutBg);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        menuView = findViewById(R.id.vMenu);
        backButton = findViewById(R.id.vBack);
        followersList = findViewById(R.id.rvFollowers);
        interestsList = findViewById(R.id.rvIntersets);
        followersView = findViewById(R.id.vFollowers);
        interestsView = findViewById(R.id.vInterests);
        fullNameText = findViewById(R.id.vTxtFullName);
        userNameText = findViewById(R.id.vTxtUserName);
        infoText = findViewById(R.id.vTxtInfo);
        bioText = findViewById(R.id.vTxtBio);
        ratingText = findViewById(R.id.xTxtRating);
        followText = findViewById(R.id.vTxtFollow);
        followersText = findViewById(R.id.vTxtFollowers);
        editButton = findViewById(R.id.vEdit);
        followButton = findViewById(R.id.vFollow);
        followBackButton = findViewById(R.id.vFollowBack);
        unfollowButton = findViewById(R.id.vUnFollow);
        userPhotoView = findViewById(R.id.vImgUserPhoto);
        verifiedView = findViewById(R.id.vVerified);
        activitiesTitleView = findViewById(R.id.vTitleActivities);
        followersAllView = findViewById(R.id.vFollowersAll);
        topicsAllView = findViewById(R.id.vTopicsAll);
        notifyButton = findViewById(R.id.vNotify);
        notifyHolder = findViewById(R.id.vNotifyHolder);
        contentView = findViewById(R.id.vContent);
        unblockButton = findViewById(R.id.vUnBlock);
        blockedImageView = findViewById(R.id.vImgBlocked);
        blockedView = findViewById(R.id.vBlocked);
        messageView = findViewById(R.id.vMessage);
        stateView = findViewById(R.id.vState);
        appBar = findViewById(R.id.appbar);
        nbFollowersView = findViewById(R.id.vNbFollowers);
        nbFollowingView = findViewById(R.id.vNbFollowing);
        inviteButton = findViewById(R.id.vInvite);
        editUserNameButton = findViewById(R.id.vEditUserName);
        dataView = findViewById(R.id.vData);

        // Nested scrolling is turned off so this list does not run its own nested scroll inside
        // the page.
        followersAdapter = new UserListAdapter(new UserPicker());
        LayoutUtils.setLinearLayoutManager(0, followersList);
        followersList.setAdapter(followersAdapter);
        followersList.setNestedScrollingEnabled(false);

        interestsAdapter = new InterestListAdapter();
        // Interests scroll sideways in a horizontal, non-reversed LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        interestsList.setLayoutManager(layoutManager);
        interestsList.setAdapter(interestsAdapter);
        interestsList.setNestedScrollingEnabled(false);

        DividerItemDecoration decoration = new DividerItemDecoration(this);
        Drawable dr = ContextCompat.getDrawable(this, R.drawable.rv_divider);
        if (dr != null) {
            decoration.divider = dr;
        }
        decoration.viewTypes = ListUtils.asArrayList(new Integer[] {1, 2});

        pagerAdapter = new TopicPagerAdapter(this, this.userKey);
        pager.setAdapter(pagerAdapter);

        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; with prefetch off it
        // does not build a neighbouring page ahead of time.
        RecyclerView.LayoutManager layout = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        if (layout != null) {
            layout.setItemPrefetchEnabled(false);
        }

        RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
        if (recyclerView != null) {
            // Keep no off-screen pages in the view cache
            recyclerView.setItemViewCacheSize(0);
        }

        // Tab selection is handled by ProfileTabSelectedListener, which receives the activity.
        tabs.addOnTabSelectedListener(new ProfileTabSelectedListener(this));

        // Link the tabs with the pager
        new TabLayoutMediator(tabs, pager, new TabStrategy(3, this)).attach();
        // Disable user input from swiping ViewPager2's pages
        pager.setUserInputEnabled(false);

        // Five tabs with ids 1 to 5; each one goes into the pager adapter's items, with a matching
        // entry in itemIds taken from the tab's hashCode, before one full notifyDataSetChanged.
        ArrayList<TabsNavigation> data = new ArrayList<>();
        data.add(new TabsNavigation(1, getString(R.string.all)));
        data.add(new TabsNavigation(2, getString(R.string.posts)));
        data.add(new TabsNavigation(3, getString(R.string.replies)));
        data.add(new TabsNavigation(4, getString(R.string.media)));
        data.add(new TabsNavigation(5, getString(R.string.reaction)));
        TopicPagerAdapter adapter = pagerAdapter;
        adapter.items.clear();
        for (TabsNavigation tab : data) {
            adapter.items.add(tab);
            adapter.itemIds.add(Long.valueOf(tab.hashCode()));
        }
        adapter.notifyDataSetChanged();

        // EVENTS
        swipeRefresh.setOnRefreshListener(() -> loadUser());
        // Back goes through onBackPressed, so notification and outside launches also return to
        // HomeActivity from this button.
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        inviteButton.setOnClickListener(new InviteClickListener(4, this));

        editUserNameButton.setOnClickListener(new ViewClickHandler(3, this));

        // First load; the swipe gesture uses the same loadUser path.
        loadUser();
    }

    @Override
    public final void onUsernameSaved(String newUsername) {
        try {
            // Only the header text changes; user and profile keep the old name until the next
            // loadUser.
            this.userNameText.setText("@" + newUsername);
        } catch (Exception ignore) {}
    }

    /**
     * Reads the deep link's path segments: a first segment of exactly user followed by a non-empty
     * second one becomes userKey, e.g. [user, somename] gives somename, [profile, somename] leaves
     * userKey unchanged, and any segments after the second are ignored.
     */
    private void setProfileKeyFromDataIntent(List<String> params) {
        // A path of only "/user" has no name, and userKey stays as it is.
        if (params.size() > 1 && params.get(0).equals("user")) {
            String name = params.get(1);
            if (!name.isEmpty()) {
                this.userKey = name;
            }
        }
    }

    /**
     * Hides menu, state view, pager and app bar and shows the progress bar, which bindUser undoes
     * when the task ends. Each call starts a fresh task, so a swipe during a running load starts a
     * second request, and each result is bound as it arrives.
     */
    public final void loadUser() {
        ViewUtils.hide(menuView, stateView, pager, appBar);
        ViewUtils.show(progressBar);
        new LoadUserTask().execute();
    }

    @Override
    public final void onBackPressed() {
        // Notification and outside launches open HomeActivity and finish instead of popping the
        // back stack; AppNavigator.onBack runs after either branch.
        if (fromNotification || startType == StartType.START_FROM_OUTSIDE) {
            AppNavigator.open(this, HomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
        AppNavigator.onBack(this);
    }

    /**
     * Static and given the activity so tasks can call it from onPostExecute on the main thread. A
     * null item hides pager and app bar and shows the state view; otherwise the Post's flags
     * decide which views show. isSaved swaps the menu for the invite and rename controls and the
     * follow buttons for edit, isBreaking shows the block view, and isHidden shows the blocked
     * view without data. Each call resets visibility from scratch, so binding the same activity
     * again is allowed.
     */
    public static void bindUser(ProfileUserActivity activity, Post item) {
        // The progress bar is hidden in both outcomes.
        ViewUtils.hide(activity.progressBar);

        if (item != null) {
            ViewUtils.hide(activity.stateView);
            ViewUtils.show(activity.pager, activity.appBar);
            activity.user = item;

            if (item.isSaved) {
                ViewUtils.hide(activity.menuView);
                ViewUtils.show(activity.inviteButton, activity.editUserNameButton);
            } else {
                ViewUtils.hide(activity.inviteButton, activity.editUserNameButton);
                ViewUtils.show(activity.menuView);
                // The listener is recreated on each bind so it holds the newest Post.
                activity.menuView.setOnClickListener(new ProfileMenuClickListener(3, activity, item));
            }

            // Bind user color
            String[] colors = {item.author, item.link};
            // item.author and item.link carry the two header colours; if either is empty, the
            // theme's primary colour is used for status bar, toolbar and background.
            if (colors[0].isEmpty()  || colors[1].isEmpty()) {
                AppUtils.setStatusBarColor(activity, R.attr.colorPrimary);
                activity.toolbar.setBackgroundColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimary));
                activity.backgroundView.setBackgroundColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimary));
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as an unknown colour name, and the catch then falls back to the theme
                // colour for all three.
                try {
                    AppUtils.setStatusBarColor(activity, Color.parseColor(colors[0]));
                    activity.toolbar.setBackgroundColor(Color.parseColor(colors[0]));

                    View view = activity.backgroundView;
                    // The background is a top-to-bottom gradient from the first colour to the
                    // second, with square corners.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                            Color.parseColor(colors[0]), Color.parseColor(colors[1])});
                    gradientDrawable.setCornerRadius(0f);
                    view.setBackground(gradientDrawable);
                } catch (Exception ignore) {
                    AppUtils.setStatusBarColor(activity, R.attr.colorPrimary);
                    activity.toolbar.setBackgroundColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimary));
                    activity.backgroundView.setBackgroundColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimary));
                }
            }

            // Notify, message and block views start hidden on every bind so state from an earlier
            // bind does not carry over; the branches below show what applies.
            ViewUtils.hide(activity.notifyHolder, activity.messageView);
            ViewUtils.hide(activity.blockedView, activity.unblockButton, activity.blockedImageView);
            // title fills the full name and slug the handle, shown after an @.
            activity.fullNameText.setText(item.title);
            activity.userNameText.setText("@" + item.slug);

            try {
                // Glide loads item.summary as the photo, circle-cropped, with a placeholder while
                // loading; the try guards Glide.with, which throws for an activity that is already
                // destroyed when the result arrives.
                com.bumptech.glide.Glide
                    .with(activity)
                    .load(item.summary)
                    .circleCrop()
                    .placeholder(R.drawable.ic_pic_placeholder)
                    .into(activity.userPhotoView);
            } catch (Exception ignore) {
            }

            // The followers section shows again below only for a visible profile with followers.
            ViewUtils.hide(activity.followersView);

            // item.isBreaking is read as blocked; isHidden is checked only when that is false and
            // shows the blocked view and image without the unblock button.
            boolean isBlocked = item.isBreaking;
            if (!isBlocked) {
                // Shown first and hidden again just below when isHidden is set.
                ViewUtils.show(activity.dataView, activity.tabs);
                if (item.isHidden) {
                    ViewUtils.hide(activity.dataView, activity.tabs, activity.contentView, activity.notifyHolder, activity.messageView, activity.editButton, activity.followButton, activity.followBackButton, activity.unfollowButton, activity.blockedView);
                    ViewUtils.show(activity.blockedView, activity.blockedImageView);
                } else {
                    ViewUtils.hide(activity.blockedView, activity.unblockButton);
                    ViewUtils.show(activity.dataView, activity.tabs, activity.contentView, activity.editButton, activity.followButton, activity.followBackButton, activity.unfollowButton);

                    // Bell and message appear only when isSaved is false and isShared is true; the
                    // bell shows the off icon when isRead is set and the add icon otherwise.
                    if (!item.isSaved && item.isShared) {
                        ViewUtils.show(activity.notifyHolder, activity.messageView);
                        activity.notifyButton.setImageResource(item.isRead? R.drawable.ic_notifications_off: R.drawable.ic_notification_add);
                    } else {
                        ViewUtils.hide(activity.notifyHolder, activity.messageView);
                    }

                    // Exactly one of edit, unfollow, follow back or follow ends up visible: edit
                    // for isSaved, otherwise unfollow for isShared, follow back for isLiked, and
                    // follow for the rest. For example, isShared false and isLiked true shows only
                    // follow back.
                    if (item.isSaved) {
                        ViewUtils.hide(activity.followButton, activity.followBackButton, activity.unfollowButton);
                        ViewUtils.show(activity.editButton);
                    } else {
                        ViewUtils.hide(activity.editButton, activity.followButton, activity.followBackButton, activity.unfollowButton);
                        if (item.isShared) {
                            ViewUtils.show(activity.unfollowButton);
                        } else if (item.isLiked) {
                            ViewUtils.show(activity.followBackButton);
                        } else {
                            ViewUtils.show(activity.followButton);
                        }
                    }

                    if (item.isVerified) {
                        ViewUtils.show(activity.verifiedView);
                    } else {
                        ViewUtils.hide(activity.verifiedView);
                    }

                    // getPublishedAt holds the bio text here; an empty value hides the bio line.
                    if (item.getPublishedAt().isEmpty()) {
                        ViewUtils.hide(activity.bioText);
                    } else {
                        ViewUtils.show(activity.bioText);
                        activity.bioText.setText(item.getPublishedAt());
                    }

                    String info = "";
                    if (!item.getVideoUrl().isEmpty()) {
                        info += item.getVideoUrl();
                    }

                    if (!item.getImageUrl().isEmpty()) {
                        if (info.isEmpty()) {
                            info += UserSessionUtils.calculateAge(item.getImageUrl());
                        } else {
                            info += ", " + UserSessionUtils.calculateAge(item.getImageUrl());
                        }
                    }

                    // The test looks at the two inputs, not at the joined info string.
                    if (item.getImageUrl().isEmpty() && item.getVideoUrl().isEmpty()) {
                        ViewUtils.hide(activity.infoText);
                    } else {
                        ViewUtils.show(activity.infoText);
                        activity.infoText.setText(info);
                    }

                    // sourceId, position and commentsCount fill the rating, follow and followers
                    // texts as plain numbers.
                    activity.ratingText.setText(String.valueOf(item.sourceId));
                    activity.followText.setText(String.valueOf(item.position));
                    activity.followersText.setText(String.valueOf(item.commentsCount));

                    if (item.users.isEmpty()) {
                        ViewUtils.hide(activity.followersView);
                    } else {
                        ViewUtils.show(activity.followersView);
                        // The old users are cleared and reported before the new ones are added and
                        // reported as one range from 0, e.g. 3 users give
                        // notifyItemRangeInserted(0, 3).
                        UserListAdapter usersAdapter = activity.followersAdapter;
                        List<User> users = item.users;
                        usersAdapter.items.clear();
                        usersAdapter.notifyDataSetChanged();
                        usersAdapter.items.addAll(users);
                        usersAdapter.notifyItemRangeInserted(0, usersAdapter.items.size());
                    }

                    if (item.topics.isEmpty()) {
                        ViewUtils.hide(activity.interestsView);
                    } else {
                        ViewUtils.show(activity.interestsView);
                        // Topics are replaced the same way but announced with full
                        // notifyDataSetChanged calls.
                        InterestListAdapter topicsAdapter = activity.interestsAdapter;
                        List<Topic> topics = item.topics;
                        topicsAdapter.items.clear();
                        topicsAdapter.notifyDataSetChanged();
                        topicsAdapter.items.addAll(topics);
                        topicsAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A blocked profile shows only the block view with its unblock button and image;
                // data, tabs, content and all action buttons hide.
                ViewUtils.hide(activity.dataView, activity.tabs, activity.contentView, activity.notifyHolder, activity.messageView, activity.editButton, activity.followButton, activity.followBackButton, activity.unfollowButton);
                ViewUtils.show(activity.blockedView, activity.unblockButton, activity.blockedImageView);
            }

            // EVENTS
            activity.followBackButton.setOnClickListener(new ActionClickListener2(6, activity, item));
            // Listeners are set on every non-null bind, even on hidden buttons, and hold this
            // item, so a later bind replaces them with ones that hold the newer Post.
            activity.followButton.setOnClickListener(new ActionClickListener(activity, item, 6));
            activity.unfollowButton.setOnClickListener(new MenuItemClickListener(6, activity, item));
            activity.editButton.setOnClickListener(new NavigationClickListener(activity, item, 6));

            // These listeners receive only the activity, not the Post.
            activity.nbFollowersView.setOnClickListener(new ClickActionHandler(7, activity));
            activity.nbFollowingView.setOnClickListener(new FollowingClickListener(7, activity));
            activity.topicsAllView.setOnClickListener(new UserClickHandler(7, activity));
            activity.unblockButton.setOnClickListener(new SleepModeClickListener(7, activity));
            activity.notifyHolder.setOnClickListener(new MultiActionClickListener(5, activity, item));
            activity.messageView.setOnClickListener(new FeedClickListener(7, activity, item));

            try {
                AppUtils.setStatusBarColor(activity, Color.parseColor(colors[0]));
                activity.toolbar.setBackgroundColor(Color.parseColor(colors[0]));
            } catch (Exception ignore) {
                AppUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.colorPrimary));
                activity.toolbar.setBackgroundColor(ThemeUtils.getThemeColor(activity, R.attr.colorPrimary));
            }

            activity.unblockButton.setOnClickListener(new ViewClickDispatcher(8, activity));
        } else {
            // A null Post leaves the earlier user and adapter contents in place behind the state
            // view.
            ViewUtils.hide(activity.pager, activity.appBar);
            ViewUtils.show(activity.stateView);
        }
    }

    /**
     * Fetches the profile by userKey off the main thread and keeps it in the activity's profile
     * field, which SavePrivacyTask later sends; the Post form made by ProfilePost.from goes to
     * bindUser on the main thread. As an inner class it holds the activity until it ends.
     */
    public final class LoadUserTask extends AsyncTask<Void, Void, Post> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Post doInBackground(Void... voids) {
            // profile is null until the first such request returns; it is written here on the
            // background thread and read later by the menu and SavePrivacyTask.
            profile = SocialApi.getUserProfile(ProfileUserActivity.this, userKey);
            return ProfilePost.from(profile);
        }

        @Override
        public final void onPostExecute(Post result) {
            super.onPostExecute(result);
            bindUser(ProfileUserActivity.this, result);
        }
    }

    /**
     * Sends the follow and notification flags of post for post.sourceName and, on cases 0 or 2,
     * sets the bell icon from post.isRead. Both the request and the icon use the isRead value the
     * Post holds; the task never changes the flags itself.
     */
    public final class NotifyToggleTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Post post;

        public NotifyToggleTask(Post post) {
            this.post = post;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            ProfileUserActivity activity = ProfileUserActivity.this;
            Post post = this.post;
            // Starts as an empty response so that a failure still returns an object, with status
            // 2, rather than null.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "read.service.example", "data/social/v01/set_user_follow_user_source.php");
            try {
                JSONObject params = new JSONObject();
                params.put("user", post.sourceName);
                // Booleans are sent as 1 or 0; follow repeats the current isShared value next to
                // the notifications flag.
                params.put("follow", post.isShared ? 1 : 0);
                params.put("notifications", post.isRead ? 1 : 0);
                String json = ApiClient.postJson(activity, url, params, 5);
                // Any exception from building, posting or parsing sets status 2, and the task
                // still returns the response.
                response = ResponseParser.parse(new JSONObject(json));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only cases 0 and 2 of ResultCodes.ordinalOf refresh the icon; others leave it as
                // it was.
                switch (ResultCodes.ordinalOf(result.status)) {
                    case 0:
                    case 2:
                        notifyButton.setImageResource(this.post.isRead ? R.drawable.ic_notifications_off : R.drawable.ic_notification_add);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Sends the UNDO report action for userKey through SocialApi.setBlockIgnoreUser, then runs the
     * callback on the main thread when the status is non-zero and ResultCodes.ordinalOf gives 0, 1
     * or 2.
     */
    public final class UndoTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable callback;
        public final ReportAction action;

        public UndoTask(UndoCallback callback) {
            this.callback = callback;
            // The action is fixed to UNDO; only the key read at run time varies.
            this.action = ReportAction.UNDO;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.setBlockIgnoreUser(ProfileUserActivity.this, userKey, 0, action);
        }

        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            if (result != null && result.status != 0) {
                switch (ResultCodes.ordinalOf(result.status)) {
                    case 0:
                        this.callback.run();
                        break;
                    case 1:
                    case 2:
                        this.callback.run();
                        break;
                    default:
                }
            }
        }
    }

    /**
     * Sends follow (1) or unfollow (0) for post.sourceName, logs event 21 for follow or 22 for
     * unfollow, and on cases 0 or 2 writes follow into post.isShared and rebinds so the buttons
     * and bell match.
     */
    public final class SetFollowTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final boolean follow;
        public final Post post;

        public SetFollowTask(Post post, boolean follow) {
            this.post = post;
            this.follow = follow;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            ProfileUserActivity activity = ProfileUserActivity.this;
            String user = this.post.sourceName;
            boolean follow = this.follow;
            ElteLorResponse result = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "read.service.example", "data/social/v01/set_user_follow_user_source.php");
            try {
                JSONObject params = new JSONObject();
                params.put("user", user);
                params.put("follow", follow ? 1 : 0);
                String json = ApiClient.postJson(activity, url, params, 5);
                result = ResponseParser.parse(new JSONObject(json));
            } catch (Exception e) {
                // A failure is reported as status 2 and still reaches onPostExecute.
                result.status = 2;
                e.printStackTrace();
            }
            // Logged after the request, whether it succeeded or not.
            ActivityLogger.logEvent(activity, follow ? 21 : 22);
            return result;
        }

        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            switch (ResultCodes.ordinalOf(result.status)) {
                case 0:
                case 2:
                    // Changes the Post given to the task and binds it as the activity's user: e.g.
                    // a successful unfollow sets isShared false, so bindUser hides the bell and
                    // shows follow or follow back.
                    this.post.isShared = this.follow;
                    bindUser(ProfileUserActivity.this, this.post);
                    break;
                default:
            }
        }
    }

    /**
     * Saves the profile's private and hidden-activities switches, then reloads the profile.
     */
    public final class SavePrivacyTask extends AsyncTask<Void, Void, app.model2.ElteLorResponse> {
        @Override
        public final app.model2.ElteLorResponse doInBackground(Void... voids) {
            // Sends the profile field as loaded and as changed since by the menu switches; it is
            // null until the first LoadUserTask request returns.
            return app.api.SocialApi.updateProfile(ProfileUserActivity.this, profile, null);
        }

        @Override
        public final void onPostExecute(app.model2.ElteLorResponse result) {
            super.onPostExecute(result);
            // Reloads without looking at result, so a failed save shows the profile as loaded
            // again.
            loadUser();
        }
    }

    /** Reloads the profile; the same as loadUser. */
    public final void loadProfile() {
        loadUser();
    }

    /** The follow (true) or unfollow (false) request of the follow buttons: runs SetFollowTask. */
    public final class UserActionTask {
        /**
         * Each wrapper builds one SetFollowTask in its constructor; an AsyncTask runs only once,
         * so a second execute on the same wrapper throws IllegalStateException.
         */
        public final SetFollowTask task;

        public UserActionTask(Post post, boolean follow) {
            task = new SetFollowTask(post, follow);
        }

        public final void execute(Void... params) {
            task.execute(params);
        }
    }

    /** The same request as UserActionTask, under the name app.comment.ui.ActionRunnable uses. */
    public final class PostTask {
        public final SetFollowTask task;

        public PostTask(Post post, boolean follow) {
            // The same single-use rule applies: one PostTask starts at most one request.
            task = new SetFollowTask(post, follow);
        }

        public final void execute(Void... params) {
            task.execute(params);
        }
    }

    /**
     * The follow request as app.feed5.DispatchRunnable2 starts it from a loaded UserProfile: runs
     * SetFollowTask on the profile's Post form.
     */
    public final class ProfileTask {
        public final SetFollowTask task;

        public ProfileTask(UserProfile profile, boolean follow) {
            // The Post is built from the profile here, at construction, so later changes to the
            // profile are not sent; on success SetFollowTask binds this new Post, which then
            // becomes the activity's user.
            task = new SetFollowTask(ProfilePost.from(profile), follow);
        }

        public final void execute(Void... params) {
            task.execute(params);
        }
    }
}
