/*
 * Feeds a RecyclerView for the search and explore screen from items, a list of FeedSelector rows
 * whose FeedType code serves as the view type. onCreateViewHolder maps that code back to a
 * FeedType by linear search and picks a holder by the type's ordinal. onBindViewHolder dispatches
 * on the holder's class and fills each section from the adapter's own lists, showing at most three
 * entries and collapsing sections that are empty. loadAds clears every list, lays out nine fixed
 * section rows and requests a native ad with adUnitId, and addPosts later appends a label row and
 * posts with ad slots between them. Native ad rows all read the single nativeAd field and share
 * adRetryCount, which bounds replacement requests, while the static adRequestKey is refreshed in
 * the constructor and on every onCreateViewHolder call.
 */
package com.eltelor.presentation.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import analytics.AnalyticsTracker;
import api.SocialApi;
import app.adapter.MenuItemClickListener;
import app.click.FollowButtonClick;
import app.click.ItemClickListener;
import app.click.ItemClickListener2;
import app.click.ResultCallbacks;
import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;
import app.dialog.CallbackDispatcher;
import app.dialog.ClickDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ViewClickHandler;
import app.explore.adapter.ClickActionListener;
import app.explore.adapter.ImageOrFeedRunnable;
import app.explore.adapter.ResultCallbackHandler;
import app.feed.ActionClickListener;
import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.input.ActionCallback;
import app.listeners.ClickListener;
import app.listeners2.BackNavListener;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.User;
import app.search.adapter.CityAdapter;
import app.search.listeners.LogMessageHandler;
import app.search.listeners.LoadThumbnailTask;
import app.search.listeners.SearchResultListener;
import app.ui.decor.DividerItemDecoration;
import app.util2.AdHelper;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.TopicManager;
import app.utils.AppUtils;
import app.util2.UserSessionUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.search.explore.TrendAdapter;

import logging.Logger2;
import results.ResultCodes;
import android.util.Log;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import ui.ResultHandler;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled by AdHelper.loadAd in the constructor and handed to each AdViewHolder made in
     * onCreateViewHolder, so those rows draw from one pool owned by this adapter.
     */
    public final ArrayList nativeAds;
    /**
     * One FeedSelector per row, indexed by adapter position; getItemViewType, onBindViewHolder and
     * getItemCount all read it. The list is a raw type, so each element must be a FeedSelector or
     * the casts there throw ClassCastException.
     */
    public final ArrayList items;
    /**
     * Source for the trending section. A bind shows only its first three entries, and loadAds
     * clears it.
     */
    public final ArrayList trendingItems;
    /**
     * Source for the cities section, capped at three shown entries per bind and cleared by
     * loadAds.
     */
    public final ArrayList cities;
    /**
     * Source for the topics strip, capped at three shown entries per bind and cleared by loadAds.
     */
    public final ArrayList topics;
    public final AdViewHolder.AdListener userActions;
    public final PostViewHolder.PostActionListener postActions;
    public final ResultHandler followActions;
    /**
     * This list and the next three are picked by FeedType ordinals 6 to 9 when a
     * FeedListViewHolder binds. Each entry must be a User, because those rows cast every element.
     */
    public ArrayList usersIFollow;
    public ArrayList sourcesIFollow;
    public ArrayList sourcesToFollow;
    public ArrayList usersToFollow;
    /**
     * Unlike the other section lists, binding the users row reassigns this field itself to a
     * subList view of its first three entries. After that bind, every later read sees at most
     * three users.
     */
    public List<User> users;
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final SearchListener eventHandler;
    /**
     * Posts added since the last ad slot within the current addPosts call; each call resets it to
     * 0.
     */
    public int postsSinceAd;
    /**
     * The one ad shown by every NativeAdViewHolder, read fresh on each bind. A null value hides
     * those rows.
     */
    public NativeAd nativeAd;
    /**
     * Raised on each failed replacement load in populateNativeAd; requests stop once it passes 3.
     * Each invalid ad that populateNativeAd meets raises it too.
     */
    public int adRetryCount;
    /**
     * Posts appended by the activity's load-more pages since the last ad slot there; one ad slot
     * follows every fourth of them.
     */
    public int adCounter = 0;
    // Native ads delivered to this adapter's ad rows, counted by their load callback.
    public int loadedAdCount;
    /**
     * Static, so all adapter instances share the latest value. It is reset from
     * AdHelper.defaultAdUnitId() in the constructor and before each onCreateViewHolder. Both
     * AdViewHolder and the replacement loads in populateNativeAd use it.
     */
    public static String adRequestKey = "";
    /**
     * Ad unit used by loadAds for the ad row. The constructor fills it from remote config, or with
     * a built-in default when that lookup throws.
     */
    public static String adUnitId = "";

    /**
     * Holds the topics strip. Its TopicAdapter and layout manager are built once per holder, and
     * later binds only pass new items.
     */
    public final class TopicsViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchResultsAdapter, reached by the click and task classes under this name.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public final Context context;
        public final View rootView;
        public final TextView titleView;
        public final RecyclerView recyclerView;
        public final View headerView;
        public final View seeMoreView;
        public final TopicAdapter topicsAdapter;

        public TopicsViewHolder(View view) {
            super(view);
            context = view.getContext();
            rootView = view.findViewById(R.id.root);
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            headerView = view.findViewById(R.id.header);
            seeMoreView = view.findViewById(R.id.vSeeMore);
            topicsAdapter = new TopicAdapter(SearchResultsAdapter.this.activity, new CallbackDispatcher(5, this));
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(SearchResultsAdapter.this.activity);
            // In Flexbox's constants, 0 for direction means row and 0 for wrap means no wrapping,
            // so the topic chips stay on a single line.
            layoutManager.setFlexDirection(0);
            layoutManager.setFlexWrap(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(topicsAdapter);
            // Adds an 8dp start padding. setPaddingRelative places it on the right in
            // right-to-left layouts.
            recyclerView.setPaddingRelative(ResourceUtils.resourcesDpToPx(context.getResources(), 8), 0, 0, 0);
        }
    }


    /**
     * The users section builds its rows by hand inside listContainer on each bind, with no nested
     * RecyclerView.
     */
    public final class UsersViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, reached by the click classes under this name.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        // The same adapter under the name other click classes use.
        public final SearchResultsAdapter outer = SearchResultsAdapter.this;
        public static final int DEFAULT_FLAG = 0;
        public final Context context;
        public final View rootView;
        public final TextView titleView;
        public final LinearLayout listContainer;
        public final View headerView;
        public final View seeMoreView;

        public UsersViewHolder(View view) {
            super(view);
            context = view.getContext();
            rootView = view.findViewById(R.id.root);
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            headerView = view.findViewById(R.id.header);
            listContainer = (LinearLayout) view.findViewById(R.id.linearLayout);
            seeMoreView = view.findViewById(R.id.vSeeMore);
        }

        /**
         * Sends one user's follow state to the server off the main thread.
         */
        public final class UserLoadTask extends AsyncTask {
            public final User user;
            public final Context context;

            public UserLoadTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Runs on the background thread. The analytics call happens first, then setFollowUser
             * receives user.isFollowed as it stands when the task runs, so that flag decides what
             * gets sent.
             */
            @Override
            public final Object doInBackground(Object[] params) {
                AnalyticsTracker.trackUser(this.user);
                return SocialApi.setFollowUser(context, this.user, this.user.isFollowed);
            }

            @Override
            public final void onPostExecute(Object output) {
                // SocialApi.setFollowUser must return a ElteLorResponse or null, or this cast
                // throws. A null result is ignored.
                ElteLorResponse result = (ElteLorResponse) output;
                super.onPostExecute(result);
                if (result != null) {
                    int status = result.status;
                    if (status != 0) {
                        int statusIndex = ResultCodes.indexOf(status);
                    }
                }
            }
        }
    }

    /**
     * One holder class serves all four follow sections. At bind time, the row's FeedType chooses
     * which of the four lists it shows.
     */
    public final class FollowListViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, reached by the click and task classes under this name.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public static final int DEFAULT_FLAG = 0;
        public final Context context;
        public final View rootView;
        public final TextView titleView;
        public final View headerView;
        public final LinearLayout listContainer;
        public final View seeMoreView;

        public FollowListViewHolder(View view) {
            super(view);
            context = view.getContext();
            rootView = view.findViewById(R.id.root);
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            headerView = view.findViewById(R.id.header);
            listContainer = (LinearLayout) view.findViewById(R.id.linearLayout);
            seeMoreView = view.findViewById(R.id.vSeeMore);
        }

        /**
         * Makes the same follow call as UsersViewHolder.UserLoadTask: the analytics call first,
         * then setFollowUser with the user's current isFollowed flag.
         */
        public final class UserLoadTask extends AsyncTask {
            public final User user;
            public final Context context;

            public UserLoadTask(User user, Context context) {
                this.user = user;
                this.context = context;
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public final Object doInBackground(Object[] params) {
                AnalyticsTracker.trackUser(this.user);
                return SocialApi.setFollowUser(context, this.user, this.user.isFollowed);
            }

            @Override
            public final void onPostExecute(Object output) {
                // SocialApi.setFollowUser must return a ElteLorResponse or null, or this cast
                // throws. A null result is ignored.
                ElteLorResponse result = (ElteLorResponse) output;
                super.onPostExecute(result);
                if (result != null) {
                    int status = result.status;
                    if (status != 0) {
                        int statusIndex = ResultCodes.indexOf(status);
                    }
                }
            }
        }
    }


    /**
     * Shows the adapter's shared nativeAd. Every instance reads the same field, so a new ad
     * appears in all such rows once they are bound again.
     */
    public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, reached by the ad callbacks under this name.
        public final SearchResultsAdapter outer = SearchResultsAdapter.this;
        public static final int DEFAULT_FLAG = 0;
        public final View rootView;
        public final NativeAdView adView;
        public final TextView bodyView;
        public final TextView nameView;
        public final TextView headlineView;
        public final MediaView mediaView;
        public final Button ctaButton;
        public final ImageView iconView;
        public final View menuView;
        public final TextView advertiserView;

        /** populateNativeAd under the name the ad-loaded callback uses. */
        public final void bindAd() {
            populateNativeAd();
        }

        /**
         * Three outcomes follow. With no ad, the row is hidden. With an invalid ad, the row is
         * hidden and a replacement may be requested. With a valid ad, the asset views are filled
         * and handed to adView.
         */
        public final void populateNativeAd() {
            NativeAd ad = SearchResultsAdapter.this.nativeAd;
            if (ad != null) {
                boolean adInvalid = AdHelper.isInvalidAd(ad);
                Logger2.log("###ADS: " + adInvalid + ": " + SearchResultsAdapter.this.nativeAd.getHeadline() + ":" + SearchResultsAdapter.this.nativeAd.getBody());
                Logger2.log("###ADS: retry" + SearchResultsAdapter.this.adRetryCount);
                if (adInvalid) {
                    ViewUtils.hide(rootView);
                    // An invalid ad counts as well, so requests also stop when the loads succeed
                    // but keep bringing invalid ads, or when the row is bound again.
                    SearchResultsAdapter.this.adRetryCount++;
                    // Worked trace from 0: the first invalid bind raises the count to 1 and
                    // requests an ad, and a failed load raises it to 2. The next invalid bind
                    // makes it 3 and requests again, and a failure makes it 4. From then on,
                    // invalid binds only hide the row.
                    if (SearchResultsAdapter.this.adRetryCount <= 3) {
                        // request a replacement ad, counting failed attempts
                        AdLoader.Builder builder = new AdLoader.Builder(SearchResultsAdapter.this.activity, SearchResultsAdapter.adRequestKey);
                        builder.forNativeAd(new CallbackDispatcher2(6, this));
                        builder.withAdListener(new AdListener() {
                            @Override
                            public final void onAdFailedToLoad(LoadAdError error) {
                                Logger2.log(error.getMessage());
                                SearchResultsAdapter.this.adRetryCount++;
                            }
                        });

                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());
                        } catch (RemoteException e) {
                            Log.w("Ads", "Failed to specify native ad options", e);
                        }

                        // UserSessionUtils.updateCachedIds runs right before the request, as it
                        // does in loadAds.
                        AdLoader adLoader = builder.build();
                        UserSessionUtils.updateCachedIds();
                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        adLoader.loadAd(requestBuilder.build());
                    }
                    // The row stays hidden after a request is made. The replacement only shows
                    // once the holder is bound again.
                    return;
                }
                ViewUtils.show(rootView);
                // When the advertiser is null or empty, the first 16 characters of the headline
                // stand in for it. A headline of "Fresh Coffee Deals Today" gives "Fresh Coffee
                // Dea", and a headline of 16 characters or fewer is used whole.
                String name = SearchResultsAdapter.this.nativeAd.getAdvertiser();
                String adName = SearchResultsAdapter.this.nativeAd.getHeadline();
                if ((name == null || name.isEmpty()) && adName != null) {
                    if (adName.length() > 16) {
                        name = adName.substring(0, 16);
                    } else {
                        name = adName;
                    }
                }
                advertiserView.setText(name);
                adView.setAdvertiserView(advertiserView);
                nameView.setText(name);
                // Concatenating a null body produces "headline: null", so the check below replaces
                // the text with the headline alone.
                bodyView.setText(nativeAd.getHeadline() + ": " + nativeAd.getBody());
                if (nativeAd.getBody() == null) {
                    bodyView.setText(adName);
                }
                adView.setBodyView(bodyView);
                // The view registered as the headline view shows the ad's body text.
                headlineView.setText(nativeAd.getBody());
                adView.setHeadlineView(headlineView);
                ctaButton.setText(nativeAd.getCallToAction());
                adView.setCallToActionView(ctaButton);
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.setMediaView(mediaView);
                // The icon is set and registered only when the ad carries one.
                if (nativeAd.getIcon() != null) {
                    iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.setIconView(iconView);
                }

                menuView.setOnClickListener(new BackNavListener(8, this));
                // Called after all asset views are registered, so adView already knows each of
                // them when it takes the ad.
                adView.setNativeAd(nativeAd);
            } else {
                ViewUtils.hide(rootView);
            }
        }


        public NativeAdViewHolder(View view) {
            super(view);
            // The inflated root itself is cast to NativeAdView, so item_search_ad_1 must have one
            // as its root view.
            adView = (NativeAdView) view;
            rootView = view.findViewById(R.id.root);
            headlineView = (TextView) view.findViewById(R.id.vTxtAdBody);
            nameView = (TextView) view.findViewById(R.id.vTxtName);
            advertiserView = (TextView) view.findViewById(R.id.vTxtAdvertName);
            ctaButton = (Button) view.findViewById(R.id.vBtnAdOpen);
            mediaView = (MediaView) view.findViewById(R.id.vImgAdMedia);
            iconView = (ImageView) view.findViewById(R.id.vImgLogo);
            bodyView = (TextView) view.findViewById(R.id.vTxtAdDesc);
            menuView = view.findViewById(R.id.vMenu);
        }
    }

    /**
     * Starts hidden. onBindViewHolder shows its views only when cities is non-empty and collapses
     * the row otherwise.
     */
    public final class CitiesViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter; the cities' "see all" click reaches its eventHandler through it.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public final Context context;
        public final View rootView;
        public final TextView titleView;
        public final RecyclerView recyclerView;
        public final View headerView;
        public final View seeMoreView;
        public final CityAdapter citiesAdapter;

        public CitiesViewHolder(View view) {
            super(view);
            // The whole item view is hidden at creation, before any data arrives.
            ViewUtils.hide(view);
            context = view.getContext();
            rootView = view.findViewById(R.id.root);
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            headerView = view.findViewById(R.id.header);
            seeMoreView = view.findViewById(R.id.vSeeMore);
            citiesAdapter = new CityAdapter(SearchResultsAdapter.this.activity, SearchResultsAdapter.this.fragmentManager);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(citiesAdapter);
            Resources resources = context.getResources();
            // When this drawable can't be loaded, the decoration keeps its own default divider.
            Drawable dividerDrawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_city, null);
            DividerItemDecoration decoration = new DividerItemDecoration(context);
            if (dividerDrawable != null) {
                decoration.divider = dividerDrawable;
            }

            decoration.viewTypes = ListUtils.asArrayList(new Integer[]{0});
            recyclerView.addItemDecoration(decoration);
            recyclerView.setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Shows up to three trending entries through a vertical TrendAdapter that is built once per
     * holder.
     */
    public final class TrendingViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchResultsAdapter, reached by the click and task classes under this name.
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
        public final Context context;
        public final TextView titleView;
        public final RecyclerView recyclerView;
        public final View headerView;
        public final View seeMoreView;
        public final TrendAdapter trendingAdapter;

        public TrendingViewHolder(View view) {
            super(view);
            Logger2.log("TrendingViewHolder");
            context = view.getContext();
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            headerView = view.findViewById(R.id.header);
            seeMoreView = view.findViewById(R.id.vSeeMore);
            trendingAdapter = new TrendAdapter(new ResultCallbackHandler(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(trendingAdapter);
        }
    }

    /**
     * Fallback holder, returned for any view type that onCreateViewHolder doesn't map to a
     * section.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A plain label row. On bind, its see-more link is hidden and only the title is set.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View seeMoreView;
        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.vTxtTitle);
            seeMoreView = view.findViewById(R.id.vSeeMore);
        }
    }


    /**
     * Creates empty lists, sets both ad unit ids and starts preloading native ads into nativeAds.
     * Nothing is added to items here; loadAds adds the section rows.
     */
    public SearchResultsAdapter(Activity activity, FragmentManager fragmentManager, ActionCallback eventHandler, ResultHandler followActions, SearchResultListener userActions, SearchExploreActivity.NavigationListener postActions) {
        this.nativeAds = new ArrayList();
        this.items = new ArrayList();
        this.trendingItems = new ArrayList();
        this.cities = new ArrayList();
        this.topics = new ArrayList();
        this.usersIFollow = new ArrayList();
        this.sourcesIFollow = new ArrayList();
        this.sourcesToFollow = new ArrayList();
        this.usersToFollow = new ArrayList();
        this.users = new ArrayList();
        this.postsSinceAd = 0;
        this.adRetryCount = 0;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.eventHandler = eventHandler;
        this.followActions = followActions;
        this.userActions = userActions;
        this.postActions = postActions;
        adRequestKey = AdHelper.defaultAdUnitId();
        String rowAdUnitId = "ca-app-pub-0000000000000000/0000000000";
        try {
            // Any exception from the remote config read is swallowed, and rowAdUnitId keeps the
            // default above.
            rowAdUnitId = TopicManager.getRemoteConfigString("eltelor_advanced_search_row");
        } catch (Exception ignored) {
        }

        adUnitId = rowAdUnitId;
        // Preloads ads into the shared nativeAds pool using adRequestKey, ready for the
        // AdViewHolder rows.
        AdHelper.loadAd(activity, nativeAds, adRequestKey);
    }

    /**
     * Returns FeedType.code rather than the ordinal. onCreateViewHolder searches FeedType for a
     * matching code to turn it back into a type.
     */
    @Override
    public final int getItemViewType(int position) {
        return ((FeedSelector) items.get(position)).type.code;
    }

    /**
     * Dispatches on the holder's class, not on position. The row's FeedSelector is read first, but
     * only the follow, post, ad and header branches use it.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedSelector item = (FeedSelector) items.get(position);
        if (holder instanceof TrendingViewHolder) {
            TrendingViewHolder trendingHolder = (TrendingViewHolder) holder;
            // With an empty list, the row collapses instead of showing a blank section.
            if (!trendingItems.isEmpty()) {
                ViewUtils.setVisibility(trendingHolder.itemView, 8);
                ViewUtils.show(trendingHolder.headerView, trendingHolder.recyclerView, trendingHolder.titleView);
                layoutFullWidth(SearchResultsAdapter.this, trendingHolder.headerView);
                layoutFullWidth(SearchResultsAdapter.this, trendingHolder.titleView);
                trendingHolder.titleView.setText(trendingHolder.context.getString(R.string.trending));
                List trending;
                // With 7 trending items, subList(0, 3) is a live view of items 0 to 2. The
                // remaining four are left for the see-more click set below.
                if (trendingItems.size() > 3) {
                    trending = trendingItems.subList(0, 3);
                } else {
                    trending = trendingItems;
                }
                trendingHolder.trendingAdapter.setItems(trending);
            } else {
                ViewUtils.collapse(trendingHolder.itemView);
            }

            // The see-more listener is attached in both branches, including on a collapsed row.
            trendingHolder.seeMoreView.setOnClickListener(new ClickDispatcher(3, trendingHolder));
        } else if (holder instanceof TopicsViewHolder) {
            TopicsViewHolder topicsHolder = (TopicsViewHolder) holder;
            if (!topics.isEmpty()) {
                // 8 is View.GONE. The show call that follows makes every view it lists visible
                // again.
                ViewUtils.setVisibility(topicsHolder.rootView, 8);
                ViewUtils.show(topicsHolder.recyclerView, topicsHolder.headerView, topicsHolder.itemView, topicsHolder.rootView);
                List shownTopics;
                // The same three-entry cap as the trending row, taken as a subList view.
                if (topics.size() > 3) {
                    shownTopics = topics.subList(0, 3);
                } else {
                    shownTopics = topics;
                }
                topicsHolder.topicsAdapter.setItems(shownTopics);

                layoutFullWidth(SearchResultsAdapter.this, topicsHolder.headerView);
                layoutFullWidth(SearchResultsAdapter.this, topicsHolder.titleView);
                topicsHolder.titleView.setText(topicsHolder.context.getString(R.string.topics));
            } else {
                ViewUtils.collapse(topicsHolder.rootView);
            }

            // Attached whether the topics list was empty or not.
            topicsHolder.seeMoreView.setOnClickListener(new ClickActionListener(3, topicsHolder));
        } else if (holder instanceof UsersViewHolder) {
            UsersViewHolder usersHolder = (UsersViewHolder) holder;
            if (!users.isEmpty()) {
                usersHolder.titleView.setText(usersHolder.context.getString(R.string.label_title_users));
                // Reassigning the field means a later bind never sees entries past the third, even
                // if more were added to the original list.
                if (users.size() > 3) {
                    this.users = users.subList(0, 3);
                }

                // Clears the rows from the previous bind first. Recycled holders would otherwise
                // stack duplicates.
                usersHolder.listContainer.removeAllViews();
                for (int index = 0; index < users.size(); ++index) {
                    User user = users.get(index);
                    // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE. A divider view is
                    // inflated next to each user row.
                    LayoutInflater inflater = (LayoutInflater) usersHolder.context.getSystemService("layout_inflater");
                    View userView = inflater.inflate(R.layout.item_search_user, usersHolder.listContainer, false);
                    View dividerView = inflater.inflate(R.layout.view_divider_search_user, usersHolder.listContainer, false);
                    TextView nameView = (TextView) userView.findViewById(R.id.textViewUserName);
                    TextView tagView = (TextView) userView.findViewById(R.id.txtViewTag);
                    ImageView iconImageView = (ImageView) userView.findViewById(R.id.imgViewUserPhoto);
                    Button button = (Button) userView.findViewById(R.id.vBtnAction);
                    ImageView verifiedImageView = (ImageView) userView.findViewById(R.id.vVerify);
                    user.showVerifiedBadge(usersHolder.context, verifiedImageView);
                    nameView.setText(user.getTrimmedName());
                    tagView.setText("@" + user.userName);
                    Context buttonContext;
                    int buttonTextId;
                    // A followed user gets a gray button labeled unfollow. Anyone else gets a
                    // button tinted with the theme's colorOnSurface and labeled follow.
                    if (user.isFollowed) {
                        button.setBackgroundColor(ResourcesCompat.getColor(usersHolder.context.getResources(), R.color.gray_300, null));
                        buttonContext = usersHolder.context;
                        buttonTextId = R.string.unfollow;
                    } else {
                        button.setBackgroundColor(ResourceUtils.resolveThemeAttribute(usersHolder.context, R.attr.colorOnSurface));
                        buttonContext = usersHolder.context;
                        buttonTextId = R.string.follow;
                    }
                    button.setText(buttonContext.getString(buttonTextId));

                    button.setOnClickListener(new FollowButtonClick(usersHolder, user, button, 2));
                    // AppUtils.runSafely wraps the image load for the user photo.
                    AppUtils.runSafely(new ImageOrFeedRunnable(usersHolder, user, iconImageView, 1));
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Each row spans the width, and
                    // each divider is exactly one pixel high.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    dividerView.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                    // A layout direction of 1 is right-to-left, so the 6dp margin always sits on
                    // the row's end side.
                    if (usersHolder.itemView.getLayoutDirection() == 1) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(usersHolder.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(usersHolder.context.getResources(), 6), 0);
                    }
                    userView.setLayoutParams(params);
                    usersHolder.listContainer.addView(userView);
                    usersHolder.listContainer.addView(dividerView);
                    userView.setOnClickListener(new ActionClickListener(usersHolder, user, 6));
                }

                ViewUtils.setVisibility(usersHolder.rootView, 8);
                ViewUtils.show(usersHolder.headerView);
                ViewUtils.show(usersHolder.listContainer);
                layoutFullWidth(SearchResultsAdapter.this, usersHolder.headerView);
                layoutFullWidth(SearchResultsAdapter.this, usersHolder.titleView);
            } else {
                ViewUtils.collapse(usersHolder.rootView);
            }

            usersHolder.seeMoreView.setOnClickListener(new ClickListener(11, usersHolder));
        } else if (holder instanceof CitiesViewHolder) {
            CitiesViewHolder citiesHolder = (CitiesViewHolder) holder;
            if (!cities.isEmpty()) {
                ViewUtils.setVisibility(citiesHolder.rootView, 8);
                ViewUtils.show(citiesHolder.recyclerView, citiesHolder.headerView, citiesHolder.itemView, citiesHolder.rootView);
                List shownCities;
                if (cities.size() > 3) {
                    shownCities = cities.subList(0, 3);
                } else {
                    shownCities = cities;
                }
                citiesHolder.citiesAdapter.setItems(shownCities);

                layoutFullWidth(SearchResultsAdapter.this, citiesHolder.headerView);
                layoutFullWidth(SearchResultsAdapter.this, citiesHolder.titleView);
                citiesHolder.titleView.setText(citiesHolder.context.getString(R.string.cities));
            } else {
                ViewUtils.collapse(citiesHolder.rootView);
            }

            citiesHolder.seeMoreView.setOnClickListener(new ViewClickHandler(5, citiesHolder));
        } else if (holder instanceof FollowListViewHolder) {
            FollowListViewHolder followHolder = (FollowListViewHolder) holder;
            // FeedType ordinals 6 to 9 match the cases that create this holder. Any other type
            // keeps the empty list and the row collapses.
            FeedType type = item.type;
            List itemsList = new ArrayList();

            switch (type.ordinal()) {
                case 6:
                    itemsList = usersIFollow;
                    break;
                case 7:
                    itemsList = sourcesIFollow;
                    break;
                case 8:
                    itemsList = sourcesToFollow;
                    break;
                case 9:
                    itemsList = usersToFollow;
                    break;
                default:
                    break;
            }

            if (!itemsList.isEmpty()) {
                followHolder.titleView.setText(type.getTitle(followHolder.context));
                // Only the local variable is narrowed, so unlike users, the four field lists keep
                // all their entries.
                if (itemsList.size() > 3) {
                    itemsList = itemsList.subList(0, 3);
                }

                followHolder.listContainer.removeAllViews();
                // Each entry is cast to User. The list holder's context supplies the inflater for
                // the row layout.
                for (int index = 0; index < itemsList.size(); ++index) {
                    User user = (User) itemsList.get(index);
                    View userView = ((LayoutInflater) followHolder.context.getSystemService("layout_inflater"))
                            .inflate(R.layout.item_usertofollow2, followHolder.listContainer, false);
                    TextView fullNameView = (TextView) userView.findViewById(R.id.txtViewFullName);
                    TextView statusView = (TextView) userView.findViewById(R.id.txtViewStatus);
                    ImageView photoView = (ImageView) userView.findViewById(R.id.imgViewUserPhoto);
                    Button followButton = (Button) userView.findViewById(R.id.vFollow);
                    ImageView verifiedView = (ImageView) userView.findViewById(R.id.vVerify);
                    user.showVerifiedBadge(followHolder.context, verifiedView);
                    fullNameView.setText(user.getTrimmedName());
                    statusView.setText("@" + user.userName);
                    Context buttonContext;
                    int buttonTextId;
                    // The same follow and unfollow button styling as the users rows.
                    if (user.isFollowed) {
                        followButton.setBackgroundColor(ResourcesCompat.getColor(followHolder.context.getResources(), R.color.gray_300, null));
                        buttonContext = followHolder.context;
                        buttonTextId = R.string.unfollow;
                    } else {
                        followButton.setBackgroundColor(ResourceUtils.resolveThemeAttribute(followHolder.context, R.attr.colorOnSurface));
                        buttonContext = followHolder.context;
                        buttonTextId = R.string.follow;
                    }
                    followButton.setText(buttonContext.getString(buttonTextId));

                    followButton.setOnClickListener(new MenuItemClickListener(8, followHolder, user));
                    AppUtils.runSafely(new LoadThumbnailTask(followHolder, user, photoView));
                    // With three entries, each row is WRAP_CONTENT wide with weight 1, so they
                    // share the spare width equally. With one or two entries, the weight is
                    // dropped and each row only takes its content width.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -1, 1.0F);
                    if (itemsList.size() == 1) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }

                    if (itemsList.size() == 2) {
                        params = new LinearLayout.LayoutParams(-2, -1);
                    }

                    // A layout direction of 1 is right-to-left. The 6dp margin goes on the end
                    // side in both directions.
                    if (followHolder.itemView.getLayoutDirection() == 1) {
                        params.setMargins(ResourceUtils.resourcesDpToPx(followHolder.context.getResources(), 6), 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, ResourceUtils.resourcesDpToPx(followHolder.context.getResources(), 6), 0);
                    }

                    userView.setLayoutParams(params);
                    followHolder.listContainer.addView(userView);
                    userView.setOnClickListener(new ItemClickListener(followHolder, user, 6));
                }

                ViewUtils.setVisibility(followHolder.rootView, 8);
                ViewUtils.show(followHolder.headerView);
                ViewUtils.show(followHolder.listContainer);
                layoutFullWidth(SearchResultsAdapter.this, followHolder.headerView);
                layoutFullWidth(SearchResultsAdapter.this, followHolder.titleView);
            } else {
                ViewUtils.collapse(followHolder.rootView);
            }

            // The see-more click carries the row's FeedType, so the four follow sections share one
            // handler.
            followHolder.seeMoreView.setOnClickListener(new ItemClickListener2(followHolder, type, 4));
        } else if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPost(item.extra);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindFeedItem(item.extra);
        } else if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).populateNativeAd();
        } else if (holder instanceof HeaderViewHolder) {
            // The text comes from the FeedSelector that was built from a label string, such as the
            // one addPosts inserts.
            String text = item.text;
            Logger2.log("HeaderViewHolder: " + text);
            ViewUtils.hide(((HeaderViewHolder) holder).seeMoreView);
            ((HeaderViewHolder) holder).titleView.setText(text);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed before every holder is created, so an AdViewHolder built here gets the current
        // default ad unit.
        adRequestKey = AdHelper.defaultAdUnitId();

        // Stays as the result when the matched type's ordinal has no case below.
        RecyclerView.ViewHolder holder = new EmptyViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
        FeedType[] types = FeedType.values();
        int typeCount = types.length;
        int index = 0;

        FeedType matchedType;
        // Linear search over FeedType.values() for the first type whose code equals viewType. If
        // nothing matches, the result is FeedType.NON.
        while (true) {
            if (index >= typeCount) {
                matchedType = FeedType.NON;
                break;
            }

            matchedType = types[index];
            if (matchedType.code == viewType) {
                break;
            }

            ++index;
        }

        // Ordinals 2, 10 and any others not listed fall to the default and keep the
        // EmptyViewHolder. Ordinals 4 and 5 share the post holder, and ordinals 6 to 9 share the
        // follow list holder.
        switch (matchedType.ordinal()) {
            case 0:
                holder = new TrendingViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_trending));
                break;
            case 1:
                holder = new UsersViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_users2));
                break;
            case 3:
                holder = new CitiesViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_rv));
                break;
            case 4:
            case 5:
                holder = new PostViewHolder(ViewUtils.inflate(parent, R.layout.item_post), this.activity, this.fragmentManager, this.postActions);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                holder = new FollowListViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_userifollow));
                break;
            case 11:
                holder = new TopicsViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_rv));
                break;
            case 12:
                // Receives the shared nativeAds pool and the adRequestKey just refreshed above.
                holder = new AdViewHolder(this.activity, nativeAds, adRequestKey, this.fragmentManager, this.userActions, ViewUtils.inflate(parent, R.layout.item_post_ad));
                break;
            case 13:
                // Each NativeAdViewHolder renders the adapter's single nativeAd, not an ad of its
                // own.
                holder = new NativeAdViewHolder(ViewUtils.inflate(parent, R.layout.item_search_ad_1));
                break;
            case 14:
                holder = new HeaderViewHolder(ViewUtils.inflate(parent, R.layout.item_explore_header));
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Resets the screen to its nine empty section rows, then requests the ad for the ad row. Any
     * posts from an earlier addPosts are dropped along with everything else in items.
     */
    public final void loadAds() {
        this.items.clear();
        this.trendingItems.clear();
        this.topics.clear();
        this.users.clear();
        this.cities.clear();
        this.usersIFollow.clear();
        this.sourcesIFollow.clear();
        this.sourcesToFollow.clear();
        this.usersToFollow.clear();
        // Reports the empty list before the section rows are added back.
        notifyDataSetChanged();
        // The row order here sets the on-screen order of the sections.
        // Each section's loader in SearchExploreActivity refreshes its row by this position.
        this.items.add(new FeedSelector(FeedType.CLOUD_TOPICS));
        this.items.add(new FeedSelector(FeedType.SOURCES_I_FOLLOW));
        this.items.add(new FeedSelector(FeedType.TRENDING));
        this.items.add(new FeedSelector(FeedType.USERS_I_FOLLOW));
        this.items.add(new FeedSelector(FeedType.ADS1));
        this.items.add(new FeedSelector(FeedType.USERS_TO_FOLLOW));
        this.items.add(new FeedSelector(FeedType.USERS));
        this.items.add(new FeedSelector(FeedType.CITIES));
        this.items.add(new FeedSelector(FeedType.SOURCES_TO_FOLLOW));
        // Each section row binds against its list, so it shows collapsed until its list is filled
        // and the row refreshed.
        notifyDataSetChanged();

        // Any exception while building or sending the ad request is printed and swallowed, so the
        // section rows stay in place.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitId);
            // The loaded ad is delivered to ResultCallbacks with this adapter. Load events go to
            // LogMessageHandler.
            builder.forNativeAd(new ResultCallbacks(4, this));
            builder.withAdListener(new LogMessageHandler());

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build());
            } catch (RemoteException e) {
                Log.w("Ads", "Failed to specify native ad options", e);
            }

            AdLoader adLoader = builder.build();
            UserSessionUtils.updateCachedIds();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Redraws the row at position after its post changed in place. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Null-safe. Makes the view visible and replaces its layout params with full width and wrapped
     * height, which drops any margins it had. The adapter argument is not read.
     */
    public static void layoutFullWidth(SearchResultsAdapter adapter, View v) {
        if (v != null) {
            ViewUtils.show(v);
            v.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends a "latest" label row, then the posts with ad slots between them, and reports the
     * insertions in two steps. Each call adds its own label row and restarts the ad spacing.
     */
    public final void addPosts(List<Post2> posts) {
        FeedType adType = FeedType.ADS_POST;
        this.postsSinceAd = 0;
        if (!posts.isEmpty()) {
            // The label row is reported on its own. start is then the index of the first post.
            this.items.add(new FeedSelector(activity.getString(R.string.label_latest)));
            this.notifyItemInserted(this.items.size() - 1);
            int start = this.items.size();

            // an ad slot follows the first post and then every fourth post
            for (int index = 0; index < posts.size(); ++index) {
                Post2 post = posts.get(index);
                this.items.add(new FeedSelector(FeedType.POSTS, post));
                // Trace with 6 posts: p0, ad, p1, p2, p3, p4, ad, p5. postsSinceAd reaches 4 at p4
                // and is reset. With 10 posts, ads follow p0, p4 and p8, and 13 rows are added.
                if (index == 0) {
                    Post2 adPost = new Post2();
                    this.items.add(new FeedSelector(adType, adPost));
                } else if (++this.postsSinceAd % 4 == 0) {
                    Post2 adPost = new Post2();
                    this.items.add(new FeedSelector(adType, adPost));
                    this.postsSinceAd = 0;
                }
            }

            // The count covers every post and ad slot added after the label row.
            this.notifyItemRangeInserted(start, this.items.size() - start);
        } else {
            // ArrayList.remove(Object) removes the first element that equals this new
            // FeedSelector. Whether an earlier label row matches depends on FeedSelector's equals.
            this.items.remove(new FeedSelector(activity.getString(R.string.label_latest)));
        }
    }

    /**
     * Type of eventHandler. It declares no methods.
     */
    public interface SearchListener {
    }

    public interface SearchCallback {
    }
}
