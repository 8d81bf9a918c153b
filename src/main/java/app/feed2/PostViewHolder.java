/*
 * Binds one feed row of a RecyclerView to a post, either from a NewsItem or from a bare Post, and
 * also serves as the set of views a video player drives. Holders are recycled, so each bind first
 * resets visibility and detaches blocks an earlier bind attached. It then fills the header,
 * description and counts, picks at most one media block in bindPostBody, attaches a first-comment
 * block and wires click handlers in bindLinks. Posts marked not interested skip all of that and
 * show a keyword panel instead. Missing embedded posts and keyword lists load on the AsyncTask
 * thread pool through inner tasks whose results come back on the main thread.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionClickListener;
import app.adapters.RowClickListener;
import app.adapters.TaskRunnable;
import app.api.SocialApi;
import app.audio.CommentAudioHolder;
import app.audio.PostAudioHolder;
import callbacks.Callback;
import app.constants.ConstantsList;
import app.core.AppDatabase;
import app.counts.LikeCountRunnable;
import logging.Logger2;
import app.model.post.PostBundle;
import app.model.post.PostTag;
import app.model2.ElteLorResponse;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.MediaType;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.PostWhy;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SocialActions;
import app.news.NewsItem;
import app.ui.settings.UserActivitiesCallbacks;
import video.VideoAudioState;
import app.form.Poll;
import app.postdetail.NotInterestedAdapter;
import resources.AppResources;
import app.settings3.AppSettings;
import app.tint.TintUtils;
import app.ui.player.PlayerViews;
import app.ui3.WeatherDayClickListener;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import com.eltelor.R;
import com.eltelor.presentation.post.PostMenuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * itemView must be a ViewGroup: the bind code casts it to add and remove the not-interested panel
 * and the first-comment block.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder implements PlayerViews
{
    public final Activity activity;
    public final FragmentManager fragmentManager;
    
    public interface PostSelectListener {
        void onPostSelected(Post post);
    }

    public final Context context;
    public final LayoutInflater layoutInflater;
    /**
     * These are 8dp and 12dp in pixels, computed once in the constructor; smallSpacing is also the
     * radius of every rounded-corner transform in this class.
     */
    public final int smallSpacing;
    public final int largeSpacing;

    public final View actionsView;
    public final View dataView;
    public final ImageView posterImage;
    public final TextView textView;
    public final View videoIcon;

    public final View linkView;
    public final View menuView;
    public final View namesView;
    public final View headlineView;
    public final View followWhyView;
    public final TextView whyText;
    public final TextView fullNameText;
    public final TextView userNameDateText;
    public final TextView newsDescText;
    public final TextView linkUrlText;
    public final TextView linkTitleText;
    public final TextView likeText;
    public final TextView dislikeText;
    public final TextView shareText;
    public final TextView newsCommentsText;
    public final ImageView postPhoto;
    public final ImageView linkPhoto;
    public final ImageView userPhoto;
    public final View linkPreview;
    public final View videoRoot;
    public final TextView errorText;
    public final View playView;
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public final ImageView soundIcon;
    public final TextView countdownText;
    public final View countdownView;
    public final ImageView verifiedIcon;
    public final IntFieldReadRunnable placeholderTracker = new IntFieldReadRunnable();
    public final IntegerValueConsumer reactionTracker = new IntegerValueConsumer();
    public final SocialActions interactionHelper;
    /**
     * Set by bindNotInterested; both bind entry points remove it from itemView first, so the panel
     * of an earlier post does not stay on a recycled row.
     */
    public View notInterestedView;
    /**
     * Only the embedded-post load from bindPostBody is stored here, so that the next bindPostBody
     * on this holder can cancel it.
     */
    public AsyncTask pendingTask;

    public ImageView firstCommentUserPhoto;
    public TextView firstCommentCommentsTextView, firstCommentTimeTextView;
    public TextView firstCommentTextView ;
    public TextView firstCommentRatingTextView;
    public TextView firstCommentUserNameTextView;
    public TextView firstCommentFullNameTextView;
    public ImageView firstCommentPhoto, firstCommentLinkPhoto;
    public TextView firstCommentLinkTitleTextView, firstCommentLinkSubTitleTextView;
    public ImageView firstCommentVerifiedImageView;
    public View inviteView;
    /**
     * Inflated anew by each bindFirstComment that has a comment to show, then added to itemView;
     * both bind entry points remove it before binding again.
     */
    public View firstCommentView;
    public TextView firstCommentLikeView, firstCommentDislikeView;

    /**
     * Holds whichever extra block the pinned, poll or embedded-post case added to dataView; each
     * of them removes the old one before adding its own, so dataView carries at most one.
     */
    public View embeddedView;
    public PostAudioHolder repostView;

    /**
     * The audio view added to the comment's data block when the first comment carries audio data.
     */
    public View firstCommentExtraView;
    public static final int ZERO = 0;
    /** The state value IntFieldReadRunnable and IntegerValueConsumer read; no other is defined. */
    public static final int DEFAULT_STATE = 0;

    // The profile activity list binds its rows under this name.
    public final void bindListItem(NewsItem newsItem) {
        bindNewsItem(newsItem);
    }

    /**
     * Entry point for news items: the item's own text is shown above the post, and the item id and
     * mine flag reach the post menu through bindLinks. A null item or a null attached post leaves
     * the row reset but unfilled.
     */
    public final void bindNewsItem(NewsItem newsItem)
    {
        // The matching Trace.endSection is at the end of the method, and no branch returns in
        // between.
        Trace.beginSection("bind:PostViewHolder");
        itemView.setTag(this);

        // Every optional block is hidden first, and only the branches below show what the current
        // post needs.
        ViewUtils.hideViewsGone(textView, headlineView, linkView, postPhoto, videoRoot, embeddedView);
        ViewUtils.showViews(namesView, newsDescText, dataView, actionsView);

        ((ViewGroup) itemView).removeView(notInterestedView);
        // Detaches blocks that a previous bind added; without this step, a recycled row would show
        // an earlier post's embedded or comment block next to the new one.
        removeFromDataView(embeddedView);
        if (firstCommentView != null) {
            try {
                ((ViewGroup) itemView).removeView(firstCommentView);
            } catch (Exception e) {
                // ignored
            }
        }

        if (newsItem != null) {
            Post post = newsItem.attachment.post;
            if (post != null) {
                // Dismissed posts go straight to the keyword panel; bindNotInterested sets this
                // flag, so a dismissed post keeps that panel on every later bind.
                if (!post.notInterested) {
                    String text = newsItem.text;
                    if (!text.isEmpty()) {
                        ViewUtils.showViews(textView);
                        textView.setText(text);
                    } else {
                        ViewUtils.hideViewsGone(textView);
                    }
                    bindPostBody(post);
                    bindFirstComment(post);
                    bindLinks(post, newsItem.id, newsItem.mine);
                } else {
                    bindNotInterested(post);
                }
            }
        }

        Trace.endSection();
    }

    /**
     * Entry point for a bare Post: it does the same reset and body as bindNewsItem, plus the "why"
     * headline; bindLinks gets 0 and false where a news item would pass its id and mine flag.
     */
    public final void bindPostData(Post post)
    {
        Trace.beginSection("bind:PostViewHolder");
        itemView.setTag(this);

        ViewUtils.showViews(namesView, newsDescText, dataView, actionsView);
        ViewUtils.hideViewsGone(textView, headlineView, linkView, postPhoto, videoRoot, embeddedView);
        // The poster and link photo are hidden here as well; only the link case of bindPostBody
        // shows one of them again.
        ViewUtils.hideViewsGone(posterImage);
        ViewUtils.hideViewsGone(linkPhoto);

        ((ViewGroup) itemView).removeView(notInterestedView);
        removeFromDataView(embeddedView);
        if (firstCommentView != null) {
            try {
                ((ViewGroup) itemView).removeView(firstCommentView);
            } catch (Exception e) {
                // ignored
            }
        }

        if (post != null) {
            if (post.notInterested) {
                bindNotInterested(post);
            } else {
                PostWhy postWhy = post.why;
                if (postWhy == null) {
                    ViewUtils.hideViewsGone(headlineView);
                } else {
                    ViewUtils.showViews(headlineView);
                    whyText.setText(postWhy.message);

                    // The follow button needs both a nonzero id and the flag; for example, id 5
                    // with the flag false shows the why text but no button.
                    if (postWhy.id != 0 && postWhy.flag) {
                        ViewUtils.showViews(followWhyView);
                        followWhyView.setOnClickListener(new ActionClickListener(this, 1, postWhy));
                    } else {
                        ViewUtils.hideViewsGone(followWhyView);
                    }

                    // With id 0 the listener is cleared; otherwise a recycled row would keep the
                    // click target of its previous post.
                    if (postWhy.id != 0) {
                        whyText.setOnClickListener(new WhyClickListener(this, postWhy, 0));
                    } else {
                        whyText.setOnClickListener(null);
                    }
                }

                bindPostBody(post);
                bindFirstComment(post);
                bindLinks(post, 0, false);
            }
        }

        Trace.endSection();
    }

    /**
     * Loads the post author's photo into posterImage, center-cropped with corners rounded by
     * smallSpacing; post.user must be non-null. In this class only the link case of bindPostBody
     * calls it.
     */
    public final void loadAvatar(final Post post) {

        String url = post.user.photo;


        ((RequestBuilder) Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(150))
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(smallSpacing)))
                .listener(
                        new RequestListener<Drawable>()
                        {

                            @Override
                            public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into
                                // posterImage itself.
                                return false;
                            }



                            @Override
                            public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure, a placeholder bitmap is rounded with the same radius
                                // and set by hand; returning true tells Glide the failure is
                                // handled, so Glide does not apply its own error result to the
                                // target.
                                Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_news_placeholder);
                                Resources resources = context.getResources();

                                RoundedBitmapDrawable tDrawable = RoundedBitmapDrawableFactory.create(resources, src);
                                tDrawable.setCornerRadius(smallSpacing);
                                posterImage.setImageDrawable(tDrawable);
                                return true;
                            }
                        }).into(posterImage);

    }

    /**
     * Builds a fresh first-comment block for the post and appends it to itemView after the post
     * content. A missing comment, comment id 0, no user or user id 0 means no block: the method
     * returns before inflating.
     */
    public final void bindFirstComment(Post post) {
        Comment comment = post.firstComment;
        if (comment == null || comment.id == 0 || comment.user == null || comment.user.userId == 0) {
            removeFromDataView(firstCommentView);
            return;
        }
        // The block is inflated with attachToRoot false, so the parent only supplies layout
        // params; it is added to itemView at the end, once it is filled.
        firstCommentView = layoutInflater.inflate(R.layout.item_post_first_comment, (ViewGroup) itemView.getParent(), false);
        View rootView = firstCommentView.findViewById(R.id.fcRoot);
        inviteView = firstCommentView.findViewById(R.id.vInvite);
        firstCommentVerifiedImageView = firstCommentView.findViewById(R.id.vCommentVerified);
        firstCommentLikeView = firstCommentView.findViewById(R.id.txtViewCommentLike);
        firstCommentDislikeView = firstCommentView.findViewById(R.id.txtViewCommentDislike);
        firstCommentCommentsTextView = firstCommentView.findViewById(R.id.txtViewCommentComments);
        firstCommentTextView = firstCommentView.findViewById(R.id.txtViewCommentText);
        firstCommentUserNameTextView = firstCommentView.findViewById(R.id.txtViewCommentUserName);
        firstCommentRatingTextView = firstCommentView.findViewById(R.id.txtViewCommentUserRating);
        firstCommentTimeTextView = firstCommentView.findViewById(R.id.txtViewCommentTime);
        firstCommentFullNameTextView = firstCommentView.findViewById(R.id.txtViewCommentFullName);
        firstCommentUserPhoto = firstCommentView.findViewById(R.id.imgViewCommentUserPhoto);
        firstCommentPhoto = firstCommentView.findViewById(R.id.imgViewPhoto);
        firstCommentLinkTitleTextView = firstCommentView.findViewById(R.id.txtViewCommentLinkTitle);
        firstCommentLinkSubTitleTextView = firstCommentView.findViewById(R.id.txtViewCommentLinkSubTitle);
        firstCommentLinkPhoto = firstCommentView.findViewById(R.id.imgViewCommentLinkPhoto);
        View firstCommentLinkPreview = firstCommentView.findViewById(R.id.vCommentLinkPreview);
        View firstCommentDataView = firstCommentView.findViewById(R.id.vDataFirstComment);

        if(firstCommentExtraView != null)
        {
            ((ViewGroup) firstCommentDataView).removeView(firstCommentExtraView);
        }

        ViewUtils.showViews(rootView);

        // Your own comment with no replies shows an invite instead of the reply counter; for
        // example, yours with 0 replies shows the invite, and yours with 2 shows the counter.
        if (comment.mine && comment.subCommentsCount == 0)
        {
            ViewUtils.hideViewsGone(firstCommentCommentsTextView);
            ViewUtils.showViews(inviteView);
        }
        else
        {
            ViewUtils.hideViewsGone(inviteView);
            ViewUtils.showViews(firstCommentCommentsTextView);
        }

        String commentText = comment.comment;

        // the stored reaction of the last matching row decides: 0 -> 2, 1 -> 1, anything else -> 3
        int reaction = 3;
        // With no matching rows the starting 3 is kept; try-with-resources closes the cursor, also
        // when getColumnIndexOrThrow throws for a missing column.
        try (Cursor item = AppDatabase.db.query("SocialCommentReaction", new String[]{"*"}, "id == ?",
                new String[]{String.valueOf(comment.id)}, null, null, null)) {
            while (item.moveToNext()) {
                int columnIndexOrThrow = item.getColumnIndexOrThrow("reaction");
                int i = item.getInt(columnIndexOrThrow);
                if (i == 0)
                    reaction = 2;
                else if (i == 1)
                    reaction = 1;
                else
                    reaction = 3;
            }
        }

        // The reaction is applied before updateCommentReactions, which reads the comment's liked
        // and disliked flags to style the two buttons.
        comment.changeReaction(reaction);
        updateCommentReactions(comment);

        if (commentText.isEmpty())
        {
            ViewUtils.hideViewsGone(firstCommentTextView);
        } else
        {
            ViewUtils.showViews(firstCommentTextView);
            // The character budget comes from ViewUtils.calculateMaxWidth with 2 for this view;
            // the text is linkified before measuring, so the length compared below is that of the
            // displayed text.
            int length = ViewUtils.calculateMaxWidth(firstCommentTextView, this.context, 2);

            firstCommentTextView.setText(commentText);
            ViewUtils.linkifyText(firstCommentTextView);
            String linkedCommentText = firstCommentTextView.getText().toString();

            Logger2.debug("length: " + length);

            Logger2.debug("length-firstCommentText: " + linkedCommentText.length());

            if(linkedCommentText.length() > length)
            {
                try {
                    String shortDescNew = linkedCommentText.substring(0, length);

                    if(shortDescNew.contains("https") || shortDescNew.contains("http") || shortDescNew.contains("www."))
                    {
                        // start is at least 0, because the prefix always occurs at index 0; a
                        // repeated prefix moves start further right, and the space search begins
                        // from there.
                        int start = linkedCommentText.lastIndexOf(shortDescNew);
                        int len = shortDescNew.length();

                        int end = linkedCommentText.lastIndexOf(" ", start + len);
                        if(end == -1)
                        {
                            shortDescNew = linkedCommentText;
                        }
                        else
                        {
                            shortDescNew = linkedCommentText.substring(0, end);
                        }
                    }

                    linkedCommentText = shortDescNew + " ... ";
                }
                catch (Exception e)
                {
                    // On an exception, linkedCommentText keeps the full linkified text.
                    Logger2.error(e);
                }
            }

            // The text is linkified again because getText().toString() dropped the spans that the
            // first linkify call made.
            firstCommentTextView.setText(linkedCommentText);
            ViewUtils.linkifyText(firstCommentTextView);



        }

        this.firstCommentLikeView.setText(ViewUtils.formatCompactNumber(comment.likes));
        this.firstCommentDislikeView.setText(ViewUtils.formatCompactNumber(comment.dislikes));

        // Zero replies shows the reply label; otherwise the comments string gets the compact
        // count.
        if (comment.subCommentsCount == 0)
            this.firstCommentCommentsTextView.setText(context.getString(R.string.label_comment_reply));
        else
            this.firstCommentCommentsTextView.setText(context.getString(R.string.comments, ViewUtils.formatCompactNumber(comment.subCommentsCount)));

        this.firstCommentTimeTextView.setText(TimeUtil.timeAgo(comment.time, context, true));

        // A comment without a photo hides the photo view; otherwise the photo loads through
        // AppUtils.runSafely.
        if(comment.photoComment.isEmpty() || comment.photoComment == null)
        {
            ViewUtils.hideViewsGone(firstCommentPhoto);
        }
        else
        {
            ViewUtils.showViews(firstCommentPhoto);

            AppUtils.runSafely(new ImageOrSignInRunnable(this, comment, 0));

        }

        // With no link, an audio comment hides the photo and link preview and gets a
        // CommentAudioHolder view, inserted at index 1 of the comment's data block with
        // smallSpacing margins on all sides; a comment without audio only hides the preview.
        if(comment.linkUrl.isEmpty())
        {
            if(comment.audioData != null) {
                ViewUtils.hideViewsGone(firstCommentPhoto);
                ViewUtils.hideViewsGone(firstCommentLinkPreview);

                if(firstCommentExtraView != null)
                {
                    ((ViewGroup) firstCommentDataView).removeView(firstCommentExtraView);
                }

                CommentAudioHolder holder;
                holder = new CommentAudioHolder(activity, firstCommentDataView, layoutInflater);
                firstCommentExtraView = holder.view;
                holder.bindComment(comment);
                ((ViewGroup) firstCommentDataView).addView(firstCommentExtraView, 1);

                View extraView =  firstCommentExtraView;
                int spacing = this.smallSpacing;

                ViewUtils.setViewMarginsForced(extraView, spacing, spacing, spacing, spacing);
            }
            else
            {
                ViewUtils.hideViewsGone(firstCommentLinkPreview);
            }
        }
        else
        {
            // A link shows its title and the domain label from UrlUtils.extractDomainLabel; the
            // link photo loads through AppUtils.runSafely.
            ViewUtils.showViews(firstCommentLinkPreview);
            firstCommentLinkTitleTextView.setText(comment.linkTitle);
            firstCommentLinkSubTitleTextView.setText(UrlUtils.extractDomainLabel(comment.linkUrl));

            AppUtils.runSafely(new CommentLinkPhotoRunnable(this, comment));
        }

        if(comment.user != null)
        {
            User commentUser = comment.user;

            AppUtils.runSafely(new ImageLoadOrPlaceholderRunnable(this, commentUser, 0));

            commentUser.showVerifiedBadge(this.activity, this.firstCommentVerifiedImageView);

            this.firstCommentFullNameTextView.setText(commentUser.getDisplayName());
            MediaType.setPrefixedText(
                    new StringBuilder().append('@'),
                    commentUser.userName,
                    this.firstCommentUserNameTextView);

            setCountText(
                    commentUser.karma,
                    this.firstCommentRatingTextView);
        }

        // The text and the reply counter share one kind of listener; the user name, full name and
        // photo each open the same user through AnswerClickListener.
        this.firstCommentTextView.setOnClickListener(new ShareClickListener(this, comment, 0));

        this.firstCommentLikeView.setOnClickListener(new CommentLikeClickListener(this, post, comment));

        this.firstCommentDislikeView.setOnClickListener(new CommentDislikeClickListener(this, post, comment));

        this.firstCommentCommentsTextView.setOnClickListener(new ShareClickListener(this, comment, 0));

        this.firstCommentUserNameTextView.setOnClickListener(new AnswerClickListener(this, comment.user, 0));
        this.firstCommentFullNameTextView.setOnClickListener(new AnswerClickListener(this, comment.user, 0));
        this.firstCommentUserPhoto.setOnClickListener(new AnswerClickListener(this, comment.user, 0));
        this.firstCommentLinkPhoto.setOnClickListener(new ViewClickListener(this, post, 0));

        this.inviteView.setOnClickListener(new MultiActionClickListener(this, comment, 0));

        // The block goes into itemView, not dataView, after the post content, with margins forced
        // to 0.
        if(firstCommentView != null) {
            ((ViewGroup) itemView).addView(firstCommentView);
            ViewUtils.setViewMarginsForced(firstCommentView, ZERO, ZERO, ZERO, ZERO);
        }
    }

    /**
     * Detaches v from dataView; a null v is ignored.
     */
    public final void removeFromDataView(final View v) {
        if (v != null) {
            ((ViewGroup) dataView).removeView(v);
        }
    }

    /**
     * Replaces the post's content with a dismissal panel holding a keyword list and an undo
     * button. It sets post.notInterested, so from then on both bind entry points send this post
     * here. Any exception is logged and leaves the row with its content already hidden.
     */
    public final void bindNotInterested(Post post) {
        try {
            User user = post.user;
            post.notInterested = true;
            ViewUtils.hideViewsGone(
                    textView,
                    headlineView,

                    namesView,
                    newsDescText,

                    dataView,
                    actionsView);

            // A new panel is inflated on every call; the old one was removed from itemView by the
            // bind entry point.
            notInterestedView = layoutInflater.inflate(R.layout.item_post_not_intersted, (ViewGroup) itemView.getParent(), false);

            View undoView = notInterestedView.findViewById(R.id.vBtnUndo);
            RecyclerView rviews = notInterestedView.findViewById(R.id.rvKeywords);

            NotInterestedAdapter adapter = new NotInterestedAdapter(activity, post.id, false, new UserActivitiesCallbacks());
            // NonScrollingLayoutManager, together with nested scrolling turned off, keeps the
            // keyword list from scrolling on its own inside the feed.
            rviews.setLayoutManager(new NonScrollingLayoutManager());

            rviews.setAdapter(adapter);
            rviews.setNestedScrollingEnabled(false);
            // The new adapter is cleared and refreshed first, so the list stays empty until tags
            // are set or loaded.
            adapter.items.clear();
            adapter.notifyDataSetChanged();

            // Tags carried by the post are shown directly; otherwise they are fetched on the
            // thread pool, and ListAppendConsumer receives the list on the main thread.
            if (post.postTags != null && !post.postTags.isEmpty()) {
                ViewUtils.showViews(rviews);
                adapter.setItems(post.postTags);
            } else {
                new CommentsLoadTask(post, new ListAppendConsumer(rviews, user, adapter, post)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            undoView.setOnClickListener(new ViewClickDispatcher(this, post, 0));

            if(notInterestedView != null) {
                try {
                    ((ViewGroup) itemView).removeView(notInterestedView);
                } catch (Exception e) {
                    // ignored
                }
            }

            // The panel is appended to itemView with largeSpacing on all sides.
            if(notInterestedView != null) {
                ((ViewGroup) itemView).addView(notInterestedView);
                ViewUtils.setViewMarginsForced(notInterestedView, largeSpacing, largeSpacing, largeSpacing, largeSpacing);
            }

            if(post.youtubeVideo) {
                placeholderTracker.getClass();
            }

        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Fills the header, description, reaction buttons and counts, then shows one media block
     * chosen by the first matching case in this order: video, pinned, poll, YouTube, Vimeo or
     * Facebook or Dailymotion, photo, embedded post, link. If none matches, all media views stay
     * hidden. For example, a post flagged both video and pinned shows the video block.
     */
    public final void bindPostBody(final Post post) {
        // A cancelled AsyncTask skips onPostExecute, so an embedded post loaded for an earlier
        // bind does not reach this recycled holder.
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        ViewUtils.hideViewsGone(videoIcon);

        User user = post.user;
        if (user != null) {
            fullNameText.setText(user.getDisplayName());
            user.showVerifiedBadge(activity, verifiedIcon);
            // The second header line reads "@name . " plus TimeUtil.timeAgo; for example, "@x .
            // 5m" if timeAgo gives "5m".
            userNameDateText.setText(new StringBuilder().append('@').append(user.userName).append(" . ").append(TimeUtil.timeAgo(post.time, context, false)).toString());

            // An exception while building the request is logged and the bind goes on; a failed
            // load shows ic_pic_placeholder.
            try {
                RequestBuilder request = (RequestBuilder) Glide.with(context)
                        .load(user.photo)
                        .centerCrop();


                ((RequestBuilder) request
                        .error(R.drawable.ic_pic_placeholder))
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into(userPhoto);

            } catch (Exception e) {
                Logger2.error(e);
            }

            fullNameText.setOnClickListener(new AnswerClickListener(this, user, 0));
            userPhoto.setOnClickListener(new AnswerClickListener(this, user, 0));
            userNameDateText.setOnClickListener(new AnswerClickListener(this, user, 0));
            namesView.setOnClickListener(new AnswerClickListener(this, post.user, 0));
        }

        // The description from getTextDesc may be replaced below by the poll question or the link
        // title.
        bindDescription(post.getTextDesc());

        updateReactionButtons(post);

        likeText.setText(ViewUtils.formatCompactNumber(post.likes));
        dislikeText.setText(ViewUtils.formatCompactNumber(post.dislikes));
        shareText.setText(ViewUtils.formatCompactNumber(post.shares));

        // Zero comments shows the reply label; otherwise the comments string gets the compact
        // count.
        if (post.comments == 0) {
            newsCommentsText.setText(context.getString(R.string.label_comment_reply));
        } else {
            newsCommentsText.setText(context.getString(R.string.comments, ViewUtils.formatCompactNumber(post.comments)));
        }

        String photoUrl = post.getPhoto();
        PostLink postLink = post.link;

        // Plain video: the thumbnail comes from getPhoto(), the sound icon follows the saved audio
        // setting, and the container's click goes to WeatherDayClickListener with 1.
        if (post.video) {
            ViewUtils.hideViewsGone(
                    linkView,
                    postPhoto,
                    embeddedView);

            ViewUtils.hideViewsGone(errorText);

            ViewUtils.showViews(videoRoot);
            animateVolumeControl(AppSettings.getInstance(context).getVideoAudioState());
            videoRoot.setOnClickListener(new WeatherDayClickListener(this, post, 1));
            try {
                RequestBuilder request2 = (RequestBuilder) Glide.with(context)
                        .load(photoUrl)
                        .transform(new CenterCrop(),
                                new RoundedCorners(smallSpacing));

                request2
                        .transition(DrawableTransitionOptions.withCrossFade(150))
                        .into(thumbnail);
            } catch (Exception e) {
                Logger2.error(e);
            }
        } else if (post.pinned) {
            // Pinned posts get a PostAudioHolder view, added to dataView with margins (spacing,
            // spacing, spacing, 0).
            ViewUtils.hideViewsGone(
                    linkView,
                    postPhoto,
                    videoRoot);

            removeFromDataView(embeddedView);
            repostView = new PostAudioHolder(activity, dataView, layoutInflater);
            embeddedView = repostView.view;
            repostView.bindPost(post);
            View addedView = embeddedView;
            int spacing = smallSpacing;
            if(addedView != null) {
                ((ViewGroup) dataView).addView(addedView);
                ViewUtils.setViewMarginsForced(addedView, spacing, spacing, spacing, ZERO);
            }
        } else if (post.sponsor != null) {
            // Polls replace the description with the poll question and append a PollView with
            // margins (0, 0, 0, smallSpacing).
            Poll pollAd = post.sponsor;
            bindDescription(pollAd.question);

            ViewUtils.hideViewsGone(
                    linkView,
                    postPhoto,
                    videoRoot);

            removeFromDataView(embeddedView);
            embeddedView = new PollView(context, dataView, layoutInflater).bind(post);
            View addedView = embeddedView;
            int spacing = smallSpacing;
            if(addedView != null) {
                ((ViewGroup) dataView).addView(addedView);
                ViewUtils.setViewMarginsForced(addedView, ZERO, ZERO, ZERO, spacing);
            }

        } else if (post.youtubeVideo) {
            // YouTube: the thumbnail comes from post.link.image, so post.link must be non-null
            // here; taps go to PostToggleClickListener.
            ViewUtils.hideViewsGone(
                    linkView,
                    postPhoto,
                    embeddedView,
                    postPhoto,
                    errorText);
            ViewUtils.showViews(videoRoot);
            animateVolumeControl(AppSettings.getInstance(context).getVideoAudioState());
            videoRoot.setOnClickListener(new PostToggleClickListener(this, post));

            try {
                RequestBuilder request3 = (RequestBuilder) Glide.with(context)
                        .load(post.link.image)
                        .transform(new CenterCrop(),
                                new RoundedCorners(smallSpacing));

                request3.transition(DrawableTransitionOptions.withCrossFade(150))
                        .into(thumbnail);
            } catch (Exception e) {
                Logger2.error(e);
            }
        } else if (post.vimeoVideo || post.fbVideo || post.dailymotionVideo) {
            // Vimeo, Facebook and Dailymotion show only a thumbnail: sound, countdown and progress
            // are hidden, and the link title replaces the description.
            thumbnail.setClipToOutline(true);
            thumbnail.setAdjustViewBounds(true);
            ViewUtils.hideViewsGone(
                    linkView,
                    postPhoto,
                    embeddedView);
            ViewUtils.hideViewsGone(errorText, soundIcon, countdownView, progressBar);
            ViewUtils.showViews(videoRoot);
            bindDescription(post.link.title);
            videoRoot.setOnClickListener(new ClickDispatcher(this, post, 0));
            try {
                RequestBuilder request5 = (RequestBuilder) Glide.with(context)
                        .load(post.link.image)
                        .transform(new CenterCrop(),
                                new RoundedCorners(smallSpacing));
                request5.transition(DrawableTransitionOptions.withCrossFade(150))
                        .into(thumbnail);
            } catch (Exception e) {
                Logger2.error(e);
            }

        } else if (!photoUrl.isEmpty()) {
            // A photo is shown only when none of the cases above matched and getPhoto() is
            // non-empty; the load runs through PostRunnable.
            ViewUtils.hideViewsGone(
                    linkView,
                    videoRoot,
                    embeddedView);
            ViewUtils.showViews(this.postPhoto);
            AppUtils.runSafely(new PostRunnable(this, 0, photoUrl));

        } else if (post.showEmbeddedPost) {
            // An embedded post is bound directly when already loaded, or fetched otherwise. The
            // fetch sets post.embeddedPost, so the next bind of the same Post takes the direct
            // path.
            ViewUtils.hideViewsGone(

                    linkView,
                    postPhoto,
                    videoRoot);

            Post embeddedPost = post.embeddedPost;
            if (embeddedPost != null) {
                this.bindEmbeddedPost(embeddedPost);
            } else {
                this.pendingTask = (new EmbeddedPostLoadTask(post, new ResultAcceptor(this, post))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (postLink != null && postLink.url != null && !postLink.url.isEmpty()) {
            // Link preview: the poster and link photo start hidden, and one of them comes back
            // below: the link image if the link has one, otherwise the poster.
            linkPhoto.setClipToOutline(true);
            ViewUtils.hideViewsGone(
                    videoRoot,
                    postPhoto,
                    embeddedView);
            ViewUtils.showViews(linkView);
            ViewUtils.hideViewsGone(posterImage);
            ViewUtils.hideViewsGone(linkPhoto);
            ViewUtils.setViewMargins(linkTitleText, 0, this.smallSpacing, 0, 0);
            linkUrlText.setText(postLink.domain);

            // News links move the description into the title and hide it: a non-empty description
            // is used, else the domain when the link title is empty, else the title. Other posts
            // keep the description and use the link title, falling back to the domain.
            boolean isNews = post.postType == PostType.NEWS;
            if (isNews) {
                ViewUtils.hideViewsGone(newsDescText);
                if (!post.getTextDesc().isEmpty()) {
                    this.linkTitleText.setText(post.getTextDesc());
                } else if (post.link.title.isEmpty()) {
                    this.linkTitleText.setText(post.link.domain);
                } else {
                    this.linkTitleText.setText(post.link.title);
                }
            } else {
                if (!post.getTextDesc().isEmpty()) {
                    ViewUtils.showViews(newsDescText);
                }

                if (post.link.title != null && !post.link.title.isEmpty()) {
                    this.linkTitleText.setText(post.link.title);
                } else {
                    this.linkTitleText.setText(post.link.domain);
                }
            }

            // Errors from either load are logged as warnings, and the URL and title listeners are
            // still set.
            try {
                this.loadAvatar(post);

                // posterImage is made visible only when the link has no image, even though
                // loadAvatar fills it in both cases.
                if (postLink.image == null || postLink.image.isEmpty()) {
                    ViewUtils.showViews(posterImage);
                } else {

                    ViewUtils.showViews(linkPhoto);

                    RequestBuilder request6 = (RequestBuilder) Glide.with(this.context)
                            .load(postLink.image)
                            .transition(DrawableTransitionOptions.withCrossFade(150))
                            .transform(
                                    new CenterCrop(),
                                    new RoundedCorners(smallSpacing));

                    request6
                            .listener(new AdImageLoadListener(this, post, postLink))
                            .into(linkPhoto);
                }
            } catch (Exception e) {
                Logger2.warn(e);
            }

            linkUrlText.setOnClickListener(new ModeClickListener(this, post, 0));
            linkTitleText.setOnClickListener(new ItemClickListener2(this, post, 0));
        } else {
            // No media at all: every media container stays hidden.
            ViewUtils.hideViewsGone(
                    linkView,
                    videoRoot,
                    postPhoto,
                    embeddedView);
        }
    }

    /**
     * Wires the row, the description, the four action buttons and the menu. The last two arguments
     * reach only PostMenuClickListener: bindNewsItem passes the item id and mine flag,
     * bindPostData passes 0 and false.
     */
    public final void bindLinks(Post post, long pollId, boolean refreshPendingRequests) {
        itemView.setOnClickListener(new HolderClickListener(this, post, 0));
        newsDescText.setOnClickListener(new RowClickListener(this, post, 1));

        // Each button is wrapped in a TouchAreaRunnable posted to actionsView, so it runs later on
        // the UI thread instead of during the bind.
        actionsView.post(new TouchAreaRunnable(likeText, actionsView, new LikeCountRunnable(this, 2, post)));
        actionsView.post(new TouchAreaRunnable(dislikeText, actionsView, new DeferredActionRunnable(this, 0, post)));
        actionsView.post(new TouchAreaRunnable(shareText, actionsView, new DispatchRunnable(this, post, 0)));
        actionsView.post(new TouchAreaRunnable(newsCommentsText, actionsView, new TaskRunnable(this, 1, post)));

        menuView.setOnClickListener(new PostMenuClickListener(this, post, pollId, refreshPendingRequests));
    }

    public PostMenuFragment actionSheet;
    public PostSelectListener clickListener;

    /**
     * Hands a PostBundle to callbacks.onReactionRequested, and does nothing when there are no
     * callbacks. isComment sets isScrollToComment; the bundle always asks for start-for-result,
     * with no reply, no mentions and no video. position is RecyclerView.NO_POSITION when the
     * holder is unbound.
     */
    public final void openComposer(final Post post, boolean isComment) {
        if (callbacks != null) {
            ArrayList<User> users = new ArrayList<>();
            int position = getBindingAdapterPosition();
            LaunchMode launchMode = LaunchMode.START_FOR_RESULT;
            PostBundle bundle = new PostBundle();
            bundle.post = post;
            bundle.postCurrentPosition = position;
            bundle.isScrollToComment = isComment;
            bundle.isOpenFormComment = false;
            bundle.commentReply = null;
            bundle.navigationStartType = launchMode;
            bundle.navigationLoadType = 0;
            bundle.userToMention = users;
            bundle.isVideo = false;
            callbacks.onReactionRequested(bundle);
        }
    }

    /**
     * Set from the constructor argument; when null, openComposer does nothing.
     */
    public PostCallbacks callbacks;

    /**
     * The count in the compact form of ViewUtils.formatCompactNumber.
     */
    public static void setCountText(int count, TextView view) {
        view.setText(ViewUtils.formatCompactNumber(count));
    }

    public final void hideView(View view) {
        ViewUtils.hideViewsGone(view);
    }
    /**
     * A null user is ignored; also passed as the profile handler to EmbeddedPostHolder.
     */
    public final void openProfile(final User user) {
        if (user != null) {
            Navigator.openSource(activity, user);
        }
    }

    /**
     * Liked: like is green and dislike neutral. Disliked: like is neutral and dislike red,
     * returning early. Neither: both neutral. If both flags are set, liked wins because it is
     * tested first.
     */
    public final void updateReactionButtons(Post post) {
        if (post.currentUserLiked) {
            likeText.setBackgroundResource(R.drawable.bg_texticon_green);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, likeText);
            TintUtils.setDrawableTint(likeText, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));
        } else if (post.currentUserDisliked) {
            likeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(context, R.color.text_reaction_color, likeText);
            TintUtils.setDrawableTint(likeText, ColorStateList.valueOf(AppResources.getColor(context, R.color.text_reaction_color)));
            dislikeText.setBackgroundResource(R.drawable.bg_texticon_red);
            RequestBundleDecoder.setTextColorRes(context, R.color.white, dislikeText);
            TintUtils.setDrawableTint(dislikeText, ColorStateList.valueOf(AppResources.getColor(context, R.color.white)));
            return;
        } else {
            likeText.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(context, R.color.text_reaction_color, likeText);
            TintUtils.setDrawableTint(likeText, ColorStateList.valueOf(AppResources.getColor(context, R.color.text_reaction_color)));
        }

        dislikeText.setBackgroundResource(R.drawable.bg_texticon);
        RequestBundleDecoder.setTextColorRes(context, R.color.text_reaction_color, dislikeText);
        TintUtils.setDrawableTint(dislikeText, ColorStateList.valueOf(AppResources.getColor(context, R.color.text_reaction_color)));
    }

    /**
     * Same rules as updateReactionButtons, applied to the first comment's buttons, which
     * bindFirstComment must already have found.
     */
    public final void updateCommentReactions(Comment comment)
    {
        if (comment.isCurrentUserLiked)
        {
            firstCommentLikeView.setBackgroundResource(R.drawable.bg_texticon_green);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.white, firstCommentLikeView);
            TintUtils.setDrawableTint(firstCommentLikeView, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.white)));
        }
        else if(comment.isCurrentUserDisliked)
        {
            firstCommentLikeView.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.text_reaction_color, firstCommentLikeView);
            TintUtils.setDrawableTint(firstCommentLikeView, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.text_reaction_color)));
            firstCommentDislikeView.setBackgroundResource(R.drawable.bg_texticon_red);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.white, firstCommentDislikeView);
            TintUtils.setDrawableTint(firstCommentDislikeView, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.white)));
            return;
        }
        else
        {
            firstCommentLikeView.setBackgroundResource(R.drawable.bg_texticon);
            RequestBundleDecoder.setTextColorRes(this.context, R.color.text_reaction_color, firstCommentLikeView);
            TintUtils.setDrawableTint(firstCommentLikeView, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.text_reaction_color)));

        }

        firstCommentDislikeView.setBackgroundResource(R.drawable.bg_texticon);
        RequestBundleDecoder.setTextColorRes(this.context, R.color.text_reaction_color, firstCommentDislikeView);
        TintUtils.setDrawableTint(firstCommentDislikeView, ColorStateList.valueOf(AppResources.getColor(this.context, R.color.text_reaction_color)));
    }

    /**
     * Each PlayerViews getter returns the view shown here, not what its name suggests: for example
     * getThumbnail returns soundIcon and getCloseButton returns thumbnail, so check this mapping
     * before moving views.
     */
    @Override
    public final View getRoot() {
        return playView;
    }

    @Override
    public final View[] getButtons() {
        return new View[]{linkView, postPhoto};
    }

    @Override
    public final View getControls() {
        return itemView;
    }

    /**
     * The state is the adapter position, which is RecyclerView.NO_POSITION while the holder is
     * unbound.
     */
    @Override
    public final int getState() {
        return getBindingAdapterPosition();
    }

    @Override
    public final View getOverlay() {
        return countdownView;
    }

    @Override
    public final TextView getSubtitle() {
        return countdownText;
    }

    @Override
    public final ProgressBar getProgress() {
        return progressBar;
    }

    @Override
    public final TextView getTitle() {
        return errorText;
    }

    @Override
    public final ImageView getThumbnail() {
        return soundIcon;
    }

    @Override
    public final ImageView getCloseButton() {
        return thumbnail;
    }

    @Override
    public final View getFooter() {
        return videoRoot;
    }

    /**
     * OFF and ON pick the icon; any other state, null included, leaves the current icon.
     */
    public final void animateVolumeControl(VideoAudioState videoAudioState) {

        Logger2.debug("animateVolumeControl");

        if (videoAudioState == VideoAudioState.OFF) {
            soundIcon.setImageResource(R.drawable.ic_round_volume_off_24);
        } else if (videoAudioState == VideoAudioState.ON) {
            soundIcon.setImageResource(R.drawable.ic_round_volume_up_24);
        }
    }

    public interface PostCallbacks {
        void onReactionRequested(PostBundle bundle);

        void onPostIdSelected(long postId);

    }

    /**
     * Replaces any earlier extra block in dataView with an EmbeddedPostHolder view for the given
     * post, with smallSpacing margins on all sides; taps on a profile inside it go to openProfile.
     */
    public final void bindEmbeddedPost(Post post) {
        Logger2.debug("displayEmbeddedPost: " + post);
        ViewUtils.hideViewsGone(
                linkView,
                postPhoto,
                videoRoot);
        removeFromDataView(embeddedView);
        embeddedView = new EmbeddedPostHolder(activity, context, dataView, layoutInflater, new PostConsumer(this), this::openProfile).bindPost(post);
        View view = embeddedView;
        int spacing = smallSpacing;
        if(view != null) {

            ((ViewGroup) dataView).addView(view);
            ViewUtils.setViewMarginsForced(view, spacing, spacing, spacing, spacing);
        }

    }


    /**
     * Shows the description in newsDescText, cut to the calculateMaxWidth budget for 3 with the
     * same link-aware cut as the first comment; empty text hides the view, and a null description
     * must not be passed. For example, with budget 20, a 30-character text without links shows its
     * first 20 characters plus " ... ".
     */
    public final void bindDescription(String description) {
        if (description.isEmpty()) {
            ViewUtils.hideViewsGone(newsDescText);
            return;
        }

        ViewUtils.showViews(newsDescText);
        int length = ViewUtils.calculateMaxWidth(newsDescText, context, 3);

        newsDescText.setText(description);
        ViewUtils.linkifyText(newsDescText);
        String shortDescNew = newsDescText.getText().toString();
        // Text within the budget is set again from the raw description and linkified below.
        if (shortDescNew.length() > length) {
            try {
                String truncated = shortDescNew.substring(0, length);
                Logger2.debug(shortDescNew);
                if (truncated.contains("https") || truncated.contains("http") || truncated.contains("www.")) {
                    int start = shortDescNew.lastIndexOf(truncated);
                    int len = truncated.length();
                    int end = shortDescNew.lastIndexOf(" ", start + len);
                    if (end == -1) {
                        truncated = shortDescNew;
                    } else {
                        truncated = shortDescNew.substring(0, end);
                    }
                }
                shortDescNew = truncated + " ... ";
            } catch (Exception e) {
                Logger2.error(e);
            }
            newsDescText.setText(shortDescNew);
        } else {
            newsDescText.setText(description);
        }

        ViewUtils.linkifyText(newsDescText);
    }

    /**
     * itemView must contain every view id looked up below; postCallbacks may be null.
     */
    public PostViewHolder(View itemView, Activity activity, FragmentManager fragmentManager, PostCallbacks postCallbacks) {
        super(itemView);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.interactionHelper = new SocialActions(activity);
        this.callbacks = postCallbacks;
        context = itemView.getContext();
        layoutInflater = LayoutInflater.from(context);
        smallSpacing = DisplayUtils.dpToPx(context, 8);
        largeSpacing = DisplayUtils.dpToPx(context, 12);

        actionsView = itemView.findViewById(R.id.vActions);
        dataView = itemView.findViewById(R.id.vData);
        posterImage = itemView.findViewById(R.id.vImgPoster);
        textView = itemView.findViewById(R.id.vTxtText);
        videoIcon = itemView.findViewById(R.id.icIsVideo);
        linkView = itemView.findViewById(R.id.vLink);
        menuView = itemView.findViewById(R.id.viewMenu);
        namesView = itemView.findViewById(R.id.vNames);
        headlineView = itemView.findViewById(R.id.vHeadline);
        followWhyView = itemView.findViewById(R.id.viewFollowWhy);
        whyText = itemView.findViewById(R.id.txtViewWhyStr);
        fullNameText = itemView.findViewById(R.id.txtViewFullName);
        userNameDateText = itemView.findViewById(R.id.textViewUserNameAndDate);
        newsDescText = itemView.findViewById(R.id.textViewNewsDesc);
        linkUrlText = itemView.findViewById(R.id.txtViewLinkUrl);
        linkTitleText = itemView.findViewById(R.id.txtViewLinkTitle);
        likeText = itemView.findViewById(R.id.txtViewLike);
        dislikeText = itemView.findViewById(R.id.txtViewDislike);
        shareText = itemView.findViewById(R.id.txtViewShare);
        newsCommentsText = itemView.findViewById(R.id.txtViewNewsComments);
        postPhoto = itemView.findViewById(R.id.vImgPostPhoto);
        linkPhoto = itemView.findViewById(R.id.imgViewLinkPhoto);
        userPhoto = itemView.findViewById(R.id.imgViewUserPhoto);
        linkPreview = itemView.findViewById(R.id.viewLinkPreview);
        videoRoot = itemView.findViewById(R.id.vVideoRoot);
        errorText = itemView.findViewById(R.id.vError);
        playView = itemView.findViewById(R.id.vPlay);
        thumbnail = itemView.findViewById(R.id.vThumbnail);
        progressBar = itemView.findViewById(R.id.vProgress);
        soundIcon = itemView.findViewById(R.id.vIconSound);
        countdownText = itemView.findViewById(R.id.vTxtCountdown);
        countdownView = itemView.findViewById(R.id.vCountdown);
        verifiedIcon = itemView.findViewById(R.id.vVerified);
        // Clipping to the outline lets a rounded background shape also round the poster image.
        posterImage.setClipToOutline(true);


    }

    /**
     * Fetches the embedded post by id and type off the main thread. A non-null result is stored on
     * the outer post, and the outer post, not the embedded one, goes to the callback; a null
     * result does nothing. As an inner class, it keeps the holder reachable while it runs.
     */
    public final class EmbeddedPostLoadTask extends AsyncTask<Void, Void, Post> {
        public final Post post;
        public final Callback<Post> callback;

        public EmbeddedPostLoadTask(Post post, ResultAcceptor callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Post doInBackground(Void... voidArr) {
            return SocialApi.getPostDetails(this.post.embeddedPostId, PostViewHolder.this.context, this.post.embeddedPostType);
        }

        @Override
        public final void onPostExecute(Post post) {
            super.onPostExecute(post);
            if (post != null) {
                this.post.embeddedPost = post;
                this.callback.accept(this.post);
            }
        }
    }

    /**
     * Fetches the related tags of a post for the not-interested panel; every result, null
     * included, goes to the callback on the main thread.
     */
    public final class CommentsLoadTask extends AsyncTask<Void, Void, List<PostTag>> {
        public final Post post;
        public final Callback<List<PostTag>> callback;

        public CommentsLoadTask(Post post, ListAppendConsumer callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final List<PostTag> doInBackground(Void... v) {
            return SocialApi.getPostRelatedTags(this.post.id, PostViewHolder.this.activity, this.post.postType);
        }

        @Override
        public final void onPostExecute(List<PostTag> tags) {
            super.onPostExecute(tags);
            callback.accept(tags);
        }
    }

    /**
     * Calls SocialApi.setFollowCloudTopic with type and true off the main thread, then runs onDone
     * only if the response is non-null, its status is nonzero, and ConstantsList.ordinalOf maps
     * the status to 0 or 2; a status mapped to 1 skips onDone.
     */
    public final class ActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final int type;
        public final Runnable onDone;

        public ActionTask(int type, MultiActionRunnable onDone) {
            this.type = type;
            this.onDone = onDone;
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
           return SocialApi.setFollowCloudTopic(context, type, true);
        }

        @Override
        public final void onPostExecute(ElteLorResponse result) {
            super.onPostExecute(result);
            if (result != null && result.status != 0) {
                int statusCategory = ConstantsList.ordinalOf(result.status);
                if (statusCategory == 0 || statusCategory == 2) {
                    onDone.run();
                }
            }
        }
    }
}
