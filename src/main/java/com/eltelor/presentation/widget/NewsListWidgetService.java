/*
 * Supplies the rows of the widget's news list, one page of headlines at a time. Each
 * onDataSetChanged fetches the next page, passes the ids already loaded, and appends the entries
 * followed by a show-more entry of type 4. If page 0 fails, the list holds only an error entry of
 * type 3. A refresh flag read from AppSettings preferences makes the factory drop its pages and
 * start again at page 0. getViewAt turns entries into news rows with a synchronously loaded image,
 * or into a button row that the provider reads as a load-more request.
 */
package com.eltelor.presentation.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.HashSet;

import app.api.SocialApi;
import app.feed.FeedEntry;
import app.feed.FeedResult;
import app.logging.Logger2;
import app.settings3.AppSettings;
import app.util.TimeUtil;
import app.utils.DisplayUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class NewsListWidgetService extends RemoteViewsService {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the refresh flag so a factory created later does not reset on a stale request.
        AppSettings.getInstance(getApplicationContext()).setAppWidgetRefresh(false);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Logger2.log("onGetViewFactory");
        return new NewsViewsFactory(this.getApplicationContext(), intent);
    }

    public static final class NewsViewsFactory implements RemoteViewsService.RemoteViewsFactory {

        public final Context context;
        public final ArrayList<FeedEntry> items = new ArrayList<>();
        public final HashSet<String> loadedIds = new HashSet<>();
        /**
         * -1 means no page has been fetched yet. onDataSetChanged increments before fetching, so
         * the first request is page 0.
         */
        public int page = -1;

        /**
         * Clears the flag after resetting, so each refresh request resets the list only once.
         */
        public void resetIfRefreshRequested() {
            boolean isAppWidgetRefresh = AppSettings.getInstance(context).preferences
                    .getBoolean("com.eltelor.KEY_APP_WIDGET_REFRESH", false);
            if (isAppWidgetRefresh) {
                items.clear();
                loadedIds.clear();
                page = -1;
                AppSettings.getInstance(context).setAppWidgetRefresh(false);
            }
        }

        public NewsViewsFactory(Context context, Intent intent) {
            this.context = context;
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            Logger2.log("onCreate");
            AppSettings.getInstance(context).setAppWidgetRefresh(false);
            items.clear();
            loadedIds.clear();
            page = -1;
        }

        /**
         * Android runs this off the main thread, so the network fetch is done synchronously. For
         * example, page goes from -1 to 0 and yields headlines plus one button entry. The next
         * call removes that button, fetches page 1 and appends it with a new button. If page 2
         * then fails, the button is removed, no new one is added, and page falls back to 1.
         */
        @Override
        public void onDataSetChanged() {
            Logger2.log("onDataSetChanged");
            resetIfRefreshRequested();
            this.page++;
            FeedResult result = SocialApi.getHeadlinesSimple(this.page, this.context, this.loadedIds);
            if (this.items.size() >= 1) {
                // Only the button or error row is dropped; a news row stays.
                int lastType = this.items.get(this.items.size() - 1).type;
                if (lastType == 3 || lastType == 4) {
                    this.items.remove(this.items.size() - 1);
                }
            }
            Logger2.log("headline: " + result);
            if (result.error) {
                Logger2.log("headline: " + page + "," + items);
                // Only a failed first page replaces the whole list, with a single error entry.
                if (this.page == 0) {
                    this.items.clear();
                    this.loadedIds.clear();
                    // Type 3: error entry
                    this.items.add(0, new FeedEntry(3));
                }
                // The failed page is asked for again on the next fetch.
                this.page--;
            } else {
                // The collected ids are passed to every later fetch.
                this.loadedIds.addAll(result.ids);
                this.items.addAll(result.items);
                // Type 4: "show more" button entry
                this.items.add(new FeedEntry(4));
            }
        }

        @Override
        public void onDestroy() {
            Logger2.log("onDestroy");
            this.page = -1;
            this.loadedIds.clear();
            this.items.clear();
            AppSettings.getInstance(context).setAppWidgetRefresh(false);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            Logger2.log("getViewAt: %s", position);
            // If a refresh was requested since the last load, the list is reset and page 0 is
            // loaded inline. This position gets no view.
            if (AppSettings.getInstance(context).preferences.getBoolean("com.eltelor.KEY_APP_WIDGET_REFRESH", false)) {
                resetIfRefreshRequested();
                onDataSetChanged();
                return null;
            }
            if (this.items.size() > position) {
                FeedEntry entry = this.items.get(position);
                if (entry.type == 3) {
                    return null;
                }
                if (entry.type == 4) {
                    // The button's fill-in has no EXTRA_ITEM_ID, so the provider reads id 0 and
                    // requests the next page.
                    RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.app_widget_collection_item_button);
                    Intent fillInIntent = new Intent();
                    fillInIntent.putExtra("com.eltelor.EXTRA_ITEM_LOAD", 0);
                    rv.setOnClickFillInIntent(R.id.buttonShowMore, fillInIntent);
                    return rv;
                } else {
                    RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.app_widget_collection_item_news);
                    rv.setTextViewText(R.id.textViewTitle, entry.post.link.title);
                    rv.setTextViewText(R.id.textViewDesc, entry.post.user.getDisplayName() + " - " + TimeUtil.timeAgo(entry.post.time, this.context, false));
                    // The placeholder is set first, so the row still has an image if the Glide
                    // load fails.
                    Bitmap bitmap = toBitmap(ContextCompat.getDrawable(this.context, R.drawable.ic_news_placeholder));
                    rv.setImageViewBitmap(R.id.imageViewPic, bitmap);
                    FutureTarget<Bitmap> futureTarget = Glide.with(this.context).asBitmap().transform(
                            new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(this.context, 8))).load(entry.post.link.image).placeholder(R.drawable.ic_news_placeholder).submit();
                    try {
                        // Blocks until Glide finishes. getViewAt is allowed to do slow work
                        // synchronously.
                        Bitmap bitmap1 = futureTarget.get();
                        rv.setImageViewBitmap(R.id.imageViewPic, bitmap1);
                    } catch (Exception e) {
                        // The placeholder stays when the image cannot be loaded
                    }
                    Bundle extras = new Bundle();
                    // Merged into the provider's click template, this id reaches onReceive, which
                    // opens the post.
                    extras.putLong("com.eltelor.EXTRA_ITEM_ID", entry.post.id);
                    Intent fillInIntent = new Intent();
                    fillInIntent.putExtras(extras);
                    rv.setOnClickFillInIntent(R.id.viewArticle, fillInIntent);
                    return rv;
                }
            }
            return null;
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Returns the drawable's own bitmap when it has one. Otherwise it draws the drawable into
         * a new ARGB_8888 bitmap at its intrinsic size: for example, 48x48 px gives a 48x48
         * bitmap, while a drawable reporting -1 for its size gives 1x1.
         */
        private Bitmap toBitmap(Drawable currentDrawable) {
            Bitmap bitmap;
            if (currentDrawable instanceof BitmapDrawable && (bitmap = ((BitmapDrawable) currentDrawable).getBitmap()) != null) {
                return bitmap;
            }
            // Without a usable intrinsic size a 1x1 bitmap is drawn
            boolean hasIntrinsicSize = currentDrawable.getIntrinsicWidth() > 0 && currentDrawable.getIntrinsicHeight() > 0;
            int effectiveIntrinsicWidth = hasIntrinsicSize ? currentDrawable.getIntrinsicWidth() : 1;
            int effectiveIntrinsicHeight = hasIntrinsicSize ? currentDrawable.getIntrinsicHeight() : 1;
            Bitmap.Config bitmapConfig =
                    Bitmap.Config.ARGB_8888;
            bitmap = Bitmap.createBitmap(effectiveIntrinsicWidth, effectiveIntrinsicHeight, bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            currentDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            currentDrawable.draw(canvas);
            return bitmap;
        }
    }
}
