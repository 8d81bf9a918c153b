/*
 * Shows a home-screen widget with a list of news headlines and handles the broadcasts that its own
 * buttons and list rows send back. On a system update or a refresh click, a background task first
 * shows the empty layout, fetches page 0 with SocialApi and then shows the error layout or calls
 * the static onUpdate. The static onUpdate binds each widget's list to NewsListWidgetService and
 * attaches the row-click template and the two buttons. The refresh flag kept in AppSettings is
 * shared with the list factory: it is set true after a successful refresh and false elsewhere
 * here, so the factory either restarts at page 0 or keeps appending pages.
 */
package com.eltelor.presentation.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.api.SocialApi;
import app.feed.FeedResult;
import app.logging.Logger2;
import app.model.post.PostBundle;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;
import app.navigation.Navigator;
import app.settings3.AppSettings;

public class NewsListWidget extends AppWidgetProvider {

    /**
     * Three custom actions are handled here. Any other action falls through to the base class,
     * which routes the standard widget broadcasts to onUpdate, onDeleted, onEnabled and
     * onDisabled.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger2.log("onReceive: " + intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        if ("com.eltelor.ACTION_WIDGET_REFRESH".equals(intent.getAction())) {
            // The task shows the empty layout on the main thread, fetches in the background, then
            // rebinds the widget that sent this intent.
            new RefreshNewsTask(context, intent).execute();
        } else if ("com.eltelor.ACTION_LOAD_MORE".equals(intent.getAction())) {
            // The load-more button opens the home activity with tab extra 2. The PendingIntent is
            // built and sent at once rather than attached to a view; FLAG_ONE_SHOT lets it fire
            // only once.
            Intent intentOpenCydeNex = new Intent(context, HomeActivity.class);
            intentOpenCydeNex.putExtra("com.example.hmo.bns.KEY_TAB", 2);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentOpenCydeNex,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            try {
                pendingIntent.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("com.eltelor.ACTION_WIDGET_OPEN_NEWS".equals(intent.getAction())) {
            // A missing id reads as 0. The show-more row's fill-in intent carries EXTRA_ITEM_LOAD
            // and no item id, so clicking it lands in the 0 branch.
            long postId = intent.getLongExtra("com.eltelor.EXTRA_ITEM_ID", 0);
            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (postId == 0) {
                // Clearing the flag makes the factory append the next page instead of restarting
                // at page 0. The notify call then triggers its onDataSetChanged.
                AppSettings.getInstance(context).setAppWidgetRefresh(false);
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.sv);
            } else {
                // The click gives only the post id, so the post carries just that id and the NEWS
                // type. The bundle marks the screen as launched from outside the app.
                Post post = new Post();
                post.id = postId;
                post.postType = PostType.NEWS;
                ArrayList<User> users = new ArrayList<>();
                final PostBundle postBundle = new PostBundle();
                postBundle.post = post;
                postBundle.postCurrentPosition = 0;
                postBundle.isScrollToComment = false;
                postBundle.isVideo = false;
                postBundle.commentReply = null;
                postBundle.navigationStartType = LaunchMode.START_FROM_OUTSIDE;
                postBundle.navigationLoadType = 2;
                postBundle.userToMention = users;
                postBundle.isOpenFormComment = false;
                Intent finalIntent = Navigator.createPostIntent(context, postBundle);
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context, 0, finalIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                try {
                    pendingIntent.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger2.log("onUpdate: " + Arrays.toString(appWidgetIds));
        // Clearing the flag first keeps the factory from discarding its pages on this system
        // update.
        AppSettings.getInstance(context).setAppWidgetRefresh(false);
        new LoadNewsTask(context).execute();
    }

    /**
     * Rebuilds every instance of this provider with only the empty view visible. The widget
     * argument is used only for its class name.
     */
    public static void showEmptyView(NewsListWidget widget, Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), widget.getClass().getName());
        for (int widgetId : appWidgetManager.getAppWidgetIds(thisWidget)) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_collection_news);
            remoteViews.setViewVisibility(R.id.errorView, View.GONE);
            remoteViews.setViewVisibility(R.id.mainView, View.GONE);
            remoteViews.setViewVisibility(R.id.emptyView, View.VISIBLE);
            setupButtons(context, widgetId, remoteViews);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * The same as showEmptyView, but only the error view is visible. The buttons stay wired so the
     * user can refresh.
     */
    public static void showErrorView(NewsListWidget widget, Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), widget.getClass().getName());
        for (int widgetId : appWidgetManager.getAppWidgetIds(thisWidget)) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_collection_news);
            remoteViews.setViewVisibility(R.id.errorView, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.mainView, View.GONE);
            remoteViews.setViewVisibility(R.id.emptyView, View.GONE);
            setupButtons(context, widgetId, remoteViews);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Rebinds every instance of this provider to the list service with the main view visible. It
     * then passes all the ids to the base onUpdate.
     */
    public static void onUpdate(NewsListWidget newsListWidget, Context context) {
        Logger2.log("onUpdate");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // All ids of this widget
        ComponentName thisWidget = new ComponentName(context.getPackageName(), newsListWidget.getClass().getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // Update every widget
        for (int widgetId : appWidgetIds) {
            context.stopService(new Intent(context, NewsListWidgetService.class));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_collection_news);
            remoteViews.setViewVisibility(R.id.emptyView, View.GONE);
            remoteViews.setViewVisibility(R.id.errorView, View.GONE);
            remoteViews.setViewVisibility(R.id.mainView, View.VISIBLE);
            // Intent that binds the list to NewsListWidgetService
            Intent browseIntent = new Intent(context, NewsListWidgetService.class);
            // Intent equality ignores extras, so the widget id alone would not tell the intents
            // apart. The data URI built below from the whole intent does.
            browseIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Make the intent unique per widget
            browseIntent.setData(Uri.parse(browseIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // Wire the list and its empty view
            remoteViews.setRemoteAdapter(R.id.sv, browseIntent);
            remoteViews.setEmptyView(R.id.sv, R.id.emptyView);
            // Template for item clicks, handled in onReceive
            Intent itemClickIntent = new Intent(context, NewsListWidget.class);
            itemClickIntent.setAction("com.eltelor.ACTION_WIDGET_OPEN_NEWS");
            itemClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // FLAG_MUTABLE is needed because each row's fill-in intent is merged into this
            // template when clicked. Using the widget id as the request code keeps one template
            // per widget.
            PendingIntent itemClickPendingIntent = PendingIntent.getBroadcast(context,
                    widgetId,
                    itemClickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );
            remoteViews.setPendingIntentTemplate(R.id.sv, itemClickPendingIntent);
            // Buttons
            setupButtons(context, widgetId, remoteViews);

            // Final update
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.sv);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
        // A static method cannot call super, so the private bridge below forwards to the base
        // onUpdate.
        newsListWidget.superOnUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Wires the logo view to load-more and the refresh icon to refresh. Both use the widget id as
     * the request code but differ in action, so they stay distinct PendingIntents.
     * FLAG_UPDATE_CURRENT replaces the extras when the views are rebuilt.
     */
    public static void setupButtons(Context context, int widgetId, RemoteViews remoteViews) {
        Intent loadMoreIntent = new Intent(context, NewsListWidget.class);
        loadMoreIntent.setAction("com.eltelor.ACTION_LOAD_MORE");
        loadMoreIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        PendingIntent loadMorePendingIntent = PendingIntent.getBroadcast(context,
                widgetId,
                loadMoreIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(R.id.vEltelor, loadMorePendingIntent);

        Intent refreshNewsIntent = new Intent(context, NewsListWidget.class);
        refreshNewsIntent.setAction("com.eltelor.ACTION_WIDGET_REFRESH");
        refreshNewsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        PendingIntent refreshNewsPendingIntent = PendingIntent.getBroadcast(context,
                widgetId,
                refreshNewsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        remoteViews.setOnClickPendingIntent(R.id.imageViewRefresh, refreshNewsPendingIntent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Logger2.log("onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        Logger2.log("onDisabled");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Logger2.log("onEnabled");
    }

    // Lets the static update method reach the provider's own onUpdate
    private void superOnUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * An inner class, so it can pass the enclosing provider to the static helpers. The intent is
     * kept only to read the clicked widget's id after the fetch.
     */
    public final class RefreshNewsTask extends AsyncTask<Void, Void, FeedResult> {

        public final Context context;
        public final Intent intent;

        public RefreshNewsTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showEmptyView(NewsListWidget.this, this.context);
        }

        @Override
        public FeedResult doInBackground(Void... aVoid) {
            // Only the result's error flag is read. The rows themselves are fetched again by the
            // list factory.
            return SocialApi.getHeadlinesSimple(0, context, new HashSet<>());
        }

        @Override
        public void onPostExecute(FeedResult result) {
            super.onPostExecute(result);
            if (result.error) {
                showErrorView(NewsListWidget.this, this.context);
            } else {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // Setting the flag makes the factory clear its items and restart at page 0 on its
                // next onDataSetChanged or getViewAt.
                AppSettings.getInstance(context).setAppWidgetRefresh(true);
                // The id comes from the refresh button's intent. It is INVALID_APPWIDGET_ID if the
                // extra is absent.
                int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                appWidgetManager.updateAppWidget(widgetId, null);
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.sv);
                // This rebinds every instance. The notify that follows asks the clicked widget's
                // list to reload after rebinding.
                NewsListWidget.onUpdate(NewsListWidget.this, this.context);
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.sv);
            }
        }
    }

    /**
     * The system-update path: it does the same fetch and view switching as RefreshNewsTask but
     * leaves the refresh flag alone and needs no widget id.
     */
    public final class LoadNewsTask extends AsyncTask<Void, Void, FeedResult> {

        public final Context context;

        public LoadNewsTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showEmptyView(NewsListWidget.this, this.context);
        }

        @Override
        public FeedResult doInBackground(Void... aVoid) {
            return SocialApi.getHeadlinesSimple(0, context, new HashSet<>());
        }

        @Override
        public void onPostExecute(FeedResult result) {
            super.onPostExecute(result);
            if (result.error) {
                showErrorView(NewsListWidget.this, this.context);
            } else {
                NewsListWidget.onUpdate(NewsListWidget.this, this.context);
            }
        }
    }
}
