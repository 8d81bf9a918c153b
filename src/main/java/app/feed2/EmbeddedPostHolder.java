/*
 * Builds and fills the compact embedded-post card. The constructor inflates item_post_embedded and
 * looks up each view once. bindPost then writes a Post into those views, chooses exactly one media
 * area (video thumbnail, single photo, link preview or none), and attaches click listeners that
 * route taps to the post and author consumers. In the link-preview branch, loadThumbnail and
 * EmbeddedImageCallback both act on imgPoster and linkPhoto after Glide finishes. bindPost can run
 * again on the same holder, and views it does not touch keep their earlier state.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.comment2.LinkifyRunnable;
import plans.PlanClickRouter;
import app.model2.Post;
import app.model2.PostLink;
import app.model2.PostType;
import app.model2.User;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import com.eltelor.R;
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
import androidx.core.util.Consumer;

public final class EmbeddedPostHolder {
    public final ImageView linkPhoto;

    public final Activity activity;
    public final Context context;
    public final View parentView;

    public final View namesView;
    public final ImageView userPhoto;
    public final TextView fullName;
    public final ImageView verifiedIcon;
    public final TextView userNameAndDate;
    public final TextView newsDesc;
    public final TextView linkUrl;
    public final TextView linkTitle;
    public final ImageView postPhoto;
    public final View mediaContainer;
    public final ImageView thumbnail;
    public final View linkContainer;
    public final ImageView imgPoster;
    public final View rootContainer;
    public final ImageView videoIcon;
    public final View rootView;

    /**
     * Eight dp in pixels. It is used for image corner rounding, for the card's margins and for the
     * link title's top margin.
     */
    public final int cornerRadius;
    /**
     * Called with the post when the card body or the link title is tapped, through
     * PostDispatchClickListener and UserClickListener, both in mode 0.
     */
    public final Consumer<Post> postConsumer;
    // The post tap under the name the plan card router reads.
    public final Consumer<Post> onPostClick;
    /**
     * Called with the author when the names row is tapped, through ConsumerClickListener mode 0.
     */
    public final Consumer<User> authorConsumer;

    public final View bindPost(Post post) {
        String desc = post.getTextDesc();
        // An empty description hides the text view. Otherwise the text is shown, shortened if it
        // exceeds the length calculateMaxWidth derives from the view with the argument 3.
        if (desc.isEmpty()) {
            ViewUtils.hideViewsGone(newsDesc);
        } else {
            int maxWidth = ViewUtils.calculateMaxWidth(newsDesc, context, 3);

            newsDesc.setText(desc);
            ViewUtils.linkifyText(newsDesc);
            // The length check uses the text read back from the view after linkifyText, not the
            // raw description, and maxWidth is compared with it as a character count.
            String currentText = newsDesc.getText().toString();
            String newDesc;

            if (currentText.length() > maxWidth) {
                // Shorten the text; a link in the cut part is kept up to the next space
                try {
                    newDesc = currentText.substring(0, maxWidth);
                    qm.a_2.a(currentText);
                    if (newDesc.contains("https") || newDesc.contains("http") || newDesc.contains("www.")) {
                        // newDesc is a prefix of currentText, so this index is 0 unless the same
                        // prefix appears again later in the text.
                        int httpsIndex = currentText.lastIndexOf(newDesc);
                        int l = newDesc.length();
                        int fixedLength = httpsIndex + l;
                        int space = currentText.lastIndexOf(" ", fixedLength);
                        if (space != -1) {
                            newDesc = currentText.substring(0, space);
                        } else {
                            newDesc = currentText;
                        }
                    }
                    newDesc += " ... ";
                } catch (Exception e) {
                    qm.a_2.b(e);
                    newDesc = currentText;
                }
                newsDesc.setText(newDesc);
            } else {
                newsDesc.setText(post.getTextDesc());
            }
            // Linkify runs a second time because setText has just replaced the text the first pass
            // worked on. Both the shortened branch and the full branch end here.
            ViewUtils.linkifyText(newsDesc);
        }

        User source = post.user;
        // With no user, the name, badge, date and author tap targets are left as an earlier bind
        // set them.
        if (source != null) {
            fullName.setText(source.getDisplayName());
            source.showVerifiedBadge(activity, verifiedIcon);
            String userName = "@" + source.userName;
            // The handle and the relative time are joined with " . " into one line.
            String timeAgo = " . " +
                    TimeUtil.timeAgo(post.time, context, Boolean.FALSE);
            String userNameDate = userName + timeAgo;
            userNameAndDate.setText(userNameDate);
            AppUtils.runSafely(new SourceImageRunnable(this, source));
            // The three author views get different listeners. The name uses PostClickListener mode
            // 0, the photo uses SourceClickListener, and the names row uses ConsumerClickListener,
            // which passes the user to authorConsumer.
            fullName.setOnClickListener(new PostClickListener(this, 0, source));
            userPhoto.setOnClickListener(new SourceClickListener(this, source));
            namesView.setOnClickListener(new ConsumerClickListener(this, 0, source));
        }

        String photo = post.getPhoto();

        PostLink link = post.link;
        // The branches are checked in order. A video post shows its thumbnail even when it also
        // has a photo or a link, and a photo wins over a link preview.
        if (post.video) {
            ViewUtils.hideViewsGone(linkContainer, postPhoto);
            // The video thumbnail comes from the same getPhoto value, center-cropped and rounded
            // by 8 dp.
            ViewUtils.showViews(mediaContainer);
            ((RequestBuilder) Glide.with(context).load(photo).transform(new CenterCrop(),
                                                                new RoundedCorners(DisplayUtils.dpToPx(context, 8)))).into(thumbnail);
        } else if (!photo.isEmpty()) {
            ViewUtils.hideViewsGone(linkContainer, mediaContainer);
            ViewUtils.showViews(postPhoto);
            // The single photo is loaded through LinkifyRunnable mode 1, run via runSafely, not by
            // Glide here.
            AppUtils.runSafely(new LinkifyRunnable(photo, this, 1));
        } else if (link != null && link.url != null && !link.url.isEmpty()) {
            // A link preview requires a non-empty url. For Facebook-video posts, link.image is
            // overwritten with a fixed image address; link is post.link itself, so this changes
            // the post's PostLink, not a copy.
            if (post.fbVideo) {
                link.image = "https://martech.org/wp-content/uploads/2014/07/" +
                        "facebook-f-logo-1920.png";
            }
            qm.a_2.a("displayEmbeddedLinkPreview: " + link);
            ViewUtils.hideViewsGone(postPhoto, imgPoster, mediaContainer);
            ViewUtils.showViews(linkContainer);

            // News posts use their description as the link title and hide the separate
            // description. Other types show the description when it is non-empty and title the
            // link with its title, or with the domain when the title is empty.
            if (post.postType == PostType.NEWS) {
                ViewUtils.hideViewsGone(newsDesc);
                if (!post.getTextDesc().isEmpty()) {
                    linkTitle.setText(post.getTextDesc());
                } else {
                    linkTitle.setText(post.link.title.isEmpty() ?
                                              post.link.domain :
                                              post.link.title);
                }
            } else {
                if (!post.getTextDesc().isEmpty())
                    ViewUtils.showViews(newsDesc);
                linkTitle.setText(post.link.title.isEmpty() ?
                                          post.link.domain :
                                          post.link.title);
            }
            linkUrl.setText(link.domain);

            try {
                // Reads post.user.photo. A null user falls back to the placeholder.
                loadThumbnail(post);

                // With a preview image, linkPhoto is shown and EmbeddedImageCallback later decides
                // which of linkPhoto and imgPoster stays visible. Without one, only imgPoster is
                // shown, holding the author photo or the placeholder from loadThumbnail.
                if (link.image != null && !link.image.isEmpty()) {
                    ViewUtils.showViews(linkPhoto);
                    EmbeddedImageCallback imageCallback = new EmbeddedImageCallback(this, post, link);
                    ((RequestBuilder) Glide.with(context).load(link.image).transition(
                            DrawableTransitionOptions.withCrossFade(150)).transform(new CenterCrop(),
                                          new RoundedCorners(cornerRadius))).listener(
                            imageCallback).into(linkPhoto);
                } else {
                    ViewUtils.showViews(imgPoster);
                }
            } catch (Exception e) {
                // A failure while setting up the images is only logged, and the link listeners
                // below are still attached.
                qm.a_2.c(e);
            }
            // The domain goes to PlanClickRouter mode 1. The title goes to UserClickListener mode
            // 0, which hands the post to postConsumer.
            linkUrl.setOnClickListener(new PlanClickRouter(this, 1, post));
            linkTitle.setOnClickListener(new UserClickListener(this, post, 0));
        } else {
            // Posts with no video, no photo and no usable link hide all three media areas.
            ViewUtils.hideViewsGone(linkContainer, mediaContainer, postPhoto);
        }

        // A tap on the card body passes the post to postConsumer through PostDispatchClickListener
        // mode 0.
        rootView.setOnClickListener(new PostDispatchClickListener(this, 0, post));
        ViewUtils.setViewMargins(rootContainer, cornerRadius, 0, cornerRadius, 0);
        return rootView;
    }

    /**
     * Loads the author's photo into imgPoster with the card's crop and corner rounding. On failure
     * it builds a rounded drawable from ic_news_placeholder and sets that drawable itself.
     */
    public final void loadThumbnail(Post post) {
        String sourcePhotoUrl = post.user != null ? post.user.photo : null;
        ((RequestBuilder) Glide.with(context).load(sourcePhotoUrl).transition(
                DrawableTransitionOptions.withCrossFade(150)).transform(new CenterCrop(),
                              new RoundedCorners(cornerRadius)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                                     R.drawable.ic_news_placeholder);
                        Resources resources = context.getResources();
                        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(resources,
                                                                  bitmap);
                        dr.setCornerRadius(cornerRadius);
                        imgPoster.setImageDrawable(dr);
                        // True stops Glide from applying its own error handling to imgPoster, so
                        // the rounded placeholder set just above stays.
                        return true;
                    }

                    @Override
                    public final boolean onResourceReady(Drawable res, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imgPoster);
    }

    public EmbeddedPostHolder(Activity activity, Context context, View parentView, LayoutInflater inflater, Consumer<Post> postConsumer, Consumer<User> authorConsumer) {
        this.activity = activity;
        this.context = context;
        this.parentView = parentView;

        this.postConsumer = postConsumer;
        // onPostClick and postConsumer hold the same consumer. The listeners shown in this file
        // call postConsumer.
        this.onPostClick = postConsumer;
        this.authorConsumer = authorConsumer;

        this.cornerRadius = DisplayUtils.dpToPx(context, 8);
        // The parent's parent supplies only layout parameters. Because attachToRoot is false, the
        // card is not added to it. parentView's parent must be a ViewGroup or null, otherwise the
        // cast fails.
        this.rootView = inflater.inflate(R.layout.item_post_embedded, (ViewGroup) parentView.getParent(),
                                               false);
        // The inflated view is not attached yet, so getRootView returns rootView itself here.
        this.rootContainer = rootView.getRootView();

        this.namesView = rootView.findViewById(R.id.vNamesEm);
        this.userPhoto = rootView.findViewById(R.id.imgViewUserPhotoEm);
        this.fullName = rootView.findViewById(R.id.txtViewFullNameEm);
        this.verifiedIcon = rootView.findViewById(R.id.vVerifiedEm);
        this.userNameAndDate = rootView.findViewById(R.id.textViewUserNameAndDateEm);
        this.newsDesc = rootView.findViewById(R.id.txtViewNewsDescEm);
        this.linkPhoto = rootView.findViewById(R.id.imgViewLinkPhotoEm);
        this.linkUrl = rootView.findViewById(R.id.txtViewLinkUrlEm);
        this.linkTitle = rootView.findViewById(R.id.txtViewLinkTitleEm);
        this.postPhoto = rootView.findViewById(R.id.imgViewPostPhotoEm);
        this.mediaContainer = rootView.findViewById(R.id.vMediaContainerEm);
        this.thumbnail = rootView.findViewById(R.id.vThumbnailEm);
        this.linkContainer = rootView.findViewById(R.id.vLinkEm);
        this.imgPoster = rootView.findViewById(R.id.vImgPosterEm);
        this.videoIcon = rootView.findViewById(R.id.icIsVideoEm);

        // Clipping to the outline, which by default comes from the view's background, trims
        // whatever drawable is set into imgPoster.
        this.imgPoster.setClipToOutline(true);
    }
}
