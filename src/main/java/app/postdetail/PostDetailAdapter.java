/*
 * Shows one post in full with its comments, related posts and ads in a single RecyclerView list,
 * and keeps that list's rows and shared players in step. Each row is a CommentTarget in items, and
 * its count field is the row kind. getItemViewType maps that kind to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the holder from the
 * row. The header row is bound by the inner PostViewHolder, which picks one media path (ExoPlayer
 * video, YouTube, a Facebook web player, a photo, an embedded repost or a link card) and starts
 * background tasks that later update that same holder. The player, the Facebook-started flag, the
 * ad pools and the local follow table are shared across binds.
 */
package app.postdetail;

import status.ResultCodes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.eltelor.presentation.common.view.FacebookPlayer;
import com.eltelor.presentation.post.PostDetailActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.adapter.MenuItemClickListener;
import app.analytics.AppNavigator;
import app.click.ActionClickDispatcher;
import app.click.NavigationClickListener;
import app.click.RecyclerClickListener;
import app.comment.ui.ActionClickListener2;
import app.comment.ui.AdViewHolder;
import app.comment.ui.BindClickListener;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.DispatchClickListener;
import app.comment.ui.OptionClickListener;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder.PostActionListener;
import app.comment.ui.UiUpdateRunnable;
import app.comment2.ActionClickListener;
import app.comment2.CallbackAdapter;
import app.comment2.ClickHandler;
import app.comment2.MultiClickListener;
import app.dispatch.ClickDispatcher;
import app.listeners2.BackNavListener;
import app.listeners2.SecondaryClickListener;
import app.model.Comment;
import app.model.ConstantNames;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostLink;
import app.model.PostType;
import app.model.User;
import app.net.ApiClient;
import app.post.CommentTarget;
import app.post.MediaAttachment;
import app.post.PostBundle;
import app.tasks.ActionRunnable;
import app.tasks.MultiTaskRunnable;
import app.ui.ConsumingLongClickListener;
import app.util.TimeUtil;
import app.util2.AdHelper;
import app.util2.ResourceUtils;
import app.util2.TopicManager;
import app.utils.AppUtils;
import app.utils.UrlUtils;
import app.utils.ViewUtils;
import app.vote.VoteHelper;
import api.SocialApi;
import common.VideoIdParser;
import logging.Logger2;
import status.ResultCodes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.comment2.ForwardingCallback;
import app.util2.UserSessionUtils;

/**
 * RecyclerView adapter whose only row store is items. The screen's code is expected to call
 * resetToHeader first so that row 0 is the header, then appendPosts for comments and addComments
 * for related posts. Each of those methods sends its own insert notifications, so callers must not
 * change items directly and then skip the notify.
 */
public final class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static ad unit id for the comment and post ads. It is written by the constructor and again
     * on each onCreateViewHolder call, and it is read when the AdViewHolders are built.
     */
    public static String betweenCommentAdId = "";
    /**
     * Shared video player for the header. initPlayer creates it, or the first sponsored bind does
     * when it is still null, and every later sponsored bind reuses it.
     */
    public ExoPlayer player;
    /**
     * The one state listener attached to the player. A bind removes the previous listener before
     * adding its own, so events from an older holder no longer arrive.
     */
    private PlayerStateListener playerStateListener;
    /**
     * Audio attributes built in initPlayer. Nothing in this class applies them to the player.
     */
    public com.google.android.exoplayer2.audio.AudioAttributes playerConfig;
    /**
     * Audio attributes read from the new player in initPlayer, before any change is made to them.
     */
    public com.google.android.exoplayer2.audio.AudioAttributes playerView;
    /**
     * A native ad kept for the header. When it is not null, the header binds it directly instead
     * of sending a new ad request.
     */
    public NativeAd nativeAd;
    /**
     * Rows of the list, each a CommentTarget. Its count field picks the view type, and its post or
     * commentReplay field supplies the data.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Pool of native ads that AdHelper.loadAd fills. It is handed to every comment ad holder of
     * view type 4.
     */
    public final ArrayList commentAds = new ArrayList<>();
    /**
     * Pool of native ads that AdHelper.loadAd fills. It is handed to every post ad holder of view
     * type 6.
     */
    public final ArrayList postAds = new ArrayList<>();
    /**
     * True once the Facebook web player of the header has been set up. It stops each rebind from
     * reloading the page, and it is reset to false whenever a new header holder is created.
     */
    public boolean fbPlayerStarted = false;
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final VoteHelper adHelper;
    public Post2 post;
    public final PostListener commentListener;
    public final CommentViewHolder.CommentActionCallback commentViewListener;
    public final AdViewHolder.AdListener adListener;
    public final PostActionListener postListener;
    // The activity as the context that the holders' click listeners open screens from.
    public final Context context;

    /**
     * Stores the collaborators, resolves the ad unit id and starts filling both ad pools before
     * any row is bound. The activity also serves as the context.
     */
    public PostDetailAdapter(Activity activity, FragmentManager fragmentManager, Post2 post, PostListener commentListener, CommentViewHolder.CommentActionCallback commentViewListener, AdViewHolder.AdListener adListener, PostActionListener postListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.adHelper = new VoteHelper(activity);
        this.post = post;
        this.commentListener = commentListener;
        this.commentViewListener = commentViewListener;
        this.adListener = adListener;
        this.postListener = postListener;
        this.context = activity;
        // Remote config may override the default ad unit
        String adUnitId = "ca-app-pub-0000000000000000/1111111111";
        // If the remote config lookup throws, the built-in default unit id stays in use.
        try {
            adUnitId = TopicManager.getRemoteConfigString("eltelor_between_comment");
        } catch (Exception e) {
        }
        // The static field is set before the second load, so both pools are loaded with the same
        // unit id.
        PostDetailAdapter.betweenCommentAdId = adUnitId;
        AdHelper.loadAd(activity, this.commentAds, adUnitId);
        AdHelper.loadAd(activity, this.postAds, betweenCommentAdId);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CommentTarget item = (CommentTarget) this.items.get(i);
        if (holder instanceof PostViewHolder) {
            PostViewHolder itemPost = (PostViewHolder) holder;
            // The header reads the post stored in the row itself. When resetToHeader made the row,
            // this is the same object as the adapter's post field.
            Post2 data = item.post;
            Logger2.debug("PostItemViewHolder: bind");
            if (data != null) {
                itemPost.bindReactions(data);
                String caption = data.getCaption();
                ViewUtils.show(itemPost.newsBadge);
                String newsText;
                // Badge choice: likes equal to 1 gives the breaking-news text. Otherwise, shares
                // equal to 1 gives the live text, and any other shares value blanks the badge. For
                // example, likes 0 and shares 1 shows the live text, while likes 0 and shares 3
                // blanks the badge.
                if (data.likes == 1) {
                    newsText = itemPost.context.getString(R.string.breaking_news);
                } else if (data.shares != 1) {
                    View[] badgeViews = {itemPost.newsBadge};
                    // Visibility 4 is View.INVISIBLE. The empty badge still keeps its space in the
                    // layout, unlike the hide calls used elsewhere.
                    for (int i2 = 0; i2 < 1; i2++) {
                        View badgeView = badgeViews[i2];
                        if (badgeView != null) {
                            badgeView.setVisibility(4);
                        }
                    }
                    newsText = "";
                } else {
                    newsText = itemPost.context.getString(R.string.social_live);
                }
                itemPost.newsBadge.setText(newsText);
                // An empty caption hides the description. A non-empty one is set and then passed
                // to ViewUtils.formatText.
                if (caption.isEmpty()) {
                    ViewUtils.hide(itemPost.newsDesc);
                } else {
                    ViewUtils.show(itemPost.newsDesc);
                    itemPost.newsDesc.setText(caption);
                    ViewUtils.formatText(itemPost.newsDesc);
                }
                // The statistics row and its divider are hidden only when all four counters are
                // zero. If any one counter is non-zero, the row shows, and each counter below then
                // hides itself on its own zero.
                if (data.likeCount == 0 && data.shareCount == 0 && data.viewCount == 0 && data.commentCount == 0) {
                    ViewUtils.hide(itemPost.statics, itemPost.reactionsDivider);
                } else {
                    ViewUtils.show(itemPost.statics, itemPost.reactionsDivider);
                }
                if (data.likeCount == 0) {
                    ViewUtils.hide(itemPost.likeCount);
                } else {
                    ViewUtils.show(itemPost.likeCount);
                    itemPost.likeLabel.setText(ViewUtils.formatCompactNumber(data.likeCount));
                }
                // The dislike counter view and its label show shareCount.
                if (data.shareCount == 0) {
                    ViewUtils.hide(itemPost.dislikeCount);
                } else {
                    ViewUtils.show(itemPost.dislikeCount);
                    itemPost.dislikeLabel.setText(ViewUtils.formatCompactNumber(data.shareCount));
                }
                // The share counter view and its label show viewCount.
                if (data.viewCount == 0) {
                    ViewUtils.hide(itemPost.shareCount);
                } else {
                    ViewUtils.show(itemPost.shareCount);
                    itemPost.shareLabel.setText(ViewUtils.formatCompactNumber(data.viewCount));
                }
                if (data.commentCount == 0) {
                    ViewUtils.hide(itemPost.commentCount);
                } else {
                    ViewUtils.show(itemPost.commentCount);
                    itemPost.commentsLabel.setText(ViewUtils.formatCompactNumber(data.commentCount));
                }
                User userItem = data.author;
                if (userItem != null) {
                    // When isWoman is set, the follow button is hidden. The button's text and
                    // colours are still set further down.
                    if (userItem.isWoman) {
                        ViewUtils.hide(itemPost.followButton);
                    } else {
                        ViewUtils.show(itemPost.followButton);
                    }
                    // The badge depends on the ordinal of accountType. Case 0 shows the red badge
                    // for verified users. Case 1 shows the gray badge at verifiedLevel 0 and the
                    // standard badge at level 1. Case 2 always hides it. Other ordinals, and case
                    // 1 at any other level, leave the icon as an earlier bind set it, which
                    // matters because holders are recycled.
                    switch (ResultCodes.ordinal(userItem.accountType)) {
                        case 0:
                            if (userItem.isVerified()) {
                                ViewUtils.show(itemPost.verifiedIcon);
                                itemPost.verifiedIcon.setImageDrawable(ContextCompat.getDrawable(itemPost.context, R.drawable.ic_verified_source_red));
                            } else {
                                ViewUtils.hide(itemPost.verifiedIcon);
                            }
                            break;
                        case 1:
                            if (userItem.isVerified()) {
                                ViewUtils.show(itemPost.verifiedIcon);
                                if (userItem.verifiedLevel == 0) {
                                    itemPost.verifiedIcon.setImageDrawable(ContextCompat.getDrawable(itemPost.context, R.drawable.ic_verified_source_gray));
                                } else if (userItem.verifiedLevel == 1) {
                                    itemPost.verifiedIcon.setImageDrawable(ContextCompat.getDrawable(itemPost.context, R.drawable.ic_verified_source));
                                }
                            } else {
                                ViewUtils.hide(itemPost.verifiedIcon);
                            }
                            break;
                        case 2:
                            ViewUtils.hide(itemPost.verifiedIcon);
                            break;
                    }
                    itemPost.fullNameView.setText(userItem.getTrimmedName());
                    // Shows "@", the user name, " . " and a relative time built from createdAt.
                    // For example, a user named sam yields "@sam . " followed by the TimeUtil
                    // text.
                    itemPost.userInfoView.setText("@" + userItem.userName + " . " + TimeUtil.timeAgo(data.createdAt, itemPost.context, Boolean.FALSE));
                    AppUtils.runSafely(new app.feed4.TaskRunnable(3, itemPost, userItem));
                    // Reads the follow state from the local SocialFollowing table, which
                    // saveFollowState writes, rather than from the server. This query runs during
                    // the bind itself.
                    long id = userItem.userId;
                    // The follow state of the last matching row wins
                    boolean isExisting = false;
                    // The where clause already requires isFollowed equal to 1, so any matching row
                    // sets the flag to true and no row leaves it false. The try-with-resources
                    // closes the cursor even if getColumnIndexOrThrow throws.
                    try (Cursor cursor = app.settings.SettingsDatabase.database.query("SocialFollowing", new String[]{"*"}, "id == ? AND isFollowed == ?", new String[]{String.valueOf(id), String.valueOf(1)}, null, null, null)) {
                        while (cursor.moveToNext()) {
                            isExisting = cursor.getInt(cursor.getColumnIndexOrThrow("isFollowed")) == 1;
                        }
                    }
                    // Writes the local result into the user's isFollowed field before branching.
                    // Later follow clicks and saveFollowState therefore start from the state shown
                    // on the button.
                    if (!(userItem.isFollowed = isExisting)) {
                        itemPost.followButton.setText(itemPost.context.getString(R.string.follow));
                        itemPost.followButton.setTextColor(ContextCompat.getColor(itemPost.context, R.color.white));
                        itemPost.followButton.setBackgroundColor(ContextCompat.getColor(itemPost.context, R.color.colorPrimary));
                    } else {
                        itemPost.followButton.setText(itemPost.context.getString(R.string.unfollow));
                        itemPost.followButton.setTextColor(ContextCompat.getColor(itemPost.context, R.color.gray_fafa));
                        itemPost.followButton.setBackgroundColor(ContextCompat.getColor(itemPost.context, R.color.gray_700));
                    }
                }
                String photo = data.getPhoto();
                PostLink link = data.link;
                // Related topics are fetched again on every bind of the header. The task hides the
                // topic strip until its result arrives.
                itemPost.new RelatedTopicsTask(data.id, data.postType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // The media branches are checked in order and the first true one wins: isSponsored
                // (video), isReported (YouTube), isSaved (Facebook), a non-empty photo, isPinned
                // (embedded repost), then a link. For example, a sponsored post that also has a
                // photo shows the video path, and the photo becomes its thumbnail.
                if (data.isSponsored) {
                    // The language field is used as the address that the video player loads.
                    String videoUrl = data.language;
                    ViewUtils.hide(itemPost.linkView, itemPost.postPhoto, itemPost.videoContainer, itemPost.fbContainer);
                    ViewUtils.show(itemPost.videoContainer);
                    try {
                        Glide.with(itemPost.context).load(photo).fitCenter().into(itemPost.videoThumbnail);
                    } catch (Exception e3) {
                        Logger2.error(e3);
                    }
                    // When the player is still null, this bind only creates it and shows the
                    // thumbnail. Playback starts on a later bind of this row, such as one caused
                    // by notifyItemChanged(0).
                    if (PostDetailAdapter.this.player != null) {
                        // The ExoPlayer controller is looked up so it can be hidden together with
                        // the play button, the error and the sound icon while the video loads.
                        View controller = itemPost.videoPlayer.findViewById(R.id.exo_controller);
                        itemPost.videoPlayer.setOnClickListener(new NavigationClickListener(itemPost, data, 5));
                        itemPost.videoThumbnail.setOnClickListener(new ItemClickListener(itemPost, data, 0));
                        itemPost.videoContainer.setOnClickListener(new ItemActionClickListener(itemPost, data, 0));
                        itemPost.soundIcon.setOnClickListener(new SecondaryClickListener(4, itemPost));
                        ViewUtils.hide(itemPost.linkView, itemPost.playButton, controller, itemPost.videoError, itemPost.soundIcon);
                        ViewUtils.show(itemPost.videoContainer, itemPost.videoThumbnail, itemPost.videoProgress);
                        itemPost.videoPlayer.setPlayer(PostDetailAdapter.this.player);
                        ExoPlayer exoPlayer = PostDetailAdapter.this.player;
                        // Replacing rather than adding the listener keeps exactly one
                        // PlayerStateListener on the shared player, tied to the holder that was
                        // bound most recently.
                        if (PostDetailAdapter.this.playerStateListener != null) {
                            exoPlayer.removeListener(PostDetailAdapter.this.playerStateListener);
                        }
                        PostDetailAdapter.this.playerStateListener = new PlayerStateListener(itemPost, controller);
                        exoPlayer.addListener(PostDetailAdapter.this.playerStateListener);
                        // The media item is set before prepare, and prepare runs before play. The
                        // volume is zero and the seek goes to the start, so each bind restarts the
                        // video silently.
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
                        exoPlayer.setMediaItem(mediaItem);
                        exoPlayer.setVolume(0.0f);
                        exoPlayer.seekTo(0L);
                        exoPlayer.prepare();
                        exoPlayer.play();
                    } else {
                        PostDetailAdapter.this.player = new ExoPlayer.Builder(itemPost.context).build();
                        ViewUtils.show(itemPost.videoThumbnail);
                    }
                } else if (data.isReported) {
                    // For reported posts, source is passed on as the YouTube video id. The player
                    // setup runs inside AppUtils.runSafely.
                    String source = data.source;
                    AppUtils.runSafely(() -> itemPost.showYouTubeVideo(source));
                } else if (data.isSaved) {
                    String title = data.title;
                    // A non-empty title is taken as an already resolved Facebook video id. An
                    // empty title starts FbVideoIdTask, which writes the id into the adapter's
                    // post title and rebinds row 0, so the second bind reaches this branch.
                    if (title != null && !title.isEmpty()) {
                        String fbVideoUrl = link.url;
                        String fbThumbUrl = link.image;
                        FacebookPlayer vFbWebView = itemPost.fbWebView;
                        // The web player is set up only once, while fbPlayerStarted is false.
                        // Later rebinds leave the loaded page as it is.
                        if (vFbWebView != null && !PostDetailAdapter.this.fbPlayerStarted) {
                            ViewUtils.hide(itemPost.linkView, itemPost.videoContainer, itemPost.embeddedPost, itemPost.mediaBlock);
                            ViewUtils.show(itemPost.fbContainer, itemPost.fbThumbnail, itemPost.fbProgress);
                            try {
                                Glide.with(itemPost.context).load(fbThumbUrl).circleCrop().into(itemPost.fbThumbnail);
                            } catch (Exception e) {
                            }
                            vFbWebView.setAutoPlay(true);
                            vFbWebView.setShowCaptions(false);
                            vFbWebView.setShowText(false);
                            // The app id from resources replaces the {app_id} placeholder in the
                            // page template below.
                            String string = PostDetailAdapter.this.activity.getString(R.string.facebook_app_id);
                            // FacebookPlayerCallback receives the player's events for this holder.
                            vFbWebView.listener = new FacebookPlayerCallback(itemPost);
                            WebSettings settings = vFbWebView.getSettings();
                            // JavaScript must be on for the embedded player page to run. The wide
                            // viewport and overview mode make the page fit the view's width.
                            settings.setJavaScriptEnabled(true);
                            settings.setUseWideViewPort(true);
                            settings.setLoadWithOverviewMode(true);
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the page is always
                            // fetched fresh.
                            settings.setCacheMode(2);
                            settings.setPluginState(WebSettings.PluginState.ON);
                            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                            settings.setAllowContentAccess(true);
                            settings.setAllowFileAccess(true);
                            // A fixed desktop browser user-agent string is sent with the page's
                            // requests.
                            settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.71 Safari/537.36 Edge/12.0");
                            // Layer type 0 is View.LAYER_TYPE_NONE.
                            vFbWebView.setLayerType(0, null);
                            vFbWebView.measure(0, 0);
                            // Exposes the player's javascriptInterface object to the page's
                            // scripts under the name FacebookInterface.
                            vFbWebView.addJavascriptInterface(vFbWebView.javascriptInterface, "FacebookInterface");
                            // The display metrics are read only so the width can be logged.
                            DisplayMetrics dm = new DisplayMetrics();
                            Activity activity = (Activity) vFbWebView.getContext();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            Logger2.debug("widthPixels: %s", Integer.valueOf(dm.widthPixels));
                            // Fill the player page template from the raw resource
                            String html;
                            try {
                                // Reads the raw player template line by line and adds a newline
                                // after each line. A null stream or any exception leaves html
                                // empty, and the web view then loads a blank page.
                                InputStream is = vFbWebView.getResources().openRawResource(R.raw.players);
                                if (is != null) {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
                                    StringBuilder sb = new StringBuilder();
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        sb.append(line + "\n");
                                    }
                                    is.close();
                                    // Worked substitution: htmlEncode writes an & in the video URL
                                    // as &amp;, and a null URL becomes an empty string. The height
                                    // is fixed at 280. Each Boolean field is written as true or
                                    // false, or as the literal null when the field is unset.
                                    html = sb.toString().replace("{app_id}", string).replace("{video_url}", fbVideoUrl == null ? "" : TextUtils.htmlEncode(fbVideoUrl)).replace("{height}", "280").replace("{auto_play}", vFbWebView.autoPlay == null ? "null" : vFbWebView.autoPlay.toString()).replace("{show_text}", vFbWebView.showText == null ? "null" : vFbWebView.showText.toString()).replace("{show_captions}", vFbWebView.showCaptions != null ? vFbWebView.showCaptions.toString() : "null");
                                    Log.d("FBVPLAYER", html);
                                } else {
                                    html = "";
                                }
                            } catch (Exception e2) {
                                html = "";
                            }
                            // The template is loaded with a Facebook base URL, so the page's
                            // relative references and origin resolve against that domain.
                            vFbWebView.loadDataWithBaseURL("http://facebook.com", html, "text/html", "utf-8", null);
                            vFbWebView.setLongClickable(true);
                            vFbWebView.setOnLongClickListener(new ConsumingLongClickListener());
                            FacebookPlayer.ChromeClient chromeClient = new FacebookPlayer.ChromeClient();
                            vFbWebView.setWebChromeClient(chromeClient);
                            vFbWebView.setAutoPlayerHeight(PostDetailAdapter.this.activity);
                            // Set only after the whole setup has run. If an exception escapes
                            // earlier, the next bind tries the setup again.
                            PostDetailAdapter.this.fbPlayerStarted = true;
                            // A click on the web player goes to ActionClickDispatcher together
                            // with the video URL.
                            itemPost.fbWebView.setOnClickListener(new ActionClickDispatcher(4, itemPost, fbVideoUrl));
                        }
                    } else {
                        // The link URL is resolved on the thread pool. See FbVideoIdTask.
                        itemPost.new FbVideoIdTask(link.url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                } else if (!photo.isEmpty()) {
                    // Photo posts hide the other media containers. The image is loaded through
                    // MultiTaskRunnable inside runSafely, and a tap passes the photo URL to
                    // MenuItemClickListener.
                    ViewUtils.hide(itemPost.linkView, itemPost.embeddedPost, itemPost.videoContainer, itemPost.fbContainer);
                    ViewUtils.show(itemPost.postPhoto);
                    AppUtils.runSafely(new MultiTaskRunnable(3, itemPost, photo));
                    itemPost.postPhoto.setOnClickListener(new MenuItemClickListener(5, itemPost, photo));
                } else if (data.isPinned) {
                    // The embedded repost is fetched with updatedAt as the id and category as the
                    // type, and the holder's embedded views are filled when it returns.
                    itemPost.new PostDetailTask(data.updatedAt, data.category).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (link != null) {
                    String url = link.url;
                    // A link card is shown only when the link has a non-empty URL. Otherwise every
                    // media container is hidden, just as when there is no link.
                    if (url != null && !url.isEmpty()) {
                        ViewUtils.hide(itemPost.videoContainer, itemPost.postPhoto, itemPost.embeddedPost, itemPost.fbContainer);
                        ViewUtils.show(itemPost.linkView);
                        itemPost.linkTitle.setText(link.title);
                        itemPost.linkUrl.setText(link.domain);
                        // An empty image hides the link photo. Otherwise, TaskRunnable loads it
                        // inside runSafely.
                        if (link.image.isEmpty()) {
                            ViewUtils.hide(itemPost.linkPhoto);
                        } else {
                            AppUtils.runSafely(new TaskRunnable(0, itemPost, link));
                        }
                        itemPost.linkUrl.setOnClickListener(new ClickHandler(7, itemPost));
                        itemPost.linkTitle.setOnClickListener(new MultiClickListener(7, itemPost));
                        itemPost.linkPhoto.setOnClickListener(new ActionClickListener(5, itemPost));
                    } else {
                        ViewUtils.hide(itemPost.linkView, itemPost.videoContainer, itemPost.postPhoto, itemPost.fbContainer);
                    }
                } else {
                    ViewUtils.hide(itemPost.linkView, itemPost.videoContainer, itemPost.postPhoto, itemPost.fbContainer);
                }
                Activity activity2 = PostDetailAdapter.this.activity;
                // Ad unit for the header's own ad. The remote config value replaces the default
                // unless the lookup throws.
                String adUnitId = "ca-app-pub-0000000000000000/2222222222";
                try {
                    adUnitId = TopicManager.getRemoteConfigString("eltelor_readnews_v2_ad1");
                } catch (Exception e) {
                }
                // A stored ad is bound without a network request. Only when none is stored does
                // the holder request one.
                NativeAd cachedAd = PostDetailAdapter.this.nativeAd;
                try {
                    if (cachedAd != null) {
                        itemPost.bindAd(cachedAd);
                    } else {
                        itemPost.loadAd(adUnitId);
                    }
                } catch (Exception e4) {
                    Logger2.error(e4);
                }
                // The listeners are set again on every bind, so a recycled holder acts on the post
                // it now shows.
                itemPost.dislikeButton.setOnClickListener(new RecyclerClickListener(itemPost, data, 4));
                itemPost.likeButton.setOnClickListener(new app.weather.ClickListener(itemPost, data, 6));
                itemPost.shareButton.setOnClickListener(new NavigationClickListener(itemPost, data, 5));
                itemPost.commentButton.setOnClickListener(new BackNavListener(6, itemPost));
                itemPost.followButton.setOnClickListener(new OptionClickListener(itemPost, data, 5));
                itemPost.userPhoto.setOnClickListener(new BindClickListener(itemPost, data, 5));
                itemPost.fullNameView.setOnClickListener(new DispatchClickListener(itemPost, data, 8));
                itemPost.fullNameView.setOnClickListener(new app.adapter.ActionClickListener(itemPost, data, 7));
                itemPost.userPhoto.setOnClickListener(new ActionClickListener2(5, itemPost, data));
                itemPost.likeCount.setOnClickListener(new app.click.ActionClickListener(itemPost, data, 5));
                itemPost.dislikeCount.setOnClickListener(new app.comment.ui.ClickDispatcher(2, itemPost, data));
            }
            return;
        }
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bindComment(item.commentReplay);
            return;
        }
        if (holder instanceof StatusViewHolder) {
            StatusViewHolder itemStatus = (StatusViewHolder) holder;
            // The row's level holds the load state. A zero state leaves the status views exactly
            // as they were.
            int state = item.level;
            if (state != 0) {
                Logger2.debug("DataStatus: " + ConstantNames.loadStateName(state));
                // Ordinal 0 shows only the progress bar and ordinal 1 hides all three views.
                // Ordinal 2 shows the error view and ordinal 3 shows the empty view. Any other
                // ordinal changes nothing.
                switch (ResultCodes.ordinal(state)) {
                    case 0:
                        ViewUtils.hide(itemStatus.emptyView, itemStatus.errorView);
                        ViewUtils.show(itemStatus.progressBar);
                        return;
                    case 1:
                        ViewUtils.hide(itemStatus.emptyView, itemStatus.progressBar, itemStatus.errorView);
                        return;
                    case 2:
                        ViewUtils.hide(itemStatus.emptyView, itemStatus.progressBar);
                        ViewUtils.show(itemStatus.errorView);
                        Logger2.debug("viewError: " + ConstantNames.loadStateName(state));
                        return;
                    case 3:
                        ViewUtils.hide(itemStatus.errorView, itemStatus.progressBar);
                        ViewUtils.show(itemStatus.emptyView);
                        return;
                    default:
                        return;
                }
            }
            return;
        }
        if (holder instanceof AdViewHolder) {
            AdViewHolder itemAd = (AdViewHolder) holder;
            itemAd.bind();
            return;
        }
        // Related-post rows (view type 5) are bound by the shared post holder. Any other holder is
        // a placeholder, such as the related title or the empty row, and takes no data.
        if (holder instanceof app.comment.ui.PostViewHolder) {
            ((app.comment.ui.PostViewHolder) holder).bindPost(item.post);
        } else {
            PlaceholderViewHolder itemPlaceholder = (PlaceholderViewHolder) holder;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        String adUnitId = "ca-app-pub-0000000000000000/1111111111";
        try {
            adUnitId = TopicManager.getRemoteConfigString("eltelor_between_comment");
        } catch (Exception e) {
        }
        PostDetailAdapter.betweenCommentAdId = adUnitId;
        if (i == 1) {
            View view = ViewUtils.inflate(parent, R.layout.item_post_detail);
            return new PostViewHolder(view);
        }
        if (i == 2) {
            View view = ViewUtils.inflate(parent, R.layout.item_comment);
            // Comment holders receive the current post's id and type, so the adapter's post must
            // be set before any comment row is created.
            return new CommentViewHolder(view, this.activity, this, this.fragmentManager, this.post.id, this.post.postType, this.commentViewListener, true);
        }
        if (i == 3) {
            View view = ViewUtils.inflate(parent, R.layout.item_comments_status);
            return new StatusViewHolder(view);
        }
        if (i == 5) {
            View view = ViewUtils.inflate(parent, R.layout.item_post);
            return new app.comment.ui.PostViewHolder(view, this.activity, this.fragmentManager, this.postListener);
        }
        if (i == 4) {
            View view = ViewUtils.inflate(parent, R.layout.item_comment_ad);
            // Types 4 and 6 share AdViewHolder. They differ only in layout and ad pool: comment
            // ads take commentAds and post ads take postAds.
            return new AdViewHolder(this.activity, this.commentAds, PostDetailAdapter.betweenCommentAdId, this.fragmentManager, this.adListener, view);
        }
        if (i == 6) {
            View view = ViewUtils.inflate(parent, R.layout.item_post_ad);
            return new AdViewHolder(this.activity, this.postAds, PostDetailAdapter.betweenCommentAdId, this.fragmentManager, this.adListener, view);
        }
        if (i == 7) {
            View view = ViewUtils.inflate(parent, R.layout.item_related_title);
            return new PlaceholderViewHolder(view);
        }
        View view = ViewUtils.inflate(parent, R.layout.item_empty);
        return new PlaceholderViewHolder(view);
    }

    /**
     * Creates the shared player ahead of the first sponsored bind. It stores the player's own
     * audio attributes in playerView and a separately built set in playerConfig, and applies
     * neither set here.
     */
    public final void initPlayer() {
        ExoPlayer exoPlayer = new ExoPlayer.Builder(this.activity).build();
        this.player = exoPlayer;
        this.playerView = exoPlayer.getAudioAttributes();
        this.playerConfig = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                .setContentType(3).setFlags(0).setUsage(1).setAllowedCapturePolicy(1).setSpatializationBehavior(0).build();
    }

    /**
     * Updates the header row in place after the post changes elsewhere. An empty list, a null row
     * or an equal post returns without any notify. Otherwise the state is copied into the existing
     * Post2 object, so the holders and tasks that hold it see the change, and row 0 is rebound.
     */
    public final void updateFirstItem(Post2 post) {
        if (this.items.size() <= 0) {
            return;
        }
        CommentTarget item = (CommentTarget) this.items.get(0);
        if (item == null || item.post.equals(post)) {
            return;
        }
        item.post.copyStateFrom(post);
        notifyItemChanged(0);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        try {
            int itemType = ((CommentTarget) this.items.get(i)).count;
            if (itemType == 1) return 1;
            if (itemType == 2) return 2;
            if (itemType == 3) return 3;
            if (itemType == 4) return 4;
            if (itemType == 6) return 5;
            if (itemType == 5) return 6;
            if (itemType == 7) {
                return 7;
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Appends comments at the end and skips null entries, then sends one range insert from the old
     * size. The count covers the comment rows and any ad row added.
     */
    public final void appendPosts(List<Comment> comments) {
        int size = this.items.size();
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            if (comment != null) {
                CommentTarget item = new CommentTarget(comment);
                int size2 = this.items.size();
                this.items.add(size2, item);
                // An ad follows the second comment
                if (size2 == 2) {
                    CommentTarget ad = new CommentTarget(this.post, 4);
                    this.items.add(size2 + 1, ad);
                }
            }
        }
        notifyItemRangeInserted(size, this.items.size() - size);
    }

    /**
     * Appends related posts as kind 6 rows and skips null entries. A row built with the
     * no-argument CommentTarget constructor is added first, unless items already contains one that
     * equals it.
     */
    public final void addComments(List<Post2> comments) {
        if (!this.items.contains(new CommentTarget())) {
            this.items.add(new CommentTarget());
        }
        // The range insert counts from this size, which is taken after the leading row has been
        // added.
        int size = this.items.size();
        for (int i = 0; i < comments.size(); i++) {
            Post2 post = comments.get(i);
            if (post != null) {
                CommentTarget item = new CommentTarget(post, 6);
                int size2 = this.items.size();
                this.items.add(size2, item);
                // The ad follows the entry at input index 1. For example, [a, b, c] becomes a, b,
                // ad, c. If the entry at index 1 is null, no ad is added.
                if (i == 1) {
                    CommentTarget ad = new CommentTarget(post, 5);
                    this.items.add(size2 + 1, ad);
                }
            }
        }
        notifyItemRangeInserted(size, this.items.size() - size);
    }

    /**
     * Empties the list and reports a full data change before adding the header. The header is then
     * announced as a separate insert at position 0.
     */
    public final void resetToHeader() {
        this.items.clear();
        notifyDataSetChanged();
        CommentTarget item = new CommentTarget(this.post, 1);
        this.items.add(0, item);
        notifyItemInserted(0);
    }

    public final void insertRelatedHeader(int i) {
        // Puts a CommentTarget built with 0 directly after the header. An empty list is left
        // unchanged.
        if (this.items.size() >= 1) {
            CommentTarget item = new CommentTarget(0);
            this.items.add(1, item);
            notifyItemInserted(1);
        }
    }

    /**
     * Follows or unfollows a user in the background. The local follow record is written first,
     * then the server call is made with the user's current isFollowed value.
     */
    public final class PostLoadTask extends AsyncTask<Void, Integer, ElteLorResponse> {
        public final User post;

        public PostLoadTask(User post) {
            this.post = post;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // Runs before the server call, so the next bind's SocialFollowing query already
            // reflects the new state, whatever the server later returns.
            saveFollowState(this.post);
            return SocialApi.setFollowUserOrSource(PostDetailAdapter.this.activity, this.post);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            switch (ResultCodes.ordinal(response.status)) {
                case 0:
                case 1:
                case 2:
                default:
                    break;
            }
        }
    }

    /**
     * Holder for the header row. It is an inner class so that it and its tasks can reach the
     * adapter's activity, player, ad field and post.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder {
        // The enclosing PostDetailAdapter, reached by the click and task classes under this name.
        public final PostDetailAdapter outer = PostDetailAdapter.this;
        public static final int defaultValue = 0;
        public final PostDetailAdapter adapter = PostDetailAdapter.this;
        public YouTubePlayer youTubePlayer;
        /**
         * The value 8 is replaced in the constructor with 8 dp converted to pixels for this
         * context.
         */
        public int iconSize = 8;
        /**
         * Counts ad reloads after a banned ad. It is only ever incremented in this class.
         */
        public int retryCount = 0;
        public final Context context;
        /**
         * The fields ending in Embedded belong to the repost preview that PostDetailTask fills.
         */
        public final View statsEmbedded;
        public final View progressEmbedded;
        public final ImageView sourcePhotoEmbedded;
        public final View namesEmbedded;
        public final TextView fullNameEmbedded;
        public final TextView postStatusEmbedded;
        public final TextView newsBadgeEmbedded;
        public final TextView newsDescEmbedded;
        public final ImageView linkPhotoEmbedded;
        public final TextView linkUrlEmbedded;
        public final TextView linkTitleEmbedded;
        public final ImageView postPhotoEmbedded;
        public final ImageView thumbnailEmbedded;
        public final View linkEmbedded;
        public final View mediaContainerEmbedded;
        public final ImageView verifiedIcon;
        public final View reactionsDivider;
        public final View statics;
        public final View likeCount;
        // The like counter under the name that the reaction updates read.
        public final View likeCountView;
        public final View dislikeCount;
        public final View shareCount;
        public final View commentCount;
        public final View linkView;
        public final ImageView likeButton;
        public final ImageView dislikeButton;
        public final ImageView shareButton;
        public final ImageView commentButton;
        public final TextView followButton;
        public final TextView fullNameView;
        public final TextView userInfoView;
        public final TextView newsDesc;
        public final TextView newsBadge;
        public final TextView linkUrl;
        public final TextView linkTitle;
        public final TextView likeLabel;
        public final TextView dislikeLabel;
        public final TextView shareLabel;
        public final TextView commentsLabel;
        public final ImageView linkPhoto;
        public final ImageView userPhoto;
        public final ImageView postPhoto;
        public final RecyclerView cloudTopicsList;
        public final View cloudTopicsDivider;
        public final FrameLayout mediaBlock;
        public final View videoContainer;
        public final TextView videoError;
        public final StyledPlayerView videoPlayer;
        public final View playButton;
        public final ImageView videoThumbnail;
        public final ProgressBar videoProgress;
        public final ImageView soundIcon;
        public final ViewGroup embeddedPost;
        public final FacebookPlayer fbWebView;
        public final ImageView fbThumbnail;
        public final View fbProgress;
        public final View fbContainer;
        /**
         * The ad views are registered with NativeAdView in bindAd, so the SDK can track clicks and
         * impressions on them.
         */
        public final NativeAdView adView;
        public final TextView adBody;
        public final TextView advertiserName;
        public final Button adOpenButton;
        public final MediaView adMedia;
        public final ImageView adLogo;
        public final View menuButton;
        /**
         * Adapter for the horizontal topic strip. RelatedTopicsTask replaces its items.
         */
        public TagAdapter topicsAdapter;

        /**
         * Finds every view once and prepares the topic strip. Creating a header holder resets the
         * adapter's fbPlayerStarted flag, so a new header sets up its own web player.
         */
        public PostViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.iconSize = ResourceUtils.dpToPx(this.context, 8);
            PostDetailAdapter.this.fbPlayerStarted = false;
            this.statsEmbedded = view.findViewById(com.eltelor.R.id.vTxtStatsEmbedded);
            this.progressEmbedded = view.findViewById(R.id.progressBarEmbedded);
            this.sourcePhotoEmbedded = (ImageView) view.findViewById(com.eltelor.R.id.vImgSourcePicEm);
            this.namesEmbedded = view.findViewById(com.eltelor.R.id.vNamesEm);
            this.fullNameEmbedded = (TextView) view.findViewById(com.eltelor.R.id.txtViewFullNameEm);
            this.postStatusEmbedded = (TextView) view.findViewById(com.eltelor.R.id.txtViewPostStatusEm);
            this.newsBadgeEmbedded = (TextView) view.findViewById(com.eltelor.R.id.textViewNewsBnEm);
            this.newsDescEmbedded = (TextView) view.findViewById(R.id.txtViewNewsDescEm);
            this.linkPhotoEmbedded = (ImageView) view.findViewById(com.eltelor.R.id.imgViewLinkPhotoEm);
            this.linkUrlEmbedded = (TextView) view.findViewById(com.eltelor.R.id.txtViewLinkUrlEm);
            this.linkTitleEmbedded = (TextView) view.findViewById(R.id.txtViewLinkTitleEm);
            this.postPhotoEmbedded = (ImageView) view.findViewById(com.eltelor.R.id.imgViewPostPhotoEm);
            this.thumbnailEmbedded = (ImageView) view.findViewById(R.id.vThumbnailEm);
            this.linkEmbedded = view.findViewById(com.eltelor.R.id.vLinkEm);
            this.mediaContainerEmbedded = view.findViewById(com.eltelor.R.id.vMediaContainerEm);
            this.verifiedIcon = (ImageView) view.findViewById(R.id.vVerified);
            this.reactionsDivider = view.findViewById(com.eltelor.R.id.dividerReactionsStatics);
            this.statics = view.findViewById(com.eltelor.R.id.vStatics);
            this.likeCount = view.findViewById(com.eltelor.R.id.vNbLike);
            this.likeCountView = this.likeCount;
            this.dislikeCount = view.findViewById(com.eltelor.R.id.vNbDislike);
            this.shareCount = view.findViewById(com.eltelor.R.id.vNbShare);
            this.commentCount = view.findViewById(com.eltelor.R.id.vNbComments);
            this.linkView = view.findViewById(R.id.vLink);
            this.likeButton = (ImageView) view.findViewById(R.id.vLike);
            this.dislikeButton = (ImageView) view.findViewById(com.eltelor.R.id.vDislike);
            this.shareButton = (ImageView) view.findViewById(R.id.vShare);
            this.commentButton = (ImageView) view.findViewById(R.id.vComment);
            this.followButton = (TextView) view.findViewById(R.id.vFollow);
            this.fullNameView = (TextView) view.findViewById(R.id.txtViewFullName);
            this.userInfoView = (TextView) view.findViewById(R.id.textViewUserNameAndDate);
            this.newsDesc = (TextView) view.findViewById(R.id.textViewNewsDesc);
            this.newsBadge = (TextView) view.findViewById(R.id.textViewNewsBn);
            this.linkUrl = (TextView) view.findViewById(R.id.txtViewLinkUrl);
            this.linkTitle = (TextView) view.findViewById(R.id.txtViewLinkTitle);
            this.likeLabel = (TextView) view.findViewById(com.eltelor.R.id.txtViewLike);
            this.dislikeLabel = (TextView) view.findViewById(com.eltelor.R.id.txtViewDislike);
            this.shareLabel = (TextView) view.findViewById(com.eltelor.R.id.txtViewShare);
            this.commentsLabel = (TextView) view.findViewById(com.eltelor.R.id.txtViewNewsComments);
            this.linkPhoto = (ImageView) view.findViewById(R.id.imgViewLinkPhoto);
            this.userPhoto = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
            this.postPhoto = (ImageView) view.findViewById(R.id.imgViewPostPhoto);
            this.cloudTopicsList = (RecyclerView) view.findViewById(com.eltelor.R.id.rvCloudTopics);
            this.cloudTopicsDivider = view.findViewById(R.id.dividerCloudTopics);
            this.mediaBlock = (FrameLayout) view.findViewById(com.eltelor.R.id.media_block);
            this.videoContainer = view.findViewById(com.eltelor.R.id.viewPostVideo);
            this.videoError = (TextView) view.findViewById(R.id.vError);
            this.videoPlayer = (StyledPlayerView) view.findViewById(com.eltelor.R.id.vPlayer);
            this.playButton = view.findViewById(com.eltelor.R.id.vPlay);
            this.videoThumbnail = (ImageView) view.findViewById(com.eltelor.R.id.vThumbnail);
            this.videoProgress = (ProgressBar) view.findViewById(R.id.vProgress);
            this.soundIcon = (ImageView) view.findViewById(com.eltelor.R.id.vIconSound);
            this.embeddedPost = (ViewGroup) view.findViewById(com.eltelor.R.id.vEmbeddedPost);
            this.fbWebView = (FacebookPlayer) view.findViewById(com.eltelor.R.id.vFbWebView);
            this.fbThumbnail = (ImageView) view.findViewById(R.id.vFcThumb);
            this.fbProgress = view.findViewById(com.eltelor.R.id.vFcProgress);
            this.fbContainer = view.findViewById(com.eltelor.R.id.vFacebook);
            this.adView = (NativeAdView) view.findViewById(com.eltelor.R.id.adView);
            this.adBody = (TextView) view.findViewById(R.id.vTxtAdBody);
            this.advertiserName = (TextView) view.findViewById(com.eltelor.R.id.vTxtAdvertName);
            this.adOpenButton = (Button) view.findViewById(R.id.vBtnAdOpen);
            this.adMedia = (MediaView) view.findViewById(R.id.vImgAdMedia);
            this.adLogo = (ImageView) view.findViewById(R.id.vImgLogo);
            this.menuButton = view.findViewById(com.eltelor.R.id.vMenu);
            // The topic strip stays hidden until RelatedTopicsTask returns at least one topic.
            ViewUtils.hide(this.cloudTopicsList, this.cloudTopicsDivider);
            this.topicsAdapter = new TagAdapter(new MultiCallback(this));
            this.cloudTopicsList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            this.cloudTopicsList.setAdapter(this.topicsAdapter);
        }

        /**
         * Plays the YouTube video of a reported post in the header's media block with the served
         * YouTube player.
         */
        public final void showYouTubeVideo(String videoId) {
            ViewUtils.hide(this.linkView, this.postPhoto, this.videoContainer, this.fbContainer);
            ViewUtils.show(this.mediaBlock);
            // A fresh player view is created on every call. Any YouTube player views already in
            // the media block are released before removeAllViews drops them.
            YouTubePlayerView playerView = new YouTubePlayerView(this.context);
            for (int i = 0; i < this.mediaBlock.getChildCount(); i++) {
                View child = this.mediaBlock.getChildAt(i);
                if (child instanceof YouTubePlayerView) {
                    ((YouTubePlayerView) child).release();
                }
            }
            this.mediaBlock.removeAllViews();
            this.mediaBlock.addView(playerView);
            // VideoInitCallback receives the player once it is ready, along with the video id to
            // play.
            playerView.addYouTubePlayerListener(new VideoInitCallback(this, videoId));
        }

        /**
         * Requests a native ad for the header's ad block.
         */
        public final void loadAd(String adUnitId) {
            // Builds an AdLoader that hands each loaded native ad to bindAd and logs events
            // through DebugLogger. One ad request is sent.
            com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(this.context, adUnitId)
                    .forNativeAd(this::bindAd)
                    .withAdListener(new DebugLogger())
                    .build();
            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }

        /**
         * Shows the ad unless AdHelper flags it as banned. When the headline is null or empty, the
         * advertiser name stands in, cut to 16 characters; a 20-character name shows its first 16.
         * The body reads "advertiser: body", or just the advertiser when the body is null. Each
         * view is registered before setNativeAd is called.
         */
        public final void bindAd(NativeAd nativeAd) {
            Activity activity = PostDetailAdapter.this.activity;
            String adUnitId = "ca-app-pub-0000000000000000/2222222222";
            try {
                adUnitId = TopicManager.getRemoteConfigString("eltelor_readnews_v2_ad1");
            } catch (Exception e) {
            }
            Activity activity2 = PostDetailAdapter.this.activity;
            boolean isBanned = AdHelper.isBannedAd(nativeAd);
            Logger2.debug("###ADS: " + isBanned + ": " + nativeAd.getAdvertiser() + ":" + nativeAd.getBody());
            Logger2.debug("###ADS: retry" + this.retryCount);
            if (!isBanned) {
                ViewUtils.show(this.adView);
                String headline = nativeAd.getHeadline();
                String advertiserName = nativeAd.getAdvertiser();
                // A null advertiser in this case leaves the headline unchanged, so it is still
                // null or empty.
                if ((headline == null || headline.isEmpty()) && advertiserName != null) {
                    headline = advertiserName.length() > 16 ? advertiserName.substring(0, 16) : advertiserName;
                }
                this.advertiserName.setText(headline);
                this.adView.setHeadlineView(this.advertiserName);
                this.adBody.setText(nativeAd.getAdvertiser() + ": " + nativeAd.getBody());
                if (nativeAd.getBody() == null) {
                    this.adBody.setText(nativeAd.getAdvertiser());
                }
                this.adView.setBodyView(this.adBody);
                this.adOpenButton.setText(nativeAd.getCallToAction());
                this.adView.setCallToActionView(this.adOpenButton);
                this.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                this.adView.setMediaView(this.adMedia);
                // The icon view is registered only when the ad has an icon.
                if (nativeAd.getIcon() != null) {
                    this.adLogo.setImageDrawable(nativeAd.getIcon().getDrawable());
                    this.adView.setIconView(this.adLogo);
                }
                // The report menu passes the ad and this holder's current adapter position to the
                // adapter's AdListener, if one is set.
                this.menuButton.setOnClickListener(v -> {
                    if (adListener != null) {
                        adListener.onReport(nativeAd, getBindingAdapterPosition());
                    }
                });
                this.adView.setNativeAd(nativeAd);
                return;
            }
            // A banned ad is hidden and a new one is requested
            ViewUtils.hide(this.adView);
            // Retries are allowed while retryCount is at most 3, so the counts 0, 1, 2 and 3 each
            // trigger one reload. After four banned ads in a row, the ad stays hidden.
            if (this.retryCount <= 3) {
                this.retryCount++;
                loadAd(adUnitId);
            }
        }

        /**
         * Opens another post's detail screen. The bundle starts at position 0, with no scrolling
         * to comments, no comment form, no reply, no mentions and video mode off. The slide-in
         * transition is applied after startActivity.
         */
        public final void openPost(Post2 post) {
            ArrayList<User> mention = new ArrayList<>();
            PostBundle bundle = new PostBundle();
            bundle.post = post;
            bundle.postCurrentPosition = 0;
            bundle.isScrollToComment = false;
            bundle.isOpenFormComment = false;
            bundle.commentReplay = null;
            bundle.navigationStartType = null;
            bundle.navigationLoadType = 0;
            bundle.userToMention = mention;
            bundle.isVideo = false;
            Context context = this.context;
            context.startActivity(AppNavigator.createPostDetailIntent(context, bundle));
            AppNavigator.applySlideInTransition(this.context);
        }

        // The reaction updates call bindReactions under this name.
        public final void updateReactions(Post2 post) {
            bindReactions(post);
        }

        /**
         * Sets both buttons in every branch so a recycled holder never keeps an old highlight.
         * isLocked wins over isHiddenPost: it gives the green like look, isHiddenPost gives the
         * red dislike look, and neither flag gives neutral styling.
         */
        public final void bindReactions(Post2 post) {
            if (post.isLocked) {
                this.likeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon_green);
                this.likeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorSurface), PorterDuff.Mode.MULTIPLY);
                this.dislikeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon);
                this.dislikeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
            } else if (post.isHiddenPost) {
                this.dislikeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon_red);
                this.dislikeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorSurface), PorterDuff.Mode.MULTIPLY);
                this.likeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon);
                this.likeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
            } else {
                this.likeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon);
                this.likeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
                this.dislikeButton.setBackgroundResource(com.eltelor.R.drawable.bg_texticon);
                this.dislikeButton.setColorFilter(ContextCompat.getColor(this.context, com.eltelor.R.color.colorOnSurface), PorterDuff.Mode.MULTIPLY);
            }
        }

        /**
         * Resolves a Facebook link URL to its final address in the background, then takes the
         * video id from that address.
         */
        public final class FbVideoIdTask extends AsyncTask<Void, Void, String> {
            public final String url;

            public FbVideoIdTask(String url) {
                this.url = url;
            }

            @Override
            public final String doInBackground(Void... voidArr) {
                return UrlUtils.resolveUrl(this.url);
            }

            @Override
            public final void onPostExecute(String result) {
                super.onPostExecute(result);
                Logger2.debug("TaskGetFbVideoId: " + result);
                // Strip the login redirect prefix before extracting the video id
                String id = VideoIdParser.extractVideoId(result.startsWith("https://m.facebook.com/login.php?next=") ? result.substring("https://m.facebook.com/login.php?next=".length()) : result);
                // A missing or empty id leaves the post unchanged, and the header keeps showing
                // nothing for this media.
                if (id == null || id.isEmpty()) {
                    return;
                }
                PostDetailAdapter adapter = PostDetailAdapter.this;
                // The id is stored as the adapter post's title. Rebinding row 0 then sends the
                // header into the Facebook player branch, because the title is no longer empty.
                adapter.post.title = id;
                adapter.notifyItemChanged(0);
            }
        }

        /**
         * Fetches the tags related to a post and shows them in the header's horizontal topic
         * strip.
         */
        public final class RelatedTopicsTask extends AsyncTask<Void, Void, List<MediaAttachment>> {
            public final long postId;
            public final PostType topicType;

            public RelatedTopicsTask(long postId, PostType topicType) {
                this.postId = postId;
                this.topicType = topicType;
            }

            @Override
            public final List<MediaAttachment> doInBackground(Void... voids) {
                Activity activity = PostDetailAdapter.this.activity;
                long id = this.postId;
                PostType type = this.topicType;
                ArrayList<MediaAttachment> topicList = new ArrayList<>();
                String url = "https://api.example/data/social/v01/get_post_related_tags.php";
                try {
                    JSONObject request = new JSONObject();
                    // News posts send their id under "news" and other posts under "post". Any
                    // other type sends an empty request object.
                    if (PostType.NEWS.equals(type)) {
                        request.put("news", id);
                    } else if (PostType.POST.equals(type)) {
                        request.put("post", id);
                    }
                    String response = ApiClient.post(activity, url, request, 5);
                    // The arrays are read in this order: topics (type 1), cities (type 4),
                    // cloud_topics (type 3) and sub_topics (type 2). A missing array is skipped.
                    // Any parse or network exception stops the reading but keeps the tags gathered
                    // so far.
                    JSONObject result = new JSONObject(response);
                    JSONArray topics = result.optJSONArray("topics");
                    if (topics != null) {
                        for (int i = 0; i < topics.length(); i++) {
                            MediaAttachment topic = parseTag(topics.getJSONObject(i));
                            topic.type = 1;
                            topicList.add(topic);
                        }
                    }
                    JSONArray cities = result.optJSONArray("cities");
                    if (cities != null) {
                        for (int i = 0; i < cities.length(); i++) {
                            MediaAttachment topic = parseTag(cities.getJSONObject(i));
                            topic.type = 4;
                            topicList.add(topic);
                        }
                    }
                    JSONArray cloudTopics = result.optJSONArray("cloud_topics");
                    if (cloudTopics != null) {
                        for (int i = 0; i < cloudTopics.length(); i++) {
                            MediaAttachment topic = parseTag(cloudTopics.getJSONObject(i));
                            topic.type = 3;
                            topicList.add(topic);
                        }
                    }
                    JSONArray subTopics = result.optJSONArray("sub_topics");
                    if (subTopics != null) {
                        for (int i = 0; i < subTopics.length(); i++) {
                            MediaAttachment topic = parseTag(subTopics.getJSONObject(i));
                            topic.type = 2;
                            topicList.add(topic);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return topicList;
            }

            @Override
            public final void onPostExecute(List<MediaAttachment> topicList) {
                super.onPostExecute(topicList);
                // A null or empty result hides the strip. Otherwise the strip is shown and the
                // adapter's items are replaced by the new list.
                if (topicList != null && !topicList.isEmpty()) {
                    ViewUtils.show(PostViewHolder.this.cloudTopicsList, PostViewHolder.this.cloudTopicsDivider);
                    TagAdapter adapter = PostViewHolder.this.topicsAdapter;
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                    adapter.items.addAll(topicList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                ViewUtils.hide(PostViewHolder.this.cloudTopicsList, PostViewHolder.this.cloudTopicsDivider);
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                ViewUtils.hide(PostViewHolder.this.cloudTopicsList, PostViewHolder.this.cloudTopicsDivider);
            }
        }

        /**
         * Loads the reposted post and fills the embedded preview in the header. The progress
         * indicator shows while the load runs. A null result shows the stats view instead of the
         * preview.
         */
        public final class PostDetailTask extends AsyncTask<Void, Void, Post2> {
            public final long postDetailId;
            public final PostType detailType;

            public PostDetailTask(long postDetailId, PostType detailType) {
                this.postDetailId = postDetailId;
                this.detailType = detailType;
            }

            @Override
            public final Post2 doInBackground(Void... voids) {
                Activity activity = PostDetailAdapter.this.activity;
                return SocialApi.getPostDetails(this.postDetailId, activity, this.detailType);
            }

            @Override
            public final void onPostExecute(Post2 repostPost) {
                super.onPostExecute(repostPost);
                ViewUtils.hide(PostViewHolder.this.progressEmbedded);
                if (repostPost != null) {
                    PostViewHolder holder = PostViewHolder.this;
                    ViewUtils.hide(holder.linkView, holder.postPhoto, holder.videoContainer, holder.fbContainer);
                    ViewUtils.show(holder.embeddedPost);
                    String caption = repostPost.getCaption();
                    if (caption.isEmpty()) {
                        // An empty caption hides both the description and the badge. The badge
                        // rule matches the header's, except that an unmatched shares value hides
                        // the badge rather than making it invisible.
                        ViewUtils.hide(holder.newsDescEmbedded, holder.newsBadgeEmbedded);
                    } else {
                        ViewUtils.show(holder.newsDescEmbedded);
                        String badgeText;
                        if (repostPost.likes == 1) {
                            badgeText = holder.context.getString(com.eltelor.R.string.breaking_news);
                            ViewUtils.show(holder.newsBadgeEmbedded);
                        } else if (repostPost.shares == 1) {
                            badgeText = holder.context.getString(com.eltelor.R.string.social_live);
                            ViewUtils.show(holder.newsBadgeEmbedded);
                        } else {
                            ViewUtils.hide(holder.newsBadgeEmbedded);
                            badgeText = "";
                        }
                        holder.newsBadgeEmbedded.setText(badgeText);
                        // The character limit is computed for three lines of the description view
                        // before the text is set.
                        int maxChars = ViewUtils.maxChars(holder.newsDescEmbedded, holder.context, 3);
                        holder.newsDescEmbedded.setText(caption);
                        ViewUtils.formatText(holder.newsDescEmbedded);
                        // Shorten the text to what fits in three lines
                        String shownText = holder.newsDescEmbedded.getText().toString();
                        // Longer text is cut to the limit and " ... " is appended. For example,
                        // with a limit of 120 and 150 shown characters, the first 120 are kept.
                        // Text within the limit is reset to the raw caption. Either way it is
                        // formatted once more.
                        if (shownText.length() > maxChars) {
                            try {
                                shownText = shownText.substring(0, maxChars) + " ... ";
                            } catch (Exception e) {
                            }
                            holder.newsDescEmbedded.setText(shownText);
                        } else {
                            holder.newsDescEmbedded.setText(repostPost.getCaption());
                        }
                        ViewUtils.formatText(holder.newsDescEmbedded);
                    }
                    User userItem = repostPost.author;
                    if (userItem != null) {
                        holder.fullNameEmbedded.setText(userItem.getTrimmedName());
                        holder.postStatusEmbedded.setText("@" + userItem.userName + " . " + TimeUtil.timeAgo(repostPost.createdAt, holder.context, Boolean.FALSE));
                        AppUtils.runSafely(new UiUpdateRunnable(3, holder, userItem));
                        holder.fullNameEmbedded.setOnClickListener(new DispatchClickListener(holder, userItem, 7));
                        holder.sourcePhotoEmbedded.setOnClickListener(new app.adapter.ActionClickListener(holder, userItem, 6));
                        holder.namesEmbedded.setOnClickListener(new ActionClickListener2(4, holder, userItem));
                    }
                    String photo = repostPost.getPhoto();
                    PostLink link = repostPost.link;
                    // The embedded media follows the same priority as the header: a sponsored
                    // video thumbnail, then the photo, then the link card.
                    if (repostPost.isSponsored) {
                        ViewUtils.hide(holder.linkEmbedded, holder.postPhotoEmbedded);
                        ViewUtils.show(holder.mediaContainerEmbedded);
                        Glide.with(holder.context).load(photo).into(holder.thumbnailEmbedded);
                    } else if (!photo.isEmpty()) {
                        ViewUtils.hide(holder.linkEmbedded, holder.mediaContainerEmbedded);
                        ViewUtils.show(holder.postPhotoEmbedded);
                        AppUtils.runSafely(new ActionRunnable(1, holder, photo));
                    } else if (link != null) {
                        String url = link.url;
                        if (url != null && !url.isEmpty()) {
                            ViewUtils.hide(holder.mediaContainerEmbedded, holder.postPhotoEmbedded);
                            ViewUtils.show(holder.linkEmbedded);
                            holder.linkTitleEmbedded.setText(link.title);
                            holder.linkUrlEmbedded.setText(link.domain);
                            if (link.image.isEmpty()) {
                                ViewUtils.hide(holder.linkPhotoEmbedded);
                            } else {
                                ViewUtils.show(holder.linkPhotoEmbedded);
                                AppUtils.runSafely(() -> Glide.with(holder.context).load(link.image).placeholder(R.drawable.ic_news_placeholder).into(holder.linkPhotoEmbedded));
                            }
                            // In the embedded link card, taps on the URL and the title go to their
                            // own listeners, and the link photo gets no listener here.
                            holder.linkUrlEmbedded.setOnClickListener(new app.listeners.ClickListener(8, holder));
                            holder.linkTitleEmbedded.setOnClickListener(new ClickDispatcher(9, holder));
                        } else {
                            ViewUtils.hide(holder.linkView, holder.videoContainer, holder.postPhoto);
                        }
                    } else {
                        ViewUtils.hide(holder.linkView, holder.videoContainer, holder.postPhoto);
                    }
                    // Taps on the embedded block or its description go to the listeners with the
                    // repost and the argument 1, while the header's video views pass 0.
                    holder.embeddedPost.setOnClickListener(new ItemClickListener(holder, repostPost, 1));
                    holder.newsDescEmbedded.setOnClickListener(new ItemActionClickListener(holder, repostPost, 1));
                    return;
                }
                // With no repost loaded, the stats view is shown in the preview's place.
                ViewUtils.show(PostViewHolder.this.statsEmbedded);
            }

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                // Shows the progress indicator and hides the stats view before the request starts.
                // onPostExecute reverses this.
                ViewUtils.show(PostViewHolder.this.progressEmbedded);
                ViewUtils.hide(PostViewHolder.this.statsEmbedded);
            }
        }
    }

    /**
     * Holder for the comments status row. onBindViewHolder shows at most one of these three views
     * for each state.
     */
    public static final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final View errorView;
        public final View emptyView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.errorView = itemView.findViewById(R.id.viewError);
            this.emptyView = itemView.findViewById(R.id.viewEmpty);
        }
    }

    /**
     * Listener type stored as commentListener. It declares no methods.
     */
    public interface PostListener {
    }

    /**
     * A related tag of the post: size holds its id and path its name.
     */
    public static MediaAttachment parseTag(JSONObject json) {
        MediaAttachment tag = new MediaAttachment();
        // org.json's optInt gives 0 and optString gives an empty string when the key is missing,
        // so a malformed tag still yields an object rather than an exception.
        tag.size = json.optInt("id");
        tag.path = json.optString("name");
        return tag;
    }

    /**
     * Keeps the local follow record of the user in step with its follow flag.
     */
    public static void saveFollowState(User user) {
        // Unfollowing deletes every row with the user's id. Following writes one row with
        // isFollowed set to 1, which the header query then matches.
        if (!user.isFollowed) {
            app.settings.SettingsDatabase.database.delete("SocialFollowing", "id = ?", new String[]{String.valueOf(user.userId)});
        } else {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("id", user.userId);
            values.put("username", user.userName);
            values.put("photo", user.photo);
            values.put("isFollowed", 1);
            // CONFLICT_REPLACE replaces a conflicting row instead of failing, so a repeated follow
            // does not raise an error.
            app.settings.SettingsDatabase.database.insertWithOnConflict("SocialFollowing", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
