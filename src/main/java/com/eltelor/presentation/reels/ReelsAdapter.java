/*
 * Backs a RecyclerView of posts shown as reels: the adapter keeps an append-only list of Post
 * items, inflates an item_reel row for each and hands the row its post to bind. Each row's view
 * holder looks up its child views once, then bind fills the author header, follow button,
 * description, reaction counts and media area, and attaches click listeners that receive the
 * holder and the post. The like and dislike buttons are styled from the post's current-user flags
 * through styleReactionButtons, which bind calls. Two nested callback objects give the video
 * controllers a reference back to their row.
 */
package com.eltelor.presentation.reels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.feed2.PostViewHolder;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;

import collections.CollectionClickListener;

import com.eltelor.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import app.contacts.PostActionClickListener;
import app.contacts.PostClickListener;

import feed.FeedClickListener;

import network.FollowingDatabase;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MediaClickListener;
import listeners.SimpleClickListener;

import logging.Logger2;

import app.model2.ActionClickListener;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;

import app.navigation.SocialActions;

import app.notification.OptionClickListener;
import app.notification.ViewClickListener;

import resources.AppResources;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.ui.reels.ReelUserClickListener;
import app.ui.reels.ReelsClickListener;

import app.util.TimeUtil;

import app.utils.ViewUtils;

import app.ixvirio.ExoVideoController;
import app.ixvirio.RunmbleVideoController;

/**
 * Every row is a ReelViewHolder and items is the only data source, so item count and binding both
 * read that list directly.
 */
public final class ReelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Public and mutable; any change made to it directly must be paired with a matching notify
     * call, or the RecyclerView's positions drift from the list.
     */
    public final ArrayList<Post> items = new ArrayList<>();
    public final SocialActions actionHelper;
    public final ReelActionListener listener;

    /**
     * Builds the SocialActions helper once per adapter from the given activity, so all rows share
     * it.
     */
    public ReelsAdapter(final Activity activity, final FragmentManager fragmentManager,
                        ReelsAdapterListener listener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        actionHelper = new SocialActions(activity);
    }

    /**
     * Declares no methods; it serves only as the type of the listener field.
     */
    public interface ReelActionListener {
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ReelViewHolder(ViewUtils.inflate(viewGroup, R.layout.item_reel));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Post item = items.get(position);
        // Holders come only from onCreateViewHolder, so this check passes for every row; a null
        // Post is dropped inside bind instead.
        if (holder instanceof ReelViewHolder) {
            ((ReelViewHolder) holder).bind(item);
        }
    }

    /**
     * Adds to the tail and announces only the new range, so rows already bound are left alone.
     * Example: with 10 items and 5 posts appended, positions 10 to 14 are reported as inserted. An
     * empty list reports a range of length zero.
     */
    public final void appendItems(List<Post> posts) {
        int curSize = items.size();
        items.addAll(posts);
        notifyItemRangeInserted(curSize, posts.size());
    }

    public final class ReelViewHolder extends RecyclerView.ViewHolder {
        public static final int FLAG_NONE = 0;
        public final PlayerCallback playerCallback = new PlayerCallback();
        public final ReactionCallback reactionCallback = new ReactionCallback();
        /** The adapter that binds this row, for its activity and listener. */
        public final ReelsAdapter adapter = ReelsAdapter.this;
        /** The same adapter, under the names the reel's click listeners use. */
        public final ReelsAdapter owner = ReelsAdapter.this;
        public final ReelsAdapter outer = ReelsAdapter.this;
        public final Context context;
        public final View commentsView;
        public final TextView followButton;
        public final TextView fullNameText;
        public final TextView userNameAndDateText;
        public final TextView newsDescText;
        public final ImageView userPhoto;
        public final TextView likeCountText;
        public final TextView dislikeCountText;
        public final TextView shareCountText;
        public final TextView commentCountText;
        public final ImageView likeButton;
        public final ImageView dislikeButton;
        public final ImageView shareButton;
        public final ImageView commentButton;
        public final View statsView;
        public final View dividerView;
        public final View progressView;
        public final ConstraintLayout iframeRoot;
        public final TextView iframeErrorText;
        public final ImageView iframeThumbnail;
        public final AspectRatioFrameLayout playerFrame;
        public final StyledPlayerControlView videoController;

        /**
         * Child views are found once here so that bind, which runs on every recycle, does no view
         * lookups of its own.
         */
        public ReelViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            commentsView = itemView.findViewById(R.id.vComments);
            followButton = itemView.findViewById(R.id.vFollow);
            fullNameText = itemView.findViewById(R.id.txtViewFullName);
            userNameAndDateText = itemView.findViewById(R.id.textViewUserNameAndDate);
            newsDescText = itemView.findViewById(R.id.vTxtNewsDesc);
            userPhoto = itemView.findViewById(R.id.imgViewUserPhoto);
            likeCountText = itemView.findViewById(R.id.vNbLike);
            dislikeCountText = itemView.findViewById(R.id.vNbDislike);
            shareCountText = itemView.findViewById(R.id.vNbShare);
            commentCountText = itemView.findViewById(R.id.vNbComments);
            likeButton = itemView.findViewById(R.id.vLike);
            dislikeButton = itemView.findViewById(R.id.vDislike);
            shareButton = itemView.findViewById(R.id.vShare);
            commentButton = itemView.findViewById(R.id.vComment);
            statsView = itemView.findViewById(R.id.vStatics);
            dividerView = itemView.findViewById(R.id.dividerReactionsStatics);
            progressView = itemView.findViewById(R.id.vProgress);

            iframeRoot = itemView.findViewById(R.id.vIframeRoot);
            iframeErrorText = itemView.findViewById(R.id.vIframeError);
            iframeThumbnail = itemView.findViewById(R.id.vIframeThumbnail);
            playerFrame = itemView.findViewById(R.id.vVideoFramePlayer);
            videoController = itemView.findViewById(R.id.vVideoPlayerController);
        }

        /**
         * Rebinds a recycled row to a new post, so every view it touches is set on each branch
         * rather than assumed from a previous bind; a null post leaves the row as it was.
         */
        public final void bind(final Post item) {
            Logger2.debug("PostDetailViewHolder: bind");
            if (null == item) {
                return;
            }
            // Lets code that holds only the row's view recover this holder through its tag.
            itemView.setTag(this);

            User user = item.user;
            if (null != user) {
                // Posts by the current user never show a follow button.
                if (user.isMe) {
                    ViewUtils.hide(followButton);
                } else {
                    ViewUtils.show(followButton);
                }
                fullNameText.setText(user.buildNameWithBadge(activity, 20));
                // The movement method is what makes clickable spans inside the badge name respond
                // to taps.
                fullNameText.setMovementMethod(LinkMovementMethod.getInstance());
                // For userName "reelmaker" this yields "@reelmaker . " followed by TimeUtil's
                // relative time for the post.
                userNameAndDateText.setText(new StringBuilder().append("@").append(user.userName).append(" . ").append(TimeUtil.timeAgo(item.time, context, false)).toString());
                // Load user photo
                try {
                    // Shows a circular crop with a placeholder while loading; the catch logs a
                    // Glide failure so the rest of the row still binds.
                    Glide.with(context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(userPhoto);
                } catch (Exception e) {
                    Logger2.error(e);
                }
                // Follow state is read again from FollowingDatabase on each bind and written back
                // into the User, so the model and the button agree.
                user.isFollowed = FollowingDatabase.isFollowed(user.userId);
                if (user.isFollowed) {
                    followButton.setText(context.getString(R.string.unfollow));
                    followButton.setTextColor(AppResources.getColor(context, R.color.gray_fafa));
                    followButton.setBackgroundColor(AppResources.getColor(context, R.color.gray_700));
                } else {
                    followButton.setText(context.getString(R.string.follow));
                    followButton.setTextColor(AppResources.getColor(context, R.color.white));
                    followButton.setBackgroundColor(AppResources.getColor(context, R.color.colorPrimary));
                }

                // Placed after the followed/unfollowed styling so a pending request overrides it
                // when the user is also selected.
                if (user.followPending && user.isSelected) {
                    followButton.setText(context.getString(R.string.label_requested));
                    followButton.setTextColor(AppResources.getColor(context, R.color.gray_fafa));
                    followButton.setBackgroundColor(AppResources.getColor(context, R.color.gray_700));
                }
            }
            styleReactionButtons(item);
            String desc = item.getTextDesc();
            // With no description, the link title is used. If there is no title either,
            // newsDescText is hidden.
            if (desc.isEmpty()) {
                // A null link means the description view is hidden.
                if (null != item.link && !item.link.title.isEmpty()) {
                    newsDescText.setText(item.link.title);
                    ViewUtils.show(newsDescText);
                } else {
                    ViewUtils.hide(newsDescText);
                }
            } else {
                ViewUtils.show(newsDescText);
                newsDescText.setText(desc);
                // Text formatting is applied only to a real description, not to the link title
                // fallback.
                ViewUtils.applyTextFormatting(newsDescText);
            }
            // POST and external-video items get size 20 and NEWS items 28; other types leave the
            // size unchanged, so a recycled row keeps the size from its previous bind.
            if (item.postType == PostType.POST || item.hasExternalVideo()) {
                newsDescText.setTextSize(20);
            } else if (item.postType == PostType.NEWS) {
                newsDescText.setTextSize(28);
            }
            // Counts
            ViewUtils.show(statsView, dividerView);
            // Each count is rendered through PostViewHolder's shared helper so feed and reels show
            // counts the same way.
            PostViewHolder.setCountText(item.likes, likeCountText);
            PostViewHolder.setCountText(item.dislikes, dislikeCountText);
            PostViewHolder.setCountText(item.shares, shareCountText);
            PostViewHolder.setCountText(item.comments, commentCountText);
            // Three media cases: a native video shows the thumbnail area and spinner, an external
            // video does the same but also hides the native player views, and anything else hides
            // the media area entirely.
            if (item.video) {
                ViewUtils.show(iframeRoot, progressView);
                ViewUtils.hide(iframeErrorText);
                if (null != item.link) {
                    // Prefers the link's own image and falls back to the post photo only when that
                    // image is an empty string.
                    String thumbnailUrl = item.link.image.isEmpty() ? item.getPhoto() : item.link.image;
                    try {
                        Glide.with(context).load(thumbnailUrl)
                                .transform(new CenterCrop())
                                .transition(DrawableTransitionOptions.withCrossFade(150))
                                .into(iframeThumbnail);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                }
            } else if (item.hasExternalVideo()) {
                ViewUtils.show(iframeRoot, progressView);
                // External videos play outside the native player, so its frame and controls are
                // hidden for this row.
                ViewUtils.hide(iframeErrorText, playerFrame, videoController);
                try {
                    Glide.with(context).load(item.link.image)
                            .transform(new CenterCrop())
                            .transition(DrawableTransitionOptions.withCrossFade(150))
                            .into(iframeThumbnail);
                } catch (Exception e) {
                    Logger2.error(e);
                }
            } else {
                // Hiding both views keeps a recycled row from showing a previous post's video
                // area.
                ViewUtils.hide(iframeRoot, playerFrame);
            }
            // Listeners are replaced on every bind so each captures the post now shown, not the
            // one the row held before recycling.
            dislikeButton.setOnClickListener(new ViewClickListener(this, item, 1));
            likeButton.setOnClickListener(new CollectionClickListener(this, item, 1));
            shareButton.setOnClickListener(new ReelsClickListener(this, item, 0));
            commentButton.setOnClickListener(new SimpleClickListener(3, this));
            followButton.setOnClickListener(new ActionClickListener(this, 2, item));
            userPhoto.setOnClickListener(new PostClickListener(this, item, 1));
            fullNameText.setOnClickListener(new PostActionClickListener(this, item, 1));
            fullNameText.setOnClickListener(new FeedClickListener(this, item, 1));
            userPhoto.setOnClickListener(new ReelUserClickListener(this, item));
            likeCountText.setOnClickListener(new MediaClickListener(this, item, 1));
            dislikeCountText.setOnClickListener(new OptionClickListener(this, item, 1));
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
        }

        /**
         * Liked: like button green and dislike stroked. Disliked: dislike button red and like
         * stroked. Neither: both stroked. disabledView is the button the branch did not tint, so
         * after the last line both buttons carry the white MULTIPLY filter in every case.
         */
        public final void styleReactionButtons(Post item) {
            final ImageView disabledView;
            if (item.currentUserLiked) {
                likeButton.setBackgroundResource(R.drawable.bg_texticon_green);
                likeButton.setColorFilter(AppResources.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                dislikeButton.setBackgroundResource(R.drawable.bg_texticon_strock);
                disabledView = dislikeButton;
            } else if (item.currentUserDisliked) {
                dislikeButton.setBackgroundResource(R.drawable.bg_texticon_red);
                dislikeButton.setColorFilter(AppResources.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                likeButton.setBackgroundResource(R.drawable.bg_texticon_strock);
                disabledView = likeButton;
            } else {
                likeButton.setBackgroundResource(R.drawable.bg_texticon_strock);
                likeButton.setColorFilter(AppResources.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
                dislikeButton.setBackgroundResource(R.drawable.bg_texticon_strock);
                disabledView = dislikeButton;
            }
            disabledView.setColorFilter(AppResources.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
        }

        /**
         * One instance per holder, created with the holder, so ExoVideoController always reaches
         * the same row.
         */
        public final class PlayerCallback implements ExoVideoController.PlayerHost {
            /** The row whose player views the controller shows and hides. */
            public final ReelViewHolder holder = ReelViewHolder.this;

        }

        /**
         * One instance per holder, handed to the embedded-video controller as its host for this
         * row.
         */
        public final class ReactionCallback implements RunmbleVideoController.VideoViewHost {
            /** The row whose embedded player views the controller shows and hides. */
            public final ReelViewHolder holder = ReelViewHolder.this;

        }
    }
}
