/*
 * Feeds a RecyclerView from one flat list of CommentItem rows, where each row's type picks its
 * layout and holder: 1 is the main comment, 2 a reply bound by app.comment.ui.CommentViewHolder, 3
 * a load-status row, 4 an ad row, and anything else an empty placeholder. setComments,
 * addStatusItem and removeStatusItem only insert or remove at index 1 and later, never touching
 * index 0, and each sends the notify call for the positions it changed. onBindViewHolder refills
 * the main comment's views and click listeners on every bind. Menu choices come back through
 * MenuActionHandler to the delete listener given to the constructor, and all ad rows share one ad
 * list and the static ad unit id.
 */
package com.eltelor.presentation.comment;

import androidx.fragment.app.FragmentManager;
import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ActionClickDispatcher;
import app.click.ActionClickListener;
import app.click.ActionClickRouter;
import app.click.CommentFollowClick;
import app.click.ActionRunnable;
import app.click.FollowButtonClick;
import app.click.ItemActionListener;
import app.click.ItemClickListener;
import app.click.ItemClickListener2;
import app.click.ViewUpdateRunnable;
import app.click.NavigationClickListener;
import app.click.RecyclerClickListener;
import app.click.TicketActionListener;
import app.click.ImageLoadRunnable;

import com.eltelor.R;

import app.comment.CommentItem;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import app.model.Comment;
import app.model.ConstantNames;
import app.model.PostType;
import app.model.ReportAction;
import app.model.User;

import status.ResultCodes;

import app.utils.AppUtils;

import app.util2.AdHelper;
import app.util2.TopicManager;
import app.utils.UrlUtils;
import app.utils.ViewUtils;

import app.comment.ui.AdViewHolder;
import app.comment.ui.CommentViewHolder.CommentActionCallback;
import app.click.CommentDetailLauncher;
import app.utils.DialogHelper;
import app.comment.ui.PlaceholderViewHolder;

import app.vote.VoteHelper;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every adapter instance: the constructor and each onCreateViewHolder call overwrite
     * it with the value from TopicManager.getRemoteConfigString, or with the fixed fallback when
     * that read throws. Ad rows created afterwards receive the latest value.
     */
    public static String adUnitId = "";
    /**
     * Raw list handed to AdHelper.loadAd in the constructor and then passed to every AdViewHolder,
     * so all ad rows read the same list.
     */
    public final ArrayList adItems;

    /**
     * Picks the branch by the holder's class, which onCreateViewHolder chose from the row's type.
     * The unqualified CommentViewHolder is the inner class used for type 1 rows, a different class
     * from the reply holder checked next. Holders are recycled, so any view a branch sets must be
     * set again on each bind or it keeps the previous row's value.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CommentItem commentItem = this.items.get(i);
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            Comment comment = commentItem.comment;
            // A type 1 row with a null comment binds nothing, so the recycled holder keeps
            // whatever it showed before.
            if (comment != null) {
                commentViewHolder.updateReactionColors(comment);
                commentViewHolder.updateReactionStats(comment);
                // Empty text hides the body view instead of leaving a blank gap; non-empty text is
                // set before linkify so the links are found in the new text.
                if (comment.text.isEmpty()) {
                    ViewUtils.hide(commentViewHolder.textFirstComment);
                } else {
                    ViewUtils.show(commentViewHolder.textFirstComment);
                    commentViewHolder.textFirstComment.setText(comment.text);
                    ViewUtils.linkify(commentViewHolder.textFirstComment);
                }
                commentViewHolder.textTime.setText(AnalyticsTracker.formatTimeAgo(comment.parentId, commentViewHolder.context, Boolean.FALSE));
                User user = comment.user;
                // With no user, the online badge, both names, the rating and the avatar are left
                // as the previous bind set them.
                if (user != null) {
                    // The online dot is shown or hidden on every bind so a recycled holder never
                    // carries it over from another author.
                    if (user.isRecentlyActive()) {
                        ViewUtils.show(commentViewHolder.viewOnline);
                    } else {
                        ViewUtils.hide(commentViewHolder.viewOnline);
                    }
                    commentViewHolder.textFullName.setText(user.getTrimmedName());
                    // The handle is shown with "@" prepended, e.g. userName "abc" appears as
                    // "@abc".
                    commentViewHolder.textUserName.setText("@" + user.userName);
                    commentViewHolder.textUserRating.setText(ViewUtils.formatCount(Integer.valueOf(user.followers)));
                    AppUtils.runSafely(new ImageLoadRunnable(0, commentViewHolder, user));
                }
                // A non-empty summary turns on the photo view, loads it through ActionRunnable and
                // makes it clickable; an empty one only hides the view and leaves its old click
                // listener attached.
                if (comment.summary.isEmpty()) {
                    ViewUtils.hide(commentViewHolder.imgPhoto);
                } else {
                    ViewUtils.show(commentViewHolder.imgPhoto);
                    AppUtils.runSafely(new ActionRunnable(0, commentViewHolder, comment));
                    commentViewHolder.imgPhoto.setOnClickListener(new ActionClickListener(commentViewHolder, comment, 0));
                }
                // A non-empty ago value shows the link preview: photo becomes the title, the
                // domain extracted from ago becomes the subtitle, and ViewUpdateRunnable fills the
                // rest of the preview.
                if (!comment.ago.isEmpty()) {
                    ViewUtils.show(commentViewHolder.viewLinkPreview);
                    commentViewHolder.textLinkTitle.setText(comment.photo);
                    commentViewHolder.textLinkSubtitle.setText(UrlUtils.extractDomain(comment.ago));
                    AppUtils.runSafely(new ViewUpdateRunnable(0, commentViewHolder, comment));
                    commentViewHolder.viewLinkPreview.setOnClickListener(new NavigationClickListener(commentViewHolder, comment, 0));
                } else {
                    ViewUtils.hide(commentViewHolder.viewLinkPreview);
                }
                // Listeners are created fresh on each bind so each one captures this row's
                // comment; only the like and dislike buttons also receive the adapter's postType.
                PostType postType = this.postType;
                commentViewHolder.viewNbLikes.setOnClickListener(new ItemClickListener(commentViewHolder, comment, 0));
                commentViewHolder.viewNbDislikes.setOnClickListener(new ItemClickListener2(commentViewHolder, comment, 0));
                commentViewHolder.viewMenu.setOnClickListener(new ItemActionListener(commentViewHolder, comment, 0));
                commentViewHolder.imgShare.setOnClickListener(new TicketActionListener(commentViewHolder, comment, 0));
                commentViewHolder.imgDislike.setOnClickListener(new FollowButtonClick(commentViewHolder, postType, comment, 0));
                commentViewHolder.imgLike.setOnClickListener(new CommentFollowClick(commentViewHolder, postType, comment));
                // The cast requires the adapter's activity to be a CommentDetailActivity; with any
                // other activity the ClassCastException is thrown when the comment button is
                // tapped, not at bind time.
                commentViewHolder.imgComment.setOnClickListener(v -> DialogHelper.show(this.activity, this.fragmentManager, new CommentDetailLauncher((CommentDetailActivity) this.activity, false)));
                commentViewHolder.imgUserPhoto.setOnClickListener(new ActionClickDispatcher(0, commentViewHolder, comment));
                commentViewHolder.textFullName.setOnClickListener(new ActionClickRouter(0, commentViewHolder, comment));
                commentViewHolder.textUserName.setOnClickListener(new RecyclerClickListener(commentViewHolder, comment, 0));
            }
        } else if (holder instanceof app.comment.ui.CommentViewHolder) {
            ((app.comment.ui.CommentViewHolder) holder).bindComment(commentItem.subComment);
        } else if (holder instanceof StatusViewHolder) {
            // The row's status goes through ResultCodes.toResultType: 0 shows only the progress
            // bar, 1 hides all three views, 2 shows only the error view and 3 only the empty view.
            // Any other result leaves the views as the last bind set them. The state name is
            // logged on every bind, and again for results 2 and 3.
            StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
            int status = commentItem.status;
            StringBuilder statusMessage = new StringBuilder("DataStatus: ");
            statusMessage.append(ConstantNames.loadStateName(status));
            Logger2.log(statusMessage.toString());
            int resultType = ResultCodes.toResultType(status);
            if (resultType == 0) {
                ViewUtils.hide(statusViewHolder.emptyView, statusViewHolder.errorView);
                ViewUtils.show(statusViewHolder.progressBar);
            } else if (resultType == 1) {
                ViewUtils.hide(statusViewHolder.emptyView, statusViewHolder.progressBar, statusViewHolder.errorView);
            } else if (resultType == 2) {
                ViewUtils.hide(statusViewHolder.emptyView, statusViewHolder.progressBar);
                ViewUtils.show(statusViewHolder.errorView);
                StringBuilder errorMessage = new StringBuilder("viewError: ");
                errorMessage.append(ConstantNames.loadStateName(status));
                Logger2.log(errorMessage.toString());
            } else if (resultType == 3) {
                ViewUtils.hide(statusViewHolder.errorView, statusViewHolder.progressBar);
                ViewUtils.show(statusViewHolder.emptyView);
                StringBuilder emptyMessage = new StringBuilder("viewError: ");
                emptyMessage.append(ConstantNames.loadStateName(status));
                Logger2.log(emptyMessage.toString());
            }
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind();
        } else {
            // Every other view type arrives here as a PlaceholderViewHolder, which has nothing to
            // bind.
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        }
    }

    /**
     * Holder for type 1 rows, inflated from item_comment_main. It looks up every view once in the
     * constructor and keeps the view's Context for colors and time formatting; onBindViewHolder
     * and the click listener and runnable classes it is passed to all read these fields.
     */
    public final class CommentViewHolder extends RecyclerView.ViewHolder {
        public final CommentAdapter adapter = CommentAdapter.this;
        public final Context context;
        public final ImageView imgComment;
        public final ImageView imgDislike;
        public final ImageView imgLike;
        public final ImageView imgLinkPhoto;
        public final ImageView imgPhoto;
        // The same views under the names that the photo listeners read.
        public final ImageView photo;
        public final ImageView linkPhoto;
        public final ImageView imgShare;
        public final ImageView imgUserPhoto;
        /**
         * Assigned from outside this class; it must be non-null before MenuActionHandler.onDeleted
         * runs, since that method dismisses it.
         */
        public CommentMenuFragment menuFragment;
        public final View viewLinkPreview;
        public final View viewMenu;
        public final View viewNbComments;
        public final View viewNbDislikes;
        public final View viewNbLikes;
        public final View viewOnline;
        public final View viewReactionsStats;
        public final View viewStatsDivider;
        public final TextView textComments;
        public final TextView textDislike;
        public final TextView textFirstComment;
        public final TextView textFullName;
        public final TextView textLike;
        public final TextView textLinkSubtitle;
        public final TextView textLinkTitle;
        public final TextView textTime;
        public final TextView textUserName;
        public final TextView textUserRating;

        public CommentViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.textFirstComment = (TextView) view.findViewById(R.id.txtViewFirstCommentText);
            this.textUserName = (TextView) view.findViewById(R.id.txtViewCommentUserName);
            this.textUserRating = (TextView) view.findViewById(R.id.txtViewCommentUserRating);
            this.textTime = (TextView) view.findViewById(R.id.txtViewCommentTime);
            this.textFullName = (TextView) view.findViewById(R.id.txtViewCommentFullName);
            this.imgUserPhoto = (ImageView) view.findViewById(R.id.imgViewCommentUserPhoto);
            this.imgPhoto = (ImageView) view.findViewById(R.id.imgViewPhoto);
            this.viewMenu = view.findViewById(R.id.viewMenu);
            this.textLinkTitle = (TextView) view.findViewById(R.id.txtViewLinkTitle);
            this.textLinkSubtitle = (TextView) view.findViewById(R.id.txtViewLinkSubTitle);
            this.imgLinkPhoto = (ImageView) view.findViewById(R.id.imgViewLinkPhoto);
            this.photo = this.imgPhoto;
            this.linkPhoto = this.imgLinkPhoto;
            this.viewLinkPreview = view.findViewById(R.id.viewLinkPreview);
            this.viewOnline = view.findViewById(R.id.viewOnline);
            this.imgLike = (ImageView) view.findViewById(R.id.vLike);
            this.imgDislike = (ImageView) view.findViewById(R.id.vDislike);
            this.imgComment = (ImageView) view.findViewById(R.id.vComment);
            this.imgShare = (ImageView) view.findViewById(R.id.vShare);
            this.viewNbLikes = view.findViewById(R.id.vNbLikes);
            this.viewNbDislikes = view.findViewById(R.id.vNbDislikes);
            this.viewNbComments = view.findViewById(R.id.vNbComments);
            this.viewReactionsStats = view.findViewById(R.id.vReactionsStatisc);
            this.viewStatsDivider = view.findViewById(R.id.dividerReactionsStatisc);
            this.textLike = (TextView) view.findViewById(R.id.txtViewLike);
            this.textDislike = (TextView) view.findViewById(R.id.txtViewDislike);
            this.textComments = (TextView) view.findViewById(R.id.txtViewComments);
        }

        /**
         * liked takes precedence over pinned: a liked comment gets the green like background, a
         * pinned but not liked one the red dislike background, and neither gives both buttons the
         * neutral background. The highlighted button is tinted with colorSurface. Both backgrounds
         * and tints are reset on every call, so a recycled holder shows no stale highlight; e.g.
         * liked and pinned both true gives a green like button and a neutral dislike button.
         */
        public final void updateReactionColors(Comment comment) {
            // the button that is not highlighted gets the neutral tint
            ImageView otherView;
            if (comment.liked) {
                this.imgLike.setBackgroundResource(R.drawable.bg_texticon_green);
                this.imgLike.setColorFilter(ContextCompat.getColor(this.context, R.color.colorSurface), PorterDuff.Mode.MULTIPLY);
                this.imgDislike.setBackgroundResource(R.drawable.bg_texticon);
                otherView = this.imgDislike;
            } else if (comment.pinned) {
                this.imgDislike.setBackgroundResource(R.drawable.bg_texticon_red);
                this.imgDislike.setColorFilter(ContextCompat.getColor(this.context, R.color.colorSurface), PorterDuff.Mode.MULTIPLY);
                this.imgLike.setBackgroundResource(R.drawable.bg_texticon);
                otherView = this.imgLike;
            } else {
                this.imgLike.setBackgroundResource(R.drawable.bg_texticon);
                this.imgLike.setColorFilter(ContextCompat.getColor(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
                this.imgDislike.setBackgroundResource(R.drawable.bg_texticon);
                otherView = this.imgDislike;
            }
            otherView.setColorFilter(ContextCompat.getColor(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
        }

        /**
         * The stats strip and its divider are hidden only when repliesCount, likesCount and shares
         * are all 0; e.g. counts 0, 0 and 3 keep it visible. The three labels are set either way,
         * so they are already current when the strip reappears.
         */
        public final void updateReactionStats(Comment comment) {
            if (comment.repliesCount == 0 && comment.likesCount == 0 && comment.shares == 0) {
                ViewUtils.hide(this.viewReactionsStats, this.viewStatsDivider);
            } else {
                ViewUtils.show(this.viewReactionsStats, this.viewStatsDivider);
            }
            this.textLike.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
            this.textDislike.setText(ViewUtils.formatCompactNumber(comment.likesCount));
            this.textComments.setText(ViewUtils.formatCompactNumber(comment.shares));
        }

        /**
         * Receives the comment menu's choices for this holder's row. Block and delete both go to
         * the adapter's delete listener, a report does so only for ReportAction.BLOCK, and cancel
         * does nothing; every path is skipped when the adapter has no actionListener.
         */
        public final class MenuActionHandler implements CommentMenuFragment.MenuActionListener {
            @Override
            public final void onBlockSelected() {
                CommentActionListener commentActionListener = CommentAdapter.this.actionListener;
                if (commentActionListener != null) {
                    onDeleted(commentActionListener);
                }
            }

            @Override
            public final void onCancelSelected() {
            }

            @Override
            public final void onDeleteSelected() {
                CommentActionListener commentActionListener = CommentAdapter.this.actionListener;
                if (commentActionListener != null) {
                    onDeleted(commentActionListener);
                }
            }

            @Override
            public final void onReportSelected(ReportAction reportAction) {
                CommentActionListener commentActionListener = CommentAdapter.this.actionListener;
                if (commentActionListener != null && reportAction == ReportAction.BLOCK) {
                    onDeleted(commentActionListener);
                }
            }

            /**
             * Calls the listener's onDelete before dismissing menuFragment. The cast holds because
             * the constructor stores its CommentDetailActivity.DeleteListener argument in
             * actionListener.
             */
            private void onDeleted(CommentActionListener commentActionListener) {
                CommentViewHolder.this.getAdapterPosition();
                ((CommentDetailActivity.DeleteListener) commentActionListener).onDelete();
                CommentViewHolder.this.menuFragment.dismiss();
            }
        }
    }

    /**
     * Holder for type 3 rows, inflated from item_comments_status; after a bind whose result type
     * is 0 to 3, at most one of its three views is visible.
     */
    public static final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final View emptyView;
        public final View errorView;
        public final ProgressBar progressBar;

        public StatusViewHolder(View view) {
            super(view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.errorView = view.findViewById(R.id.viewError);
            this.emptyView = view.findViewById(R.id.viewEmpty);
        }
    }

    /**
     * Single-method callback for removing a comment row; the constructor stores its DeleteListener
     * argument here.
     */
    public interface CommentActionListener {
        void onDelete();
    }

    public final Activity activity;

    /**
     * Passed unchanged to every AdViewHolder; the constructor fills it with its
     * CommentDetailActivity.NoOpItemListener argument.
     */
    public final AdViewHolder.AdListener adListener;
    public final CommentActionListener actionListener;

    /**
     * Given to every reply holder (type 2); holds the constructor's
     * CommentDetailActivity.ActionListener.
     */
    public final CommentActionCallback likeListener;
    public final FragmentManager fragmentManager;

    public final VoteHelper imageLoader;
    /**
     * The rows in display order. getItemCount, getItemViewType and onBindViewHolder all index into
     * it, so every change must be followed by the matching notify call.
     */
    public final ArrayList<CommentItem> items = new ArrayList<>();

    public final long postId;
    public final PostType postType;

    /**
     * Inserts a status row for load state i at index 1, just below the first row, but only when
     * the list already has at least two rows; with zero or one row nothing is added or notified.
     * Calling it twice stacks two status rows, and removeStatusItem removes only the top one.
     */
    public final void addStatusItem(int i) {
        if (this.items.size() >= 2) {
            this.items.add(1, new CommentItem((Comment) null, (Comment) null, i, 3));
            notifyItemInserted(1);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Stored types 1 to 4 pass through unchanged; every other value, including 0 and
        // negatives, becomes 0, which onCreateViewHolder turns into a PlaceholderViewHolder.
        int i2 = this.items.get(i).type;
        if (i2 == 1) {
            return 1;
        }
        if (i2 == 2) {
            return 2;
        }
        if (i2 == 3) {
            return 3;
        }
        return i2 == 4 ? 4 : 0;
    }

    // The comment screen's names for addStatusItem, removeStatusItem and setComments.
    public final void setLoadMoreState(int i) {
        addStatusItem(i);
    }

    public final void hideLoadMore() {
        removeStatusItem();
    }

    public final void addItems(List<CommentItem> list) {
        setComments(list);
    }

    /**
     * Removes index 1 only when the list has at least two rows and that row is a status row (type
     * 3); otherwise the call does nothing.
     */
    public final void removeStatusItem() {
        if (this.items.size() < 2 || this.items.get(1).type != 3) {
            return;
        }
        this.items.remove(1);
        notifyItemRemoved(1);
    }

    /**
     * Inserts the given rows as one block starting at index 1, ahead of any rows already past
     * index 0, so the list needs a row at index 0 or the first add throws
     * IndexOutOfBoundsException. When the given list has two or more rows, an ad row follows the
     * second. e.g. items [H] and list [a, b, c]: a goes to 1, b to 2, the ad to 3 and c to 4,
     * giving [H, a, b, ad, c].
     */
    public final void setComments(List<CommentItem> list) {
        int size = this.items.size();
        int i = 1;
        for (int i2 = 0; i2 < list.size(); i2++) {
            Logger2.log("pos: " + i);
            CommentItem commentItem = list.get(i2);
            this.items.add(i, commentItem);
            // an ad row follows the comment placed at position 2
            if (i == 2) {
                CommentItem adItem = new CommentItem((Comment) null, (Comment) null, 0, 4);
                i++;
                this.items.add(i, adItem);
                Logger2.log("ad: " + i);
            }
            i++;
        }
        StringBuilder listMessage = new StringBuilder("currentList: ");
        listMessage.append(this.items);
        Logger2.log(listMessage.toString());
        // The size difference counts the ad row too; in the example above it is 5 - 1 = 4. The new
        // rows are contiguous from index 1, so a single range notify matches them.
        notifyItemRangeInserted(1, this.items.size() - size);
    }

    /**
     * Copies the reaction state (liked, pinned and the three counts) from the given comment into
     * the stored reply at adapter position i, then rebinds that row. Only type 2 rows change. An i
     * of -1 (RecyclerView.NO_POSITION), an index past the end, a row of another type, a null
     * subComment or one equal to the given comment changes nothing and sends no notify.
     */
    public final void updateComment(final Comment comment, int i) {
        boolean z = false;
        if (i != -1 && this.items.size() > i) {
            CommentItem commentItem = this.items.get(i);
            if (commentItem != null && commentItem.type == 2) {
                z = true;
            }
            Comment comment2 = null;
            if (z) {
                Comment comment3 = commentItem.subComment;
                if (comment3 != null) {
                    comment2 = comment3;
                }
                if (comment2 != null && !comment2.equals(comment)) {
                    comment2.liked = comment.liked;
                    comment2.pinned = comment.pinned;
                    comment2.repliesCount = comment.repliesCount;
                    comment2.likesCount = comment.likesCount;
                    comment2.shares = comment.shares;
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Wires the screen's listeners into the fields the holders read: actionListener serves as
     * likeListener for reply holders, deleteListener becomes the delete callback and
     * noOpItemListener goes to the ad rows. It then reads the ad unit id, keeping the fixed
     * fallback if the read throws, stores it in the static field and starts AdHelper.loadAd to
     * fill adItems.
     */
    public CommentAdapter(Activity activity, FragmentManager fragmentManager, long j, PostType postType, CommentDetailActivity.ActionListener actionListener, CommentDetailActivity.DeleteListener deleteListener, CommentDetailActivity.NoOpItemListener noOpItemListener) {
        String str;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.imageLoader = new VoteHelper(activity);
        this.postType = postType;
        this.postId = j;
        this.likeListener = actionListener;
        this.actionListener = deleteListener;
        this.adItems = new ArrayList();
        this.adListener = noOpItemListener;
        try {
            str = TopicManager.getRemoteConfigString("eltelor_between_comment");
        } catch (Exception unused) {
            str = "ca-app-pub-0000000000000000/0000000000";
        }
        adUnitId = str;
        AdHelper.loadAd(activity, this.adItems, str);
    }

    /**
     * Reads the ad unit id again on each holder creation, so ad rows created later pick up a
     * changed value; the view type from getItemViewType then selects the layout and holder class.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        String str;
        try {
            str = TopicManager.getRemoteConfigString("eltelor_between_comment");
        } catch (Exception unused) {
            str = "ca-app-pub-0000000000000000/0000000000";
        }
        adUnitId = str;
        if (i == 1) {
            return new CommentViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_comment_main));
        }
        if (i == 2) {
            return new app.comment.ui.CommentViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_comment), this.activity, CommentAdapter.this, this.fragmentManager, this.postId, this.postType, this.likeListener, false);
        }
        if (i == 3) {
            return new StatusViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_comments_status));
        }
        return i == 4 ? new AdViewHolder(this.activity, this.adItems, adUnitId, this.fragmentManager, this.adListener, ViewUtils.inflate(recyclerView, R.layout.item_comment_ad)) : new PlaceholderViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_empty));
    }
}
