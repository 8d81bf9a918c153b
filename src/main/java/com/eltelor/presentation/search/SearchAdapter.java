/*
 * Feeds a RecyclerView of explore and search rows, one FeedSection per row, and fills each row
 * from lists held by this adapter. reloadSections lays down a fixed order of sections,
 * addLatestPosts and addPosts append post rows with ad rows mixed in, and updatePost copies fresh
 * counts into a post already shown. getItemViewType hands out FeedType.code, onCreateViewHolder
 * turns that code back into a FeedType and picks a holder by its ordinal, and onBindViewHolder
 * fills that holder, showing at most three entries of a section's list. The static adUnitId and
 * adSlotName are shared by every instance. postsSinceAd carries the ad spacing from one append
 * call to the next, and addLatestPosts resets it.
 */
package com.eltelor.presentation.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import ads.context.c50;
import ads.context.sn;

import app.dialog.ClickDispatcher;
import app.dialog.DialogClickListener;

import app.feed2.AdsPostViewHolder;
import app.feed2.MultiActionClickListener;
import app.feed2.PostViewHolder;
import app.feed2.ViewClickListener;

import app.feed4.ActionClickListener2;

import app.model2.Post;
import app.model2.User;

import app.search.SourceListAdapter;

import app.search.listeners.ButtonSubmitClickListener;
import listeners.FollowClickListener;
import app.search.listeners.ListLoadedCallback;
import app.search.listeners.LogMessageHandler;
import app.search.listeners.SignInContinueListener;
import app.search.listeners.TicketsListener;
import listeners.UserPhotoLoader;

import app.ui.listeners.RefreshCallbacks;
import app.feed2.UserClickListener;

import handlers.IndexedClickListener;
import handlers.MenuClickListener;

import app.utils.AdsHelper;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ListUtils;
import app.utils.TopicSubscriber;
import utils.ViewUtils;

import decor.TypedDividerDecoration;

import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.search.explore.TrendAdapter;

import feed.FeedSection;
import feed.FeedType;

import logging.Logger2;

/**
 * Rows come only from items, so items fixes both the count and the order. The per-section lists
 * start empty and are bound when a row of that section is shown; any section whose list is empty
 * collapses.
 */
public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Declared for the host screen to handle a tap on a section; nothing in this class calls it.
     */
    public interface SectionClickListener { void onSectionClick(FeedType section); }
    public interface SearchQueryListener { void onQuery(String query); }

    public final Activity activity;

    public final o0_2 fragmentManager;
    public final SectionClickListener sectionListener;
    public final SearchQueryListener queryListener;
    public final AdsPostViewHolder.AdClickListener adListener;
    public final PostViewHolder.PostCallbacks postListener;

    public static String adUnitId = "";
    public static String adSlotName = "";
    /**
     * Filled by AdsHelper.loadAd in the constructor and passed to every AdsPostViewHolder, so all
     * ad post rows draw on this one cache.
     */
    public final ArrayList adCache = new ArrayList<>();

    public final ArrayList trendingItems = new ArrayList<>();
    public final ArrayList cityItems = new ArrayList<>();
    public final ArrayList topicItems = new ArrayList<>();
    /**
     * These four lists feed the UsersToFollowViewHolder rows, one list for each of the FeedType
     * ordinals 6 to 9 in onBindViewHolder.
     */
    public final ArrayList<User> usersIFollowItems = new ArrayList<>();
    public final ArrayList<User> sourcesIFollowItems = new ArrayList<>();
    public final ArrayList<User> sourcesToFollowItems = new ArrayList<>();
    public final ArrayList<User> usersToFollowItems = new ArrayList<>();

    /**
     * One FeedSection per adapter position; each section's type.code is the view type for that
     * position.
     */
    public final ArrayList<FeedSection> items = new ArrayList<>();
    /**
     * Counts the posts appended since the last ad row. addPosts reads it to space its ads, and
     * addLatestPosts sets it back to 0.
     */
    public int postsSinceAd = 0;
    /**
     * Checked by AdViewHolder.loadNativeAd, which stops asking for a new ad once this value is
     * above 3.
     */
    public int adRetryCount = 0;

    public SearchAdapter(Activity activity,
                         o0_2 fragmentManager,
                         SectionClickListener sectionListener,
                         SearchQueryListener queryListener,
                         AdsPostViewHolder.AdClickListener adListener,
                         PostViewHolder.PostCallbacks postListener) {

        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.sectionListener = sectionListener;
        this.queryListener = queryListener;
        this.adListener = adListener;
        this.postListener = postListener;

        // adUnitId is static, so building a second adapter overwrites the value for every
        // instance.
        SearchAdapter.adUnitId = AdsHelper.getAdUnitId();
        // Default slot, used when the remote lookup fails
        String slotName = "ca-app-pub-0000000000000000/0000000000";
        // Any exception from the remote lookup leaves the default in slotName, so adSlotName is
        // always given a value.
        try { slotName = TopicSubscriber.getRemoteString("eltelor_advanced_search_row"); } catch (Exception ignored) { }
        SearchAdapter.adSlotName = slotName;


        // Starts the ad load as soon as the adapter exists, so adCache may already hold ads when
        // the first ad post row is created.
        AdsHelper.loadAd(activity, adCache, adUnitId);

    }

    @Override
    public final int getItemViewType(int position) {
        // Reads items with no bounds check; RecyclerView only asks for positions below
        // getItemCount.
        FeedSection section = items.get(position);
        return section.type.code;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed here because the AdsPostViewHolder created below takes adUnitId as it is at
        // this moment.
        SearchAdapter.adUnitId = AdsHelper.getAdUnitId();
        // Starts with an empty holder, so any type that the switch does not handle (ordinals 2 and
        // 10, and default) still gets a valid view.
        View view = ViewUtils.inflateView(parent, R.layout.item_empty);
        RecyclerView.ViewHolder vh = new EmptyViewHolder(view);
        FeedType type = FeedType.NON;
        // Looks for the FeedType whose code matches viewType. If none matches, type stays NON.
        for (FeedType mt : FeedType.values()) {
            if (mt.code == viewType) {
                type = mt;
                break;
            }
        }
        // Cases are FeedType ordinals
        switch (type.ordinal()) {
            case 0: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_trending);
                vh = new TrendingViewHolder(view);
            }
            break;
            case 1: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_users2);
                vh = new UsersViewHolder(view);
            }
            break;
            case 3: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_rv);
                vh = new CitiesViewHolder(view);
            }
            break;
            // Both ordinals show a full post, built with the post callbacks given to the
            // constructor.
            case 4:
            case 5: {
                view = ViewUtils.inflateView(parent, R.layout.item_post);
                vh = new PostViewHolder(view, activity, fragmentManager, postListener);
            }
            break;
            // All four follow-list sections share one holder; onBindViewHolder picks the list
            // again from section.type.
            case 6:
            case 7:
            case 8:
            case 9: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_userifollow);
                vh = new UsersToFollowViewHolder(view);
            }
            break;
            case 11: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_rv);
                vh = new TopicsViewHolder(view);
            }
            break;
            case 12: {
                view = ViewUtils.inflateView(parent, R.layout.item_post_ad);
                vh = new AdsPostViewHolder(activity, view, fragmentManager, adListener, adUnitId, adCache);
            }
            break;
            case 13: {
                view = ViewUtils.inflateView(parent, R.layout.item_search_ad_1);
                vh = new AdViewHolder(view);
            }
            break;
            case 14: {
                view = ViewUtils.inflateView(parent, R.layout.item_explore_header);
                vh = new HeaderViewHolder(view);
            }
            break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the branch by the holder's runtime class, not by section.type. Only the post and
        // header branches read the section itself.
        FeedSection section = items.get(position);

        if (holder instanceof PostViewHolder) {
            Post payload = section.payload;
            PostViewHolder viewHolder = (PostViewHolder) holder;
            viewHolder.bindPostData(payload);
        } else if (holder instanceof AdsPostViewHolder) {
            Post payload = section.payload;
            AdsPostViewHolder viewHolder = (AdsPostViewHolder) holder;
            viewHolder.bindPost(payload);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.loadNativeAd();
        }
        else if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            final String title = section.title;
            Logger2.log("HeaderViewHolder: " + title);
            // Headers are bound with their see-more link hidden, so a header row never offers
            // more.
            ViewUtils.hideViewsGone(viewHolder.seeMoreView);
            viewHolder.titleView.setText(title);
        }
        else if (holder instanceof TrendingViewHolder) {
            final TrendingViewHolder viewHolder = (TrendingViewHolder) holder;
            // The row shows at most the first three trends. subList passes a view backed by
            // trendingItems, not a copy.
            if (!trendingItems.isEmpty()) {
                ViewUtils.showViewWithBottomMargin(viewHolder.itemView, 6);
                ViewUtils.showViews(viewHolder.headerView, viewHolder.recyclerView, viewHolder.titleView);
                applyFullWidth(this, viewHolder.headerView);
                applyFullWidth(this, viewHolder.titleView);
                viewHolder.titleView.setText(viewHolder.context.getString(R.string.trending));
                if (trendingItems.size() > 3) {
                    viewHolder.trendingAdapter.setTrends(trendingItems.subList(0, 3));
                } else {
                    viewHolder.trendingAdapter.setTrends(trendingItems);
                }
            } else {
                ViewUtils.collapseView(viewHolder.itemView);
            }

            // The listener is set even when the row is collapsed.
            viewHolder.seeMoreView.setOnClickListener(new TrendingSeeMoreListener(viewHolder));
        }
        else if (holder instanceof TopicsViewHolder) {
            final TopicsViewHolder viewHolder = (TopicsViewHolder) holder;
            if (!topicItems.isEmpty()) {
                ViewUtils.showViewWithBottomMargin(viewHolder.rootView, 6);
                ViewUtils.showViews(viewHolder.recyclerView, viewHolder.headerView, viewHolder.itemView, viewHolder.rootView);
                // Capped at three entries the same way as trends; for example, 5 topics gives
                // subList(0, 3), that is, topics 0 to 2.
                if (topicItems.size() > 3) {
                    viewHolder.topicsAdapter.setTopics(topicItems.subList(0, 3));
                } else {
                    viewHolder.topicsAdapter.setTopics(topicItems);
                }
                applyFullWidth(this, viewHolder.headerView);
                applyFullWidth(this, viewHolder.titleView);
                viewHolder.titleView.setText(viewHolder.context.getString(R.string.topics));
            } else {
                ViewUtils.collapseView(viewHolder.rootView);
            }
            viewHolder.seeMoreView.setOnClickListener(new TopicsSeeMoreListener(viewHolder));
        }
        else if (holder instanceof UsersViewHolder) {
            final UsersViewHolder viewHolder = (UsersViewHolder) holder;
            // Reads the users field, which reloadSections clears.
            if (!users.isEmpty()) {
                viewHolder.titleView.setText(viewHolder.context.getString(R.string.label_title_users));
                if (users.size() > 3) {
                    // Stores the view back into the field, so later binds see at most three users.
                    // For example, a list of 5 becomes a view of its first 3.
                    users = users.subList(0, 3);
                }
                // Clears rows left over from an earlier bind, since the loop below adds new views
                // each time.
                viewHolder.containerLayout.removeAllViews();
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    LayoutInflater inflater = (LayoutInflater) viewHolder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View itemView = inflater.inflate(R.layout.item_search_user, viewHolder.containerLayout, false);

                    // Each user row is followed by a divider whose height is set to 1 pixel a few
                    // lines below.
                    View d = inflater.inflate(R.layout.view_divider_search_user, viewHolder.containerLayout, false);
                    TextView viewUserName = itemView.findViewById(R.id.textViewUserName);
                    TextView viewTag = itemView.findViewById(R.id.txtViewTag);
                    ImageView imgViewUserPhoto = itemView.findViewById(R.id.imgViewUserPhoto);
                    Button btnAction = itemView.findViewById(R.id.vBtnAction);
                    viewUserName.setText(user.buildNameWithBadge(activity, 20));
                    viewUserName.setMovementMethod(LinkMovementMethod.getInstance());
                    viewTag.setText("@" + user.userName);
                    // Shows the button for the user's current follow state before the click
                    // listener is attached.
                    bindFollowButton(this, user, btnAction);
                    btnAction.setOnClickListener(new ButtonSubmitClickListener(btnAction, user, viewHolder));
                    AppUtils.runSafely(new androidx.fragment.app.d_2(viewHolder, user, imgViewUserPhoto, 1));
                    LinearLayout.LayoutParams layoutParamPhoto = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutParamDiv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    d.setLayoutParams(layoutParamDiv);
                    // Puts the 6dp gap on the end side: the left margin under right-to-left
                    // layout, the right margin otherwise.
                    if (viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        layoutParamPhoto.setMargins(
                                DisplayUtils.resourceDpToPx(viewHolder.context.getResources(), 6),
                                0, 0, 0);
                    } else {
                        layoutParamPhoto.setMargins(0, 0,
                                DisplayUtils.resourceDpToPx(viewHolder.context.getResources(), 6),
                                0);
                    }
                    itemView.setLayoutParams(layoutParamPhoto);
                    viewHolder.containerLayout.addView(itemView);
                    // Adds the row and then its divider, so the container ends with a divider
                    // after the last user.
                    viewHolder.containerLayout.addView(d);
                    itemView.setOnClickListener(new PostCardLinkClickListener(viewHolder, user));
                }
                ViewUtils.showViewWithBottomMargin(viewHolder.rootView, 6);
                ViewUtils.showViews(viewHolder.headerView);
                ViewUtils.showViews(viewHolder.containerLayout);
                applyFullWidth(this, viewHolder.headerView);
                applyFullWidth(this, viewHolder.titleView);
            } else {
                ViewUtils.collapseView(viewHolder.rootView);
            }
            // This tap is handled by a ClickDispatcher with the code 2 and this holder.
            viewHolder.seeMoreView.setOnClickListener(new ClickDispatcher(2, viewHolder));
        }
        else if (holder instanceof CitiesViewHolder) {
            final CitiesViewHolder viewHolder = (CitiesViewHolder) holder;
            if (!cityItems.isEmpty()) {
                ViewUtils.showViewWithBottomMargin(viewHolder.rootView, 6);
                ViewUtils.showViews(viewHolder.recyclerView, viewHolder.headerView, viewHolder.itemView, viewHolder.rootView);
                if (cityItems.size() > 3) {
                    // Cities are capped at three as well.
                    viewHolder.cityAdapter.setItems(cityItems.subList(0, 3));
                } else {
                    viewHolder.cityAdapter.setItems(cityItems);
                }
                applyFullWidth(this, viewHolder.headerView);
                applyFullWidth(this, viewHolder.titleView);
                viewHolder.titleView.setText(viewHolder.context.getString(R.string.cities));
            } else {
                ViewUtils.collapseView(viewHolder.rootView);
            }
            viewHolder.seeMoreView.setOnClickListener(new IndexedClickListener(2, viewHolder));
        }
        else if (holder instanceof UsersToFollowViewHolder) {
            final UsersToFollowViewHolder viewHolder = (UsersToFollowViewHolder) holder;
            FeedType mt = section.type;
            List<User> listUsersToFollow = new ArrayList<>();
            // Maps the section's ordinal to its list. Any other ordinal keeps the new empty list,
            // so the row collapses.
            switch (mt.ordinal()) {
                case 6:
                    listUsersToFollow = usersIFollowItems;
                    break;
                case 7:
                    listUsersToFollow = sourcesIFollowItems;
                    break;
                case 8:
                    listUsersToFollow = sourcesToFollowItems;
                    break;
                case 9:
                    listUsersToFollow = usersToFollowItems;
                    break;
                default:
                    break;
            }

            if (!listUsersToFollow.isEmpty()) {
                // The title comes from the FeedType, so the four sections share one holder but
                // each shows its own heading.
                viewHolder.titleView.setText(mt.getTitle(viewHolder.context));
                if (listUsersToFollow.size() > 3) {
                    listUsersToFollow = listUsersToFollow.subList(0, 3);
                }
                viewHolder.containerLayout.removeAllViews();
                for (int i = 0; i < listUsersToFollow.size(); i++) {
                    User user = listUsersToFollow.get(i);
                    LayoutInflater inflater = (LayoutInflater) viewHolder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View itemView = inflater.inflate(R.layout.item_usertofollow2, viewHolder.containerLayout, false);

                    TextView vUserFullName = itemView.findViewById(R.id.txtViewFullName);
                    TextView vUserName = itemView.findViewById(R.id.txtViewStatus);
                    ImageView imgViewUserPhoto = itemView.findViewById(R.id.imgViewUserPhoto);
                    Button btnFollow = itemView.findViewById(R.id.vFollow);
                    vUserFullName.setText(user.buildNameWithBadge(activity, 16));
                    vUserFullName.setMovementMethod(LinkMovementMethod.getInstance());
                    vUserName.setText("@" + user.userName);
                    bindFollowButton(this, user, btnFollow);
                    btnFollow.setOnClickListener(new FollowClickListener(btnFollow, user, viewHolder));
                    AppUtils.runSafely(new UserPhotoLoader(viewHolder, user, imgViewUserPhoto));
                    // By default each card gets weight 1 so the cards share the width equally;
                    // with 3 users, each gets a third.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    // With only one or two users the weight is dropped, so those cards wrap their
                    // content instead of stretching across the row.
                    if (listUsersToFollow.size() == 1) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                    if (listUsersToFollow.size() == 2) {
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                    if (viewHolder.itemView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        layoutParams.setMargins(
                                DisplayUtils.resourceDpToPx(viewHolder.context.getResources(), 6),
                                0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, 0,
                                DisplayUtils.resourceDpToPx(viewHolder.context.getResources(), 6),
                                0);
                    }
                    itemView.setLayoutParams(layoutParams);
                    viewHolder.containerLayout.addView(itemView);
                    itemView.setOnClickListener(new UserToFollowClickListener(viewHolder, user));
                }

                ViewUtils.showViewWithBottomMargin(viewHolder.rootView, 6);
                ViewUtils.showViews(viewHolder.headerView);
                ViewUtils.showViews(viewHolder.containerLayout);
                applyFullWidth(this, viewHolder.headerView);
                applyFullWidth(this, viewHolder.titleView);
            } else {
                ViewUtils.collapseView(viewHolder.rootView);
            }
            // The listener gets mt, so the see-more action knows which of the four lists this row
            // shows.
            viewHolder.seeMoreView.setOnClickListener(new UsersToFollowSeeMoreListener(viewHolder, mt));
        }

    }

    @Override
    public final int getItemCount() {
        // Counts only items, so sections added to the lists but not to items never show.
        return items.size();
    }

    /**
     * Binds the single native ad row from the adapter's nativeAd field instead of the FeedSection.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchAdapter, reached by the click and task classes under this name.
        public final SearchAdapter adapter = SearchAdapter.this;
        public static final int DEFAULT_FLAG = 0;

        public final NativeAdView adView;
        public final TextView headlineView;
        public final TextView advertiserView;
        public final TextView descView;
        public final TextView bodyView;
        public final Button callToActionButton;
        public final MediaView mediaView;
        public final ImageView logoView;
        public final View menuView;
        public final View rootView;

        /**
         * Hides the row when there is no ad or the ad fails the AdsHelper check; otherwise it
         * fills the views and attaches the ad to the NativeAdView.
         */
        public final void loadNativeAd() {

            // No ad has been set yet, so the row is hidden.
            if (nativeAd == null) {
                ViewUtils.hideViewsGone(rootView);
                return;
            }

            boolean adBanned = AdsHelper.isAdBanned(nativeAd);
            Logger2.log("###ADS: " + adBanned + ": " + nativeAd.d() +":"+ nativeAd.b());
            Logger2.log("###ADS: retry" + adRetryCount);

            if (adBanned) {
                // Hide this ad and request another one, up to a few retries
                ViewUtils.hideViewsGone(rootView);
                // Once adRetryCount is above 3, no new request is made and the row stays hidden.
                if (adRetryCount > 3) return;

                wb.c_2.a_2 builder = new wb.c_2.a_2(activity, adUnitId);
                // The loader gets callbacks that hold this holder. This branch only requests
                // another ad; binding it is left to those callbacks.
                builder.b(new RefreshCallbacks(this));
                builder.c(new CountingListener(this));
                try {
                    // Sets the native ad options. A RemoteException is only logged, and the load
                    // still goes ahead.
                    builder.b.N2(new sn(4, false, -1, false, 1, null, false, 0, 0, false));
                } catch (RemoteException e) {
                    c50.h("Failed to specify native ad options", e);
                }
                wb.c_2 adLoader = builder.a();

                // Applied before the request is built so the test-device setting covers it.
                AdsHelper.configureTestDevices();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                adLoader.a(new AdRequest(requestBuilder));
            } else {
                ViewUtils.showViews(rootView);

                String hl = nativeAd.a();
                String aName = nativeAd.d();
                // Without an advertiser name, fall back to the headline cut to 16 chars
                hl = (hl != null && !hl.isEmpty()) || aName == null ? hl : (aName.length() > 16 ? aName.substring(0, 16) : aName);

                advertiserView.setText(hl);
                adView.setAdvertiserView(advertiserView);
                headlineView.setText(hl);
                // Shows "advertiser: body". If the body is null, only the advertiser name is
                // shown.
                descView.setText(nativeAd.d() + ": " + nativeAd.b());
                if (nativeAd.b() == null) {
                    descView.setText(aName);
                }
                adView.setBodyView(descView);
                // bodyView holds the body text but is registered below as the ad's headline view.
                bodyView.setText(nativeAd.b());
                adView.setHeadlineView(bodyView);
                callToActionButton.setText(nativeAd.c());
                adView.setCallToActionView(callToActionButton);
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.setMediaView(mediaView);
                // The logo view is registered only when the ad has a value for e().
                if (nativeAd.e() != null) {
                    adView.setIconView(logoView);
                }
                menuView.setOnClickListener(new MenuClickListener(2, this));
                // Attaches the ad after all the asset views are registered, so the NativeAdView
                // has them when it takes the ad.
                adView.setNativeAd(nativeAd);
            }

        }

        /**
         * The inflated root must itself be a NativeAdView, because the cast below fails otherwise.
         */
        public AdViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            adView = (NativeAdView) itemView;
            rootView = itemView.findViewById(R.id.root);
            bodyView = itemView.findViewById(R.id.vTxtAdBody);
            headlineView = itemView.findViewById(R.id.vTxtName);
            advertiserView = itemView.findViewById(R.id.vTxtAdvertName);
            callToActionButton = itemView.findViewById(R.id.vBtnAdOpen);
            mediaView = itemView.findViewById(R.id.vImgAdMedia);
            logoView = itemView.findViewById(R.id.vImgLogo);
            descView = itemView.findViewById(R.id.vTxtAdDesc);
            menuView = itemView.findViewById(R.id.vMenu);
        }


    }

    /**
     * Holds the title and see-more views of a section header row. The header binding hides the
     * see-more view.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View seeMoreView;

        public HeaderViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.vTxtTitle);
            this.seeMoreView = itemView.findViewById(R.id.vSeeMore);
        }
    }

    public final class CitiesViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleView;
        public final View headerView;
        public final View rootView;
        public final View seeMoreView;

        public final RecyclerView recyclerView;
        public final SourceListAdapter cityAdapter;

        public CitiesViewHolder(@androidx.annotation.NonNull View v) {
            super(v);

            // Starts hidden; onBindViewHolder shows the root or collapses it depending on
            // cityItems.
            ViewUtils.hideViewsGone(v);
            this.context = v.getContext();
            this.rootView = v.findViewById(R.id.root);
            this.titleView = v.findViewById(R.id.vTxtTitle);
            this.recyclerView = v.findViewById(R.id.rv);
            this.headerView = v.findViewById(R.id.header);
            this.seeMoreView = v.findViewById(R.id.vSeeMore);

            // If the drawable is null, the decoration keeps its default divider.
            Drawable dt = h0.h_2.a_2.a(context.getResources(), R.drawable.divider_city, null);
            TypedDividerDecoration itemDecoration = new TypedDividerDecoration(context);
            if (dt != null) itemDecoration.divider = dt;
            // The decoration is given a list holding view type 0 as its dividedTypes.
            itemDecoration.dividedTypes = ListUtils.newArrayList(new Integer[]{0});

            // Each holder has its own list adapter, which receives up to three cities at each
            // bind.
            this.cityAdapter = new SourceListAdapter(activity, fragmentManager);

            recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
            // Scrolling is turned off so the nested list moves with the outer list and does not
            // scroll on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(cityAdapter);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setPaddingRelative(0, 0, 0, 0);
        }
    }
    
    public final class TopicsViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchAdapter, reached by the click and task classes under this name.
        public final SearchAdapter adapter = SearchAdapter.this;
        public final View rootView;
        public final Context context;
        public final TextView titleView;
        public final View headerView;
        public final View seeMoreView;

        public final RecyclerView recyclerView;
        public final TopicAdapter topicsAdapter;

        public TopicsViewHolder(@androidx.annotation.NonNull View v) {
            super(v);
            this.context = v.getContext();
            this.rootView = v.findViewById(R.id.root);
            this.titleView = v.findViewById(R.id.vTxtTitle);
            this.recyclerView = v.findViewById(R.id.rv);
            this.headerView = v.findViewById(R.id.header);
            this.seeMoreView = v.findViewById(R.id.vSeeMore);

            // The topic adapter reports taps through a TicketsListener that holds this holder.
            this.topicsAdapter = new TopicAdapter(activity, new TicketsListener(this));

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
            layoutManager.f1(0);
            layoutManager.h1(0);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(topicsAdapter);
            // Adds 8dp of start padding so the first topic lines up with the header.
            recyclerView.setPaddingRelative(DisplayUtils.resourceDpToPx(context.getResources(),8), 0, 0, 0);
        }
    }

    public final class TrendingViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchAdapter, reached by the click and task classes under this name.
        public final SearchAdapter adapter = SearchAdapter.this;
        public final SearchAdapter outer = SearchAdapter.this;
        public final Context context;
        public final TextView titleView;
        public final View headerView;
        public final View seeMoreView;

        public final RecyclerView recyclerView;
        public final TrendAdapter trendingAdapter;

        public TrendingViewHolder(@androidx.annotation.NonNull View v) {
            super(v);

            Logger2.log("TrendingViewHolder");
            this.context = v.getContext();
            this.titleView = v.findViewById(R.id.vTxtTitle);
            this.recyclerView = v.findViewById(R.id.rv);
            this.headerView = v.findViewById(R.id.header);
            this.seeMoreView = v.findViewById(R.id.vSeeMore);

            // Trend taps go through a SignInContinueListener built on this holder.
            this.trendingAdapter = new TrendAdapter(new SignInContinueListener(this));

            recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(trendingAdapter);
        }
    }

    public final class UsersToFollowViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchAdapter, reached by the click and task classes under this name.
        public final SearchAdapter adapter = SearchAdapter.this;
        public final Context context;
        public final View rootView;
        public final TextView titleView;
        public final View headerView;
        public final View seeMoreView;
        /**
         * Gets one card per user, rebuilt at every bind.
         */
        public final LinearLayout containerLayout;

        public UsersToFollowViewHolder(@androidx.annotation.NonNull View v) {
            super(v);

            this.context = v.getContext();
            this.rootView = v.findViewById(R.id.root);
            this.titleView = v.findViewById(R.id.vTxtTitle);
            this.headerView = v.findViewById(R.id.header);
            this.containerLayout = v.findViewById(R.id.linearLayout);
            this.seeMoreView = v.findViewById(R.id.vSeeMore);
        }
    }

    public final class UsersViewHolder extends RecyclerView.ViewHolder {
        // The enclosing SearchAdapter, reached by the click and task classes under this name.
        public final SearchAdapter adapter = SearchAdapter.this;
        public final View rootView;
        public final Context context;
        public final TextView titleView;
        public final View headerView;
        public final View seeMoreView;
        /**
         * Gets one row and one divider per user, rebuilt at every bind.
         */
        public final LinearLayout containerLayout;

        public UsersViewHolder(@androidx.annotation.NonNull View v) {
            super(v);
            this.context = v.getContext();
            this.rootView = v.findViewById(R.id.root);
            this.titleView = v.findViewById(R.id.vTxtTitle);
            this.headerView = v.findViewById(R.id.header);
            this.containerLayout = v.findViewById(R.id.linearLayout);
            this.seeMoreView = v.findViewById(R.id.vSeeMore);
        }
    }

    /**
     * Read only by AdViewHolder.loadNativeAd, which treats null as having no ad.
     */
    public kc.b_2 nativeAd;
    /**
     * Source for the USERS row. Binding may replace it with a view of at most three entries.
     */
    public List<User> users = new ArrayList<>();

    /**
     * Holds the empty placeholder view that onCreateViewHolder falls back on.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@androidx.annotation.NonNull View v) {
            super(v);
        }
    }

    /**
     * Checks followPending first, so a user who is both pending and followed shows "requested".
     * Followed users show "unfollow"; all others show "follow" on the theme colour.
     */
    public static void bindFollowButton(SearchAdapter adapter, User user, Button button) {
        if (user.followPending) {
            button.setBackgroundColor(f0.a_2.b(adapter.activity, R.color.gray_300));
            button.setText(adapter.activity.getString(R.string.label_requested));
        } else if (user.isFollowed) {
            button.setBackgroundColor(f0.a_2.b(adapter.activity, R.color.gray_300));
            button.setText(adapter.activity.getString(R.string.unfollow));
        } else {
            button.setBackgroundColor(DisplayUtils.resolveThemeAttribute(adapter.activity, R.attr.colorOnSurface));
            button.setText(adapter.activity.getString(R.string.follow));
        }
    }

    /**
     * Does nothing for a null view. Otherwise it makes the view visible and sets match-parent
     * width with wrap-content height for a LinearLayout parent.
     */
    public static void applyFullWidth(SearchAdapter adapter, View header) {
        if (header != null) {
            ViewUtils.showViews(header);
            header.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Empties items and every list before rebuilding. The first notify runs while items is empty,
     * and the second runs after the nine fixed sections are added.
     */
    public final void reloadSections() {
        items.clear();
        trendingItems.clear();
        topicItems.clear();
        users.clear();
        cityItems.clear();
        usersIFollowItems.clear();
        sourcesIFollowItems.clear();
        sourcesToFollowItems.clear();
        usersToFollowItems.clear();

        notifyDataSetChanged();
        // The section order here is the order shown on screen, with ADS1 fifth.
        items.add(new FeedSection(FeedType.TRENDING));
        items.add(new FeedSection(FeedType.CLOUD_TOPICS));
        items.add(new FeedSection(FeedType.USERS));
        items.add(new FeedSection(FeedType.USERS_I_FOLLOW));
        items.add(new FeedSection(FeedType.ADS1));
        items.add(new FeedSection(FeedType.SOURCES_I_FOLLOW));
        items.add(new FeedSection(FeedType.SOURCES_TO_FOLLOW));
        items.add(new FeedSection(FeedType.CITIES));
        items.add(new FeedSection(FeedType.USERS_TO_FOLLOW));
        notifyDataSetChanged();

        // The native ad for the search row is requested only when the user's badge type is 1. The
        // loader uses adSlotName, and ListLoadedCallback receives the result.
        if (User.getBadgeType(activity) == 1) {
                try {
                    wb.c_2.a_2 builder = new wb.c_2.a_2(activity, adSlotName);
                    builder.b(new ListLoadedCallback(this));
                    builder.c(new LogMessageHandler());
                    try {
                        builder.b.N2(new sn(4, false, -1, false, 1, null, false, 0, 0, false));
                    } catch (RemoteException e) {
                        c50.h("Failed to specify native ad options", e);
                    }
                    wb.c_2 adLoader = builder.a();

                    AdsHelper.configureTestDevices();

                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    adLoader.a(new AdRequest(requestBuilder));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }


    }

    /**
     * Appends a "latest" header and then the posts. When the badge type is 1, an ad row follows
     * the first post and then every layoutType posts; postsSinceAd is reset at the start, and
     * addPosts carries on from the value left here.
     */
    public final void addLatestPosts(List<Post> posts) {
        int layoutType = AdsHelper.getAdLayoutType(activity);
        postsSinceAd = 0;
        if (!posts.isEmpty()) {
            int count = items.size();
            items.add(new FeedSection(activity.getString(R.string.label_latest)));
            // The header is reported on its own; pos then marks the first post row for the range
            // notify below.
            this.notifyItemInserted(count);
            int pos = items.size();
            for(int i=0;i<posts.size();i++) {
                Post post = posts.get(i);
                items.add(new FeedSection(FeedType.POSTS, post));
                if (User.getBadgeType(activity) == 1) {
                    // An ad follows the first post, then one every layoutType posts
                    if (i == 0) {
                        Post adPost = new Post();
                        // The ad id is built from the post's index in this batch, for example
                        // "Ads0".
                        adPost.adsId = "Ads" + i;
                        items.add(new FeedSection(FeedType.ADS_POST, adPost));
                    } else {
                        ++postsSinceAd;
                        if (postsSinceAd % layoutType == 0) {
                            Post adPost = new Post();
                            adPost.adsId = "Ads" + i;
                            items.add(new FeedSection(FeedType.ADS_POST, adPost));
                            postsSinceAd = 0;
                        }
                    }
                }
            }

            // The count covers posts and ads together. For the 7-post trace it is 10: 7 posts and
            // 3 ads.
            int inserted = (items.size()) - pos;
            this.notifyItemRangeInserted(pos,inserted);
        } else {
            // With no posts, this asks items to drop a section equal to a new "latest" header, and
            // nothing is notified.
            items.remove(new FeedSection(activity.getString(R.string.label_latest)));
        }
    }

    /**
     * Appends posts below the current rows. postsSinceAd is not reset, so spacing carries on from
     * the last call: for example, with layoutType 3 and postsSinceAd at 2, an ad follows the first
     * new post.
     */
    public final void addPosts(List<Post> posts) {
        int layoutType = AdsHelper.getAdLayoutType(activity);
        int pos = items.size();
        for(int i=0;i<posts.size();i++) {
            Post post = posts.get(i);
            items.add(new FeedSection(FeedType.POSTS, post));
            if (User.getBadgeType(activity) == 1) {
                // One ad every layoutType posts
                if (++postsSinceAd % layoutType == 0) {
                    Post adPost = new Post();
                    // The id is the index this ad row is about to take in items.
                    adPost.adsId = "Ads" + items.size();
                    items.add(new FeedSection(FeedType.ADS_POST, adPost));
                    postsSinceAd = 0;
                }
            }
        }
        // Notifies posts and ad rows as one range that starts where the list ended.
        int inserted = (items.size()) - pos;
        notifyItemRangeInserted(pos,inserted);
    }

    public final void updatePost(Post p,int position) {
        // Ignores NO_POSITION and any position past the end of items.
        if(position!=RecyclerView.NO_POSITION && items.size()>position) {
            FeedSection s = items.get(position);
            // Only POSTS sections are updated; ad and other rows are left alone.
            if (s != null && s.type == FeedType.POSTS) {
                Post post = s.payload;
                // Counts are copied only when the stored post is not equal to p, and only then is
                // the row redrawn.
                if (post != null && !post.equals(p)) {
                    post.copyCounts(p);
                    notifyItemChanged(position);
                }
            }
        }
    }

}
