/*
 * Runnable where kind selects the job. Kind 0 builds a Glide request from a user's photo and a
 * placeholder drawable, aimed at a ConversationActivity's avatarView. Any other kind acquires a
 * SessionManager handle for a reference and a feed. The constructor takes target before kind.
 */
package app.messages;

import android.os.Looper;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Objects;

import app.feed.Feed;
import app.media.SessionManager;
import app.model2.User;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public UiTaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConversationActivity.InitialLoadTask task = (ConversationActivity.InitialLoadTask) target;
                User user = (User) payload;
                ConversationActivity activity = task.activity;
                ((RequestBuilder) ((RequestBuilder) Glide.c(activity).b(activity)
                        .k(user.photo).h(R.drawable.ic_pic_placeholder)).d()).D(task.activity.avatarView);
                return;
            }
            default: {
                SessionManager.Reference reference = (SessionManager.Reference) target;
                Feed feed = (Feed) payload;
                SessionManager manager = reference.manager;
                // Nothing happens if the manager's activeCount is 0 or the reference was released.
                // Otherwise the looper must be non-null, or requireNonNull throws.
                if (manager.activeCount != 0 && !reference.released) {
                    Looper looper = manager.looper;
                    Objects.requireNonNull(looper);
                    // The handle is stored on the reference before the reference joins the
                    // manager's references.
                    reference.handle = manager.acquire(looper, reference.dispatcher, feed, false);
                    reference.manager.references.add(reference);
                }
                return;
            }
        }
    }
}
