/*
 * Runs one of three UI tasks, chosen by kind, using two untyped arguments: it closes the comment
 * report dialogs after a report, loads a post photo with Glide, or loads a suggested user's
 * avatar. The constructor only stores the values. run() casts first and second to the types its
 * branch needs, so a wrong pairing of kind and objects throws ClassCastException when the task
 * runs, not when it is built.
 */
package app.click;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.eltelor.R;
import com.eltelor.presentation.comment.ReportReasonListener;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;

import app.comment.ui.PostViewHolder;
import app.dialog.ReportReasonDialog;
import app.model.UserSource;
import app.util2.ResourceUtils;


import java.util.Objects;

/**
 * Runnable shared by several callers; {@code kind} selects the task.
 */
public final class DispatchRunnable implements Runnable {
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
        // Any kind other than 0, 1 or 2 falls out of the switch and does nothing.
        switch (this.kind) {
            case 0:
                ReportReasonListener reportReasonListener = (ReportReasonListener) this.first;
                ReportReasonDialog reportReasonDialog = (ReportReasonDialog) this.second;
                // The menu listener hears of the report first. The reason dialog is then dismissed
                // before the comment menu fragment reached through the listener.
                reportReasonListener.fragment.menuListener.onCommentReported();
                reportReasonDialog.dismiss();
                reportReasonListener.fragment.dismiss();
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.first;
                // The string is the image source Glide loads. The image is center-cropped, then
                // its corners are rounded with an 8 dp radius converted to pixels for this
                // context, and it cross-fades into the post photo view.
                String str = (String) this.second;
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(postViewHolder.context).load(str)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ResourceUtils.dpToPx(postViewHolder.context, 8)))).transition(DrawableTransitionOptions.withCrossFade()).into(postViewHolder.postPhoto);
                return;
            case 2:
                FollowUsersAdapter.FollowUserViewHolder followUserViewHolder = (FollowUsersAdapter.FollowUserViewHolder) this.first;
                // A failed avatar load shows the placeholder drawable instead. Unlike kind 1,
                // there are no rounded corners and no cross-fade.
                UserSource userSource = (UserSource) this.second;
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(followUserViewHolder.context).load(userSource.photo).centerCrop())
                        .error(R.drawable.ic_pic_placeholder)).into(followUserViewHolder.photoView);
                return;
        }
    }
}
