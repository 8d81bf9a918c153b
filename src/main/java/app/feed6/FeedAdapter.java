/*
 * Adapts a list of FeedEntry rows into a RecyclerView feed that mixes posts, styled blocks, ads,
 * an optional weather row and empty filler rows. The view type comes from each entry's style, or
 * 100 for a null entry; m turns that type into the holder to create, and l dispatches each entry
 * to that holder's bind method. Block rows load avatars and link images with Glide, wire action
 * listeners, and can swap themselves into a "not interested" panel whose keywords may be fetched
 * on a background task. State shared between holders includes the static lastLanguage value, the
 * ad list filled at construction, selectedListener and the weather value.
 */
package app.feed6;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.i1_2;
import androidx.fragment.app.k_2;
import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.post.PostMenuFragment;
import com.facebook.internal.d0_2;

import e7.t_2;

import java.util.ArrayList;
import java.util.List;

import app.api.SocialApi;
import app.constants.ConstantsList;
import app.contacts.NavigationClickListener;
import app.feed2.AdsPostViewHolder;
import app.feed2.AnswerClickListener;
import app.feed2.ClickDispatcher;
import app.feed2.CommentsClickListener;
import app.feed2.EmptyViewHolder;
import app.feed2.ItemClickListener2;
import app.feed2.ModeClickListener;
import app.feed2.PostActionListener;
import app.feed2.PostEvents;
import app.feed2.PostViewHolder;
import app.feed2.RequestBundleDecoder;
import app.feed2.VoteClickListener;
import app.headline.FeedEntry;
import app.headline.HeadlineStyle;
import app.logging.Logger2;
import app.model.post.PostTag;
import app.model2.CityWeather;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.User;
import app.navigation.SocialActions;
import app.postdetail.NotInterestedAdapter;
import app.text.ImageTarget;
import app.util.TimeUtil;
import app.utils.AdsHelper;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

public final class FeedAdapter extends RecyclerView.e_2<RecyclerView.c0_2> {
    /**
     * Copied into each PostViewHolder when it is created, so assigning it later does not reach
     * existing post rows. PostMenuListener reads it at call time.
     */
    public PostEvents.PostSelectListener selectedListener;
    public final o0_2 fragmentManager;
    public final Activity activity;
    public final SocialActions imageHelper;
    public final PostActionListener presenter;
    public final AdsPostViewHolder.AdClickListener adListener;
    /**
     * Backs the row count; a null entry is allowed and becomes the weather row.
     */
    public final ArrayList<FeedEntry> items = new ArrayList<>();
    /**
     * Static, so all adapters share it; it is refreshed from AdsHelper.getAdUnitId() on
     * construction and on every holder creation, then handed to ad holders.
     */
    public static String lastLanguage = "";
    /**
     * Filled by AdsHelper.loadAd in the constructor and shared by reference with every
     * AdsPostViewHolder.
     */
    public final ArrayList adList = new ArrayList<>();
    public int selectedPosition = 0;
    /**
     * Read only when a weather row binds, so a change shows after that row is bound again.
     */
    public CityWeather weather;

    public FeedAdapter(a0_2 activity, o0_2 fragmentManager, HeadlinesFragment.PostActionHandler presenter, HeadlinesFragment.AdClickHandler adListener) {
        this.activity = activity;
        this.imageHelper = new SocialActions(activity);
        this.fragmentManager = fragmentManager;
        this.presenter = presenter;
        this.adListener = adListener;
        // Must be set before loadAd, which receives it.
        FeedAdapter.lastLanguage = AdsHelper.getAdUnitId();
        AdsHelper.loadAd(activity, this.adList, FeedAdapter.lastLanguage);
    }

    @Override
    public final int c() {
        return this.items.size();
    }

    /**
     * The 100 returned for a null entry must match the check in m, or null rows would fall into
     * the style lookup.
     */
    @Override
    public final int e(int position) {
        FeedEntry entry = this.items.get(position);

        return entry == null ? 100 : HeadlineStyle.toViewType(entry.style);
    }

    /**
     * Picks the holder by style index: 0 gives a post row, 1 to 3 a block row, 4 an ad row and
     * anything else an empty row. For example, a view type whose style sits at index 2 gets a
     * BlockViewHolder.
     */
    @Override
    public final RecyclerView.c0_2 m(RecyclerView recyclerView, int viewType) {
        FeedAdapter.lastLanguage = AdsHelper.getAdUnitId();
        View v;
        if(viewType == 100) {
            v = ViewUtils.inflateView(recyclerView, R.layout.item_headline_weather);
            return new WeatherViewHolder(v);
        }
        int styleIndex = ConstantsList.indexOf(HeadlineStyle.fromViewType(viewType));
        if(styleIndex != 0) {
            if(styleIndex != 1 && styleIndex != 2 && styleIndex != 3) {
                if(styleIndex != 4) {
                    v = ViewUtils.inflateView(recyclerView, R.layout.item_empty);
                    return new EmptyViewHolder(v);
                }

                v = ViewUtils.inflateView(recyclerView, R.layout.item_headline_ad);
                return new AdsPostViewHolder(this.activity, v, this.fragmentManager, this.adListener, FeedAdapter.lastLanguage, this.adList);
            }

            v = ViewUtils.inflateView(recyclerView, R.layout.item_headline_block);
            return new BlockViewHolder(v);
        }
        // Post rows use the breaking-post layout and receive the current selectedListener only
        // once, here.
        PostViewHolder postViewHolder = new PostViewHolder(this.activity, this.fragmentManager, this.presenter, ViewUtils.inflateView(recyclerView, R.layout.item_post_breaking));
        postViewHolder.selectedListener = this.selectedListener;
        return postViewHolder;
    }

    @Override 
    public final void l(RecyclerView.c0_2 holder, int position) {
        // Null entries reach only the weather holder, whose bind never touches the entry; every
        // other branch reads the entry, so the mapping in e and m must keep nulls on type 100.
        FeedEntry item = this.items.get(position);
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bindPost(item.post);
        } else if (holder instanceof BlockViewHolder) {
            ((BlockViewHolder) holder).bindItem(item);
        } else if (holder instanceof WeatherViewHolder) {
            ((WeatherViewHolder) holder).bind();
        } else if (holder instanceof AdsPostViewHolder) {
            ((AdsPostViewHolder) holder).bindPost(item.post);
        } else if (holder instanceof EmptyViewHolder) {
            // nothing
        }
    }


    /**
     * Row holder for styled blocks: binds a post's author, counters, link preview and actions, and
     * can replace its content with a "not interested" panel.
     */
    public final class BlockViewHolder extends RecyclerView.c0_2 {
        /** The adapter that binds this row; handlers read it under both names. */
        public final FeedAdapter adapter = FeedAdapter.this;
        /**
         * Same reference as adapter, kept under a second name.
         */
        public final FeedAdapter feedAdapter = FeedAdapter.this;
        public static final int blockViewType = 0;

        public View titleContainer;
        public ImageView blockLogo;
        public TextView titleText, sourceNameText, timeText, headlineText,
                likeText, dislikeText, shareText, commentsText;
        public ImageView linkPhoto, sourcePhoto, verifiedIcon;
        public View likeView, dislikeView, shareView, commentsView, menuView;
        public ImageView posterImage;
        public View linkView;
        public View actionsView;
        public View subTitleView;
        public View notInterestedView;
        public final LayoutInflater layoutInflater;
        public final Context context;
        /**
         * Placeholders in dp; the constructor replaces both with pixel values for the device.
         */
        public int cardPaddingTop = 12;
        /**
         * After conversion this serves as the corner radius of rounded images and as the value
         * given to the fallback placeholder.
         */
        public int cardPaddingSide = 8;


        public BlockViewHolder(View itemView) {
            super(itemView);

            context = itemView.getContext();
            layoutInflater = LayoutInflater.from(context);
            cardPaddingTop = DisplayUtils.dpToPx(context, 12);
            cardPaddingSide = DisplayUtils.dpToPx(context, 8);
            titleContainer = itemView.findViewById(R.id.vTitle);
            blockLogo = itemView.findViewById(R.id.imgViewBlockLogo);
            titleText = itemView.findViewById(R.id.txtViewBlockTitle);
            verifiedIcon = itemView.findViewById(R.id.vVerified);
            sourceNameText = itemView.findViewById(R.id.txtViewSourceName);
            timeText = itemView.findViewById(R.id.txtViewTime);
            headlineText = itemView.findViewById(R.id.txtViewTitle);
            likeText = itemView.findViewById(R.id.txtViewLike);
            dislikeText = itemView.findViewById(R.id.txtViewDislike);
            shareText = itemView.findViewById(R.id.txtViewShare);
            commentsText = itemView.findViewById(R.id.txtViewComments);
            linkPhoto = itemView.findViewById(R.id.imgViewLinkPhoto);
            sourcePhoto = itemView.findViewById(R.id.imgViewSourcePhoto);
            likeView = itemView.findViewById(R.id.vLike);
            dislikeView = itemView.findViewById(R.id.vDisLike);
            shareView = itemView.findViewById(R.id.vShare);
            commentsView = itemView.findViewById(R.id.vComments);
            menuView = itemView.findViewById(R.id.vMenu);
            posterImage = itemView.findViewById(R.id.vImgPoster);
            linkView = itemView.findViewById(R.id.vLink);
            actionsView = itemView.findViewById(R.id.vActions);
            subTitleView = itemView.findViewById(R.id.vSubTitle);
        }

        /**
         * Holders are recycled, so visibility is reset first; a dismissed entry shows only the
         * panel and skips normal binding.
         */
        public final void bindItem(FeedEntry entry) {
            ViewUtils.hideViewsGone(linkPhoto);

            if (entry.dismissed) {
                showNotInterestedPanel(entry);
                return;
            }

            Post post = entry.post;
            int style = entry.style;

            // Title block
            if (style == 3) {
                ViewUtils.showViews(titleContainer);
                titleText.setText(entry.title);
                AppUtils.runSafely(new i1_2(this, 1, entry));
            } else {
                ViewUtils.hideViewsGone(titleContainer);
            }

            // With no post, only the title handling above applies and no action listeners are set.
            if (post != null) {
                // Post
                applyReactionColors(post);
                k_2.b(post.likes, likeText);
                k_2.b(post.dislikes, dislikeText);
                k_2.b(post.shares, shareText);

                // A zero count shows the reply label; otherwise the compact count goes into the
                // comments string.
                if (post.comments == 0) {
                    commentsText.setText(context.getString(R.string.label_comment_reply));
                } else {
                    commentsText.setText(context.getString(R.string.comments,
                            ViewUtils.formatCompactNumber(post.comments)));
                }

                User user = post.user;
                if (user != null) {
                    String photoUrl = user.photo;
                    user.showVerifiedBadge(activity, verifiedIcon);
                    sourceNameText.setText(user.getDisplayName());
                    timeText.setText(TimeUtil.timeAgo(post.time, context, false));

                    // Loads the author photo into the small avatar, with a placeholder while
                    // loading or on failure.
                    com.bumptech.glide.b_2.e(context)
                            .k(photoUrl)
                            .d()
                            .h(R.drawable.ic_pic_placeholder)
                            .D(sourcePhoto);

                    sourcePhoto.setOnClickListener(new ItemClickListener(this, user, 0));
                    sourceNameText.setOnClickListener(new SourceNameClickListener(this, user));
                }

                PostLink postLink = post.link;
                if (postLink != null) {
                    // Link
                    headlineText.setText(postLink.title);

                    // The poster is hidden up front and becomes visible only if the link image
                    // fails to load.
                    ViewUtils.hideViewsGone(posterImage);

                    String photoUrl = post.user.photo;
                    // The poster gets the author photo with center crop and rounded corners; if
                    // that load fails, FallbackImageListener puts the placeholder there instead.
                    com.bumptech.glide.b_2.e(context)
                            .k(photoUrl)
                            .H(n7.d_2.c(150))
                            .x(new l7.i_2(),
                                    new l7.a0_2(cardPaddingSide))
                            .z(new FallbackImageListener(this))
                            .D(posterImage);


                    // Decides which image view stays visible: a failed link image shows the
                    // poster, a loaded one shows the link photo and hides the poster.
                    u7.g_2<Drawable> linkListener = new u7.g_2<Drawable>() {
                        @Override
                        public boolean a(t_2 e) {
                            ViewUtils.hideViewsGone(linkPhoto);
                            ViewUtils.showViews(posterImage);
                            return true;
                        }

                        @Override
                        public void d(Object resource) {
                            Drawable drawable = (Drawable) resource;
                            ViewUtils.hideViewsGone(posterImage);
                            ViewUtils.showViews(linkPhoto);
                        }
                    };

                    // Loads the link image with the same crop, corners and crossfade as the
                    // poster, reporting to linkListener.
                    com.bumptech.glide.l_2 requestBuilder =
                            com.bumptech.glide.b_2.e(context)
                                    .k(postLink.image)
                                    .x(new l7.i_2(),
                                            new l7.a0_2(cardPaddingSide))
                                    .H(n7.d_2.c(150))
                                    .z(linkListener);

                    // The built request targets an ImageTarget that wraps linkPhoto, not the view
                    // itself.
                    requestBuilder.E(new ImageTarget(linkPhoto),
                            null,
                            requestBuilder,
                            y7.e_2.a);
                }

                // Actions
                a.setOnClickListener(new PostClickListener(this, post));
                likeView.setOnClickListener(new LikeClickListener(this, post));
                // Dislike and comments share listener classes with other rows; the extra argument
                // 1 is passed as given.
                dislikeView.setOnClickListener(new VoteClickListener(this, post, 1));
                shareView.setOnClickListener(new ShareClickListener(this, post));
                commentsView.setOnClickListener(new CommentsClickListener(this, post, 1));
                // The menu listener also gets the entry so that closing the menu can switch this
                // row to the panel.
                menuView.setOnClickListener(new DetailClickListener(this, post, entry));
            }
        }

        /**
         * Marks the post not interested and overlays a panel of related keywords with an undo
         * button. Any exception, such as a null post throwing on post.user, is logged, and the
         * rest of the panel setup is skipped.
         */
        public final void showNotInterestedPanel(FeedEntry entry) {
            try {
                Post post = entry.post;
                User user = post.user;
                post.notInterested = true;

                ViewUtils.hideViewsGone(linkView, titleContainer, subTitleView, actionsView);
                ViewUtils.hideViewsGone(linkPhoto);

                // Inflated against the row's parent for layout parameters but not attached;
                // attachment happens below.
                notInterestedView = layoutInflater.inflate(R.layout.item_post_not_intersted,
                        (ViewGroup) a.getParent(),
                        false);

                View undoButton = notInterestedView.findViewById(R.id.vBtnUndo);
                RecyclerView rvKeywords = notInterestedView.findViewById(R.id.rvKeywords);

                NotInterestedAdapter keywordsAdapter =
                        new NotInterestedAdapter(FeedAdapter.this.activity, post.id, false, new d0_2());
                // The keyword list is laid out by a fixed vertical manager with nested scrolling
                // off, so it sits inside the card instead of scrolling on its own.
                rvKeywords.setLayoutManager(new NonScrollingLayoutManager());
                rvKeywords.setAdapter(keywordsAdapter);
                rvKeywords.setNestedScrollingEnabled(false);
                keywordsAdapter.items.clear();
                keywordsAdapter.f();

                // Tags already on the post are shown at once; otherwise they are fetched on the
                // thread pool and ListUpdateCallback receives the result.
                if (post.postTags != null && !post.postTags.isEmpty()) {
                    ViewUtils.showViews(rvKeywords);
                    keywordsAdapter.setItems(post.postTags);
                } else {
                    new FetchPostTask(post,
                            new ListUpdateCallback(
                                    rvKeywords,
                                    user,
                                    keywordsAdapter,
                                    post))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                undoButton.setOnClickListener(new HolderClickListener(this, entry, 0));

                // The old panel reference is already replaced by the new inflation, so this
                // removes only the newly inflated view if it is present.
                if (notInterestedView != null) {
                    try {
                        ((ViewGroup) a).removeView(notInterestedView);
                    } catch (Exception e) {
                    }
                }

                if (notInterestedView != null) {
                    ((ViewGroup) a).addView(notInterestedView);
                    // Equal margins of cardPaddingTop, 12 dp in pixels, are applied on all four
                    // sides after the panel is added.
                    ViewUtils.setViewMarginsForced(notInterestedView,
                            cardPaddingTop,
                            cardPaddingTop,
                            cardPaddingTop,
                            cardPaddingTop);
                }

            } catch (Exception e) {
                Logger2.logError(e);
            }
        }

        /**
         * Colors the like and dislike chips for three states. A liked post takes precedence, so a
         * post flagged both liked and disliked shows as liked.
         */
        public final void applyReactionColors(Post post) {
            if (post.currentUserLiked) { // Like
                likeText.setBackgroundResource(R.drawable.bg_texticon_green);
                RequestBundleDecoder.setTextColorRes(context, R.color.colorSurface, likeText);
                u0.k_2.b(likeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.colorSurface)));
                dislikeText.setBackgroundResource(R.drawable.bg_texticon);
                RequestBundleDecoder.setTextColorRes(context, R.color.gray_700, dislikeText);
                u0.k_2.b(dislikeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.gray_700)));

            } else if (post.currentUserDisliked) { // Dislike
                likeText.setBackgroundResource(R.drawable.bg_texticon);
                RequestBundleDecoder.setTextColorRes(context, R.color.gray_700, likeText);
                u0.k_2.b(likeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.gray_700)));
                dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
                RequestBundleDecoder.setTextColorRes(context, R.color.colorSurface, dislikeText);
                u0.k_2.b(dislikeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.colorSurface)));
            } else {
                likeText.setBackgroundResource(R.drawable.bg_texticon);
                RequestBundleDecoder.setTextColorRes(context, R.color.gray_700, likeText);
                u0.k_2.b(likeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.gray_700)));
                dislikeText.setBackgroundResource(R.drawable.bg_texticon);
                RequestBundleDecoder.setTextColorRes(context, R.color.gray_700, dislikeText);
                u0.k_2.b(dislikeText, ColorStateList.valueOf(f0.a_2.b(context, R.color.gray_700)));
            }
        }

        /**
         * Reacts to PostMenuFragment results for one post. Block, delete and report all pass the
         * post id to the presenter and close the menu, follow changes notify selectedListener if
         * one is set, and close turns the row into the not-interested panel.
         */
        public final class PostMenuListener implements PostMenuFragment.PostMenuListener {
            public final Post post;
            public final PostMenuFragment menuFragment;
            public final BlockViewHolder blockHolder;
            public final FeedEntry entry;

            public PostMenuListener(BlockViewHolder holder, Post p, PostMenuFragment fragment, FeedEntry entry) {
                this.blockHolder = holder;
                this.post = p;
                this.menuFragment = fragment;
                this.entry = entry;
            }

            /**
             * Nothing to do here; the menu stays open.
             */
            @Override
            public void onSubmitted() {
            }

            @Override
            public void onBlockChanged() {
                FeedAdapter.this.presenter.onPostId(this.post.id);
                this.menuFragment.dismiss();
            }

            @Override
            public void onDeleted() {
                FeedAdapter.this.presenter.onPostId(post.id);
                this.menuFragment.dismiss();
            }

            @Override
            public void onReported() {
                FeedAdapter.this.presenter.onPostId(post.id);
                this.menuFragment.dismiss();
            }

            @Override
            public void onFollowChanged() {
                if (FeedAdapter.this.selectedListener != null) {
                    FeedAdapter.this.selectedListener.onPostSelected(post);
                }
            }

            @Override 
            public void onClosed() {
                this.blockHolder.showNotInterestedPanel(entry);
                this.menuFragment.dismiss();
            }
        }

        /**
         * Vertical layout manager whose q() always returns false, used for the keyword list inside
         * the card.
         */
        public final class NonScrollingLayoutManager extends LinearLayoutManager {
            public NonScrollingLayoutManager() {
                super(LinearLayoutManager.VERTICAL);
            }

            @Override
            public final boolean q() {
                return false;
            }
        }
    }

    /**
     * Fetches the related tags for one post off the main thread and hands the list to the
     * callback.
     */
    public final class FetchPostTask extends AsyncTask<Void, Void, List<PostTag>> {
        public final Post post;
        public final p0.a_2<List<PostTag>> callback;

        public FetchPostTask(Post post, ListUpdateCallback callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<PostTag> doInBackground(Void[] ignore) {
            // Runs on a pool thread; the blocked flag is passed through to the API call.
            return SocialApi.getPostRelatedTags(post.id, activity, post.blocked);
        }

        /**
         * Runs on the main thread, so the callback can update views directly.
         */
        @Override
        protected void onPostExecute(final List<PostTag> result) {
            super.onPostExecute(result);
            this.callback.accept(result);
        }
    }

    /**
     * Holder for the single weather row; it reads the adapter's weather value each time it binds.
     */
    public final class WeatherViewHolder extends RecyclerView.c0_2 {
        /** The adapter that binds this row. */
        public final FeedAdapter adapter = FeedAdapter.this;
        public static final int weatherViewType = 0;

        public final Context context;
        public final TextView tempText;
        public final TextView cityText;
        public final ImageView weatherIcon;

        public WeatherViewHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();
            tempText = itemView.findViewById(R.id.vTxtTemp);
            cityText = itemView.findViewById(R.id.vTxtCity);
            weatherIcon = itemView.findViewById(R.id.vImgWeather);
        }

        void bind() {
            Logger2.log("weather" + weather);
            // With no weather the whole row is hidden rather than left empty.
            if (weather != null) {

                ViewUtils.showViews(a);

                cityText.setText(weather.city);
                // The temperature is shown with a degree sign appended, so 21 becomes "21°".
                tempText.setText(weather.temp + "°");
                com.bumptech.glide.b_2.e(context)
                        .k(weather.iconLarge)
                        .c()
                        .D(weatherIcon);

                a.setOnClickListener(new WeatherCityClickListener(this));

            } else {
                ViewUtils.hideViewsGone(a);
            }
        }
    }

}
