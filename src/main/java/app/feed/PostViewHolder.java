/*
 * Binds one post to a RecyclerView row. The constructor looks up its child views once and wires
 * reusable adapters for topic tags and likers. The bind methods choose which media block is
 * visible (link card, embedded post, iframe player or video) by hiding the others. Inner
 * AsyncTasks fetch likers, topics, an embedded post and an embed id off the main thread, then hand
 * the results to the holder's methods in onPostExecute and also write them into the shared post.
 * pausePlayer and resumePlayer work as a pair: one stores the video position in the app cache
 * under playbackPosition and the other restores it.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.s2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.o0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.api.SocialApi;
import app.comment2.ConversationListener;
import app.core.JsonMapper;
import app.feed2.EmbeddedPostHolder;
import app.feed4.SwitchClickListener;
import app.model.post.PostTag;
import app.model2.LayoutUtils;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.User;
import app.navigation.SocialActionHelper;
import app.net.ApiClient;
import app.player.IframePlayer;
import app.postdetail.PostDetailAdapter;
import app.postdetail.ReactionUserAdapter;
import app.postdetail.TagAdapter;
import app.ui.ResponseHelper;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

import x9.k0_2;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

public final class PostViewHolder extends RecyclerView.c0_2 {
    public static final int DEFAULT_MODE = 0;
    public final Activity activity;
    public final ImageView commentIcon;
    public final View commentsContainer;
    public final TextView commentCountText;
    public final View dataContainer;
    public final ImageView dislikeIcon;
    public final View dislikeContainer;
    public final TextView dislikeCountText;
    public final TextView errorText;
    public final Button linkUrlButton;
    /**
     * Holds the view created by the latest displayEmbeddedPost call; views added by earlier calls
     * stay in dataContainer but are no longer referenced here.
     */
    public View embeddedPostView;
    public final TextView followText;
    public final TextView fullNameText;
    public final StyledPlayerView playerView;
    public final o0_2 fragmentManager;
    public final SocialActionHelper helper;
    public final RecyclerView.e_2 viewPool;
    public TagAdapter topicsAdapter;
    public final RecyclerView topicsRecycler;
    public final LayoutInflater inflater;
    public final ImageView likeIcon;
    public final View likeContainer;
    public final TextView likeCountText;
    public final ImageView linkPhoto;
    public final TextView linkTitleText;
    public final ConstraintLayout iframePlayerContainer;
    public final View iframeProgress;
    public final ImageView iframeThumbnail;
    public final View linkContainer;
    public ik.e_2 youtubePlayer;
    public YouTubePlayerView youtubePlayerView;
    /**
     * Bound to the main looper, so updateTimerTask, which VideoPlayerListener posts and removes
     * through it, runs on the UI thread.
     */
    public final Handler handler;
    public final PostDetailAdapter.ItemListener callbacks;
    public ReactionUserAdapter reactionsAdapter;
    public final View reactionsContainer;
    public final View reactionsDivider;
    public final TextView reactionsText;
    public final TextView newsButtonText;
    public final TextView descriptionText;
    public final View playButton;
    public final ImageView thumbnail;
    public final ImageView postPhoto;
    public final ProgressBar progressBar;
    /**
     * Used as the cache key rather than as a time: pausePlayer saves the player position under it
     * and resumePlayer reads the position back with the same key.
     */
    public long playbackPosition;
    public final TextView userLinkUrlText;
    public final TextView userLinkTitleText;
    /**
     * The post the holder was built with. The load tasks and showLikers/showTopics write fetched
     * data into it, separately from the post arguments that some methods take.
     */
    public final Post post;
    public final TextView countdownText;
    public final View shareContainer;
    public final TextView shareCountText;
    public final ImageView shareIcon;
    public final ImageView soundIcon;
    public final View staticsContainer;
    public final ImageView userPhoto;
    public final View userLinkContainer;
    public final TextView userNameAndDateText;
    public Runnable updateTimerTask;
    public View iframeView;
    public IframePlayer iframePlayer;
    public z9.d_2 unmutedVolumeIcon;
    public z9.d_2 mutedVolumeIcon;
    public k0_2 videoPlayer;
    public final ImageView userLinkPoster;
    public final View videoClickArea;
    public final View videoContainer;
    public final Context context;
    /**
     * 8 dp converted to pixels once here and used as all four margins of the embedded post view.
     */
    public final int padding;

    public PostViewHolder(View view, Post post, RecyclerView.e_2 viePool, Activity activity, o0_2 fragmentManager, PostDetailAdapter.ItemListener callbacks) {
        super(view);
        this.handler = new Handler(Looper.getMainLooper());
        this.updateTimerTask = new ReadFlagRunnable();
        this.post = post;
        this.context = view.getContext();
        this.inflater = LayoutInflater.from(this.context);
        this.viewPool = viePool;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.helper = new SocialActionHelper(activity);
        this.callbacks = callbacks;
        this.padding = DisplayUtils.dpToPx(this.context, 8);
        this.dataContainer = view.findViewById(R.id.vData);
        this.followText = (TextView) view.findViewById(R.id.vFollow);
        this.fullNameText = (TextView) view.findViewById(R.id.txtViewFullName);
        this.userNameAndDateText = (TextView) view.findViewById(R.id.textViewUserNameAndDate);
        this.descriptionText = (TextView) view.findViewById(R.id.textViewNewsDesc);
        this.newsButtonText = (TextView) view.findViewById(R.id.textViewNewsBn);
        this.userPhoto = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
        this.likeContainer = view.findViewById(R.id.vNbLike);
        this.dislikeContainer = view.findViewById(R.id.vNbDislike);
        this.shareContainer = view.findViewById(R.id.vNbShare);
        this.commentsContainer = view.findViewById(R.id.vNbComments);
        this.likeIcon = (ImageView) view.findViewById(R.id.vLike);
        this.dislikeIcon = (ImageView) view.findViewById(R.id.vDislike);
        this.shareIcon = (ImageView) view.findViewById(R.id.vShare);
        this.commentIcon = (ImageView) view.findViewById(R.id.vComment);
        this.likeCountText = (TextView) view.findViewById(R.id.txtViewLike);
        this.dislikeCountText = (TextView) view.findViewById(R.id.txtViewDislike);
        this.shareCountText = (TextView) view.findViewById(R.id.txtViewShare);
        this.commentCountText = (TextView) view.findViewById(R.id.txtViewNewsComments);
        this.topicsRecycler = (RecyclerView) view.findViewById(R.id.rvCloudTopics);
        RecyclerView reactionsRecycler = (RecyclerView) view.findViewById(R.id.vRvPostReactions);
        this.reactionsText = (TextView) view.findViewById(R.id.vTxtPostReactions);
        this.reactionsContainer = view.findViewById(R.id.vRootReactions);
        this.reactionsDivider = view.findViewById(R.id.dividerReactionsStatics);
        this.staticsContainer = view.findViewById(R.id.vStatics);
        this.countdownText = (TextView) view.findViewById(R.id.vTxtCountdown);
        this.linkContainer = view.findViewById(R.id.vLink);
        this.linkUrlButton = (Button) view.findViewById(R.id.txtViewLinkUrl);
        this.linkTitleText = (TextView) view.findViewById(R.id.txtViewLinkTitle);
        this.linkPhoto = (ImageView) view.findViewById(R.id.imgViewLinkPhoto);
        this.userLinkContainer = view.findViewById(R.id.vRootUserLink);
        this.userLinkUrlText = (TextView) view.findViewById(R.id.vTxtUserLinkUrl);
        this.userLinkTitleText = (TextView) view.findViewById(R.id.vTxtUserLinkTitle);
        this.userLinkPoster = (ImageView) view.findViewById(R.id.vImgUserLinkPoster);
        this.postPhoto = (ImageView) view.findViewById(R.id.imgViewPostPhoto);
        this.videoContainer = view.findViewById(R.id.viewPostVideo);
        this.errorText = (TextView) view.findViewById(R.id.vError);
        this.playerView = (StyledPlayerView) view.findViewById(R.id.vPlayer);
        this.playButton = view.findViewById(R.id.vPlay);
        this.thumbnail = (ImageView) view.findViewById(R.id.vThumbnail);
        this.progressBar = (ProgressBar) view.findViewById(R.id.vProgress);
        this.soundIcon = (ImageView) view.findViewById(R.id.vIconSound);
        this.iframePlayerContainer = (ConstraintLayout) view.findViewById(R.id.vIframePlayer);
        this.iframeThumbnail = (ImageView) view.findViewById(R.id.vIframeThumbnail);
        this.iframeProgress = view.findViewById(R.id.vIframeProgress);
        this.videoClickArea = view.findViewById(R.id.vRootVideoClick);
        // The tag row starts hidden and becomes visible only when showTopics receives a non-empty
        // list.
        ViewUtils.hideViewsGone(this.topicsRecycler);
        // Both adapters are built once per holder; showTopics and showLikers refill these same
        // instances instead of creating new ones.
        this.topicsAdapter = new TagAdapter(new ConversationListener(this));
        LayoutUtils.setLinearLayoutManager(0, this.topicsRecycler);
        this.topicsRecycler.setAdapter(this.topicsAdapter);
        // ConsumerAdapter gets the constructor's post, which stays the same for the life of the
        // holder.
        this.reactionsAdapter = new ReactionUserAdapter(new ConsumerAdapter(this, post));
        LayoutUtils.setLinearLayoutManager(0, reactionsRecycler);
        reactionsRecycler.setAdapter(this.reactionsAdapter);
    }

    public final void displayEmbeddedPost(Post post) {
        qm.a_2.a("displayEmbeddedPost: " + post.link);
        // Hides the link, iframe, photo and video blocks first, so the embedded post is the only
        // media shown.
        ViewUtils.hideViewsGone(this.linkContainer, this.iframePlayerContainer, this.postPhoto, this.videoContainer);
        // EmbeddedPostHolder.bindPost builds the view; both callbacks receive this holder, so the
        // embedded view can reach back into it.
        this.embeddedPostView = new EmbeddedPostHolder(this.activity, this.context, this.dataContainer, this.inflater, new ProfileOpenCallback(this), new NullableResultCallback(this)).bindPost(post);
        ((ViewGroup) this.dataContainer).addView(this.embeddedPostView);
        // The cast above requires dataContainer to be a ViewGroup. Calling this method again adds
        // another view rather than replacing the first one.
        ViewUtils.setViewMargins(this.embeddedPostView, this.padding, this.padding, this.padding, this.padding);
    }

    /**
     * Fills the likers row. A null or empty list hides the whole reactions container. Otherwise
     * the adapter list is replaced in place, and the caption names the first user in bold plus a
     * count of the rest taken from post.likes, not users.size(). Example: likes 5 with three users
     * gives liked_by, the first name in bold, and_gra, 4, others; likes 1 gives only the first
     * name.
     */
    public final void showLikers(List<User> users) {
        int i = this.post.likes;
        if (users == null || users.isEmpty()) {
            ViewUtils.hideViewsGone(this.reactionsContainer);
            return;
        }
        ViewUtils.showViews(this.reactionsContainer);
        ReactionUserAdapter reactionUserAdapter = this.reactionsAdapter;
        reactionUserAdapter.users.clear();
        reactionUserAdapter.f();
        reactionUserAdapter.users.addAll(users);
        reactionUserAdapter.i(0, reactionUserAdapter.users.size());
        // users.get(0) cannot fail here because the empty case returned above.
        String str = this.context.getString(R.string.liked_by) + " <b>" + users.get(0).getDisplayName() + "</b>";
        if (i > 1) {
            str = new StringBuilder(str).append(" ").append(this.context.getString(R.string.and_gra)).append(" ").append(i - 1).append(" ").append(this.context.getString(R.string.others)).toString();
        }
        // Both branches parse str as HTML so the b tags render; SDK 24 and newer use the call that
        // takes flags.
        this.reactionsText.setText(Build.VERSION.SDK_INT >= 24 ? o0.b_2.a(str, 63) : Html.fromHtml(str));
        // Only the non-empty path stores the list here; LikersLoadTask also stores the raw list,
        // which covers empty results.
        this.post.taggedUsers = users;
    }

    /**
     * Follows the same pattern as showLikers for the tag row. Null or empty hides the recycler;
     * otherwise the adapter list is cleared and refilled so repeated calls never append
     * duplicates, and the list is stored on post.
     */
    public final void showTopics(List<PostTag> tags) {
        if (tags == null || tags.isEmpty()) {
            ViewUtils.hideViewsGone(this.topicsRecycler);
            return;
        }
        ViewUtils.showViews(this.topicsRecycler);
        TagAdapter tagAdapter = this.topicsAdapter;
        tagAdapter.tags.clear();
        tagAdapter.f();
        tagAdapter.tags.addAll(tags);
        tagAdapter.i(0, tagAdapter.tags.size());
        this.post.postTags = tags;
    }

    /**
     * Switches the row to the user link card. Every other media block and the link URL button are
     * hidden first, and the title falls back to the domain when it is empty. The poster loads
     * through LinkImageLoadRunnable inside AppUtils.runSafely, and a tap goes to SaveClickListener
     * with the given post. postLink.title must be non-null, since isEmpty is called on it.
     */
    public final void bindLinkPreview(Post post, PostLink postLink) {
        // Clipping to the outline makes the poster and the card follow their background shapes.
        this.userLinkPoster.setClipToOutline(true);
        ViewUtils.hideViewsGone(this.linkContainer, this.videoContainer, this.postPhoto, this.embeddedPostView, this.iframePlayerContainer, this.linkUrlButton);
        ViewUtils.showViews(this.userLinkContainer);
        this.userLinkContainer.setClipToOutline(true);
        if (!postLink.title.isEmpty()) {
            this.userLinkTitleText.setText(postLink.title);
        } else {
            this.userLinkTitleText.setText(postLink.domain);
        }
        this.userLinkUrlText.setText(postLink.domain);
        AppUtils.runSafely(new LinkImageLoadRunnable(this, postLink));
        this.userLinkContainer.setOnClickListener(new SaveClickListener(this, post));
    }

    /**
     * Pauses whichever players exist, checking each one for null on its own. The video player's
     * position is written to the cache under playbackPosition before D() is called, so
     * resumePlayer can seek back to it.
     */
    public final void pausePlayer() {
        ik.e_2 youTubePlayer = this.youtubePlayer;
        if (youTubePlayer != null) {
            qm.a_2.a("pausePlayer");
            youTubePlayer.D();
        }
        k0_2 videoPlayer = this.videoPlayer;
        if (videoPlayer != null) {
            qm.a_2.a("pausePlayer");
            MyApplication.cache.savePosition(this.playbackPosition, videoPlayer);
            videoPlayer.D();
        }
    }

    /**
     * Does nothing unless post is non-null and has a playable video. Clicks on the video container
     * go to VideoReelsClickListener. When AppUtils.isVideoServiceRunning is false, each existing
     * player is restarted, and the video player first seeks to its cached position through f0(5,
     * position). intentStarter runs whenever at least one player is null; for example, if only
     * videoPlayer is set, it still runs after that player resumes.
     */
    public final void resumePlayer(Post post, s2_2 intentStarter) {
        if (post != null && post.hasPlayableVideo()) {
            qm.a_2.a("resumePlayer");
            this.videoContainer.setOnClickListener(new VideoReelsClickListener(this, post));
            if (!AppUtils.isVideoServiceRunning(this.context)) {
                ik.e_2 youTubePlayer = this.youtubePlayer;
                if (youTubePlayer != null) {
                    youTubePlayer.I();
                }
                x9.e_2 videoPlayer = this.videoPlayer;
                if (videoPlayer != null) {
                    videoPlayer.f0(5, MyApplication.cache.getPosition(this.playbackPosition));
                    this.videoPlayer.I();
                }
                if (this.videoPlayer == null || this.youtubePlayer == null) {
                    intentStarter.run();
                }
            }
        }
    }

    /**
     * Colors the like and dislike icons for three states. currentUserLiked is checked first, so a
     * post with both flags set shows as liked. The active icon gets a colored background with a
     * white tint, and the other reverts to bg_texticon with colorOnSurface.
     */
    public final void updateLikeButtons(Post post) {
        if (post.currentUserLiked) {
            this.likeIcon.setBackgroundResource(R.drawable.bg_texticon_green);
            this.likeIcon.setColorFilter(f0.a_2.b(this.context, R.color.white), PorterDuff.Mode.MULTIPLY);
            this.dislikeIcon.setBackgroundResource(R.drawable.bg_texticon);
            this.dislikeIcon.setColorFilter(f0.a_2.b(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
        } else if (post.currentUserDisliked) {
            this.dislikeIcon.setBackgroundResource(R.drawable.bg_texticon_red);
            this.dislikeIcon.setColorFilter(f0.a_2.b(this.context, R.color.white), PorterDuff.Mode.MULTIPLY);
            this.likeIcon.setBackgroundResource(R.drawable.bg_texticon);
            this.likeIcon.setColorFilter(f0.a_2.b(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
        } else {
            this.likeIcon.setBackgroundResource(R.drawable.bg_texticon);
            this.likeIcon.setColorFilter(f0.a_2.b(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
            this.dislikeIcon.setBackgroundResource(R.drawable.bg_texticon);
            this.dislikeIcon.setColorFilter(f0.a_2.b(this.context, R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Puts view into iframePlayerContainer at full width and the given height and pins its four
     * sides to the parent. Calling removeView first keeps the view from being added twice on
     * repeat calls, and index 0 places it before the other children. The constraint set is read
     * from and applied to layout, so layout must be the container the view was added to. The
     * thumbnail and progress views are hidden at the end.
     */
    public final void addIframePlayerView(ConstraintLayout layout, View view, int height) {
        view.setMinimumHeight(height);
        // A generated id is needed because the constraint calls below address the view by its id.
        view.setId(View.generateViewId());
        view.setBackgroundColor(f0.a_2.b(this.context, R.color.black));
        // -1 is the match-parent width.
        view.setLayoutParams(new ConstraintLayout.a_2(-1, height));
        this.iframePlayerContainer.removeView(view);
        this.iframePlayerContainer.addView(view, 0);
        androidx.constraintlayout.widget.b_2 constraintSet = new androidx.constraintlayout.widget.b_2();
        constraintSet.d(layout);
        // constrain bottom, end, start and top of the view
        constraintSet.e(view.getId(), 4, 4);
        constraintSet.e(view.getId(), 7, 7);
        constraintSet.e(view.getId(), 6, 6);
        constraintSet.e(view.getId(), 3, 3);
        constraintSet.a(layout);
        ViewUtils.hideViewsGone(this.iframeThumbnail, this.iframeProgress);
    }

    /**
     * Resolves an embed id for post from the page at linkUrl; an empty result falls back to the
     * plain link card.
     */
    public final class LinkPreviewTask extends AsyncTask<Void, Void, String> {
        public final Post post;
        public final String linkUrl;

        public LinkPreviewTask(Post post, String str) {
            this.post = post;
            this.linkUrl = str;
        }

        // reads the embed id from the page's alternate link
        @Override // android.os.AsyncTask
        public final String doInBackground(Void[] voidArr) {
            try {
                // Runs the alternate-link selector on the result of km.d_2.a(linkUrl).b(); if
                // nothing matches, the method returns an empty string.
                pm.d_2 select = km.d_2.a(this.linkUrl).b().O("link[rel=\"alternate\"]");
                if (!select.isEmpty()) {
                    String attr = select.g("href");
                    // The substring starts at url= and keeps that prefix. If url= is absent,
                    // indexOf gives -1, substring throws, and the catch leads to an empty result.
                    String decode = URLDecoder.decode(attr.substring(attr.indexOf("url=")), StandardCharsets.UTF_8.name());
                    qm.a_2.a("result: " + decode);
                    int indexOf = decode.indexOf("embed/");
                    if (indexOf != -1) {
                        // Example: a decoded url=.../embed/abc123 yields abc123, the text after
                        // the 6 characters of embed/. A string without embed/ falls through to the
                        // empty return.
                        return decode.substring(indexOf + 6);
                    }
                }
            } catch (Exception e) {
                qm.a_2.b(e);
            }
            return "";
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(String str) {
            super.onPostExecute(str);
            qm.a_2.a("result: " + str);
            // An empty string means no id was found or an exception occurred, so the row shows the
            // regular link card instead.
            if (str.isEmpty()) {
                PostViewHolder.this.bindLinkPreview(this.post, this.post.link);
                return;
            }
            this.post.titleText = str;
            PostViewHolder.this.viewPool.g(0);
        }
    }

    /**
     * Fetches the post referenced by embeddedPostId and embeddedPostType. On success it attaches
     * that post to the outer post and passes the outer post, not the fetched one, to the callback.
     */
    public final class PostLoadTask extends AsyncTask<Void, Void, Post> {
        public final Post post;
        public final p0.a_2<Post> callback;

        public PostLoadTask(Post post, ActivityAwareCallback callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public final Post doInBackground(Void[] voidArr) {
            return SocialApi.getPostDetails(this.post.embeddedPostId, PostViewHolder.this.context, this.post.embeddedPostType);
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(Post post) {
            super.onPostExecute(post);
            // A null result leaves embeddedPost untouched and skips the callback.
            if (post != null) {
                this.post.embeddedPost = post;
                this.callback.accept(this.post);
            }
        }
    }

    /**
     * Loads the users who liked an item. The reactions container is hidden while loading, and
     * showLikers decides its visibility afterward.
     */
    public final class LikersLoadTask extends AsyncTask<Void, Void, List<User>> {
        public final long userId;
        public final PostType type;

        public LikersLoadTask(long userId, PostType type) {
            this.userId = userId;
            this.type = type;
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hideViewsGone(PostViewHolder.this.reactionsContainer);
        }

        @Override // android.os.AsyncTask
        public final List<User> doInBackground(Void[] voidArr) {
            Activity activity = PostViewHolder.this.activity;
            long j = this.userId;
            PostType postType = this.type;
            List<User> arrayList = new ArrayList<>();
            String buildUrl = ResponseHelper.buildUrl("https", "data.example", "data/social/v01/get_users_liked_post.php");
            try {
                JSONObject jSONObject = new JSONObject();
                // The id is sent under news or post depending on the type; any other type sends
                // only the like flag.
                if (PostType.NEWS.equals(postType)) {
                    jSONObject.put("news", j);
                } else if (PostType.POST.equals(postType)) {
                    jSONObject.put("post", j);
                }
                jSONObject.put("like", 1);
                // The response must parse as a JSON array. A request or parse failure lands in the
                // catch, which returns the users parsed so far, possibly none.
                JSONArray jSONArray = new JSONArray(ApiClient.request(activity, buildUrl, jSONObject, 15));
                for (int i = 0; i < jSONArray.length(); i++) {
                    User parseUser = JsonMapper.parseUser(jSONArray.getJSONObject(i));
                    // Entries that JsonMapper.parseUser turns into null are skipped; each kept
                    // user is marked with userType 1.
                    if (parseUser != null) {
                        parseUser.userType = 1;
                        arrayList.add(parseUser);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrayList;
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            // showLikers hides the container for an empty list, and the next line stores the list
            // on the post even in that case.
            PostViewHolder.this.showLikers(list);
            PostViewHolder.this.post.taggedUsers = list;
        }
    }

    /**
     * Follows the same flow as LikersLoadTask for topic tags, with SocialApi.getPostRelatedTags
     * making the request and showTopics deciding visibility.
     */
    public final class TopicsLoadTask extends AsyncTask<Void, Void, List<PostTag>> {
        public final long userId;
        public final PostType type;

        public TopicsLoadTask(long userId, PostType type) {
            this.userId = userId;
            this.type = type;
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.hideViewsGone(PostViewHolder.this.topicsRecycler);
        }

        @Override // android.os.AsyncTask
        public final List<PostTag> doInBackground(Void[] voidArr) {
            return SocialApi.getPostRelatedTags(this.userId, PostViewHolder.this.activity, this.type);
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(List<PostTag> list) {
            super.onPostExecute(list);
            PostViewHolder.this.showTopics(list);
            PostViewHolder.this.post.postTags = list;
        }
    }
}
