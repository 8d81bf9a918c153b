/*
 * Binds one comment row in a RecyclerView. The constructor looks up each child view once.
 * bindComment then fills texts, images and vote styling from a Comment and attaches fresh click
 * listeners that carry that comment. Reply taps build a CommentBundle in openReplyDialog and hand
 * it to CommentActionCallback, so the holder never navigates by itself. Block and delete choices
 * from the comment menu come back through CommentPresenterListener, which reports the row position
 * to the same callback and dismisses commentController. Because holders are recycled, bindComment
 * shows or hides each optional part in both branches instead of only showing it.
 */
package app.comment.ui;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.adapter.MenuItemClickListener;
import app.comment.CommentBundle;
import app.click.ItemClickListener;
import app.click.NavigationClickListener;
import app.click.RecyclerClickListener;
import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;
import app.model.Comment;
import app.model.PostType;
import app.model.ReportAction;
import app.model.StartType;
import app.model.User;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.model.ResultHelper;
import app.weather.ClickListener;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import app.vote.VoteHelper;

import java.util.ArrayList;

public final class CommentViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_COMMENT = 0;
    public final boolean canReply;
    public final View commentsButton;
    public final TextView commentsCountText;
    /**
     * Not assigned in this class. The menu listener calls dismiss on it, so it must be set before
     * those callbacks fire, or they throw a NullPointerException.
     */
    public CommentMenuFragment commentController;
    public final Context context;
    public final long userId;
    public final FragmentManager fragmentManager;
    public final View menuView;
    public final PostType config;
    /**
     * May be null. bindComment then attaches no row, comments-button or text listeners, the invite
     * button ignores taps, and the menu listener methods return without notifying or dismissing.
     */
    public final CommentActionCallback callback;
    public final Activity activity;
    public final View dislikeButton;
    public final TextView dislikeText;
    // The dislike counter under the name that the vote listeners read.
    public final TextView likesCountText;
    public final TextView firstCommentText;
    public final TextView fullNameText;
    public final View inviteButton;
    public final TextView likeText;
    public final View likeButton;
    public final TextView linkSubTitleText;
    public final TextView linkTitleText;
    public final ImageView linkPhoto;
    public final View linkPreviewView;
    public final View onlineView;
    public final ImageView photoView;
    public final VoteHelper helper;
    public final View replayButton;
    public final TextView timeText;
    public final ImageView userPhoto;
    public final TextView userNameText;
    public final TextView userRatingText;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public CommentViewHolder(View itemView, Activity activity, RecyclerView.Adapter<RecyclerView.ViewHolder> commentAdapter, FragmentManager supportFragmentManager, long cachedUserId, PostType type, CommentActionCallback callback, boolean reply) {

        super(itemView);
        this.activity = activity;
        adapter = commentAdapter;
        this.helper = new VoteHelper(activity);
        fragmentManager = supportFragmentManager;
        this.callback = callback;
        userId = cachedUserId;
        config = type;
        canReply = reply;
        // Taken from the item view and used for Glide, strings and colours. activity is kept
        // separately because the snackbar code looks up its content view.
        context = itemView.getContext();
        likeButton = itemView.findViewById(R.id.vLike);
        dislikeButton = itemView.findViewById(R.id.vDislike);
        commentsButton = itemView.findViewById(R.id.vComments);
        replayButton = itemView.findViewById(R.id.vReplay);
        inviteButton = itemView.findViewById(R.id.vInvite);
        likeText = itemView.findViewById(R.id.vTxtLike);
        dislikeText = itemView.findViewById(R.id.vTxtDislike);
        likesCountText = dislikeText;
        TextView txtViewReplay = itemView.findViewById(R.id.vTxtReplay);
        commentsCountText = itemView.findViewById(R.id.vTxtComments);
        firstCommentText = itemView.findViewById(R.id.txtViewFirstCommentText);
        userNameText = itemView.findViewById(R.id.txtViewCommentUserName);
        userRatingText = itemView.findViewById(R.id.txtViewCommentUserRating);
        timeText = itemView.findViewById(R.id.txtViewCommentTime);
        fullNameText = itemView.findViewById(R.id.txtViewCommentFullName);
        userPhoto = itemView.findViewById(R.id.imgViewCommentUserPhoto);
        photoView = itemView.findViewById(R.id.imgViewPhoto);
        menuView = itemView.findViewById(R.id.viewMenu);
        linkTitleText = itemView.findViewById(R.id.txtViewLinkTitle);
        linkSubTitleText = itemView.findViewById(R.id.txtViewLinkSubTitle);
        linkPhoto = itemView.findViewById(R.id.imgViewLinkPhoto);
        linkPreviewView = itemView.findViewById(R.id.viewLinkPreview);
        onlineView = itemView.findViewById(R.id.viewOnline);
    }

    /**
     * A null comment leaves the row untouched, including the listeners from its previous bind.
     */
    public final void bindComment(Comment comment) {
        if (comment != null) {
            // Invite replaces the comments and reply buttons only when the comment is edited, has
            // zero shares and replies are allowed. Example: edited=true, shares=0, canReply=true
            // shows invite, while shares=1 shows the normal buttons.
            if (comment.edited && comment.shares == 0 && canReply) {
                ViewUtils.hide(commentsButton, replayButton);
                ViewUtils.show(inviteButton);
            } else {
                ViewUtils.hide(inviteButton);
                ViewUtils.show(commentsButton, replayButton);
            }
            String commentText = comment.text;
            updateVoteButtons(comment);
            // likeText shows repliesCount in compact form, and dislikeText (also reachable as
            // likesCountText) shows likesCount. The comments counter uses formatCount on shares,
            // which SubcommentSuccessListener increments.
            likeText.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
            dislikeText.setText(ViewUtils.formatCompactNumber(comment.likesCount));
            commentsCountText.setText(ViewUtils.formatCount(comment.shares));

            // text, summary and ago are read with isEmpty, so they must be non-null. An empty
            // string hides the matching part.
            if (commentText.isEmpty()) {
                ViewUtils.hide(firstCommentText);
            } else {
                ViewUtils.show(firstCommentText);
                firstCommentText.setText(commentText);
                ViewUtils.linkify(firstCommentText);
            }
            // The relative time comes from parentId, passed to TimeUtil.timeAgo with FALSE as the
            // third argument.
            timeText.setText(TimeUtil.timeAgo(comment.parentId, context, Boolean.FALSE));
            User user = comment.user;
            // With a null user, the name views, the online dot and the avatar are not reset, so
            // they keep whatever the previous bind left.
            if (user != null) {
                if (user.isRecentlyActive()) {
                    ViewUtils.show(onlineView);
                } else {
                    ViewUtils.hide(onlineView);
                }
                fullNameText.setText(user.getTrimmedName());

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("@");
                stringBuilder.append(user.userName);
                userNameText.setText(stringBuilder.toString());
                userRatingText.setText(ViewUtils.formatCount(user.followers));


                AppUtils.runSafely(() -> Glide.with(context).load(user.photo).circleCrop()
                        .placeholder(R.drawable.ic_pic_placeholder).into(userPhoto));
            }
            // Here summary holds the attached image URL. An empty value hides photoView; otherwise
            // the image loads with a placeholder and becomes tappable.
            if (comment.summary.isEmpty()) {
                ViewUtils.hide(photoView);
            } else {
                ViewUtils.show(photoView);
                AppUtils.runSafely(() -> Glide.with(context).load(comment.summary)
                        .placeholder(R.drawable.ic_pic_placeholder).into(photoView));

                photoView.setOnClickListener(new RecyclerClickListener(this, comment, 1));
            }
            // A non-empty ago field turns on the link preview: photo is shown as the title and ago
            // as the formatted URL. ActionRunnable mode 0 runs at bind time through runSafely, not
            // on click.
            if (!comment.ago.isEmpty()) {
                ViewUtils.show(linkPreviewView);
                linkTitleText.setText(comment.photo);
                linkSubTitleText.setText(UrlUtils.formatUrl(comment.ago));

                AppUtils.runSafely(new ActionRunnable(this, comment, 0));
                linkPreviewView.setOnClickListener(new ClickListener(this, comment, 1));
            } else {
                ViewUtils.hide(linkPreviewView);
            }
            // Listeners are replaced on every bind so that each one captures the current comment.
            // Reusing old ones on a recycled holder would act on the previous row's comment.
            menuView.setOnClickListener(new MultiClickListener(this, comment, 0));
            likeButton.setOnClickListener(new OptionClickListener(this, comment, 0));
            dislikeButton.setOnClickListener(new BindClickListener(this, comment, 0));
            replayButton.setOnClickListener(new DispatchClickListener(this, comment, 0));
            // This listener is set whether or not there is a callback, but it checks for one on
            // tap, because openReplyDialog calls the callback without a null check.
            inviteButton.setOnClickListener(v -> { if (callback != null) openReplyDialog(comment); });

            if (callback != null) {
                // Kind 0 of ActionClickListener2 calls openReplyDialog, so with a callback the
                // whole row, the comments button and the text all lead to replies.
                itemView.setOnClickListener(new ActionClickListener2(0, this, comment));
                commentsButton.setOnClickListener(v -> openReplyDialog(comment));
                firstCommentText.setOnClickListener(new MenuItemClickListener(1, this, comment));
            }
            userPhoto.setOnClickListener(new NavigationClickListener(this, comment, 1));
            fullNameText.setOnClickListener(new ItemClickListener(this, comment, 2));
            userNameText.setOnClickListener(new ActionClickListener(this, comment, 0));
        }
    }

    /**
     * Requires a non-null callback. Builds a start-for-result reply request at this row's current
     * binding position, with an empty mention list, load type 0, and editable and dirty both
     * false. getBindingAdapterPosition returns NO_POSITION (-1) when the holder is no longer
     * bound, and that value is passed through unchanged.
     */
    public final void openReplyDialog(Comment comment) {
        ArrayList<User> userList = new ArrayList<>();
        StartType startType = StartType.START_FOR_RESULT;
        int currentPosition = getBindingAdapterPosition();
        CommentBundle bundle = new CommentBundle();
        bundle.comment = comment;
        bundle.currentPosition = currentPosition;
        bundle.navigationStartType = startType;
        bundle.navigationLoadType = 0;
        bundle.userToMention = userList;
        bundle.editable = false;
        bundle.dirty = false;

        callback.onActionRequested(bundle);
    }

    /**
     * There are three states. Liked highlights like in green and leaves dislike neutral. Pinned
     * but not liked turns dislike red and leaves like neutral. Otherwise both are neutral. Liked
     * wins over pinned. Both views are always restyled because holders are recycled.
     */
    // The vote listeners restyle the buttons under this name.
    public final void updateLikes(Comment comment) {
        updateVoteButtons(comment);
    }

    /**
     * The pinned branch returns early because it has already styled dislike red; falling through
     * would overwrite that with the neutral style at the bottom. The liked path and the plain path
     * both reach the shared dislike reset.
     */
    public final void updateVoteButtons(Comment comment) {
        if (comment.liked) {
            likeText.setBackgroundResource(R.drawable.bg_texticon_green);
            ResultHelper.setTextColorRes(context, R.color.colorSurface, likeText);
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSurface)));
        } else {
            if (comment.pinned) {
                likeText.setBackgroundResource(R.drawable.bg_texticon);
                ResultHelper.setTextColorRes(context, R.color.gray_700, likeText);
                TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_700)));
                dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
                ResultHelper.setTextColorRes(context, R.color.colorSurface, dislikeText);
                TextViewCompat.setCompoundDrawableTintList(dislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSurface)));
                return;
            }
            likeText.setBackgroundResource(R.drawable.bg_texticon);
            ResultHelper.setTextColorRes(context, R.color.gray_700, likeText);
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_700)));
        }
        dislikeText.setBackgroundResource(R.drawable.bg_texticon);
        ResultHelper.setTextColorRes(context, R.color.gray_700, dislikeText);
        TextViewCompat.setCompoundDrawableTintList(dislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_700)));
    }

    /**
     * onActionRequested receives reply bundles. onPositionChanged receives the row's binding
     * position after a block, a delete or a BLOCK report chosen from the menu.
     */
    public interface CommentActionCallback {
        void onPositionChanged(int position);

        void onActionRequested(CommentBundle bundle);
    }

    /**
     * An inner class, so it reads the outer holder's callback, position and commentController at
     * the moment the menu reports a choice.
     */
    public final class CommentPresenterListener implements CommentMenuFragment.MenuActionListener {
        @Override
        public final void onReportSelected(ReportAction action) {
            CommentActionCallback callback = CommentViewHolder.this.callback;
            // Only the BLOCK report action notifies and dismisses. Any other report action does
            // nothing here.
            if (callback != null && action == ReportAction.BLOCK) {
                callback.onPositionChanged(getBindingAdapterPosition());
                commentController.dismiss();
            }
        }

        @Override
        public final void onBlockSelected() {
            CommentActionCallback callback = CommentViewHolder.this.callback;
            if (callback != null) {
                callback.onPositionChanged(getBindingAdapterPosition());
                commentController.dismiss();
            }
        }

        @Override
        public final void onDeleteSelected() {
            CommentActionCallback callback = CommentViewHolder.this.callback;
            if (callback != null) {
                callback.onPositionChanged(getBindingAdapterPosition());
                commentController.dismiss();
            }
        }

        @Override
        public final void onCancelSelected() {
            // Nothing to do when the menu is cancelled.
        }

    }

}
