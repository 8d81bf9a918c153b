/*
 * Binds a feed post into a card showing its source, title, counts, badges and reaction buttons.
 * When the post is marked not interested, the card is hidden and an inflated panel with an undo
 * button and a keyword list is shown instead. showNotInterested sets the post's notInterested
 * flag, so later binds of the same post keep the panel. Keywords come from the post's tags or,
 * when those are absent, from a KeywordsTask that fetches them on a thread pool and hands them to
 * a ListAppendConsumer. For PlayerViews, only the news photo is exposed as a button, and the item
 * view as controls and footer.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.api.SocialApi;
import app.model.post.PostTag;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.User;
import app.navigation.SocialActions;
import app.postdetail.NotInterestedAdapter;
import app.ui.player.PlayerViews;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import compat.TintUtils;
import callbacks.Callback;
import logging.Logger2;
import app.ui.settings.UserActivitiesCallbacks;
import resources.AppResources;

import java.util.List;

public final class PostViewHolder2 extends RecyclerView.ViewHolder implements PlayerViews {
    public static final int TYPE_POST = 0;
    public final Activity activity;
    public final LayoutInflater inflater;
    public final int largeMargin;

    public final SocialActions imageLoader;
    public final int smallMargin;
    public final View rootView;
    public final TextView sourceNameView;
    public final TextView newsBadgeView;
    public final TextView likeCountView;
    public final TextView dislikeCountView;
    public final TextView shareCountView;
    public final TextView commentsCountView;
    public final TextView timeView;
    public final TextView titleView;

    public final View likeButton;
    public final View dislikeButton;
    public final View shareButton;
    public final View commentsButton;
    public final View menuButton;
    /**
     * Holds the not-interested panel while it is attached to itemView and is null otherwise. Both
     * bind paths remove the old panel before adding a new one, so at most one is attached.
     */
    public View notInterestedView;
    public final ImageView verifiedIcon;

    public final Context context;
    public final PostActionListener callback;
    public final FragmentManager fragmentManager;
    /**
     * Assigned from outside and may be null, which is why the action listener checks it.
     */
    public PostViewHolder.PostSelectListener listener;
    public final ImageView newsPhotoView;
    public final ImageView sourcePhotoView;

    public PostViewHolder2(Activity activity, FragmentManager fragmentManager, PostActionListener callback, View itemView) {
        super(itemView);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        imageLoader = new SocialActions(activity);
        context = itemView.getContext();

        // largeMargin, 12 dp in pixels, is the margin on all four sides of the not-interested
        // panel.
        int spacingSmall = DisplayUtils.dpToPx(context, 8);
        smallMargin = spacingSmall;
        int spacingLarge = DisplayUtils.dpToPx(context, 12);
        largeMargin = spacingLarge;
        inflater = LayoutInflater.from(context);
        verifiedIcon = itemView.findViewById(R.id.vVerified);
        sourceNameView = itemView.findViewById(R.id.txtViewSourceName);
        timeView = itemView.findViewById(R.id.textViewTime);
        titleView = itemView.findViewById(R.id.txtViewTitle);
        likeCountView = itemView.findViewById(R.id.txtViewLike);
        dislikeCountView = itemView.findViewById(R.id.txtViewDislike);
        shareCountView = itemView.findViewById(R.id.txtViewShare);
        commentsCountView = itemView.findViewById(R.id.txtViewComments);
        newsPhotoView = itemView.findViewById(R.id.imgViewNewsPhoto);
        sourcePhotoView = itemView.findViewById(R.id.imgViewSourcePhoto);
        newsBadgeView = itemView.findViewById(R.id.textViewNewsBn);
        likeButton = itemView.findViewById(R.id.vLike);
        dislikeButton = itemView.findViewById(R.id.vDisLike);
        shareButton = itemView.findViewById(R.id.vShare);
        commentsButton = itemView.findViewById(R.id.vComments);
        menuButton = itemView.findViewById(R.id.vMenu);
        rootView = itemView.findViewById(R.id.vRoot);
    }


    /**
     * A null post returns at once, leaving whatever the previous bind showed in place.
     */
    public final void bindPost(Post post) {
        if (post == null) {
            return;
        }

        itemView.setTag(this);
        if (!post.notInterested) {
            ViewUtils.showViews(rootView);
            // A panel left from an earlier not-interested post is detached, so a recycled holder
            // shows only the card.
            if (notInterestedView != null) {
                ((ViewGroup) itemView).removeView(notInterestedView);
                notInterestedView = null;
            }
            applyReactionStyle(post);
            String postTitle = post.getTextFull();

            // Breaking takes priority over live. For example, breaking=1 shows the breaking badge
            // even when live=1. breaking=0 with live=1 shows the live badge. Any other values hide
            // the badge with GONE and clear its text.
            boolean isBreaking = post.breaking == 1;
            if (isBreaking) {
                ViewUtils.showViews(newsBadgeView);
                newsBadgeView.setText(context.getString(R.string.breaking_news));
            } else if (post.live != 1) {
                ViewUtils.hideViewsGone(newsBadgeView);
                newsBadgeView.setText("");
            } else {
                ViewUtils.showViews(newsBadgeView);
                newsBadgeView.setText(context.getString(R.string.social_live));
            }


            likeCountView.setText(ViewUtils.formatCompactNumber(post.likes));
            dislikeCountView.setText(ViewUtils.formatCompactNumber(post.dislikes));
            shareCountView.setText(ViewUtils.formatCompactNumber(post.shares));
            // Zero comments shows the reply label instead of a count; for example, 1500 comments
            // fills the comments string with the compact form of 1500.
            if (post.comments == 0) {
                commentsCountView.setText(context.getString(R.string.label_comment_reply));
            } else {
                commentsCountView.setText(context.getString(R.string.comments, ViewUtils.formatCompactNumber(post.comments)));
            }
            // When user is null, the source name, photo, time and their click listeners are left
            // as they were from any earlier bind.
            if (post.user != null) {
                User source = post.user;

                source.showVerifiedBadge(activity, verifiedIcon);
                sourceNameView.setText(source.getDisplayName());

                timeView.setText(TimeUtil.timeAgo(post.time, context, false));
                AppUtils.runSafely(new PlaceholderImageLoader(this, source));

                sourcePhotoView.setOnClickListener(new MenuItemClickListener(this, source, 0));
                sourceNameView.setOnClickListener(new UserTagClickListener(this, source, 0));
            }
            PostLink link = post.link;

            // The title is only set when the post has a link; otherwise it is cleared.
            if (link != null) {

                titleView.setText(postTitle);
                AppUtils.runSafely(new PhotoLoadRunnable(this, link, 0));
            } else {
                titleView.setText("");
            }

            // All six listeners are replaced on each bind, each capturing this holder and the
            // current post, so a click acts on the post last bound.
            likeButton.setOnClickListener(new ItemClickListener(this, post, 0));
            dislikeButton.setOnClickListener(new ButtonClickListener(this, post, 0));
            shareButton.setOnClickListener(new ItemActionClickListener(this, post, 0));
            commentsButton.setOnClickListener(new ActionClickListener(this, post, 0));
            itemView.setOnClickListener(new PostActionClickListener(this, post, 0));
            menuButton.setOnClickListener(new ShowPostDetailsClickListener(this, post));
        } else {
            // A post already marked not interested gets the panel instead of the card.
            showNotInterested(post);
        }
    }


    /**
     * Displays an "undo" / "not interested" view with options for the post
     * and additional keywords fetched asynchronously.
     */
    public final void showNotInterested(final Post p) {
        // Any exception while building the panel is caught and logged; if it happens after
        // rootView is hidden, the card stays hidden.
        try {
            User source = p.user;
            // The flag is set on the post itself, so the next bindPost for this post takes the
            // not-interested branch.
            p.notInterested = true;
            View container = itemView;

            ViewUtils.hideViewsGone(rootView);
            if (notInterestedView != null) {
                ((ViewGroup) container).removeView(notInterestedView);
            }
            // The panel is inflated against the RecyclerView (itemView's parent) for layout params
            // but not attached; it is added to itemView further down.
            notInterestedView = inflater.inflate(R.layout.item_post_not_intersted, (ViewGroup) container.getParent(), false);
            View undoButton = notInterestedView.findViewById(R.id.vBtnUndo);
            RecyclerView keywordsRecycler = notInterestedView.findViewById(R.id.rvKeywords);
            NotInterestedAdapter notInterestedAdapter = new NotInterestedAdapter(activity, p.id, false, new UserActivitiesCallbacks());

            // This layout manager lays keywords out vertically and refuses vertical scrolling;
            // with nested scrolling also off, the list never scrolls inside the feed.
            keywordsRecycler.setLayoutManager(new PostViewHolder2$PostLayoutManager());
            keywordsRecycler.setAdapter(notInterestedAdapter);
            keywordsRecycler.setNestedScrollingEnabled(false);
            // The adapter is emptied and notified before filling, so it starts empty whichever
            // path supplies the keywords.
            notInterestedAdapter.items.clear();
            notInterestedAdapter.notifyDataSetChanged();

            List<PostTag> postTags = p.postTags;

            // Tags already on the post are shown at once. A null or empty list starts a background
            // fetch whose result goes to ListAppendConsumer along with the recycler, source,
            // adapter and post.
            if (postTags != null && !postTags.isEmpty()) {
                ViewUtils.showViews(keywordsRecycler);
                notInterestedAdapter.setItems(p.postTags);
            } else {
                final ListAppendConsumer callback = new ListAppendConsumer(keywordsRecycler, source, notInterestedAdapter, p);
                // THREAD_POOL_EXECUTOR lets several fetches run in parallel instead of queuing on
                // AsyncTask's default serial executor.
                new KeywordsTask(p, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            undoButton.setOnClickListener(new UndoClickListener(this, p));

            // The panel is removed if it is already a child, since addView throws
            // IllegalStateException for a view that already has a parent.
            if (this.notInterestedView != null) {
                try {
                    ((ViewGroup) container).removeView(this.notInterestedView);
                } catch (Exception ignored) {
                }
            }

            if (this.notInterestedView != null) {
                ((ViewGroup) container).addView(this.notInterestedView);
                // Margins are set after addView, with largeMargin on every side.
                ViewUtils.setViewMarginsForced(this.notInterestedView, this.largeMargin, this.largeMargin, this.largeMargin, this.largeMargin);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Applies one of three looks. Liked gives the like count a green background with
     * surface-coloured text and tint, and outlines dislike in white. Disliked does the same for
     * the dislike count with red. Neither outlines both counts in white. Liked is tested first, so
     * if both flags are true the liked look wins.
     */
    public final void applyReactionStyle(Post post) {
        if (post.currentUserLiked) {
            dislikeCountView.setBackgroundResource(R.drawable.bg_texticon_strock);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, dislikeCountView);

            TintUtils.setTint(dislikeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));

            likeCountView.setBackgroundResource(R.drawable.bg_texticon_green);
            RequestBundleDecoder.setTextColorRes(context, R.color.colorSurface, likeCountView);

            TintUtils.setTint(likeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.colorSurface)));
        } else if (post.currentUserDisliked) {
            likeCountView.setBackgroundResource(R.drawable.bg_texticon_strock);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, likeCountView);
            TintUtils.setTint(likeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));

            dislikeCountView.setBackgroundResource(R.drawable.bg_texticon_red);
            RequestBundleDecoder.setTextColorRes(context, R.color.colorSurface, dislikeCountView);
            TintUtils.setTint(dislikeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.colorSurface)));
        } else {
            likeCountView.setBackgroundResource(R.drawable.bg_texticon_strock);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, likeCountView);
            TintUtils.setTint(likeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));

            dislikeCountView.setBackgroundResource(R.drawable.bg_texticon_strock);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, dislikeCountView);
            TintUtils.setTint(dislikeCountView, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));
        }
}

    /**
     * PlayerViews getters this card has no view for return null, so callers must handle null.
     */
    @Override
    public View getRoot() {
        return null;
    }

    @Override
    public TextView getTitle() {
        return null;
    }

    @Override
    public TextView getSubtitle() {
        return null;
    }

    @Override
    public ProgressBar getProgress() {
        return null;
    }

    @Override
    public View[] getButtons() {
        // The news photo is the only view offered as a button.
        return new View[]{newsPhotoView};
    }

    @Override
    public View getOverlay() {
        return null;
    }

    @Override
    public ImageView getThumbnail() {
        return null;
    }

    @Override
    public View getControls() {
        // The whole item view serves as both the controls and the footer.
        return itemView;
    }

    @Override
    public View getFooter() {
        return itemView;
    }

    @Override
    public int getState() {
        // Returns the binding adapter position, which is RecyclerView.NO_POSITION (-1) while the
        // holder is unbound or its position is pending.
        return getBindingAdapterPosition();
    }

    /**
     * Loads the related keywords of a post in the background.
     */
    public final class KeywordsTask extends AsyncTask<Void, Void, List<PostTag>> {
        public final Post post;
        public final Callback<List<PostTag>> callback;

        /**
         * As a non-static inner class, the task holds this holder, whose activity doInBackground
         * passes to the API.
         */
        public KeywordsTask(Post post, ListAppendConsumer callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<PostTag> doInBackground(Void... voids) {
            // Runs on a pool thread so the API call does not block the UI; onPostExecute then
            // delivers the list on the main thread.
            return SocialApi.getPostRelatedTags(post.id, activity, post.postType);
        }

        @Override
        public void onPostExecute(List<PostTag> keywords) {
            super.onPostExecute(keywords);
            // The API's result is passed on unchanged, with no check on whether this holder has
            // since been rebound to another post.
            callback.accept(keywords);
        }
    }

    @Override
    public ImageView getCloseButton() {
        return null;
    }
}
