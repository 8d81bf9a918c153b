package app.click;

import b6.a0_2;

import com.eltelor.R;
import com.eltelor.presentation.comment.ReportReasonListener;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;

import app.comment.ui.PostViewHolder;
import app.dialog.ReportReasonDialog;
import app.model.UserSource;
import app.util2.ResourceUtils;

import gf.h_2$a;

import java.util.Objects;

/**
 * Runnable shared by several callers; {@code kind} selects the task.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Kinds 0 to 3 each cast first and second to their own types, and any other value takes the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReportReasonListener reportReasonListener = (ReportReasonListener) this.first;
                com.google.android.material.bottomsheet.c_2 reportReasonDialog = (ReportReasonDialog) this.second;
                // The menu listener hears of the report before the report dialog and then the menu
                // fragment are dismissed.
                reportReasonListener.fragment.menuListener.onCommentReported();
                reportReasonDialog.dismiss();
                reportReasonListener.fragment.dismiss();
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.first;
                String str = (String) this.second;
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(postViewHolder.context).load(str)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new a0_2(ResourceUtils.dpToPx(postViewHolder.context, 8)))).transition(d6.d_2.c()).into(postViewHolder.postPhoto);
                return;
            case 2:
                FollowUsersAdapter.FollowUserViewHolder followUserViewHolder = (FollowUsersAdapter.FollowUserViewHolder) this.first;
                UserSource userSource = (UserSource) this.second;
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(followUserViewHolder.context).load(userSource.photo).centerCrop())
                        .error(R.drawable.ic_pic_placeholder)).into(followUserViewHolder.photoView);
                return;
            case 3:
                ff.u_2 provisionHolder = (ff.u_2) this.first;
                dg.b_2 provider = (dg.b_2) this.second;
                // Only the first provide() passes this check. Any later call throws
                // IllegalStateException.
                if (provisionHolder.b == ff.u_2.d) {
                    dg.a_2.a_3 handler;
                    // Taking the handler, clearing it and storing the provider happen as one step
                    // under the lock.
                    synchronized (provisionHolder) {
                        handler = provisionHolder.a;
                        provisionHolder.a = null;
                        provisionHolder.b = provider;
                    }
                    // The handler is called outside the lock, so it never runs while the lock is
                    // held.
                    handler.h(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            default:
                Runnable runnable = (Runnable) this.first;
                gf.h_2.b_2 callback = (gf.h_2.b_2) this.second;
                // An exception from the runnable goes to the callback's a(e) instead of
                // propagating, and the future is then not completed with null.
                try {
                    runnable.run();
                    // Completes the future with a null result once the task has run
                    gf.h_2 future = ((h_2$a) callback).this$0;
                    Objects.requireNonNull(future);
                    Object nullValue = u.a_2.A;
                    if (u.a_2.z.b(future, null, nullValue)) {
                        u.a_2.p(future);
                    }
                    return;
                } catch (Exception e) {
                    ((h_2$a) callback).a(e);
                    return;
                }
        }
    }
}
