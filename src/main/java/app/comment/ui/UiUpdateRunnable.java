package app.comment.ui;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessaging;

import app.blockeduser.UserListAdapter;
import checks.ContextChecks;
import components.SetHolder;
import delegates.MessagingDelegate;
import execution.SafeRunner;
import feed.UserCardAdapter;
import imaging.CropTransformation;
import imaging.RoundingTransformation;
import app.model.Comment;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import platform.Platform;
import app.postdetail.PostDetailAdapter;
import providers.Supplier;
import sync.SyncManager;
import syncevents.SyncEvent;
import tasks.ResultSource;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import java.util.Set;

/**
 * Does UI or background work chosen by kind. target and payload are cast per kind, and any kind
 * above 8 runs the messaging branch.
 */
public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;


    public UiUpdateRunnable(int type, Object target, Object payload) {
        this.kind = type;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder viewHolder = (PostViewHolder)target;
                Comment comment = (Comment)payload;

                // 8 dp becomes the rounding radius in pixels, for example 24 px at 3x density.
                int cornerRadius = ResourceUtils.dpToPx(viewHolder.context, 8);
                ((RequestBuilder)Glide.e(viewHolder.context).
                        k(comment.summary).
                        w(new CropTransformation(),new RoundingTransformation(cornerRadius))).
                        C(viewHolder.photoView);
                break;
            case 1:
                PostViewHolder viewHolder2 = (PostViewHolder)target;
                Post2 post = (Post2)payload;

                viewHolder2.linkHelper.bind(post);
                viewHolder2.dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
                viewHolder2.likeText.setText(ViewUtils.formatCount(post.likeCount));
                viewHolder2.refreshPost(post);
                break;
            case 2:
                UserCardAdapter.UserCardHolder cardHolder = (UserCardAdapter.UserCardHolder)target;
                User user = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.e(cardHolder.context)
                        .k(user.photo)
                        .d())
                        .m(R.drawable.ic_pic_placeholder))
                        .C(cardHolder.avatarView);
                break;
            case 3:
                PostDetailAdapter.PostViewHolder viewHolder4 = (PostDetailAdapter.PostViewHolder)target;
                User user2 = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.e(viewHolder4.context)
                        .k(user2.photo)
                        .d())
                        .m(R.drawable.ic_pic_placeholder))
                        .C(viewHolder4.sourcePhotoEmbedded);
                break;
            case 4:
                final ProfileEditActivity profileEditActivity = (ProfileEditActivity)target;
                final Post post2 = (Post)payload;

                final int initialFlag = ProfileEditActivity.INITIAL_FLAG;
                final RequestBuilder load = (RequestBuilder) Glide.c(profileEditActivity).d(profileEditActivity).k(post2.summary).d();

                ((RequestBuilder) load.h(R.drawable.ic_pic_placeholder)).C(profileEditActivity.photoView);
                break;
            case 5:
                UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder)target;
                User user3 = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.e(userViewHolder.context)
                        .k(user3.photo)
                        .d())
                        .h(R.drawable.ic_pic_placeholder))
                        .C(userViewHolder.photoView);
                break;
            case 6:
                final SyncManager.SyncListener syncListener = (SyncManager.SyncListener)target;
                final SyncEvent event = (SyncEvent)payload;

                // Acquires and releases the event's monitor before dispatching it.
                synchronized (event) {

                }

                // The empty synchronized block above waits for any thread holding the event's
                // lock. Writes made under that lock are therefore visible when handleEvent reads
                // the event.
                final SyncManager manager = syncListener.manager;
                final int flags = Platform.version;
                manager.handleEvent(event);

                break;
            case 7:
                final SetHolder setHolder = (SetHolder)target;
                final Supplier supplier = (Supplier) payload;
                Object newValue = supplier;

                // The null check and the add share one lock on setHolder, so the chosen set cannot
                // change between them.
                synchronized (setHolder) {
                    final Set set;
                    if (setHolder.lazySet == null) {
                        // With no lazySet, the supplier object itself is added, not a value from
                        // it.
                        set = setHolder.set;
                    }
                    else {
                        set = setHolder.lazySet;
                        // supplier.get() runs while setHolder is locked, so a slow supplier blocks
                        // other users of that lock.
                        newValue = supplier.get();
                    }
                    set.add(newValue);
                }
                break;
            case 8:
                final Runnable runnable = (Runnable)target;
                final SafeRunner.Callback safeCallback = (SafeRunner.Callback)payload;

                // Only Exceptions reach the callback; Errors propagate. The callback must be an
                // ErrorCallback, or the cast throws inside the catch.
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((SafeRunner.ErrorCallback)safeCallback).onError(e);
                }
                break;
            default:
                final FirebaseMessaging messaging = (FirebaseMessaging)target;
                final ResultSource resultSource = (ResultSource)payload;

                final com.google.firebase.messaging.a_2 store = FirebaseMessaging.o;

                // The result source is always completed: with null on success, or with the
                // exception thrown by verify or execute.
                try {
                    final MessagingDelegate delegate = messaging.b;
                    ContextChecks.verify(messaging.a);
                    delegate.execute();
                    resultSource.setResult(null);
                } catch (Exception e2) {
                    resultSource.setException(e2);
                }
                break;
        }
    }
}
