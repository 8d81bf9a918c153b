/*
 * Binds a mixed list of headline rows to a RecyclerView, choosing a row layout from each entry and
 * filling it from that entry's post. getItemViewType casts each entry in items to HeadlineItem and
 * turns a null entry into the weather row, code 100; any other entry's style becomes its view type
 * through Converters.toCodeValue. onCreateViewHolder reverses that mapping with
 * Converters.findKeyForValue and ResultCodes.toIndex to build a main, block, block-item, ad or
 * placeholder holder. onBindViewHolder branches on the holder's class and fills in reaction
 * colors, counters, author badge, name and time, and link text, then attaches click listeners
 * built from the holder and the post. The weather row reads the adapter's weather field instead of
 * its list entry, and the ad rows share displayedIds and the static sessionId, which AdHelper
 * sets.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;
import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.CityWeather;
import app.model.Post2;
import app.model.PostLink;
import app.model.ResultHelper;
import app.model.User;

import app.models.Converters;
import app.models.HeadlineItem;

import app.util2.AdHelper;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import app.resources.ContextResources;
import app.widget.TextViewTint;

import app.click.ActionClickDispatcher;
import app.click.ItemActionListener;
import app.click.ItemClickListener;
import app.click.ItemClickListener2;
import app.click.NavigationClickListener;
import app.click.TicketActionListener;
import app.click.ViewUpdateRunnable;

import app.comment.ui.AdViewHolder;
import app.comment.ui.BindClickListener;
import app.comment.ui.ClickDispatcher;
import app.comment.ui.DispatchClickListener;
import app.comment.ui.OptionClickListener;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.ActionClickListener2;

import app.comment2.ToolbarClickListener;


import app.feed.ActionClickListener;
import app.feed.FeedClickListener;
import app.feed.MultiActionClickListener;


import app.vote.VoteHelper;

import app.weather.ClickListener;

import app.logging.Logger2;

import app.enums.ResultCodes;

import java.util.ArrayList;

public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity, received as a FragmentActivity. AdViewHolder gets it, VoteHelper is built
     * from it, and BlockItemViewHolder.tintReactions resolves its colors against it.
     */
    public final Activity activity;


    /**
     * Static, so every adapter instance shares one ad unit id. It is reassigned from
     * AdHelper.defaultAdUnitId in the constructor and again on every onCreateViewHolder call, so
     * the most recent assignment is the one each new AdViewHolder receives.
     */
    public static String sessionId = "";
    /**
     * Row data. Every entry is cast to HeadlineItem in getItemViewType and onBindViewHolder, so an
     * entry of any other type fails with ClassCastException. A null entry is accepted and becomes
     * the weather row.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * One list shared by AdHelper.loadAd in the constructor and by every AdViewHolder this adapter
     * creates, so they all see the same contents.
     */
    public final ArrayList displayedIds = new ArrayList<>();
    public int insertCounter = 0;

    public final FragmentManager fragmentManager;
    /**
     * The constructor fills this from a HeadlinesFragment.ItemActionListener. notifyItemClick
     * casts it back to that type before calling onPostClick.
     */
    public final ItemClickListener clickListener;
    /**
     * Ad callback, passed unchanged into each AdViewHolder.
     */
    public final AdViewHolder.AdListener adCallback;
    public final VoteHelper cardHelper;
    /**
     * Read directly by the weather row each time it is bound, not taken from items. A new value
     * shows only after that row is rebound.
     */
    public CityWeather weather;

    /**
     * The code returned here must map back through Converters.findKeyForValue in
     * onCreateViewHolder. Any style whose code equals 100 would be built as a weather row, because
     * 100 is tested first there.
     */
    @Override
    public final int getItemViewType(int position) {
        HeadlineItem headlineItem = (HeadlineItem) items.get(position);
        // 100 marks the weather header row
        if (headlineItem==null){
            return 100;
        }else {
            return Converters.toCodeValue(headlineItem.style);
        }
    }
    /**
     * Branches on the holder class that onCreateViewHolder built, not on the item's style. The
     * holder at a position therefore decides which fields are read, and the entry must match the
     * type reported by getItemViewType.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for the weather row. Only the weather, ad and placeholder branches can receive it,
        // because the main and block branches read headlineItem.news at once.
        HeadlineItem headlineItem = (HeadlineItem) items.get(position);
        // News view holder
        if (holder instanceof MainViewHolder){
            final MainViewHolder mainHolder = (MainViewHolder)holder;
            Post2 newsItem = headlineItem.news;
            // A main row without a post returns before any text, badge or listener is set on the
            // holder.
            if (newsItem==null){
                return;
            }
            // Reaction colors are applied before any text. A recycled holder is fully restyled
            // here, because every branch of applyReactionStyle sets both counters.
            mainHolder.applyReactionStyle(newsItem);
            String caption=newsItem.getText();
            // Badge choice: likes == 1 takes precedence over shares == 1. For example, likes 1 and
            // shares 1 gives breaking_news, and likes 0 with shares 1 gives social_live. With
            // neither, the badge is hidden and pillText stays empty, so the show step below is
            // skipped.
            String pillText="";
            if (newsItem.likes == 1) {
                pillText = mainHolder.context.getString(R.string.breaking_news);
            } else {
                if (newsItem.shares == 1) {
                    pillText = mainHolder.context.getString(R.string.social_live);
                } else {
                    ViewUtils.hide(mainHolder.newsBadge);
                }
            }

            // Only a non-empty badge text makes the badge visible, which keeps the hide above from
            // being undone.
            if (!pillText.isEmpty()){
                mainHolder.newsBadge.setText(pillText);
                ViewUtils.show(mainHolder.newsBadge);
            }
            // The labels are not paired by name: the dislike label shows shareCount and the share
            // label shows viewCount. BlockViewHolder uses the same pairing.
            mainHolder.likeText.setText(ViewUtils.formatCompactNumber(newsItem.likeCount));
            mainHolder.dislikeText.setText(ViewUtils.formatCompactNumber(newsItem.shareCount));
            mainHolder.shareText.setText(ViewUtils.formatCompactNumber(newsItem.viewCount));
            // Zero comments shows the reply prompt instead of a count. Any other value, for
            // example 1200, is passed through ViewUtils.formatCount into the comments format
            // string.
            int cCounts=newsItem.commentCount;
            if(cCounts==0){
                mainHolder.commentsText.setText(mainHolder.context.getString(R.string.label_comment_reply));
            }else {
                mainHolder.commentsText.setText(mainHolder.context.getString(R.string.comments,ViewUtils.formatCount(cCounts)));
            }

            User author= newsItem.author;
            // Without an author, the badge, source name, time, author task and source listeners
            // are not touched on this bind.
            if (author!=null){
                // Index 0 shows the red badge when the author is verified. Index 1 shows gray for
                // verifiedLevel 0 and the plain badge for 1, and keeps the current drawable for
                // other levels. Index 2 always hides the badge. Any other index changes neither
                // visibility nor drawable.
                switch (ResultCodes.toIndex(author.accountType)){
                    case 0:
                        if (author.isVerified()) {
                            ViewUtils.show(mainHolder.verifiedIcon);
                            mainHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(mainHolder.context, R.drawable.ic_verified_source_red));
                        }else {
                            ViewUtils.hide(mainHolder.verifiedIcon);
                        }
                        break;
                    case 1:
                        if (author.isVerified()) {
                            ViewUtils.show(mainHolder.verifiedIcon);
                            switch (author.verifiedLevel){
                                case 0:
                                    mainHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(mainHolder.context, R.drawable.ic_verified_source_gray));
                                    break;
                                case 1:
                                    mainHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(mainHolder.context, R.drawable.ic_verified_source));
                                    break;
                            }
                        }else {
                            ViewUtils.hide(mainHolder.verifiedIcon);
                        }

                        break;
                    case 2:
                        ViewUtils.hide(mainHolder.verifiedIcon);
                        break;
                }

                // The name comes from getTrimmedName, and the time is formatted from the post's
                // createdAt.
                mainHolder.sourceName.setText(author.getTrimmedName());
                mainHolder.timeText.setText(AnalyticsTracker.formatTime(newsItem.createdAt, mainHolder.context, false));


                // Author-based view work is wrapped in AppUtils.runSafely instead of being run
                // inline in the bind.
                AppUtils.runSafely(new TaskRunnable(0,mainHolder, author));

                // Photo and name get separate listener classes, each built from the holder and the
                // author. Setting them on every bind replaces the listener from the holder's
                // previous item.
                mainHolder.sourcePhoto.setOnClickListener(new ClickDispatcher(1, mainHolder, author));
                mainHolder.sourceName.setOnClickListener(new ClickListener(mainHolder, author, 5));
            }
            // Title and description are set only when the post has a link: titleText takes the
            // post text and descText the link title. Without a link both keep their earlier text.
            PostLink pttm= newsItem.link;
            if (pttm!=null){
                mainHolder.titleText.setText(caption);
                mainHolder.descText.setText(newsItem.link.title);
                AppUtils.runSafely(new app.feed4.TaskRunnable(1, mainHolder, pttm));
            }

            // The post listeners are rebuilt on every bind, so a recycled holder always acts on
            // the post it currently shows. The row itself and the description each get their own
            // listener.
            mainHolder.likeButton.setOnClickListener(new app.comment.ui.ActionClickListener(mainHolder, newsItem, 3));
            mainHolder.dislikeButton.setOnClickListener(new OptionClickListener(mainHolder, newsItem, 2));
            mainHolder.shareButton.setOnClickListener(new BindClickListener(mainHolder, newsItem, 1));
            mainHolder.commentsButton.setOnClickListener(new DispatchClickListener(mainHolder, newsItem, 4));
            mainHolder.itemView.setOnClickListener(new app.adapter.ActionClickListener(mainHolder, newsItem, 3));
            mainHolder.descText.setOnClickListener(new ActionClickListener2(2, mainHolder, newsItem));
        }
        // Block View Holder
        else if (holder instanceof BlockViewHolder){
            BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
            Post2 blockItem = headlineItem.news;

            // The raw style value 3 decides whether the block header with its name is shown, not
            // the ResultCodes index used to choose this holder. Any other style hides the header.
            if (headlineItem.style ==3){
                ViewUtils.show(blockViewHolder.titleView);
                blockViewHolder.blockTitle.setText(headlineItem.name);
                // The header task takes the whole HeadlineItem, not the post.
                AppUtils.runSafely(new MultiTaskRunnable(0, blockViewHolder, headlineItem));
            } else {
                ViewUtils.hide(blockViewHolder.titleView);
            }

            // Unlike the main row, a missing post does not return early. The header above is still
            // set, and only the post views and listeners are skipped.
            if (blockItem !=null){
                // Block rows use the gray_700 palette instead of white for the neutral state.
                blockViewHolder.tintReactions(blockItem);


                // Same counter pairing as the main row: dislike shows shareCount, share shows
                // viewCount.
                blockViewHolder.likeText.setText(ViewUtils.formatCompactNumber(blockItem.likeCount));
                blockViewHolder.dislikeText.setText(ViewUtils.formatCompactNumber(blockItem.shareCount));
                blockViewHolder.shareText.setText(ViewUtils.formatCompactNumber(blockItem.viewCount));

                int cCounts=blockItem.commentCount;
                // Zero comments shows the reply prompt, the same as in the main row.
                if(cCounts==0){
                    blockViewHolder.commentsText.setText(blockViewHolder.context.getString(R.string.label_comment_reply));
                }else {
                    blockViewHolder.commentsText.setText(blockViewHolder.context.getString(R.string.comments,ViewUtils.formatCount(cCounts)));
                }

                User author= blockItem.author;
                if (author!=null){
                    // Same badge rules as the main row: red for verified index 0, gray or plain
                    // for index 1 by verifiedLevel, hidden for index 2.
                    switch (ResultCodes.toIndex(author.accountType)){
                        case 0:
                            if (author.isVerified()) {
                                ViewUtils.show(blockViewHolder.verifiedIcon);
                                blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source_red));
                            }else {
                                ViewUtils.hide(blockViewHolder.verifiedIcon);
                            }
                            break;
                        case 1:
                            if (author.isVerified()) {
                                ViewUtils.show(blockViewHolder.verifiedIcon);
                                switch (author.verifiedLevel){
                                    case 0:
                                        blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source_gray));
                                        break;
                                    case 1:
                                        blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source));
                                        break;
                                }
                            }else {
                                ViewUtils.hide(blockViewHolder.verifiedIcon);
                            }

                            break;
                        case 2:
                            ViewUtils.hide(blockViewHolder.verifiedIcon);
                            break;
                    }

                    blockViewHolder.sourceName.setText(author.getTrimmedName());
                    blockViewHolder.timeText.setText(AnalyticsTracker.formatTime(blockItem.createdAt, blockViewHolder.context, false));

                    // Author view work for the block row also runs through AppUtils.runSafely,
                    // built from this holder.
                    AppUtils.runSafely(new ViewUpdateRunnable(1, blockViewHolder, author));
                    blockViewHolder.sourcePhoto.setOnClickListener(new NavigationClickListener(blockViewHolder,author, 4));
                    blockViewHolder.sourceName.setOnClickListener(new app.click.ItemClickListener(blockViewHolder,author,4));
                }
                // The block row shows only the link title; the post text is not displayed.
                PostLink pttm= blockItem.link;
                if (pttm!=null){
                    blockViewHolder.titleText.setText(pttm.title);
                    AppUtils.runSafely(new UiTaskRunnable(0,blockViewHolder, pttm));
                }
                // The listeners are attached only when a post is present, so a block row without a
                // post keeps its earlier listeners.
                blockViewHolder.itemView.setOnClickListener(new  ItemActionListener(blockViewHolder,blockItem,5));
                blockViewHolder.likeButton.setOnClickListener(new TicketActionListener(blockViewHolder, blockItem, 3));
                blockViewHolder.dislikeButton.setOnClickListener(new  MultiActionClickListener(3, blockViewHolder, blockItem));
                blockViewHolder.shareButton.setOnClickListener(new FeedClickListener(4, blockViewHolder, blockItem));
                blockViewHolder.commentsButton.setOnClickListener(new ActionClickListener(blockViewHolder, blockItem, 4));
            }
        } else if (holder instanceof BlockItemViewHolder){
            BlockItemViewHolder blockViewHolder = (BlockItemViewHolder) holder;
            Post2 blockItem = headlineItem.news;

            // With no post, nothing in this row is bound.
            if (blockItem!=null){
                blockViewHolder.tintReactions(blockItem);
                if (blockItem.likes == 1) {
                    blockViewHolder.context.getString(R.string.breaking_news);
                } else {
                    if (blockItem.shares == 1) {
                        blockViewHolder.context.getString(R.string.social_live);
                    }
                }

                // Only the view and comment counts are shown, both in compact form. Zero comments
                // has no special prompt here, unlike the other two rows.
                blockViewHolder.shareText.setText(ViewUtils.formatCompactNumber(blockItem.viewCount));

                blockViewHolder.commentsText.setText(ViewUtils.formatCompactNumber(blockItem.commentCount));


                User author= blockItem.author;
                if (author!=null){
                    // Badge rules are the same as in the main and block rows.
                    switch (ResultCodes.toIndex(author.accountType)){
                        case 0:
                            if (author.isVerified()) {
                                ViewUtils.show(blockViewHolder.verifiedIcon);
                                blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source_red));
                            }else {
                                ViewUtils.hide(blockViewHolder.verifiedIcon);
                            }
                            break;
                        case 1:
                            if (author.isVerified()) {
                                ViewUtils.show(blockViewHolder.verifiedIcon);
                                switch (author.verifiedLevel){
                                    case 0:
                                        blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source_gray));
                                        break;
                                    case 1:
                                        blockViewHolder.verifiedIcon.setImageDrawable(ContextResources.ResourceCompat.getDrawable(blockViewHolder.context, R.drawable.ic_verified_source));
                                        break;
                                }
                            }else {
                                ViewUtils.hide(blockViewHolder.verifiedIcon);
                            }

                            break;
                        case 2:
                            ViewUtils.hide(blockViewHolder.verifiedIcon);
                            break;
                    }

                    blockViewHolder.sourceName.setText(author.getTrimmedName());
                    blockViewHolder.timeText.setText(AnalyticsTracker.formatTime(blockItem.createdAt, blockViewHolder.context, false));

                    // Author work for this row also goes through AppUtils.runSafely.
                    AppUtils.runSafely(new EventRunnable(0,blockViewHolder, author));
                    blockViewHolder.sourcePhoto.setOnClickListener(new app.click.ItemClickListener(blockViewHolder,author,5));
                    blockViewHolder.sourceName.setOnClickListener(new ItemClickListener2(blockViewHolder, author,3));
                }
                // As in the block row, only the link title is shown.
                PostLink pttm= blockItem.link;
                if (pttm!=null){
                    blockViewHolder.titleText.setText(pttm.title);
                    AppUtils.runSafely(new ActionRunnable(0, blockViewHolder,pttm));
                }


                // This layout has no separate buttons, so the listeners go on the icons and
                // counter texts themselves. That is why the counters are clickable here.
                blockViewHolder.itemView.setOnClickListener(new TicketActionListener(blockViewHolder, blockItem, 4));
                blockViewHolder.likeIcon.setOnClickListener(new  MultiActionClickListener(4, blockViewHolder, blockItem));
                blockViewHolder.dislikeIcon.setOnClickListener(new FeedClickListener(5, blockViewHolder, blockItem));
                blockViewHolder.shareText.setOnClickListener(new ActionClickListener(blockViewHolder, blockItem, 5));
                blockViewHolder.commentsText.setOnClickListener(new ActionClickDispatcher(3, blockViewHolder, blockItem));
            }
        }else if(holder instanceof WeatherViewHolder){
            WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
            // Logs the current weather value on every bind, including when it is null.
            Logger2.log("weather"+weather);
            // With no weather data the row is hidden, not removed. It still takes a position in
            // items and a slot in the list.
            if (weather !=null){
                ViewUtils.show(weatherViewHolder.itemView);
                weatherViewHolder.cityText.setText(weather.city);
                // The temperature is shown with a degree sign appended; for example, 21 becomes
                // "21°".
                weatherViewHolder.tempText.setText(weather.temp+"°");
                ((RequestBuilder) Glide.with(weatherViewHolder.context).load(weather.weather).centerCrop()).into(weatherViewHolder.weatherIcon);

                // The listener is set only when weather is present, and a hidden row receives no
                // clicks.
                weatherViewHolder.itemView.setOnClickListener(new ToolbarClickListener(1, weatherViewHolder));
            }else {
                ViewUtils.hide(weatherViewHolder.itemView);
            }

        }
        else {
            // Ad rows bind themselves. Their state comes from what was passed in at creation, not
            // from the HeadlineItem.
            if (holder instanceof AdViewHolder) {
                ((AdViewHolder) holder).bind();
            } else if (holder instanceof PlaceholderViewHolder) {
                // A placeholder row binds nothing.
                PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
            }
        }

    }

    public interface PostClickListener {

    }

    /**
     * What the headlines screen does when a row is opened: the post, its position, and whether to
     * scroll to its comments.
     */
    public interface ItemClickListener {
        void onItemClick(Post2 post, int position, boolean isScrollToComment);
    }

    /**
     * Ad loading into displayedIds starts here, before any row exists, so later ad holders share
     * the list that AdHelper is filling. itemClickListener is stored as clickListener.
     */
    public NewsAdapter(final FragmentActivity activity, FragmentManager fm, HeadlinesFragment.ItemActionListener itemClickListener, AdViewHolder.AdListener adViewListener) {
        this.activity=activity;
        cardHelper = new VoteHelper(activity);
        fragmentManager=fm;
        clickListener=itemClickListener;
        adCallback=adViewListener;
        // Assigning the static id here affects every other NewsAdapter instance as well.
        sessionId= AdHelper.defaultAdUnitId();
        AdHelper.loadAd(activity,displayedIds,sessionId);
    }

    @Override
    public final int getItemCount() {
        // The count includes weather entries, ad entries and any other entries alike.
        return this.items.size();
    }

    /**
     * Reverses getItemViewType. Code 100 gives the weather holder. Any other code is mapped back
     * to its style key and then to an index: 0 main, 1 and 2 block, 3 block item, 4 ad, anything
     * else the empty placeholder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeId) {
        // Runs for every view type, not only ads, so sessionId is refreshed each time any holder
        // is created.
        sessionId= AdHelper.defaultAdUnitId();
        if (typeId==100){
            return new WeatherViewHolder(ViewUtils.inflate(parent, R.layout.item_headline_weather));
        }else {
            int style= ResultCodes.toIndex(Converters.findKeyForValue(typeId));
            switch (style){

                case 0:
                    return new MainViewHolder(ViewUtils.inflate(parent, R.layout.item_headline_main));
                case 1:
                case 2:
                    return new BlockViewHolder(ViewUtils.inflate(parent, R.layout.item_headline_block));
                case 3:
                    return new BlockItemViewHolder(ViewUtils.inflate(parent, R.layout.item_headline_block_item));
                case 4:
                    // Each ad holder receives the shared displayedIds, the current sessionId, the
                    // fragment manager and the ad callback.
                    return new AdViewHolder(this.activity, displayedIds, sessionId, this.fragmentManager, this.adCallback, ViewUtils.inflate(parent,R.layout.item_headline_ad));
            }
            // Fallback for any index the switch does not handle, so an unknown style still gets a
            // row.
            return new PlaceholderViewHolder(ViewUtils.inflate(parent,R.layout.item_empty));

        }
    }


    /**
     * Weather row. It holds its own Context for Glide and shows city, temperature and icon.
     */
    public final class WeatherViewHolder extends RecyclerView.ViewHolder {
        public final NewsAdapter adapter = NewsAdapter.this;
        public static final int viewType =0;

        public final TextView cityText,tempText;
        public final Context context;
        public final ImageView weatherIcon;

        /**
         * The layout must contain vTxtTemp, vTxtCity and vImgWeather. findViewById returns null
         * otherwise, and the first bind then fails.
         */
        public WeatherViewHolder(View v) {
            super(v);
            context = v.getContext();
            tempText = (TextView) v.findViewById(R.id.vTxtTemp);
            cityText = (TextView) v.findViewById(R.id.vTxtCity);
            weatherIcon = (ImageView) v.findViewById(R.id.vImgWeather);
        }
    }


    /**
     * Main headline row. Besides the counters and buttons, it holds the badge, the description,
     * and a news photo that this bind does not set.
     */
    public final class MainViewHolder extends RecyclerView.ViewHolder {
        // The enclosing NewsAdapter, reached by the click and task classes under this name.
        public final NewsAdapter outer = NewsAdapter.this;
        public final NewsAdapter adapter = NewsAdapter.this;
        public static final int viewType=0;
        public final TextView dislikeText;
        public final TextView commentsText;
        public final Context context;
        public final TextView shareText;
        public final TextView likeText;
        public final ImageView newsPhoto;
        public final ImageView sourcePhoto;
        public final TextView timeText;
        public final View dislikeButton;
        public final View commentsButton;
        public final TextView newsBadge;
        public final View likeButton;
        public final View shareButton;
        public final TextView descText;
        public final TextView titleText;
        public final TextView sourceName;
        public final ImageView verifiedIcon;
        /**
         * Caches every child view once, so binding never searches the view tree. The ids must
         * exist in item_headline_main.
         */
        public MainViewHolder(View n) {
            super(n);
            context = n.getContext();
            sourceName = n.findViewById(R.id.txtViewSourceName);
            timeText =  n.findViewById(R.id.textViewTime);
            descText = n.findViewById(R.id.txtViewDesc);
            titleText = n.findViewById(R.id.txtViewTitle);
            likeText = n.findViewById(R.id.txtViewLike);
            dislikeText = n.findViewById(R.id.txtViewDislike);
            shareText = n.findViewById(R.id.txtViewShare);
            commentsText = n.findViewById(R.id.txtViewComments);
            newsPhoto = n.findViewById(R.id.imgViewNewsPhoto);
            sourcePhoto = n.findViewById(R.id.imgViewSourcePhoto);
            newsBadge = n.findViewById(R.id.textViewNewsBn);
            verifiedIcon = n.findViewById(R.id.vVerified);

            likeButton = n.findViewById(R.id.vLike);
            dislikeButton = n.findViewById(R.id.vDisLike);
            shareButton = n.findViewById(R.id.vShare);
            commentsButton = n.findViewById(R.id.vComments);
        }

        /**
         * Reads getAdapterPosition at click time, not at bind time, so the position reflects any
         * moves since the bind. It can be RecyclerView.NO_POSITION (-1) if the row was removed
         * before the click.
         */
        public final void notifyItemClick(Post2 newsItem,boolean explicit){
            Logger2.log("postClick");
            // With no listener set, the click is only logged.
            if(NewsAdapter.this.clickListener != null) {
                int pos = getAdapterPosition();
                ((HeadlinesFragment.ItemActionListener)NewsAdapter.this.clickListener).onPostClick(newsItem, pos,explicit);
            }
        }

        /**
         * isLocked is tested first, so a post with both flags renders as locked: green filled
         * like, outlined white dislike. Hidden gives an outlined white like and a red filled
         * dislike. Otherwise both are outlined white. Background, text color and drawable tint
         * change together to keep each counter consistent.
         */
        public final void applyReactionStyle(Post2 newsItem) {
            if (newsItem.isLocked) {
                dislikeText.setBackgroundResource(R.drawable.bg_texticon_strock);
                ResultHelper.setTextColorRes(context,R.color.white,dislikeText);
                TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.white)));

                likeText.setBackgroundResource(R.drawable.bg_texticon_green);
                ResultHelper.setTextColorRes(context,R.color.colorSurface,likeText);
                TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.colorSurface)));
            } else {
                if (newsItem.isHiddenPost){
                    likeText.setBackgroundResource(R.drawable.bg_texticon_strock);
                    ResultHelper.setTextColorRes(context,R.color.white,likeText);
                    TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.white)));
                    dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
                    ResultHelper.setTextColorRes(context,R.color.colorSurface,dislikeText);
                    TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.colorSurface)));

                }else {
                    likeText.setBackgroundResource(R.drawable.bg_texticon_strock);
                    ResultHelper.setTextColorRes(context,R.color.white,likeText);
                    TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.white)));

                    dislikeText.setBackgroundResource(R.drawable.bg_texticon_strock);
                    ResultHelper.setTextColorRes(context,R.color.white,dislikeText);
                    TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.white)));
                }

            }
        }


    }

    /**
     * Block row: one post with a link photo, plus an optional header with logo and title, shown
     * only for style 3.
     */
    public final class BlockViewHolder extends RecyclerView.ViewHolder {
        public final NewsAdapter adapter = NewsAdapter.this;
        public static final int viewType=0;
        public final TextView dislikeText;
        public final TextView commentsText;
        public final Context context;
        public final TextView shareText;
        public final TextView likeText;

        public final ImageView sourcePhoto;
        public final TextView timeText;
        public final View dislikeButton;
        public final View commentsButton;

        public final View likeButton;
        public final View shareButton;
        public final TextView titleText;
        public final TextView sourceName;
        public final ImageView verifiedIcon;
        public final ImageView linkPhoto;
        public final ImageView blockLogo;
        public final TextView blockTitle;
        public final View titleView;
        /**
         * Unlike the main row, the time id here is txtViewTime. The header views come from vTitle,
         * imgViewBlockLogo and txtViewBlockTitle.
         */
        public BlockViewHolder(View n) {
            super(n);
            context = n.getContext();

            titleView = n.findViewById(R.id.vTitle);
            blockLogo = n.findViewById(R.id.imgViewBlockLogo);
            blockTitle = n.findViewById(R.id.txtViewBlockTitle);
            verifiedIcon = n.findViewById(R.id.vVerified);


            sourceName = n.findViewById(R.id.txtViewSourceName);
            timeText =  n.findViewById(R.id.txtViewTime);
            titleText = n.findViewById(R.id.txtViewTitle);
            likeText = n.findViewById(R.id.txtViewLike);
            dislikeText = n.findViewById(R.id.txtViewDislike);
            shareText = n.findViewById(R.id.txtViewShare);
            commentsText = n.findViewById(R.id.txtViewComments);
            linkPhoto = n.findViewById(R.id.imgViewLinkPhoto);
            sourcePhoto = n.findViewById(R.id.imgViewSourcePhoto);

            likeButton = n.findViewById(R.id.vLike);
            dislikeButton = n.findViewById(R.id.vDisLike);
            shareButton = n.findViewById(R.id.vShare);
            commentsButton = n.findViewById(R.id.vComments);
        }


        /**
         * Same precedence as applyReactionStyle, locked before hidden, but neutral counters use
         * bg_texticon with gray_700. For example, a locked post gives a green like with surface
         * color and a gray dislike.
         */
        public final void tintReactions(Post2 newsItem) {
            if (newsItem.isLocked) {
                likeText.setBackgroundResource(R.drawable.bg_texticon_green);
                ResultHelper.setTextColorRes(context,R.color.colorSurface,likeText);
                TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.colorSurface)));

                dislikeText.setBackgroundResource(R.drawable.bg_texticon);
                ResultHelper.setTextColorRes(context,R.color.gray_700,dislikeText);
                TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.gray_700)));
            } else {
                if (newsItem.isHiddenPost){
                    likeText.setBackgroundResource(R.drawable.bg_texticon);
                    ResultHelper.setTextColorRes(context,R.color.gray_700,likeText);
                    TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.gray_700)));

                    dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
                    ResultHelper.setTextColorRes(context,R.color.colorSurface,dislikeText);
                    TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.colorSurface)));

                }else {
                    likeText.setBackgroundResource(R.drawable.bg_texticon);
                    ResultHelper.setTextColorRes(context,R.color.gray_700,likeText);
                    TextViewTint.setTintList(likeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.gray_700)));

                    dislikeText.setBackgroundResource(R.drawable.bg_texticon);
                    ResultHelper.setTextColorRes(context,R.color.gray_700,dislikeText);
                    TextViewTint.setTintList(dislikeText, ColorStateList.valueOf(ContextResources.getColor(context,R.color.gray_700)));
                }

            }
        }
    }


    /**
     * Compact block row. Like and dislike are ImageViews, found under the txtViewLike and
     * txtViewDislike ids, and there are no separate button views.
     */
    public final class BlockItemViewHolder extends RecyclerView.ViewHolder {
        public final NewsAdapter adapter = NewsAdapter.this;
        public static final int viewType=0;
        public final TextView shareText;
        public final TextView commentsText;
        public final ImageView linkPhoto;
        public final ImageView sourcePhoto,dislikeIcon,likeIcon;
        public final ImageView verifiedIcon;
        public final TextView sourceName,timeText,titleText;
        public final Context context;


        /**
         * Caches the child views of item_headline_block_item. The like and dislike icons are cast
         * to ImageView by assignment, so those ids must refer to image views in the layout.
         */
        public BlockItemViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            sourceName = itemView.findViewById(R.id.txtViewSourceName);
            timeText =  itemView.findViewById(R.id.txtViewTime);
            titleText = itemView.findViewById(R.id.txtViewTitle);
            likeIcon = itemView.findViewById(R.id.txtViewLike);
            dislikeIcon = itemView.findViewById(R.id.txtViewDislike);
            shareText = itemView.findViewById(R.id.txtViewShare);
            commentsText = itemView.findViewById(R.id.txtViewComments);
            linkPhoto = itemView.findViewById(R.id.imgViewLinkPhoto);
            sourcePhoto = itemView.findViewById(R.id.imgViewSourcePhoto);
            verifiedIcon = itemView.findViewById(R.id.vVerified);
        }

        // Colors are resolved against the adapter's activity, not the item context
        public final void tintReactions(Post2 newsItem) {
            // Locked takes precedence over hidden, as in the other rows. MULTIPLY multiplies each
            // icon pixel by the color, so the icon takes the color while its transparent areas
            // stay transparent.
            if (newsItem.isLocked) {
                likeIcon.setBackgroundResource(R.drawable.bg_texticon_green);
                likeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.colorSurface), PorterDuff.Mode.MULTIPLY);

                dislikeIcon.setBackgroundResource(R.drawable.bg_texticon);
                dislikeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.gray_700), PorterDuff.Mode.MULTIPLY);
            } else {
                if (newsItem.isHiddenPost){
                    likeIcon.setBackgroundResource(R.drawable.bg_texticon);
                    likeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.gray_700), PorterDuff.Mode.MULTIPLY);

                    dislikeIcon.setBackgroundResource(R.drawable.bg_texticon_red);
                    dislikeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.colorSurface), PorterDuff.Mode.MULTIPLY);

                }else {
                    likeIcon.setBackgroundResource(R.drawable.bg_texticon);
                    likeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.gray_700), PorterDuff.Mode.MULTIPLY);

                    dislikeIcon.setBackgroundResource(R.drawable.bg_texticon);
                    dislikeIcon.setColorFilter(ContextResources.getColor(NewsAdapter.this.activity,R.color.gray_700), PorterDuff.Mode.MULTIPLY);
                }

            }
        }
    }


}
