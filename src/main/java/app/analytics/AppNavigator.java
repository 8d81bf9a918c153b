/*
 * Static helpers that open the app's screens. Each builds an Intent for a target activity,
 * attaches a bundle or extras under a string key, and starts it; most then play the slide-in
 * animation through applySlideInTransition. Callers pass either a ready bundle (post, comment,
 * topic) or a bare id, in which case a model object is built holding only that id. openNewsItem
 * starts a TimeWorkerThread for news posts before opening the browser, and startSearchResult
 * stores a non-empty query in the search_keywords table before showing results. The later methods
 * are alias names that forward to these helpers, so changes in behaviour belong in the targets.
 */
package app.analytics;

import repository.UserIds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;


import androidx.fragment.app.FragmentManager;

import app.utils.AppUtils;

import app.feed3.FeedType;

import app.friends.TagFriendsDialog;

import app.listeners2.CityBundle;

import app.comment.CommentBundle;

import app.logging.Logger2;

import app.post.PostBundle;

import app.model.City;
import app.model.Comment;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import app.model.Topic;
import app.model.User;

import topics.TopicBundle;

import app.util2.TimeWorkerThread;

import com.eltelor.R;
import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.weather.WeatherActivity;
import com.eltelor.presentation.comment.CommentDetailActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;




public final class AppNavigator {
    public static SQLiteDatabase database;
    public static final AppNavigator primaryInstance = new AppNavigator();
    public static final AppNavigator secondaryInstance = new AppNavigator();
    public static final AppNavigator tertiaryInstance = new AppNavigator();

    /**
     * True only for URIs with scheme content and authority media; a null URI returns false instead
     * of throwing.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Maps 0 to 6 onto 1 to 7 and anything else, including negatives, to 0; for example 3 gives 4,
     * while 7 and -1 both give 0.
     */
    public static int toOneBasedIndex(int index) {
        switch(index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Only the city id is known here, so a City holding just that id is sent inside a CityBundle
     * marked START_FROM_OUTSIDE.
     */
    public static void startCityFromOutside(Context context, int cityId) {
        City city = new City();
        city.id = cityId;

        StartType startType = StartType.START_FROM_OUTSIDE;
        CityBundle cityBundle = new CityBundle();
        cityBundle.city = city;
        cityBundle.startType = startType;
        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_CITY_BUNDLE", cityBundle);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    /**
     * The extras bundle is copied into the Intent as-is, so keys must match what the target
     * activity reads.
     */
    public static void startActivityWithBundle(Activity activity, Class activityClass, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtras(extras);
        activity.startActivity(intent);
        applySlideInTransition(activity);
    }

    /**
     * Returns the Intent without starting it, so the caller decides how and when to launch the
     * post detail screen.
     */
    public static Intent createPostDetailIntent(Context c, PostBundle postBundle) {
        Intent i = new Intent(c, PostDetailActivity.class);
        i.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", postBundle);
        return i;
    }

    /**
     * Passing 0, 0 to overridePendingTransition right after startActivity suppresses the enter and
     * exit animations for this switch.
     */
    public static void startActivityWithoutAnimation(Activity activity, Class activityClass) {
        Intent intent = new Intent(activity.getApplicationContext(), activityClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    // Starts the activity in a new task, clearing any existing one
    public static void startActivityClearTask(Activity activity, Class activityClass) {
        Intent intent = new Intent(activity.getApplicationContext(), activityClass);
        intent.setFlags(268468224);
        activity.startActivity(intent);
    }

    /**
     * Trace sections exist only from API 18, so on older devices this and endTraceSection do
     * nothing; calls must be paired on the same thread.
     */
    public static void beginTraceSection(String sectionName) {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTraceSection() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Any exception while starting, such as a missing activity, is dropped, so the call then has
     * no visible effect.
     */
    public static void startActivityWithTransition(Activity activity, Class activityClass) {
        try {
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);
            applySlideInTransition(activity);
        } catch (Exception ignored) {

        }
    }

    /**
     * Unlike the city screen, the weather screen receives the City and the start type's code as
     * two separate extras rather than one bundle.
     */
    public static void startWeather(Context context, int cityId) {
        StartType startType = StartType.START_FROM_OUTSIDE;
        Intent intent = new Intent(context, WeatherActivity.class);
        City city = new City();
        city.id = cityId;
        intent.putExtra("com.example.hmo.bns.KEY_CITY", city);
        intent.putExtra("com.example.hmo.bns.KEY_START", startType.code);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    /**
     * The start type is left null here, which is what separates this entry from
     * startCityFromOutside for CityActivity.
     */
    public static void startCity(Activity origin, City city) {
        CityBundle cityBundle = new CityBundle();
        cityBundle.city = city;
        cityBundle.startType = null;
        Intent intent = new Intent(origin, CityActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_CITY_BUNDLE", cityBundle);
        origin.startActivity(intent);
        applySlideInTransition(origin);
    }

    public static void openExploreMore(Activity activity, FeedType feedType) {
        Bundle bundle = new Bundle();
        // The query is an empty string, so the explore screen is driven by the feed type alone.
        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", feedType);
        startActivityWithBundle(activity, ExploreMoreActivity.class, bundle);
    }

    /**
     * The animation applies only when the context is an Activity and is called right after
     * startActivity; other contexts start the screen with the default animation.
     */
    public static void applySlideInTransition(Context context) {
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        }
    }

    public static void applySlideOutTransition(Context context) {
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
        }
    }

    /**
     * Account type 1 opens a user profile by public key and type 2 opens a source profile; any
     * other type or a null user does nothing.
     */
    public static void openProfileTarget(Context context, User user) {
        if (user != null) {
            int accountType = user.accountType;
            if (accountType == 1) {
                openUserProfile(context, user.publicKey);
            } else if (accountType == 2) {
                String sourceName = user.userName;
                // The user id is cast to int because the source screen receives its id as an int
                // extra.
                int sourceId = (int)user.userId;
                // Skipped when already inside ProfileSourceActivity, so tapping a source from its
                // own profile does not stack another copy.
                if (!(context instanceof ProfileSourceActivity)) {
                    Intent intent = new Intent(context, ProfileSourceActivity.class);
                    intent.putExtra("com.example.hmo.bns.KEY_SOURCE_NAME", sourceName);
                    intent.putExtra("com.example.hmo.bns.KEY_SOURCE_ID", sourceId);
                    context.startActivity(intent);
                    applySlideInTransition(context);
                }
            }
        }
    }

    /**
     * A TimeWorkerThread is started only for NEWS posts; every post type then opens its link URL
     * in the in-app browser.
     */
    public static void openNewsItem(Context context, Post2 post) {
        try {
            if (post.postType == PostType.NEWS) {
                long postId = post.id;
                try {
                    Logger2.log("id: " + postId);
                    // Failures while starting the worker thread are logged and do not stop the
                    // browser from opening.
                    new TimeWorkerThread(context, postId).start();
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
            // Any exception from here on, including a null post or link, is swallowed and no
            // screen opens.
            String url = post.link.url;
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_URL", url);
            context.startActivity(intent);
            applySlideInTransition(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a Topic holding only the id and local state and marks the bundle START_FOR_RESULT,
     * yet starts it with a plain startActivity.
     */
    public static void startTopicForResult(Context context, int topicId, int localState) {
        Topic topic = new Topic();
        topic.id = topicId;
        topic.localState = localState;

        StartType startType = StartType.START_FOR_RESULT;
        TopicBundle topicBundle = new TopicBundle();
        topicBundle.topic = topic;
        topicBundle.startType = startType;
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE", topicBundle);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    /**
     * A null comment shows nothing; otherwise the comment goes to a TagFriendsDialog inside an
     * editable, dirty CommentBundle with an empty mention list.
     */
    public static void openCommentDialog(FragmentManager fm, Comment comment) {
        if (comment != null) {
            ArrayList<User> userToMention = new ArrayList<>();

            StartType startType = StartType.START_FROM_OUTSIDE;
            CommentBundle commentBundle = new CommentBundle();
            commentBundle.comment = comment;
            // A position of -1 marks that the comment is not tied to a row in a list.
            commentBundle.currentPosition = -1;
            commentBundle.navigationStartType = startType;
            commentBundle.navigationLoadType = 0;
            commentBundle.userToMention = userToMention;
            commentBundle.editable = true;
            commentBundle.dirty = true;
            TagFriendsDialog dialog = new TagFriendsDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.example.hmo.bns.KEY_COMMENT_BUNDLE", commentBundle);
            dialog.setArguments(bundle);
            dialog.show(fm, null);
        }
    }

    /**
     * The post is wrapped with position 0, no comment scroll or form, load type 1 and isVideo
     * true.
     */
    public static void startVideoPlayer(Activity activity, Post2 post) {
        ArrayList<User> userToMention = new ArrayList<>();

        StartType startType = StartType.START_FOR_RESULT;
        PostBundle postBundle = new PostBundle();
        postBundle.post = post;
        postBundle.postCurrentPosition = 0;
        postBundle.isScrollToComment = false;
        postBundle.isOpenFormComment = false;
        postBundle.commentReplay = null;
        postBundle.navigationStartType = startType;
        postBundle.navigationLoadType = 1;
        postBundle.userToMention = userToMention;
        postBundle.isVideo = true;

        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_POST_BUNDLE", postBundle);
        intent.setFlags(268435456);
        activity.startActivity(intent);
        applySlideInTransition(activity);
    }

    /**
     * The query must be non-null because isEmpty is called on it; an empty query skips the save
     * but still opens the results screen.
     */
    public static void startSearchResult(SearchExploreActivity searchExploreActivity, String query) {
        if (!query.isEmpty()) {
            AppUtils.hideKeyboard(searchExploreActivity);
            ContentValues values = new ContentValues();
            values.put("keyword", query);
            Calendar calendar = Calendar.getInstance();
            values.put("keyCreatedAt", calendar.getTimeInMillis());
            // The keyword is stored with the current time in milliseconds through
            // UserIds.database, not this class's own database field.
            UserIds.database.insertWithOnConflict("search_keywords", null, values, 5);
        }

        Intent intent = new Intent(searchExploreActivity, SearchResultActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_SEARCH_QUERY", query);
        searchExploreActivity.startActivity(intent);
        applySlideInTransition(searchExploreActivity);
    }

    public static void startCommentDetail(Activity activity, CommentBundle commentBundle) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE", commentBundle);
        activity.startActivity(intent);
        applySlideInTransition(activity);
    }

    // The comment rows' name for startCommentDetail.
    public static void openDetail(Activity activity, CommentBundle commentBundle) {
        startCommentDetail(activity, commentBundle);
    }

    /**
     * Same as createPostDetailIntent but for comments: the caller launches the returned Intent.
     */
    public static Intent createCommentDetailIntent(Context c, CommentBundle b) {
        Intent i = new Intent(c, CommentDetailActivity.class);
        i.putExtra("com.example.hmo.bns.KEY_COMMENT_BUNDLE", b);
        return i;
    }

    public static void startTopic(Context context, TopicBundle topicBundle) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE", topicBundle);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_URL", url);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    /**
     * Finishes the calling activity right after starting HomeActivity, so back does not return to
     * it; no slide animation is applied.
     */
    public static void startHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The profile screen reads the user solely from the public key extra.
     */
    public static void openUserProfile(Context context, String publicKey) {
        Intent intent = new Intent(context, ProfileUserActivity.class);
        intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
        context.startActivity(intent);
        applySlideInTransition(context);
    }

    // The names below are the ones the screens use for the navigation above.

    public static void startActivityClearTop(Activity activity, Class activityClass) {
        // Forwards to startActivityClearTask, so it uses the same intent flags and plays no slide
        // animation.
        startActivityClearTask(activity, activityClass);
    }

    public static void openAsRoot(Activity activity, Class activityClass) {
        startActivityClearTask(activity, activityClass);
    }

    public static void open(Activity activity, Class activityClass) {
        startActivityWithTransition(activity, activityClass);
    }

    /**
     * Same as open: forwards to startActivityWithTransition, swallowing start failures.
     */
    public static void o(Activity activity, Class activityClass) {
        startActivityWithTransition(activity, activityClass);
    }

    public static void openActivity(Activity activity, Class activityClass) {
        startActivityWithTransition(activity, activityClass);
    }

    /**
     * This overload with extras goes through startActivityWithBundle, which does not catch
     * exceptions, unlike the two-argument form.
     */
    public static void openActivity(Activity activity, Class activityClass, Bundle extras) {
        startActivityWithBundle(activity, activityClass, extras);
    }

    public static void openActivityWithExtras(Activity activity, Class activityClass, Bundle extras) {
        startActivityWithBundle(activity, activityClass, extras);
    }

    public static void openWithExtras(Activity activity, Class activityClass, Bundle extras) {
        startActivityWithBundle(activity, activityClass, extras);
    }

    public static void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    public static void openProfile(Context context, User user) {
        openProfileTarget(context, user);
    }

    /**
     * Forwards to openNewsItem, so the post's link opens in the browser rather than in
     * PostDetailActivity.
     */
    public static void openPostDetail(Context context, Post2 post) {
        openNewsItem(context, post);
    }

    public static void openCommentThread(Activity activity, CommentBundle commentBundle) {
        startCommentDetail(activity, commentBundle);
    }

    public static void openFeed(Activity activity, FeedType feedType) {
        openExploreMore(activity, feedType);
    }

    /**
     * Only plays the slide-out animation; the caller must finish or go back itself, with this call
     * placed right after that step.
     */
    public static void onBack(Activity activity) {
        applySlideOutTransition(activity);
    }

    public static void d(Activity activity) {
        applySlideOutTransition(activity);
    }
}
