/*
 * Binds one feed row for a post: a header with the reason text or activity text, the caption,
 * author and counters, one media area (video thumbnail, photo, embedded post or link preview), and
 * the post's first comment with its locally stored reaction. bindPost and bindFeedItem are the
 * entry points; each tags the row, fills the header, then runs bindPostContent, bindFirstComment
 * and setClickListeners in that order. An embedded post is fetched off the main thread by
 * PostLoadTask. The embeddedTask field is cleared at each rebind, so only the newest load paints
 * the recycled row. openPostDetail hands the host a PostBundle through
 * PostActionListener.onAction, and openProfile routes to AppNavigator.
 */
package app.comment.ui;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import activity.UserActivity;
import api.SocialApi;
import app.adapter.MenuItemClickListener;
import app.analytics.AppNavigator;
import app.click.ActionClickDispatcher;
import app.click.ActionClickListener;
import app.click.ActionClickRouter;
import app.click.DispatchRunnable;
import app.click.ImageLoadRunnable;
import app.click.ItemActionListener;
import app.click.ItemClickListener;
import app.click.ItemClickListener2;
import app.click.NavigationClickListener;
import app.deeplink.AppHelper;
import app.feed.FeedItemClickListener;
import app.feed.MultiActionClickListener;
import app.weather.ClickListener;
import app.image.OnPostDetailClickListener;
import analytics.AnalyticsTracker;
import logging.Logger2;
import com.google.android.exoplayer2.MediaItem;
import app.model.ElteLorResponse;
import app.model.Comment;
import app.model.Post2;
import app.model.PostLink;
import app.model.PostWhy;
import app.model.ResultHelper;
import app.model.StartType;
import app.model.User;
import app.post.PostBundle;
import status.ResultCodes;
import app.util2.ResourceUtils;
import app.utils.AppUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import app.vote.VoteHelper;

import java.util.ArrayList;

/**
 * RecyclerView reuses this holder for many posts, so every bind step sets or hides each view it
 * touches instead of relying on the state a previous post left behind.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {
    public static final int NO_FLAG = 0;
    public MediaItem mediaItem;
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Built once per holder from the activity and kept for the holder's lifetime.
     */
    public final VoteHelper linkHelper;
    public final PostActionListener listener;
    /**
     * The post menu last opened from this row; its listener dismisses it.
     */
    public app.feed4.PostMenuFragment menuHelper;
    /**
     * The PostLoadTask whose result this row still accepts; bindPostContent sets it to null and
     * PostLoadTask.onPreExecute sets it to the new task, so a late result for a post no longer
     * shown fails the identity check in onPostExecute.
     */
    private PostLoadTask embeddedTask;
    public final Context context;
    public final View invite;
    public final View icIsVideo;
    public final ImageView imgViewEmSourcePic;
    public final View vEmNames;
    public final TextView txtViewEmFullName;
    public final TextView txtViewEmPostStatus;
    public final TextView textViewEmNewsBn;
    public final TextView txtViewEmNewsDesc;
    public final ImageView imgViewEmLinkPhoto;
    public final TextView txtViewEmLinkUrl;
    public final TextView txtViewEmLinkTitle;
    public final ImageView imgViewEmPostPhoto;
    public final View vEmMediaContainer;
    public final ImageView imgViewEmThumbnail;
    public final View vEmLink;
    public final View vFirstComment;
    public final View vLink;
    public final View viewMenu;
    public final View vNames;
    public final View headlineView;
    public final View followWhyView;
    public final TextView whyText;
    public final TextView newsBadge;
    public final TextView fullNameText;
    public final TextView userNameAndDateText;
    public final TextView newsDescText;
    public final TextView linkUrlText;
    public final TextView linkTitleText;
    public final TextView likeText;
    public final TextView dislikeText;
    public final TextView shareText;
    public final TextView newsCommentsText;
    public final TextView commentLikeText;
    public final TextView commentDislikeText;
    public final TextView commentRepliesText;
    public final TextView commentText;
    public final TextView commentUserName;
    public final TextView commentUserRating;
    public final TextView commentTime;
    public final TextView commentFullName;
    public final ImageView commentUserPhoto;
    public final ImageView linkPhotoImage;
    public final ImageView userPhoto;
    public final ImageView photoView;
    public final TextView commentLinkTitle;
    public final TextView commentLinkSubTitle;
    public final ImageView commentLinkPhotoImage;
    public final View linkPreviewView;
    public final View videoRootView;
    public final ImageView imgViewPostPhoto;
    public final View likeButton;
    public final ImageView verifiedImage;
    public final View dislikeButton;
    public final View shareButton;
    public final View commentsButton;
    public final TextView headView;
    public final TextView errorText;
    public final View playView;
    public final ImageView thumbnailImage;
    public final ProgressBar progressBar;
    public final ImageView soundIcon;
    public final View soundView;
    public final ViewGroup embeddedPostView;
    public final View embeddedStatsView;
    public final View embeddedProgressView;
    public final View embeddedDataView;
    public final View statusView;
    // The same views under the names that the row's loaders and the video list read.
    public final ImageView linkPhoto;
    public final View videoIcon;
    public final ImageView linkImageView;
    public final ImageView commentLinkPhoto;
    public final ImageView emPostPhoto;
    public final ImageView postPhoto;
    public final ImageView thumbnailView;
    public final View videoRoot;
    public final View linkView;

    /**
     * Callback to the hosting screen; openPostDetail calls onAction, and nothing is sent when the
     * holder was built with a null listener.
     */
    public interface PostActionListener {
        void onItemClick(long selectedPostId);

        /**
         * Receives a fully filled PostBundle describing which post to open and how.
         */
        void onAction(PostBundle bundle);
    }

    /**
     * Sends SocialApi.setFollowCloudTopic for a post id in the background and, back on the main
     * thread, runs the supplied callback only when the call succeeds by the rule in onPostExecute.
     */
    public final class StatusRefreshTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final int postId;
        public final Runnable onLoaded;

        @Override
        public final ElteLorResponse doInBackground(Void[] params) {
            // The last argument is always true here, so this task only ever sends the enabling
            // form of the call.
            return SocialApi.setFollowCloudTopic(context, postId, true);
        }

        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            // A null response or a status of 0 skips the callback before ResultCodes is consulted
            // at all.
            if (result != null && result.status != 0) {
                int code = ResultCodes.classify(result.status);
                // Of the codes returned by ResultCodes.classify, only 0 and 2 count as success;
                // any other code drops the result without running onLoaded.
                if (code == 0 || code == 2) {
                    onLoaded.run();
                }

            }
        }

        public StatusRefreshTask(int postId, Runnable onLoaded) {
            this.postId = postId;
            this.onLoaded = onLoaded;
        }
    }

    /**
     * Looks up every child view once so binding never searches the hierarchy again; a layout that
     * lacks one of these ids leaves that field null, since findViewById returns null for an absent
     * id.
     */
    public PostViewHolder(View view, Activity activity, FragmentManager fragmentManager, PostActionListener listener) {
        super(view);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        linkHelper = new VoteHelper(activity);
        this.listener = listener;
        // Taken from the row view rather than the activity; the text, color and Glide calls below
        // use this context.
        context = view.getContext();
        invite = view.findViewById(R.id.vInvite);
        icIsVideo = view.findViewById(R.id.icIsVideo);
        imgViewEmSourcePic = (ImageView) view.findViewById(R.id.vImgSourcePicEm);
        vEmNames = view.findViewById(R.id.vNamesEm);
        txtViewEmFullName = (TextView) view.findViewById(R.id.txtViewFullNameEm);
        txtViewEmPostStatus = (TextView) view.findViewById(R.id.txtViewPostStatusEm);
        textViewEmNewsBn = (TextView) view.findViewById(R.id.textViewNewsBnEm);
        txtViewEmNewsDesc = (TextView) view.findViewById(R.id.txtViewNewsDescEm);
        imgViewEmLinkPhoto = (ImageView) view.findViewById(R.id.imgViewLinkPhotoEm);
        txtViewEmLinkUrl = (TextView) view.findViewById(R.id.txtViewLinkUrlEm);
        txtViewEmLinkTitle = (TextView) view.findViewById(R.id.txtViewLinkTitleEm);
        imgViewEmPostPhoto = (ImageView) view.findViewById(R.id.imgViewPostPhotoEm);
        vEmMediaContainer = view.findViewById(R.id.vMediaContainerEm);
        imgViewEmThumbnail = (ImageView) view.findViewById(R.id.vThumbnailEm);
        vEmLink = view.findViewById(R.id.vLinkEm);
        vFirstComment = view.findViewById(R.id.vFirstComment);
        vLink = view.findViewById(R.id.vLink);
        viewMenu = view.findViewById(R.id.viewMenu);
        vNames = view.findViewById(R.id.vNames);
        headlineView = view.findViewById(R.id.vHeadline);
        followWhyView = view.findViewById(R.id.viewFollowWhy);
        whyText = (TextView) view.findViewById(R.id.txtViewWhyStr);
        newsBadge = (TextView) view.findViewById(R.id.textViewNewsBn);
        fullNameText = (TextView) view.findViewById(R.id.txtViewFullName);
        userNameAndDateText = (TextView) view.findViewById(R.id.textViewUserNameAndDate);
        newsDescText = (TextView) view.findViewById(R.id.textViewNewsDesc);
        linkUrlText = (TextView) view.findViewById(R.id.txtViewLinkUrl);
        linkTitleText = (TextView) view.findViewById(R.id.txtViewLinkTitle);
        likeText = (TextView) view.findViewById(R.id.txtViewLike);
        dislikeText = (TextView) view.findViewById(R.id.txtViewDislike);
        shareText = (TextView) view.findViewById(R.id.txtViewShare);
        newsCommentsText = (TextView) view.findViewById(R.id.txtViewNewsComments);
        commentLikeText = (TextView) view.findViewById(R.id.txtViewCommentLike);
        commentDislikeText = (TextView) view.findViewById(R.id.txtViewCommentDislike);
        commentRepliesText = (TextView) view.findViewById(R.id.txtViewCommentComments);
        commentText = (TextView) view.findViewById(R.id.txtViewCommentText);
        commentUserName = (TextView) view.findViewById(R.id.txtViewCommentUserName);
        commentUserRating = (TextView) view.findViewById(R.id.txtViewCommentUserRating);
        commentTime = (TextView) view.findViewById(R.id.txtViewCommentTime);
        commentFullName = (TextView) view.findViewById(R.id.txtViewCommentFullName);
        commentUserPhoto = (ImageView) view.findViewById(R.id.imgViewCommentUserPhoto);
        linkPhotoImage = (ImageView) view.findViewById(R.id.imgViewLinkPhoto);
        userPhoto = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
        photoView = (ImageView) view.findViewById(R.id.imgViewPhoto);
        commentLinkTitle = (TextView) view.findViewById(R.id.txtViewCommentLinkTitle);
        commentLinkSubTitle = (TextView) view.findViewById(R.id.txtViewCommentLinkSubTitle);
        commentLinkPhotoImage = (ImageView) view.findViewById(R.id.imgViewCommentLinkPhoto);
        linkPreviewView = view.findViewById(R.id.viewLinkPreview);
        videoRootView = view.findViewById(R.id.vVideoRoot);
        imgViewPostPhoto = (ImageView) view.findViewById(R.id.vImgPostPhoto);
        likeButton = view.findViewById(R.id.vLike);
        verifiedImage = (ImageView) view.findViewById(R.id.vVerified);
        dislikeButton = view.findViewById(R.id.vDisLike);
        shareButton = view.findViewById(R.id.vShare);
        commentsButton = view.findViewById(R.id.vComments);
        headView = (TextView) view.findViewById(R.id.vTxtText);
        errorText = (TextView) view.findViewById(R.id.vError);
        playView = view.findViewById(R.id.vPlay);
        thumbnailImage = (ImageView) view.findViewById(R.id.vThumbnail);
        progressBar = (ProgressBar) view.findViewById(R.id.vProgress);
        soundIcon = (ImageView) view.findViewById(R.id.vIconSound);
        soundView = view.findViewById(R.id.vSound);
        embeddedPostView = (ViewGroup) view.findViewById(R.id.vEmbeddedPost);
        embeddedStatsView = view.findViewById(R.id.vTxtStatsEmbedded);
        embeddedProgressView = view.findViewById(R.id.progressBarEmbedded);
        embeddedDataView = view.findViewById(R.id.vDataEmbedded);
        statusView = view.findViewById(R.id.vStatus);
        // These aliases are assigned after the originals, so each one holds the very same view
        // object as the field it copies and setting either one changes the same widget.
        linkPhoto = linkPhotoImage;
        videoIcon = icIsVideo;
        linkImageView = imgViewEmLinkPhoto;
        commentLinkPhoto = commentLinkPhotoImage;
        emPostPhoto = imgViewEmPostPhoto;
        postPhoto = imgViewPostPhoto;
        thumbnailView = thumbnailImage;
        videoRoot = videoRootView;
        linkView = vLink;
    }

    /**
     * Fills the row from a post and its reason record, then delegates content, first comment and
     * listeners; with a null post the row keeps only the cleared header and the rest of its views
     * stay as the last bind left them.
     */
    public final void bindPost(Post2 post) {
        itemView.setTag(this);
        // Cleared before the null check so that even an early return leaves no stale header from
        // the post this row showed before.
        ViewUtils.hide(headView, headlineView);

        if (post == null) return;

        PostWhy reason = post.reason;
        if (reason == null) {
            ViewUtils.hide(headlineView);
        } else {
            ViewUtils.show(headlineView);
            whyText.setText(reason.message);

            // The follow control needs both a nonzero reason id and the flag; for example id 5
            // with flag false shows the reason text but hides the follow view.
            if (reason.id != 0 && reason.flag) {
                ViewUtils.show(followWhyView);
                followWhyView.setOnClickListener(new MultiActionClickListener(1, this, reason));
            } else {
                ViewUtils.hide(followWhyView);
            }

            // The reason text is clickable only when it refers to something, that is when the id
            // is nonzero.
            if (reason.id != 0) {
                whyText.setOnClickListener(new FeedItemClickListener(2, this, reason));
            } else {
                // setOnClickListener makes a view clickable even when given null, so clickability
                // is switched off afterwards; in the other order the text would stay clickable.
                whyText.setOnClickListener(null);
                whyText.setClickable(false);
            }
        }

        // Order matters: bindPostContent resets embeddedTask and the media area before
        // bindFirstComment and setClickListeners attach handlers to the freshly bound views.
        bindPostContent(post);
        bindFirstComment(post);
        setClickListeners(post);
    }

    /**
     * Entry point for an activity feed entry: the header shows the entry's text instead of a
     * reason, and the attached post is bound exactly as in bindPost.
     */
    public final void bindFeedItem(UserActivity activityItem) {
        itemView.setTag(this);
        ViewUtils.hide(headView, headlineView);

        if (activityItem == null) return;

        // The attached post is read before the text check; a null post still lets the activity
        // header appear before the method returns.
        Post2 post = activityItem.attached.post;
        String activityText = activityItem.text;

        // Empty activity text keeps the header hidden, so a plain post row looks the same as one
        // bound through bindPost.
        if (!activityText.isEmpty()) {
            ViewUtils.show(headView);
            headView.setText(activityText);
        } else {
            ViewUtils.hide(headView);
        }

        if (post == null) return;

        bindPostContent(post);
        bindFirstComment(post);
        setClickListeners(post);
    }

    /**
     * Shows a preview of the post's first comment with author, text excerpt, counters, optional
     * photo and link preview, and wires its click handlers; the block is hidden when there is no
     * usable comment.
     */
    public final void bindFirstComment(final Post2 post) {
        Comment comment = post.firstComment;
        // A comment id of 0 is treated as no comment, the same as a null comment.
        if (comment == null || comment.commentId == 0) {
            ViewUtils.hide(vFirstComment);
            return;
        }

        User commentUser = comment.user;
        // A comment without an author, or whose author id is 0, is not shown at all rather than
        // shown without a name.
        if (commentUser == null || commentUser.userId == 0) {
            ViewUtils.hide(vFirstComment);
            return;
        }

        // An edited comment with no shares replaces the replies counter with the invite view; in
        // every other case the counter is shown and the invite hidden.
        if (comment.edited && comment.shares == 0) {
            ViewUtils.hide(commentRepliesText);
            ViewUtils.show(invite);
        } else {
            ViewUtils.hide(invite);
            ViewUtils.show(commentRepliesText);
        }

        String firstCommentText = comment.text;
        ViewUtils.show(vFirstComment);

        // The stored reaction of the last matching row decides the vote state; no row means 3
        int reactionCode = 3;
        // Reads the comment's reaction from the local SocialCommentReaction table by comment id;
        // try-with-resources closes the cursor even when reading a column throws.
        try (Cursor cursor = AppHelper.postDb.query("SocialCommentReaction", new String[]{"*"}, "id == ?",
                new String[]{String.valueOf(comment.commentId)}, null, null, null)) {
            while (cursor.moveToNext()) {
                int reaction = cursor.getInt(cursor.getColumnIndexOrThrow("reaction"));
                // Stored value 0 maps to code 2 and 1 maps to code 1; any other value maps to 3,
                // the same code used when no row exists.
                switch (reaction) {
                    case 0:
                        reactionCode = 2;
                        break;
                    case 1:
                        reactionCode = 1;
                        break;
                    default:
                        reactionCode = 3;
                        break;
                }
            }
        }

        // The reaction code goes to toggleVote before bindCommentVoteStates, which then paints the
        // like and dislike views from comment.liked and comment.pinned.
        comment.toggleVote(reactionCode);
        bindCommentVoteStates(comment);

        // An empty comment text hides the text view but still leaves the counters, time and author
        // shown.
        if (firstCommentText.isEmpty()) {
            ViewUtils.hide(commentText);
        } else {
            ViewUtils.show(commentText);
            // The length limit comes from ViewUtils.getMaxChars for this view and is compared with
            // the text read back from the view after refreshText, not with the raw comment string.
            int maxLength = ViewUtils.getMaxChars(commentText, context, 2);

            commentText.setText(firstCommentText);
            ViewUtils.refreshText(commentText);
            String currentCommentText = commentText.getText().toString();
            // Debug output of the limit and the displayed length, used while tuning the excerpt
            // size.
            Logger2.log("length: " + maxLength);
            Logger2.log("length-firstCommentText: " + currentCommentText.length());

            if (currentCommentText.length() > maxLength) {
                try {
                    // The excerpt starts as the first maxLength characters; only an excerpt
                    // containing a web marker is adjusted further.
                    String excerpt = currentCommentText.substring(0, maxLength);
                    // Do not cut a link in the middle: extend the excerpt to the next space
                    if (excerpt.contains("https") || excerpt.contains("http") || excerpt.contains("www.")) {
                        // Because the excerpt is a prefix of the text, its last occurrence
                        // normally starts at 0, so this index is maxLength; lastIndexOf then
                        // searches backwards from there for a space. Example: text read http guide
                        // now with a limit of 9 gives excerpt read http, a space at index 4, and
                        // the final text read followed by the ellipsis.
                        int urlEnd = currentCommentText.lastIndexOf(excerpt) + excerpt.length();
                        int spaceAfterUrl = currentCommentText.lastIndexOf(" ", urlEnd);

                        // With no space at or before that index the excerpt becomes the whole
                        // text, so a long unbroken string is shown in full with the ellipsis
                        // appended.
                        if (spaceAfterUrl == -1) {
                            spaceAfterUrl = currentCommentText.length();
                        }
                        excerpt = currentCommentText.substring(0, spaceAfterUrl);
                    }

                    // The ellipsis is appended only on the truncation path; a text within the
                    // limit is shown as it was read back.
                    currentCommentText = excerpt.concat(" ... ");
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }

            commentText.setText(currentCommentText);
            ViewUtils.refreshText(commentText);
        }

        // Both counters go through formatCompactNumber, so large values are shown in compact form
        // rather than as raw integers.
        commentLikeText.setText(ViewUtils.formatCompactNumber(comment.repliesCount));
        commentDislikeText.setText(ViewUtils.formatCompactNumber(comment.likesCount));

        // Zero shares shows the reply label; any other count fills the comments plural string with
        // the formatted count.
        if (comment.shares == 0) {
            commentRepliesText.setText(context.getString(R.string.label_comment_reply));
        } else {
            commentRepliesText.setText(context.getString(R.string.comments, ViewUtils.formatCount(Integer.valueOf(comment.shares))));
        }

        // Passed Boolean.TRUE, while the post header below passes Boolean.FALSE to the same
        // formatter.
        commentTime.setText(AnalyticsTracker.formatTimeAgo(comment.parentId, context, Boolean.TRUE));

        // The photo view is shown only for a non-null, non-empty summary; the image itself is
        // loaded through AppUtils.runSafely with UiUpdateRunnable.
        if (comment.summary != null && !comment.summary.isEmpty()) {
            ViewUtils.show(photoView);
            AppUtils.runSafely(new UiUpdateRunnable(0, this, comment));
        } else {
            ViewUtils.hide(photoView);
        }

        // A non-empty ago value turns on the link preview, titled from comment.photo with
        // comment.ago shortened by UrlUtils as subtitle.
        if (!comment.ago.isEmpty()) {
            ViewUtils.show(linkPreviewView);
            commentLinkTitle.setText(comment.photo);
            commentLinkSubTitle.setText(UrlUtils.shortenUrl(comment.ago));
            AppUtils.runSafely(new ImageLoadRunnable(1, this, comment));
        } else {
            ViewUtils.hide(linkPreviewView);
        }

        // The author was already checked non-null above, so this block always runs here; the photo
        // load goes through ActionRunnable and the name, handle and follower count are set
        // directly.
        User author = comment.user;
        if (author != null) {
            AppUtils.runSafely(new app.click.ActionRunnable(2, this, author));
            commentFullName.setText(author.getTrimmedName());
            commentUserName.setText("@" + author.userName);
            commentUserRating.setText(ViewUtils.formatCompactNumber(author.followers));
        }

        // Listeners are replaced on every bind, so a recycled row never keeps handlers that point
        // at a previous comment or post.
        commentText.setOnClickListener(new ActionClickListener(this, comment, 3));
        commentLikeText.setOnClickListener(new FeedClickListener(this, post, comment));
        commentDislikeText.setOnClickListener(new FeedOptionClickListener(this, post, comment));
        commentRepliesText.setOnClickListener(new ItemClickListener(this, comment, 3));
        commentUserName.setOnClickListener(new ActionClickListener(this, comment, 1));
        commentFullName.setOnClickListener(new ItemActionListener(this, comment, 2));
        commentUserPhoto.setOnClickListener(new NavigationClickListener(this, comment, 2));
        invite.setOnClickListener(new DispatchClickListener(this, comment, 1));
    }

    /**
     * Fills caption, counters, author header and exactly one media area for a post; the media
     * branch is chosen in order sponsored, photo, pinned, link, none, so a sponsored post with a
     * link still shows the video area.
     */
    public final void bindPostContent(Post2 post) {
        // Clearing the current task first means a PostLoadTask started for the previous post on
        // this row finds itself superseded and ignores its result.
        embeddedTask = null;
        ViewUtils.hide(icIsVideo);

        // getCaption is called again in the short-caption branch below, so both reads must give
        // the same text.
        String captionText = post.getCaption();
        if (captionText.isEmpty()) {
            ViewUtils.hide(newsDescText);
        } else {
            ViewUtils.show(newsDescText);
            int maxLen = ViewUtils.getMaxChars(newsDescText, context, 3);

            newsDescText.setText(captionText);
            ViewUtils.refreshText(newsDescText);
            String displayedText = newsDescText.getText().toString();

            // Same excerpt rule as for the first comment: cut to the limit, trim back to the last
            // space at or before the limit when the cut part contains a web marker, then append
            // the ellipsis.
            if (displayedText.length() > maxLen) {
                try {
                    String excerpt = displayedText.substring(0, maxLen);
                    Logger2.log(displayedText);

                    // The check for http already matches any text containing https, so the https
                    // test never decides the outcome alone.
                    if (excerpt.contains("https") || excerpt.contains("http") || excerpt.contains("www.")) {
                        int urlIndex = displayedText.lastIndexOf(excerpt) + excerpt.length();
                        int spaceIndex = displayedText.lastIndexOf(" ", urlIndex);

                        // A missing space means the whole caption is kept rather than cut.
                        if (spaceIndex == -1) {
                            spaceIndex = displayedText.length();
                        }
                        excerpt = displayedText.substring(0, spaceIndex);
                    }

                    // If substring throws, the catch below logs it and displayedText is still the
                    // full text read from the view.
                    displayedText = excerpt.concat(" ... ");
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                // Either the excerpt or, after a failure, the full text is written back before the
                // final refresh.
                newsDescText.setText(displayedText);
            } else {
                newsDescText.setText(post.getCaption());
            }

            ViewUtils.refreshText(newsDescText);
        }

        // Vote colors are applied before counters so both reflect the same post on a recycled row.
        bindVoteStates(post);

        likeText.setText(ViewUtils.formatCompactNumber(post.likeCount));
        dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
        shareText.setText(ViewUtils.formatCompactNumber(post.viewCount));

        // Zero comments shows the reply label instead of a count of 0.
        if (post.commentCount == 0) {
            newsCommentsText.setText(context.getString(R.string.label_comment_reply));
        } else {
            newsCommentsText.setText(context.getString(R.string.comments, ViewUtils.formatCount(Integer.valueOf(post.commentCount))));
        }

        User author = post.author;
        // Without an author the name, handle, badge and author click handlers keep whatever the
        // previous bind set on them.
        if (author != null) {
            author.showVerifiedBadge(context, verifiedImage);
            fullNameText.setText(author.getTrimmedName());
            userNameAndDateText.setText("@" + author.userName + " . "
                    + AnalyticsTracker.formatTimeAgo(post.createdAt, context, Boolean.FALSE));

            // Loads the author's photo through runSafely; the three listeners after it make the
            // name, photo and name block respond to taps.
            AppUtils.runSafely(new OnPostDetailClickListener(this, author, 1));
            fullNameText.setOnClickListener(new ActionClickDispatcher(1, this, author));
            userPhoto.setOnClickListener(new ActionClickRouter(1, this, author));
            vNames.setOnClickListener(new ItemClickListener(this, author, 2));
        }

        // getPhoto decides the photo branch and also serves as the thumbnail source for a
        // sponsored post.
        String contentMediaUrl = post.getPhoto();
        PostLink link = post.link;

        // Each media branch hides the other containers explicitly, because a recycled row may
        // still show the area chosen for its previous post.
        if (post.isSponsored) {
            ViewUtils.hide(vLink, imgViewPostPhoto, embeddedPostView);
            ViewUtils.show(videoRootView);

            // Center-crops the thumbnail and rounds its corners by 8 dp converted to pixels for
            // the current display.
            Glide.with(context).load(contentMediaUrl)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ResourceUtils.dpToPx(context, 8)))
                    .into(thumbnailImage);

        } else if (!contentMediaUrl.isEmpty()) {
            // A non-empty photo address with no sponsorship shows the plain photo view, loaded by
            // DispatchRunnable.
            ViewUtils.hide(vLink, videoRootView, embeddedPostView);
            ViewUtils.show(imgViewPostPhoto);
            AppUtils.runSafely(new DispatchRunnable(1, this, contentMediaUrl));

        } else if (post.isPinned) {
            // A pinned post without a photo shows the embedded area, whose content is fetched
            // asynchronously; the returned adapter position is not stored.
            ViewUtils.hide(vLink, imgViewPostPhoto, videoRootView);
            ViewUtils.show(embeddedPostView);
            getBindingAdapterPosition();

            // Runs on the thread pool executor so this fetch does not queue behind other
            // AsyncTasks on the default serial executor.
            new PostLoadTask(post).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (link != null && link.url != null && !link.url.isEmpty()) {
            String breakingText;
            // The link branch requires a link object with a non-null, non-empty url; any other
            // link falls through to hiding every media area.
            ViewUtils.hide(videoRootView, imgViewPostPhoto, embeddedPostView);
            ViewUtils.show(vLink);

            // likes equal to 1 selects the breaking news badge, otherwise shares equal to 1
            // selects the live badge; likes is tested first when both are 1.
            if (post.likes == 1) {
                breakingText = context.getString(R.string.breaking_news);
                ViewUtils.show(newsBadge);
            } else if (post.shares == 1) {
                breakingText = context.getString(R.string.social_live);
                ViewUtils.show(newsBadge);
            } else {
                // With no badge the view becomes INVISIBLE rather than hidden, so it keeps its
                // space in the layout.
                if (newsBadge != null) {
                    newsBadge.setVisibility(View.INVISIBLE);
                }
                breakingText = "";
            }
            newsBadge.setText(breakingText);

            linkTitleText.setText(link.title);
            linkUrlText.setText(link.domain);

            // An empty link image hides the photo and the video marker; a non-empty one hands
            // loading to ImageLoadRunnable with the link and post.
            if (link.image.isEmpty()) {
                ViewUtils.hide(linkPhotoImage, icIsVideo);
            } else {
                AppUtils.runSafely(new app.comment.ui.ImageLoadRunnable(this, link, post, 0));
            }

            // Only the link's url and title texts get handlers here; the whole row is wired later
            // in setClickListeners.
            linkUrlText.setOnClickListener(new ItemActionListener(this, post, 1));
            linkTitleText.setOnClickListener(new NavigationClickListener(this, post, 1));
        } else {
            // No photo, no pinned post and no usable link: every media container is hidden.
            ViewUtils.hide(vLink, videoRootView, imgViewPostPhoto, embeddedPostView);
        }
    }

    /**
     * Attaches the row-level handlers after the content bind, replacing any listeners left from
     * the post this row showed before.
     */
    public final void setClickListeners(final Post2 post) {
        itemView.setOnClickListener(new MultiActionClickListener(2, this, post));
        newsDescText.setOnClickListener(new FeedItemClickListener(3, this, post));
        commentLinkPhotoImage.setOnClickListener(new app.feed.ActionClickListener(this, post, 2));

        likeButton.setOnClickListener(new ActionClickDispatcher(2, this, post));
        dislikeButton.setOnClickListener(new ActionClickRouter(2, this, post));
        shareButton.setOnClickListener(new ItemClickListener(this, post, 3));
        commentsButton.setOnClickListener(new ClickDispatcher(0, this, post));
        viewMenu.setOnClickListener(new ClickListener(this, post, 3));
    }

    /**
     * Ignores a null author; otherwise navigation is delegated to AppNavigator with the holder's
     * activity.
     */
    public final void openProfile(User author) {
        if (author != null) {
            AppNavigator.openProfileTarget(activity, author);
        }
    }

    // The click listeners of the row call openProfile under these names: the author's name and
    // photo, the first comment's author and a reacting user.
    public final void onUserClicked(User user) {
        openProfile(user);
    }

    public final void openUser(User user) {
        openProfile(user);
    }

    public final void bindCommentAuthor(User user) {
        openProfile(user);
    }

    public final void reactionUserOnClick(User user) {
        openProfile(user);
    }

    /**
     * Thin pass-through so callers can use either name; both end in openPostDetail.
     */
    public final void openPost(Post2 post, boolean isScrollToComment) {
        openPostDetail(post, isScrollToComment);
    }

    /**
     * Builds a PostBundle for opening the post: started for a result, load type 0, an empty
     * mention list, no reply target and the comment form closed. Nothing happens when the holder
     * has no listener.
     */
    public final void openPostDetail(Post2 post, boolean isScrollToComment) {
        if (listener != null) {
            ArrayList<User> userToMention = new ArrayList<>();
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION when the holder is not
            // bound, and that value is passed on unchanged.
            int currentPosition = getBindingAdapterPosition();
            StartType startType = StartType.START_FOR_RESULT;
            PostBundle bundle = new PostBundle();
            bundle.post = post;
            bundle.postCurrentPosition = currentPosition;
            bundle.isScrollToComment = isScrollToComment;
            bundle.isOpenFormComment = false;
            bundle.commentReplay = null;
            bundle.navigationStartType = startType;
            bundle.navigationLoadType = 0;
            bundle.userToMention = userToMention;
            bundle.isVideo = false;
            listener.onAction(bundle);
        }
    }

    /**
     * Paints the post's like and dislike views from its flags: isLocked highlights like in green,
     * isHiddenPost highlights dislike in red, and otherwise both are neutral.
     */
    public final void bindVoteStates(Post2 post) {
        // isLocked is tested first, so a post with both flags set shows the green like and a
        // neutral dislike.
        if (post.isLocked) {
            likeText.setBackgroundResource(R.drawable.bg_texticon_green);
            ResultHelper.setTextColorRes(context, R.color.white, likeText);
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        } else if (post.isHiddenPost) {
            likeText.setBackgroundResource(R.drawable.bg_texticon);
            ResultHelper.setTextColorRes(context, R.color.text_reaction_color, likeText);
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));

            dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
            ResultHelper.setTextColorRes(context, R.color.white, dislikeText);
            TextViewCompat.setCompoundDrawableTintList(dislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            // Returning here is what keeps the red dislike; without it the lines below would
            // repaint it neutral.
            return;
        } else {
            likeText.setBackgroundResource(R.drawable.bg_texticon);
            ResultHelper.setTextColorRes(context, R.color.text_reaction_color, likeText);
            TextViewCompat.setCompoundDrawableTintList(likeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));
        }
        // Reached from the locked and neutral branches; resetting dislike here clears any red left
        // by a previous post on this row.
        dislikeText.setBackgroundResource(R.drawable.bg_texticon);
        ResultHelper.setTextColorRes(context, R.color.text_reaction_color, dislikeText);
        TextViewCompat.setCompoundDrawableTintList(dislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));
    }

    /**
     * Same painting rule as bindVoteStates, driven by comment.liked for the green like and
     * comment.pinned for the red dislike.
     */
    public final void bindCommentVoteStates(Comment comment) {
        if (comment.liked) {
            commentLikeText.setBackgroundResource(R.drawable.bg_texticon_green);
            ResultHelper.setTextColorRes(context, R.color.white, commentLikeText);
            TextViewCompat.setCompoundDrawableTintList(commentLikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        } else if (comment.pinned) {
            commentLikeText.setBackgroundResource(R.drawable.bg_texticon);
            ResultHelper.setTextColorRes(context, R.color.text_reaction_color, commentLikeText);
            TextViewCompat.setCompoundDrawableTintList(commentLikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));
            commentDislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
            ResultHelper.setTextColorRes(context, R.color.white, commentDislikeText);
            TextViewCompat.setCompoundDrawableTintList(commentDislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            // Early return preserves the red dislike, as in bindVoteStates.
            return;
        } else {
            commentLikeText.setBackgroundResource(R.drawable.bg_texticon);
            ResultHelper.setTextColorRes(context, R.color.text_reaction_color, commentLikeText);
            TextViewCompat.setCompoundDrawableTintList(commentLikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));
        }
        commentDislikeText.setBackgroundResource(R.drawable.bg_texticon);
        ResultHelper.setTextColorRes(context, R.color.text_reaction_color, commentDislikeText);
        TextViewCompat.setCompoundDrawableTintList(commentDislikeText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_reaction_color)));
    }

    /**
     * Fetches the full data for a pinned post's embedded content on a background thread and, if
     * this row has not been rebound meanwhile, draws it into the embedded area.
     */
    public final class PostLoadTask extends AsyncTask<Void, Void, Post2> {
        public final Post2 post;

        @Override
        public final Post2 doInBackground(Void[] params) {
            // Runs off the main thread; a null result is handled in onPostExecute by showing the
            // stats view instead of data.
            return SocialApi.getPostDetails(post.updatedAt, context, post.category);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The row's newest load; a result for a row since rebound is dropped.
            embeddedTask = this;
            // Shows the status area and hides the stats and data views until the result arrives.
            ViewUtils.show(statusView);
            ViewUtils.hide(new View[]{embeddedStatsView, embeddedDataView});
        }

        @Override
        public final void onPostExecute(Post2 embeddedPost) {
            super.onPostExecute(embeddedPost);
            // A rebind since this task started has replaced or cleared embeddedTask, so a stale
            // result returns here without touching the views.
            if (embeddedTask != this) return;
            ViewUtils.hide(embeddedProgressView);

            // A non-null result shows the data; null shows the embedded stats view in its place.
            if (embeddedPost != null) {
                ViewUtils.show(embeddedDataView);

                // Repeats the hiding done in bindPostContent so that only the embedded area is
                // visible once data arrives.
                ViewUtils.hide(vLink, imgViewPostPhoto, videoRootView);
                ViewUtils.hide(new View[]{embeddedProgressView, embeddedStatsView, statusView});
                ViewUtils.show(embeddedPostView);

                String captionText = embeddedPost.getCaption();
                // An empty embedded caption hides both the badge and the description, so no badge
                // is shown even when likes or shares equal 1.
                if (captionText.isEmpty()) {
                    ViewUtils.hide(new View[]{textViewEmNewsBn, txtViewEmNewsDesc});
                } else {
                    // The badge is shown first and hidden again below when neither likes nor
                    // shares equals 1.
                    ViewUtils.show(textViewEmNewsBn);
                    ViewUtils.show(txtViewEmNewsDesc);
                    String badgeText;

                    if (embeddedPost.likes == 1) {
                        badgeText = context.getString(R.string.breaking_news);
                        ViewUtils.show(textViewEmNewsBn);
                    } else if (embeddedPost.shares == 1) {
                        badgeText = context.getString(R.string.social_live);
                        ViewUtils.show(textViewEmNewsBn);
                    } else {
                        badgeText = "";
                        ViewUtils.hide(textViewEmNewsBn);
                    }

                    textViewEmNewsBn.setText(badgeText);

                    // Same limit and excerpt rule as the outer caption: cut, trim back to a space
                    // when a web marker is present, append the ellipsis, keep the full text on any
                    // exception.
                    int maxLen = ViewUtils.getMaxChars(txtViewEmNewsDesc, context, 3);
                    txtViewEmNewsDesc.setText(captionText);
                    ViewUtils.refreshText(txtViewEmNewsDesc);
                    String displayedText = txtViewEmNewsDesc.getText().toString();
                    if (displayedText.length() > maxLen) {
                        String excerpt;
                        try {
                            excerpt = displayedText.substring(0, maxLen);
                            Logger2.log(displayedText);

                            if (excerpt.contains("https") || excerpt.contains("http") || excerpt.contains("www.")) {
                                int urlEndIndex = displayedText.lastIndexOf(excerpt) + excerpt.length();
                                int spaceIndex = displayedText.lastIndexOf(" ", urlEndIndex);

                                if (spaceIndex == -1) {
                                    spaceIndex = displayedText.length();
                                }

                                excerpt = displayedText.substring(0, spaceIndex);
                            }

                            displayedText = excerpt.concat(" ... ");
                        } catch (Exception e) {
                            Logger2.logError(e);
                        }

                        txtViewEmNewsDesc.setText(displayedText);
                    } else {
                        txtViewEmNewsDesc.setText(embeddedPost.getCaption());
                    }
                    ViewUtils.refreshText(txtViewEmNewsDesc);
                }

                // The embedded author's name, handle with time, photo and click handlers are set
                // only when the author is present.
                User author = embeddedPost.author;
                if (author != null) {
                    txtViewEmFullName.setText(author.getTrimmedName());

                    txtViewEmPostStatus.setText("@" + author.userName + " . "
                            + AnalyticsTracker.formatTimeAgo(embeddedPost.createdAt, context, Boolean.FALSE));

                    AppUtils.runSafely(new ActionRunnable(PostViewHolder.this, author, 1));

                    txtViewEmFullName.setOnClickListener(new ClickListener(PostViewHolder.this, author, 2));
                    imgViewEmSourcePic.setOnClickListener(new MultiClickListener(PostViewHolder.this, author, 1));
                    vEmNames.setOnClickListener(new app.comment.ui.ActionClickListener(PostViewHolder.this, author, 1));
                }

                // The embedded media choice is sponsored, photo, link, none; there is no pinned
                // case here, so an embedded post never starts a nested load.
                String contentMediaUrl = embeddedPost.getPhoto();
                PostLink link = embeddedPost.link;
                // Sponsored embedded posts show the media container with a center-cropped, 8 dp
                // rounded thumbnail, as in the outer row.
                if (embeddedPost.isSponsored) {
                    ViewUtils.hide(vEmLink, imgViewEmPostPhoto);
                    ViewUtils.show(vEmMediaContainer);

                    Glide.with(context).load(contentMediaUrl)
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ResourceUtils.dpToPx(context, 8)))
                            .into(imgViewEmThumbnail);

                } else if (!contentMediaUrl.isEmpty()) {
                    // A non-empty photo shows the embedded photo view, loaded by
                    // ImageLoadRunnable.
                    ViewUtils.hide(vEmLink, vEmMediaContainer);
                    ViewUtils.show(imgViewEmPostPhoto);
                    AppUtils.runSafely(new ImageLoadRunnable(2, PostViewHolder.this, contentMediaUrl));

                } else if (link != null && link.url != null && !link.url.isEmpty()) {
                    // A link needs a non-null, non-empty url, as in the outer link branch.
                    ViewUtils.hide(vEmMediaContainer, imgViewEmPostPhoto);
                    ViewUtils.show(vEmLink);

                    txtViewEmLinkTitle.setText(link.title);
                    txtViewEmLinkUrl.setText(link.domain);

                    // Unlike the outer row, only the embedded link photo is hidden for an empty
                    // image; a non-empty image is loaded by LoadImageTask with an 8 dp size in
                    // pixels.
                    if (link.image.isEmpty()) {
                        ViewUtils.hide(imgViewEmLinkPhoto);
                    } else {
                        int iconSizePx = ResourceUtils.dpToPx(context, 8);
                        ViewUtils.show(imgViewEmLinkPhoto);
                        AppUtils.runSafely(new LoadImageTask(PostViewHolder.this, link, iconSizePx));
                    }

                    txtViewEmLinkUrl.setOnClickListener(new MenuItemClickListener(2, PostViewHolder.this, embeddedPost));
                    txtViewEmLinkTitle.setOnClickListener(new ItemClickListener2(PostViewHolder.this, embeddedPost, 2));
                } else {
                    // Nothing displayable: every embedded media container is hidden while the
                    // names and caption stay visible.
                    ViewUtils.hide(new View[]{vEmLink, vEmMediaContainer, imgViewEmPostPhoto});
                }

                // The whole embedded block and its caption open the embedded post, not the outer
                // pinned post.
                embeddedPostView.setOnClickListener(new MultiClickListener(PostViewHolder.this, embeddedPost, 2));
                txtViewEmNewsDesc.setOnClickListener(new app.comment.ui.ActionClickListener(PostViewHolder.this, embeddedPost, 2));
            } else {
                // A failed fetch leaves the stats view visible in place of the embedded data.
                ViewUtils.hide(new View[]{embeddedDataView});
                ViewUtils.show(embeddedStatsView);
            }
        }

        public PostLoadTask(Post2 post) {
            this.post = post;
        }
    }
}
