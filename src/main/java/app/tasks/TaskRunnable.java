/*
 * Performs one of four UI updates chosen by the constructor's first argument, casting target and
 * data to that case's types. The updates are a user photo in a news row, reaction tracking and
 * tint for a post card, link detection in a comment form, and a country flag on the registration
 * screen.
 */
package app.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Editable;
import android.text.util.Linkify;

import app.click.ResultCallbacks;
import app.comment2.NoOpCallback;
import app.comment3.CommentFormSheet;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.model.CountryModel;
import app.model.LinkPreview;
import app.model.Post2;
import app.model.User;
import app.ui.LinkExtractor;
import app.text.ClickableLinkMovement;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.signup.RegisterActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A helper runnable used for multiple ui tasks.
 * It holds a value that selects the task and two objects that carry its data.
 */
public final class TaskRunnable implements Runnable {
    public final Object data;
    public final Object target;
    public final int action;

    public TaskRunnable(int field, Object data1, Object data2) {
        action = field;
        target = data1;
        data = data2;
    }

    @Override
    public final void run() {
        // Only 0 to 3 select a named task. Every other value, negatives included, falls to the
        // default case, which does nothing.
        switch (action) {
            case 0:
                NewsAdapter.MainViewHolder holder1 = (NewsAdapter.MainViewHolder) this.target;
                User user = (User) data;
                // Unlike EventRunnable kind 0, which shows a placeholder while loading, this shows
                // the placeholder only when the load fails.
                com.bumptech.glide.Glide
                        .with(holder1.context)
                        .load(user.photo)
                        .centerCrop()
                        .error(R.drawable.ic_pic_placeholder)
                        .into(holder1.sourcePhoto);
                break;

            case 1:
                NewsAdapter.BlockItemViewHolder holder3 = (NewsAdapter.BlockItemViewHolder) target;
                Post2 post = (Post2) data;
                // The post is passed to the adapter's cardHelper before tintReactions styles the
                // row's reaction views from it.
                holder3.adapter.cardHelper.track(post);
                holder3.tintReactions(post);

                break;

            case 2:
                CommentFormSheet commentFormSheet = (CommentFormSheet) target;
                int f = CommentFormSheet.DEFAULT_MODE;
                String commentTxt = (String) data;

                ArrayList<String> links = LinkExtractor.extractLinks(commentTxt);
                // With no link in the text, linkUrl becomes empty, the preview is replaced by a
                // blank LinkPreview and the preview view is hidden. Deleting a link therefore also
                // removes its preview.
                if (links.isEmpty()) {
                    commentFormSheet.linkUrl = "";
                    commentFormSheet.linkPreview = new LinkPreview();
                    ViewUtils.hide(commentFormSheet.linkPreviewView);
                } else {
                    // Only the first extracted link is used for the preview.
                    commentFormSheet.linkUrl = links.get(0);
                    // A fetch starts only when the first link is non-empty and differs from the
                    // url of the preview already held. Adding words after an unchanged address
                    // therefore starts no new request.
                    if (!commentFormSheet.linkUrl.isEmpty() && !Objects.equals(commentFormSheet.linkPreview.url, commentFormSheet.linkUrl)) {
                        commentFormSheet.new LinkPreviewTask(commentFormSheet.linkUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    Editable newEq = commentFormSheet.commentInput.getText();
                    if (newEq != null) {
                        Editable[] texts = {newEq};
                        ClickableLinkMovement options = new ClickableLinkMovement();
                        for (Editable text : texts) {
                            // Linkify adds web URL spans to the input's Editable in place, marking
                            // links in the typed text.
                            Linkify.addLinks(text, Linkify.WEB_URLS);
                        }
                        options.urlListener = new ResultCallbacks(3, commentFormSheet);
                        options.longPressListener = new NoOpCallback();
                    }
                }
                break;

            case 3:
                RegisterActivity registerActivity = (RegisterActivity) target;
                CountryModel countryModel = (CountryModel) data;
                ViewUtils.show(registerActivity.countryFlagImage);
                // The image is loaded from countryModel.language, center-cropped and rounded with
                // an 8 pixel radius. The flag view is made visible before the load begins.
                com.bumptech.glide.Glide.with(registerActivity)
                        .load(countryModel.language)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(registerActivity.countryFlagImage);
                break;

            default:
                break;
        }
    }
}
