/*
 * Binds one comment row in a RecyclerView. The constructor looks up the child views once and keeps
 * the activity, adapter, post id and action listener. bindComment fills the author block, text,
 * photo, link preview or audio player, counters and click listeners from a Comment, and
 * updateVoteButtons paints the like and dislike state. Taps go to small listener classes that call
 * back into this holder. Reply opening and row removal leave through CommentActionListener, which
 * may be null, and CommentMenuListener reports menu outcomes to it.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;

import app.audio.CommentAudioHolder;
import app.model.post.CommentBundle;
import app.listeners.CommentLikeClickListener;
import app.listeners.CommentMenuClickListener;
import app.listeners.CommentOpenClickListener;
import app.listeners.CommentProfileClickListener;
import app.listeners.ViewHolderClickListener;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.MediaType;
import app.model2.PostType;
import app.model2.ReportAction;
import app.model2.User;
import app.navigation.SocialActions;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import logging.Logger2;
import resources.AppResources;
import tint.TintUtils;

import java.util.ArrayList;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Zero, used as the bottom margin of an inserted audio view, as the navigation load type in
     * openReply and as the mode of the full-name listener.
     */
    public static final int DEFAULT_VALUE = 0;

    public final Context context;
    public final TextView commentsText;
    public final TextView dislikeText;
    public final View inviteView;
    public final View onlineView;
    public final View commentsView;
    public final LayoutInflater inflater;
    public final Activity activity;
    public final View replyView;
    public final TextView firstCommentText;
    public final TextView linkTitleText;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final long postId;
    public final TextView ratingText;
    public final ImageView linkPhoto;
    public final PostType postType;
    /**
     * 8dp converted to pixels in the constructor; it becomes the left, top and right margin of an
     * inserted audio view.
     */
    public final int margin;
    public final TextView linkSubtitleText;
    /**
     * When true, the author of a comment with no replies sees the invite button in place of the
     * comments and reply buttons.
     */
    public final boolean showInvite;
    public final View dataView;
    public final TextView likeText;
    public final ImageView commentPhoto;
    public final View likeView;
    public final SocialActions socialActions;
    public final View dislikeView;
    public final View menuView;
    /**
     * May be null. bindComment then leaves the row, comments and text taps without listeners, and
     * the menu callbacks do nothing.
     */
    public final CommentActionListener actionListener;
    public final TextView timeText;
    public final TextView fullNameText;
    public final View linkPreviewView;
    public final ImageView userPhoto;
    public final TextView userNameText;
    public final o0_2 fragmentManager;
    /**
     * Audio view this holder last added to dataView, or null. It is kept so that a recycled holder
     * can remove it before binding another comment.
     */
    public View audioView;
    /**
     * Assigned outside this class. The block and delete callbacks dismiss it after reporting a
     * removal, so it must be set before the menu can fire them.
     */
    public CommentMenuFragment menuFragment;
    // The like/dislike counters and the reaction actions under the names the vote listeners read.
    public final TextView likeCountView;
    public final TextView dislikeCountView;
    public final ReactionHelper reactionHelper;

    /** The dislike button's reaction on a comment. */
    public interface ReactionHelper {
        void react(PostType type, Comment comment);
    }

    /**
     * Each view is looked up from itemView once, so binding does no searches. An id missing from
     * the inflated layout leaves its field null, and bindComment would then fail on it.
     */
    public CommentViewHolder(
            View itemView,
            Activity activity,
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
            o0_2 fragmentManager,
            long postId,
            PostType postType,
            CommentActionListener actionListener,
            boolean showInvite) {
        super(itemView);
        this.margin = DisplayUtils.dpToPx(activity, 8);
        this.activity = activity;
        this.adapter = adapter;
        this.socialActions = new SocialActions(activity);
        this.fragmentManager = fragmentManager;
        this.actionListener = actionListener;
        this.inflater = LayoutInflater.from(activity);
        this.showInvite = showInvite;
        this.postType = postType;
        this.postId = postId;
        this.context = itemView.getContext();
        this.likeView = itemView.findViewById(R.id.vLike);
        this.dislikeView = itemView.findViewById(R.id.vDislike);
        this.commentsView = itemView.findViewById(R.id.vComments);
        this.replyView = itemView.findViewById(R.id.vReplay);
        this.inviteView = itemView.findViewById(R.id.vInvite);
        this.likeText = (TextView) itemView.findViewById(R.id.vTxtLike);
        this.dislikeText = (TextView) itemView.findViewById(R.id.vTxtDislike);
        this.likeCountView = this.likeText;
        this.dislikeCountView = this.dislikeText;
        // toggleLikeComment is the body that sets or withdraws the dislike (see its counter rules).
        this.reactionHelper = this.socialActions::toggleLikeComment;
        TextView replayText = (TextView) itemView.findViewById(R.id.vTxtReplay);
        this.commentsText = (TextView) itemView.findViewById(R.id.vTxtComments);
        this.firstCommentText = (TextView) itemView.findViewById(R.id.txtViewFirstCommentText);
        this.userNameText = (TextView) itemView.findViewById(R.id.txtViewCommentUserName);
        this.ratingText = (TextView) itemView.findViewById(R.id.txtViewCommentUserRating);
        this.timeText = (TextView) itemView.findViewById(R.id.txtViewCommentTime);
        this.fullNameText = (TextView) itemView.findViewById(R.id.txtViewCommentFullName);
        this.userPhoto = (ImageView) itemView.findViewById(R.id.imgViewCommentUserPhoto);
        this.commentPhoto = (ImageView) itemView.findViewById(R.id.imgViewPhoto);
        this.menuView = itemView.findViewById(R.id.viewMenu);
        this.linkTitleText = (TextView) itemView.findViewById(R.id.txtViewLinkTitle);
        this.linkSubtitleText = (TextView) itemView.findViewById(R.id.txtViewLinkSubTitle);
        this.linkPhoto = (ImageView) itemView.findViewById(R.id.imgViewLinkPhoto);
        this.linkPreviewView = itemView.findViewById(R.id.viewLinkPreview);
        this.onlineView = itemView.findViewById(R.id.viewOnline);
        this.dataView = itemView.findViewById(R.id.vData);
    }

    /**
     * Does nothing for a null comment. Most views are set on both branches (shown or hidden, text
     * or listener) so that a recycled holder drops the previous comment's state.
     */
    public void bindComment(Comment comment) {
        if (comment != null) {
            User user = comment.user;
            // With no user, the author views keep whatever an earlier bind left in them.
            if (user != null) {
                // Online / Offline
                if (user.isOnline()) {
                    ViewUtils.showViews(this.onlineView);
                } else {
                    ViewUtils.hideViewsGone(this.onlineView);
                }

                this.fullNameText.setText(user.buildNameWithBadge(this.activity, 16));
                this.fullNameText.setMovementMethod(LinkMovementMethod.getInstance());
                MediaType.setUsernameText(android.support.v4.media.a_2.b("@"), user.userName, this.userNameText);

                // Format compact
                this.ratingText.setText(ViewUtils.formatCompactNumber(user.karma));

                // Profile Image
                AppUtils.runSafely(
                        new CommentUserPhotoRunnable(this, user));
            }

            // Text
            String commentText = comment.comment;
            // An empty text hides the text view entirely rather than leaving a blank line.
            if (commentText.isEmpty()) {
                ViewUtils.hideViewsGone(this.firstCommentText);
            } else {
                ViewUtils.showViews(this.firstCommentText);
                this.firstCommentText.setText(commentText);
                ViewUtils.linkifyText(this.firstCommentText);
            }

            // The preview is hidden here and shown again further down only when the comment
            // carries a non-empty link URL.
            ViewUtils.hideViewsGone(this.linkPreviewView);

            // Photo
            String photoUrl = comment.photoComment;
            if (photoUrl.isEmpty()) {
                ViewUtils.hideViewsGone(this.commentPhoto);
            } else {
                ViewUtils.showViews(this.commentPhoto);
                // Image loads for the photo, author picture and link image all run through
                // AppUtils.runSafely.
                AppUtils.runSafely(new PhotoRunnable(this, comment));
                this.commentPhoto.setOnClickListener(
                        new PostShareClickListener(this, comment));
            }

            // Time ago
            this.timeText.setText(TimeUtil.timeAgo(comment.time, this.context, Boolean.FALSE));

            // Like / Dislike
            updateVoteButtons(comment);

            // Like Text
            androidx.fragment.app.k_2.b(comment.likes, this.likeText);

            // Dislike Text
            androidx.fragment.app.k_2.b(comment.dislikes, this.dislikeText);

            // Comments Text
            androidx.fragment.app.k_2.b(comment.subCommentsCount, this.commentsText);

            // Reply / Invite
            if (comment.mine && comment.subCommentsCount == 0 && this.showInvite) {
                ViewUtils.hideViewsGone(this.commentsView, this.replyView);
                ViewUtils.showViews(this.inviteView);
            } else {
                ViewUtils.hideViewsGone(this.inviteView);
                ViewUtils.showViews(this.commentsView, this.replyView);
            }
            Logger2.log("comment: " + comment);
            // Audio added by an earlier bind is detached first; otherwise the old player would
            // stay in a reused row.
            if (this.audioView != null) {
                ((ViewGroup) this.dataView).removeView(this.audioView);
                this.audioView = null;
            }
            String linkUrl = comment.linkUrl;
            // A link takes precedence over audio. With both set, only the link preview shows, and
            // the photo is hidden even if the comment has one.
            if (linkUrl != null && !linkUrl.isEmpty()) {
                ViewUtils.hideViewsGone(this.commentPhoto);
                ViewUtils.showViews(this.linkPreviewView);
                this.linkTitleText.setText(comment.linkTitle);
                this.linkSubtitleText.setText(UrlUtils.extractDomainLabel(comment.linkUrl));
                AppUtils.runSafely(
                        new CommentRowLinkPhotoRunnable(this, comment));
                this.linkPreviewView.setOnClickListener(
                        new CommentOpenClickListener(this, comment, 1));
            } else if (comment.audio != null) {
                ViewUtils.hideViewsGone(this.commentPhoto, this.linkPreviewView);
                if (this.audioView != null) {
                    ((ViewGroup) this.dataView).removeView(this.audioView);
                }
                // A new CommentAudioHolder is built on each bind. Its view goes in at index 1 of
                // dataView, so dataView must be a ViewGroup that already holds at least one child.
                final CommentAudioHolder holder = new CommentAudioHolder(this.activity, this.dataView, this.inflater);
                this.audioView = holder.view;
                holder.bindComment(comment);
                // holder.view may be null; then nothing is inserted and audioView stays null for
                // the next bind.
                if (this.audioView != null) {
                    ((ViewGroup) this.dataView).addView(this.audioView, 1);
                    ViewUtils.setViewMarginsForced(this.audioView, this.margin, this.margin, this.margin, DEFAULT_VALUE);
                }
            } else {
                ViewUtils.hideViewsGone(this.linkPreviewView);
            }

            this.menuView.setOnClickListener(new CommentMenuClickListener(this, comment, 1));

            // Listener click
            this.likeView.setOnClickListener(new CommentLikeClickListener(this, comment, 1));
            this.dislikeView.setOnClickListener(new CommentReactClickListener(this, comment));
            this.replyView.setOnClickListener(new CommentReplyClickListener(this, comment));
            this.inviteView.setOnClickListener(new TopicDetailClickListener(this, comment));
            // actionListener is final, so for a given holder these three listeners are either set
            // on every bind or on none.
            if (this.actionListener != null) {
                this.itemView.setOnClickListener(new ItemSelectClickListener(this, comment));
                this.commentsView.setOnClickListener(new TopicRemoveClickListener(this, comment));
                this.firstCommentText.setOnClickListener(new TopicRetryClickListener(this, comment));
            }
            this.userPhoto.setOnClickListener(new LinkClickListener(this, comment));
            this.fullNameText.setOnClickListener(new MultiActionClickListener2(this, comment, DEFAULT_VALUE));
            this.userNameText.setOnClickListener(
                    new CommentProfileClickListener(this, comment, 1));
        }
    }

    /**
     * Builds a CommentBundle for the comment with the value of q() as current position,
     * START_FOR_RESULT as start type, load type 0, an empty mention list and both flags false. It
     * then hands the bundle to actionListener.onOpen, so a non-null listener is required here.
     */
    public void openReply(Comment comment) {
        ArrayList<User> mentionUsers = new ArrayList<>();
        LaunchMode loadType = LaunchMode.START_FOR_RESULT;
        int position = q();

        CommentBundle commentBundle = new CommentBundle();
        commentBundle.comment = comment;
        commentBundle.currentPosition = position;
        commentBundle.navigationStartType = loadType;
        commentBundle.navigationLoadType = DEFAULT_VALUE;
        commentBundle.userToMention = mentionUsers;
        commentBundle.isRead = false;
        commentBundle.isLoading = false;

        actionListener.onOpen(commentBundle);
    }

    /**
     * Three exclusive states. Liked paints like green with white text and tint and dislike gray.
     * Neither paints both gray. Disliked paints dislike red with white and like gray. Liked is
     * tested first, so a comment flagged both ways shows as liked. Every branch sets both buttons
     * because holders are reused.
     */
    public void updateVoteButtons(Comment comment) {
        if (comment.isCurrentUserLiked) {
            this.likeText.setBackgroundResource(R.drawable.bg_texticon_green);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.white, this.likeText);
            TintUtils.setTint(this.likeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.white)));

            this.dislikeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.gray_700, this.dislikeText);
            TintUtils.setTint(this.dislikeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.gray_700)));
        } else if (!comment.isCurrentUserDisliked) {
            this.likeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.gray_700, this.likeText);
            TintUtils.setTint(this.likeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.gray_700)));
            this.dislikeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.gray_700, this.dislikeText);
            TintUtils.setTint(this.dislikeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.gray_700)));
        } else {
            // disliked
            this.likeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.gray_700, this.likeText);
            TintUtils.setTint(this.likeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.gray_700)));

            this.dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.white, this.dislikeText);
            TintUtils.setTint(this.dislikeText, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.white)));
        }
    }

    /**
     * Receives menu outcomes for this row. Block and delete report the value of q() to
     * actionListener.onRemoved and then close menuFragment. Report does nothing. With no action
     * listener, none of them act.
     */
    public final class CommentMenuListener implements CommentMenuFragment.MenuListener {
        @Override
        public void onBlock(ReportAction reportAction) {
            // Any report action other than BLOCK leaves the row in place and the menu open.
            if (CommentViewHolder.this.actionListener != null && reportAction == ReportAction.BLOCK) {
                CommentViewHolder.this.actionListener.onRemoved(CommentViewHolder.this.q());
                CommentViewHolder.this.menuFragment.dismissMenu();
            }
        }

        @Override
        public void onDelete() {
            if (CommentViewHolder.this.actionListener != null) {
                CommentViewHolder.this.actionListener.onRemoved(CommentViewHolder.this.q());
                CommentViewHolder.this.menuFragment.dismissMenu();
            }
        }

        @Override
        public void onReport() {
            // No op
        }

        @Override
        public void onShare() {
            if (CommentViewHolder.this.actionListener != null) {
                CommentViewHolder.this.actionListener.onRemoved(CommentViewHolder.this.q());
                CommentViewHolder.this.menuFragment.dismissMenu();
            }
        }
    }

    /**
     * Implemented by the host of the rows. onOpen receives the bundle built in openReply;
     * onRemoved receives the value of q() when a menu callback takes the row out.
     */
    public interface CommentActionListener {
        void onOpen(CommentBundle commentBundle);

        void onRemoved(int position);
    }
}
