/*
 * Runs deferred work held as a kind, a target and an argument. The switch handles only kind 1,
 * where the target is a PostingActivity and the argument is the current post text; any other kind
 * returns without doing anything. Kind 1 keeps the activity's link preview state matched to the
 * first URL found in the text.
 */
package app.feed6;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.util.Linkify;
import android.widget.TextView;

import com.eltelor.presentation.posting.PostingActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Objects;

import app.posting.callbacks.PhoneValidationStateRestorer;
import app.posting.callbacks.PushTokenCallback;
import app.text.ClickableLinkMovement;
import app.text.UrlExtractor;
import app.model2.LinkPreview;
import app.model2.Post;
import app.utils.ViewUtils;

/**
 * kind 1 refreshes the link preview from posting text, and any other
 * kind runs a messaging delete request. The types of target and argument depend on kind.
 * (Kind 0 of the headlines copy that stays out is LikeCountsRunnable.) The types of target and argument depend on kind.
 */
public final class DeferredActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public void run() {
        switch(this.kind) {
            case 1:
                PostingActivity activity = (PostingActivity)this.target;

                String text = (String)this.argument;

                ArrayList urls = UrlExtractor.extractUrls(text);
                // When the text has no URL, the pending URL and preview data are reset, the
                // preview view is hidden and the publish button state is refreshed.
                if (urls.isEmpty()) {
                    activity.pendingUrl = "";
                    activity.linkPreviewData = new LinkPreview();
                    ViewUtils.hideViewsGone(activity.linkPreviewView);
                    activity.updatePublishButtonState();
                } else {
                    // Only the first extracted URL is used. A preview fetch starts on the
                    // AsyncTask thread pool only when that URL differs from the one the current
                    // preview data holds, so editing text around the same link does not fetch
                    // again.
                    activity.pendingUrl = (String)urls.get(0);
                    if (!activity.pendingUrl.isEmpty() && !Objects.equals(activity.linkPreviewData.url, activity.pendingUrl)) {
                        activity.new LinkPreviewTask(activity.pendingUrl)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }

                    Editable[] editables = new Editable[]{activity.editText.getText()};

                    Editable editable = editables[0];
                    if (editable != null) {
                        ClickableLinkMovement linkMovement = new ClickableLinkMovement();

                        // Mask 1 is Linkify.WEB_URLS, so only web addresses in the editor text get
                        // link spans.
                        Linkify.addLinks(editable,1);
                        linkMovement.urlListener = new PushTokenCallback(activity);
                        linkMovement.longPressListener = new PhoneValidationStateRestorer();
                    }
                }
                break;
        }

    }

    /**
     * Arguments are stored as given; their types are checked only by the casts in run.
     */
    public DeferredActionTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
