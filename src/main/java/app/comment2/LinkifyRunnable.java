/*
 * Runnable that, for kind 0, scans comment text for URLs to drive a CommentFormFragment's link
 * preview and link spans, and otherwise loads a photo URL into an EmbeddedPostHolder with Glide.
 * The text or URL arrives as a String but is stored as a CharSequence, and the default branch
 * casts it back to String.
 */
package app.comment2;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.util.Linkify;

import app.feed2.EmbeddedPostHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.model.LinkPreview;
import app.text.ClickableLinkMovement;
import app.text.UrlExtractor;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.Objects;

public final class LinkifyRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final CharSequence source;

    /**
     * Arguments come in the order source, target, kind, unlike the kind-first constructors of the
     * other listeners and runnables here.
     */
    public LinkifyRunnable(String source, Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public void run() {

        switch (kind) {

            case 0:
                CommentFormFragment fragment = (CommentFormFragment) target;

                final ArrayList<String> urls = UrlExtractor.extractUrls(source.toString());

                // With no URL, the fragment's link state is reset to an empty URL and a new
                // LinkPreview, and the preview view is hidden.
                if (urls.isEmpty()) {
                    fragment.linkUrl = "";
                    fragment.linkPreview = new LinkPreview();
                    ViewUtils.hideViewsGone(fragment.linkPreviewView);

                } else {
                    // Only the first extracted URL is used. A preview task starts on the shared
                    // thread pool only when this URL differs from the current preview's URL, so
                    // running again on unchanged text starts no new fetch.
                    fragment.linkUrl = urls.get(0);
                    if (!fragment.linkUrl.isEmpty() && !Objects.equals(fragment.linkPreview.url, fragment.linkUrl)) {
                        fragment.new LinkPreviewTask(fragment.linkUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Linkify.addLinks adds web-URL spans directly to the input's own Editable,
                    // and a null Editable skips this step.
                    final Editable text = fragment.commentInput.getText();
                    if (text != null) {
                        Editable[] editables = {text};
                        ClickableLinkMovement movement = new ClickableLinkMovement();
                        for (Editable editable : editables) {
                            Linkify.addLinks(editable, Linkify.WEB_URLS);
                        }
                        movement.urlListener = new RefreshCallback(fragment);
                        movement.longPressListener = new NoOpCallback();
                    }
                }

                break;

            default:
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                String photoUrl = (String) source;

                // The photo is center-cropped, given corners of 8 dp converted to pixels for the
                // holder's context, and cross-faded over 150 ms, with a placeholder shown while it
                // loads.
                com.bumptech.glide.Glide.with(holder.context)
                        .load(photoUrl)
                        .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(holder.context, 8)))
                        .transition(DrawableTransitionOptions.withCrossFade(150))
                        .placeholder(R.drawable.ic_news_placeholder)
                        .into(holder.postPhoto);

                break;
        }
    }
}
