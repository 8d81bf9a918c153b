/*
 * Runs deferred work for two callers. Kind 0 rescans comment text for links and refreshes the link
 * preview state of a CommentFormFragment. Kind 1 flips a user's follow flag and starts the explore
 * holder's load task.
 */
package app.comment2;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.util.Linkify;

import app.explore.adapter.ExploreAdapter;

import app.ui.LinkExtractor;
import app.text.ClickableLinkMovement;

import app.model.LinkPreview;
import app.model.User;

import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Runnable whose kind decides what arg and extra must be; any kind outside 0 and 1 does nothing
 * (kind 2 and the default branch, which no code in the checkout constructs, stand beside it as
 * PendingActionRunnable and ErrorReportingRunnable).
 */
public final class DispatchTask implements Runnable {
    /**
     * Kind 0 expects a CommentFormFragment as arg and a CharSequence as extra. Kind 1 expects an
     * ExploreAdapter.UsersViewHolder and a User.
     */
    public final int kind;
    public final Object arg;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommentFormFragment commentFormFragment = (CommentFormFragment)this.arg;
                CharSequence charSequence = (CharSequence)this.extra;
                ArrayList arrayList = LinkExtractor.extractLinks(charSequence.toString());
                // With no link, the preview state is reset to an empty URL and a blank
                // LinkPreview, and the preview view is hidden, so deleting a link clears its card.
                if (arrayList.isEmpty()) {
                    commentFormFragment.linkUrl = "";
                    commentFormFragment.linkPreview = new LinkPreview();
                    ViewUtils.hideViews(commentFormFragment.linkPreviewView);
                } else {
                    // Only the first extracted link drives the preview. A fetch starts only when
                    // that URL differs from the one the current preview holds, so typing after a
                    // link does not fetch it again.
                    commentFormFragment.linkUrl = (String)arrayList.get(0);
                    if (!(commentFormFragment.linkUrl.isEmpty() || Objects.equals(commentFormFragment.linkPreview.url, commentFormFragment.linkUrl))) {
                        commentFormFragment.new LinkPreviewTask(commentFormFragment.linkUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                    Editable text = commentFormFragment.commentInput.getText();
                    if (text != null) {
                        Editable[] editables = {text};
                        ClickableLinkMovement linkSpanConfig = new ClickableLinkMovement();
                        for (int i = 0; i < 1; i++) {
                            // Web URLs in the live comment text are turned into link spans in
                            // place.
                            Linkify.addLinks(editables[i], Linkify.WEB_URLS);
                        }
                        linkSpanConfig.urlListener = new RefreshCallback(commentFormFragment);
                        linkSpanConfig.longPressListener = new NoOpCallback();
                    }
                }
                return;
            }
            case 1: {
                ExploreAdapter.UsersViewHolder usersViewHolder = (ExploreAdapter.UsersViewHolder)this.arg;
                User user = (User)this.extra;
                // The flag flips before the task is built, so the task receives the user already
                // in its new follow state.
                user.isFollowing = !user.isFollowing;
                usersViewHolder.new UserLoadTask(user, usersViewHolder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
        }
    }

    public DispatchTask(int n, Object object, Object object2) {
        this.kind = n;
        this.arg = object;
        this.extra = object2;
    }
}
