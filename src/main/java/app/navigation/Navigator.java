/*
 * Static helpers that build Intents for the app's screens, put in the extras each screen is given
 * under fixed string keys, start the screens and usually play a slide-in animation. Most open
 * methods end in applySlideInTransition, which acts only when the Context is an Activity, so a
 * call from another kind of context opens the screen without the custom animation. Several screens
 * receive one state object (PostBundle, CommentBundle, CityState, NavigationRequest) instead of
 * separate extras. The block of short methods at the end forwards other names to these helpers, so
 * changing a main helper changes every alias that calls it.
 */
package app.navigation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.dialog.TagFriendsDialogFragment;

import com.eltelor.R;
import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.common.PhotoDisplayActivity;
import com.eltelor.presentation.contacts.ContactsActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.topic.TopicActivity;

import app.model.post.CommentBundle;
import app.core.DeepLinkHandler;
import app.core.ObjectFunctionResolver;
import app.logging.Logger2;
import app.model.post.PostBundle;
import app.model2.City;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.PostType;
import app.model2.Topic;
import app.model2.User;
import app.presentation.handlers.CityState;
import app.share.ShareHelper;
import app.topic.NavigationRequest;
import app.utils.AppUtils;
import app.utils.DelayedTaskThread;
import feed.FeedType;

import java.util.ArrayList;
import java.util.Calendar;

public final class Navigator {

    public static void applySlideInTransition(Context context) {
        // overridePendingTransition affects the transition only when called right after
        // startActivity or finish; the callers here call it immediately after startActivity.
        // Non-activity contexts are skipped silently.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_in_left);
    }

    public static void applySlideOutTransition(Context context) {
        // Same check as applySlideInTransition, but with the slide-out pair of animations.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.slide_out_left,
                    R.anim.slide_out_right);
    }

    /// \brief Starta aktivitet utan animeringa
    public static void startActivityNoAnim(Activity activity, Class<?> activityClass) {
        // The Intent is built on the application context. Passing 0, 0 right after the start turns
        // off both the enter and the exit animation.
        activity.startActivity(new Intent(activity.getApplicationContext(), activityClass));
        activity.overridePendingTransition(0, 0);
    }

    /// \brief Starta aktiviteten i en ny uppgift och stäng alla andra aktiviteter
    public static void startActivityClearTop(Activity activity, Class<?> activityClass) {
        Intent startIntent = new Intent(activity.getApplicationContext(), activityClass);

        // NEW_TASK together with CLEAR_TASK clears the existing task, so the target becomes the
        // only activity in it. This is what logout relies on to drop every signed-in screen.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivity(startIntent);
    }

    public static void openProfileUser(Context context, String publicKey) {
        Intent ini = new Intent(context, ProfileUserActivity.class);
        // The profile screen is given only the public key; no User object is passed.
        ini.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
        context.startActivity(ini);
        Navigator.applySlideInTransition(context);
    }

    public static Intent createPostIntent(Context context, PostBundle bundle) {
        Intent intent = new Intent(context, PostDetailActivity.class);

        // Video posts and posts with an external video open ReelsActivity instead of
        // PostDetailActivity, and both get the same bundle under the same key. bundle and
        // bundle.post must not be null.
        if (bundle.post.video || bundle.post.hasExternalVideo()) {
            intent = new Intent(context, ReelsActivity.class);
        }

        intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", bundle);
        return intent;
    }

    public static void openSearch(Activity activity, String mText) {
        // A null query throws here. An empty query skips hiding the keyboard and saving the
        // keyword, but it still opens the results screen with "".
        if (!mText.isEmpty()) {
            // Hide keyboard
            AppUtils.hideKeyboard(activity);

            // Each non-empty search is saved in search_keywords with its creation time in
            // milliseconds. The conflict argument decides what happens when the row already
            // exists.
            ContentValues values = new ContentValues();
            values.put("keyword", mText);
            values.put("keyCreatedAt", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            ObjectFunctionResolver.database.insertWithOnConflict("search_keywords", null, values, 5);
        }

        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_SEARCH_QUERY", mText);
        activity.startActivity(intent);

        Navigator.applySlideInTransition(activity);
    }

    /// \brief Öppna given url i intern webbläsare om den inte hanteras av DeepLinkHandler
    public static void openUrl(Context context, String url) {
        // When DeepLinkHandler.handle returns true, nothing more happens here; only links it does
        // not take open in the in-app browser.
        if (!DeepLinkHandler.handle(context, Uri.parse(url), false)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_URL", url);
            context.startActivity(intent);

            Navigator.applySlideInTransition(context);
        }
    }

    /// \brief Visa dialog för given kommentar
    public static void showComments(FragmentManager fragmentManager, Comment comment) {
        // A null comment does nothing.
        if (comment != null) {
            CommentBundle bundle = new CommentBundle();
            bundle.comment = comment;
            // The bundle marks the comment as opened from outside a list, with no position (-1),
            // an empty mention list and load type 0.
            bundle.currentPosition = -1;
            bundle.navigationStartType = LaunchMode.START_FROM_OUTSIDE;
            bundle.navigationLoadType = 0;
            bundle.userToMention = new ArrayList<>();
            bundle.isRead = true;
            bundle.isLoading = true;

            TagFriendsDialogFragment dialog = new TagFriendsDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("com.example.hmo.bns.KEY_COMMENT_BUNDLE", bundle);
            dialog.setArguments(args);
            // The comment goes to TagFriendsDialogFragment through its arguments. Before show,
            // getTag is still null, so the dialog is added without a tag.
            dialog.show(fragmentManager, dialog.getTag());
        }
    }

    public static Intent createCommentIntent(Context context, CommentBundle bundle) {
        // This overload is for app.model.post.CommentBundle. The overload below writes the other
        // bundle type under the same key, so the comment screen gets whichever type the caller
        // passed.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE", bundle);
        return intent;
    }

    /** The form the audio notification calls: CommentDetailActivity reads an app.comment.CommentBundle. */
    public static Intent createCommentIntent(Context context, app.comment.CommentBundle bundle) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE", bundle);
        return intent;
    }

    public static void openSource(Context context, User user) {
        if (user != null) {
            // userType 1 opens a user profile by public key, and 2 opens a source screen by name
            // and id. Any other type, and a null user, open nothing.
            switch (user.userType) {
                case 1: {
                    String str = user.publicKey;

                    openProfileUser(context, str);
                    break;
                }
                case 2: {
                    String str2 = user.userName;
                    // The long id is narrowed to int for the extra, so an id beyond the int range
                    // loses its high bits.
                    int i = (int) user.userId;

                    // Inside ProfileSourceActivity no second source screen is stacked; the call
                    // does nothing.
                    if (!(context instanceof ProfileSourceActivity)) {
                        Intent intent = new Intent(context, ProfileSourceActivity.class);
                        intent.putExtra("com.example.hmo.bns.KEY_SOURCE_NAME", str2);
                        intent.putExtra("com.example.hmo.bns.KEY_SOURCE_ID", i);
                        context.startActivity(intent);

                        Navigator.applySlideInTransition(context);
                    }
                    break;
                }
            }
        }
    }

    public static void openPostLink(Context context, Post postView) {
        // Every exception is swallowed, including one from a null post or a null link, so a
        // failure just opens nothing.
        try {
            // For NEWS posts a DelayedTaskThread with the post id is started before the browser
            // opens. If starting it fails, the failure is logged and the browser still opens.
            if (postView.postType == PostType.NEWS) {
                try {
                    new DelayedTaskThread(context, postView.id).start();
                } catch (Exception ex) {
                    Logger2.log(ex);
                }
            }

            String str = postView.link.url;
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_URL", str);
            context.startActivity(intent);

            Navigator.applySlideInTransition(context);
        } catch (Exception exception) {
            return;
        }
    }

    public static void startActivityWithExtras(Activity activity, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        // Every entry of the bundle becomes an extra of the Intent.
        intent.putExtras(bundle);
        activity.startActivity(intent);

        Navigator.applySlideInTransition(activity);
    }

    public static void openPhoto(Activity activity, ImageView photoView, String url) {
        Intent intent = new Intent(activity, PhotoDisplayActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_PHOTO_VIEW", url);
        intent.putExtras(bundle);

        // The shared-element transition moves photoView into the new screen under the name
        // "photo". It matches only if the target layout has a view with that transition name. No
        // slide transition is played here.
        activity.startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, photoView, "photo").toBundle());
    }

    public static void openComments(Activity activity, CommentBundle bundle) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE", bundle);
        activity.startActivity(intent);
        Navigator.applySlideInTransition(activity);
    }

    public static void goHome(Activity activity) {
        // The caller is finished after HomeActivity starts, so back does not return to it. No
        // flags are set, so activities below the caller stay in the stack.
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    public static void openExplore(Activity activity, FeedType feedType) {
        Bundle bundle = new Bundle();
        // Explore gets an empty query together with the feed type.
        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", feedType);

        Navigator.startActivityWithExtras(activity, ExploreMoreActivity.class, bundle);
    }

    public static void openWeather(Context context, int id, LaunchMode type) {
        Intent intent = new Intent(context, WeatherActivity.class);

        // Only the id is set on the City; every other field stays as a new City leaves it.
        City city = new City();
        city.id = id;

        intent.putExtra("com.example.hmo.bns.KEY_CITY", city);
        intent.putExtra("com.example.hmo.bns.KEY_START", type);
        context.startActivity(intent);

        Navigator.applySlideInTransition(context);
    }

    public static void openCityById(Context context, int id) {
        City city = new City();
        city.id = id;
        // openCityById marks the start as from outside, while openCity below leaves startMode
        // null. CityActivity sees these two cases differently.
        LaunchMode launchMode = LaunchMode.START_FROM_OUTSIDE;

        CityState cityState = new CityState();
        cityState.city = city;
        cityState.startMode = launchMode;

        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_CITY_BUNDLE", cityState);
        context.startActivity(intent);

        Navigator.applySlideInTransition(context);
    }

    public static void openCity(Activity activity, City city) {
        CityState cityState = new CityState();
        cityState.city = city;
        cityState.startMode = null;

        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_CITY_BUNDLE", cityState);
        activity.startActivity(intent);

        Navigator.applySlideInTransition(activity);
    }

    public static void openContacts(Activity activity, boolean isChat) {
        // Without stored user keys, the sign-in prompt is shown instead of the contacts screen.
        if (User.hasKeys(activity)) {
            Intent intent = new Intent(activity, ContactsActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_CONTACT_IS_CHAT", isChat);
            activity.startActivity(intent);

            Navigator.applySlideInTransition(activity);
        } else {
            ShareHelper.promptSignIn(activity);
        }
    }

    public static void openTopic(Context context, NavigationRequest request) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE", request);
        context.startActivity(intent);

        Navigator.applySlideInTransition(context);
    }

    public static void openTopicById(Context context, int topicId, int statusCode) {
        Topic topic = new Topic();
        topic.topicId = topicId;
        // The second argument is stored in topic.edition. The request is always marked
        // START_FOR_RESULT.
        topic.edition = statusCode;

        LaunchMode mode = LaunchMode.START_FOR_RESULT;

        NavigationRequest request = new NavigationRequest();
        request.topic = topic;
        request.launchMode = mode;

        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE", request);
        context.startActivity(intent);

        Navigator.applySlideInTransition(context);
    }

    public static void openFollowers(Activity activity, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", str);
        // The followers screen gets the user's public key and the feed type USERS_I_FOLLOW.
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USERS_I_FOLLOW);

        Navigator.startActivityWithExtras(activity, ProfileFollowersActivity.class, bundle);
    }

    public static void openReels(Activity activity, Post post) {
        PostBundle postBundle = new PostBundle();
        postBundle.post = post;
        // The reel starts at position 0, with no comment form, no scroll to comments and no reply.
        // It uses load type 1 and isVideo true.
        postBundle.postCurrentPosition = 0;
        postBundle.isScrollToComment = false;
        postBundle.isOpenFormComment = false;
        postBundle.commentReply = null;
        postBundle.navigationStartType = LaunchMode.START_FOR_RESULT;
        postBundle.navigationLoadType = 1;
        postBundle.userToMention = new ArrayList<>();
        postBundle.isVideo = true;

        Intent intent = new Intent(activity, ReelsActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", postBundle);
        // setFlags replaces any flags already on this Intent with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
        Navigator.applySlideInTransition(activity);
    }

    /// \brief Starta aktivitet och ignorera eventuella fel
    public static void startActivitySafe(Activity activity, Class<?> activityClass) {
        // Any exception from starting is dropped, such as ActivityNotFoundException for a class
        // missing from the manifest. The caller cannot tell whether the screen opened.
        try {
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);

            Navigator.applySlideInTransition(activity);
        } catch (Exception ex) {
            // Ignore
        }
    }

    // The names below are the ones the screens use for the navigation above.

    public static void startActivity(Activity activity, Class<?> activityClass) {
        // This alias, start, open and openActivity below all run startActivitySafe, so failures
        // are silent through every one of these names.
        startActivitySafe(activity, activityClass);
    }

    public static void start(Activity activity, Class<?> activityClass) {
        startActivitySafe(activity, activityClass);
    }

    public static void open(Activity activity, Class<?> activityClass) {
        startActivitySafe(activity, activityClass);
    }

    public static void openActivity(Activity activity, Class<?> activityClass) {
        startActivitySafe(activity, activityClass);
    }

    /** startActivityWithExtras under the name the conversation list calls. */
    public static void openActivity(Activity activity, Class<?> activityClass, Bundle bundle) {
        startActivityWithExtras(activity, activityClass, bundle);
    }

    public static void open(Context context, Class<?> activityClass, Bundle bundle) {
        // The Context is cast to Activity, so a non-activity context throws ClassCastException.
        startActivityWithExtras((Activity) context, activityClass, bundle);
    }

    public static void openProfile(Context context, User user) {
        // Both openProfile and openUser use openSource's choice by user type, so a user of an
        // unknown type opens nothing.
        openSource(context, user);
    }

    public static void openUser(Context context, User user) {
        openSource(context, user);
    }

    public static void openFeed(Activity activity, FeedType feedType) {
        openExplore(activity, feedType);
    }

    public static void openKeyword(Activity activity, String keyword) {
        openSearch(activity, keyword);
    }

    public static void openPostDetail(Context context, Post post) {
        // This opens the post's link in the in-app browser through openPostLink; no detail screen
        // is started.
        openPostLink(context, post);
    }

    public static Intent createPostDetailIntent(Context context, PostBundle bundle) {
        return createPostIntent(context, bundle);
    }

    public static Intent getPostIntent(Context context, PostBundle bundle) {
        return createPostIntent(context, bundle);
    }

    public static void animateOpen(Context context) {
        // Only plays the slide-in pair, and only when context is an Activity.
        applySlideInTransition(context);
    }

    /** A topic tag of a post: opens the topic with that id and kind (as openTopicById). */
    public static void openTag(Activity activity, int topicId, int kind) {
        openTopicById(activity, topicId, kind);
    }
}
