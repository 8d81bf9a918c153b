/*
 * Performs one of five deferred jobs chosen by caseIndex, casting the untyped target and argument
 * to the types that case needs. Three jobs load images through Glide into view-holder image views.
 * One flips a user's follow flag and starts a background task, and one runs a report action and
 * closes two dialogs. Index 4, and any index below 0 or above 5, matches no case, so run() does
 * nothing. A wrong pairing of index and object types surfaces only as a ClassCastException when
 * run() executes.
 */
package app.click;

import android.os.AsyncTask;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.dialog.ReportReasonDialog;
import app.comment.ui.PostViewHolder;
import app.model.Comment;
import app.model.CountryModel;
import app.model.User;
import app.adapter.CountryAdapter;
import app.report.ReportMenuDialog;
import app.report.ReportReasonListener;
import app.explore.adapter.ExploreAdapter;
import app.util2.ResourceUtils;

/**
 * One Runnable for several unrelated jobs. caseIndex decides the casts of target and argument, and
 * the library cases that R8 merged in (6, 7 and the default) stand in MergedLibraryRunnable.
 */
public final class ActionRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                Comment comment = (Comment) argument;
                // The corner radius comes from ResourceUtils.resourcesDpToPx with 8 and the
                // adapter activity's resources. The image is then fitted with fitCenter into
                // imgPhoto.
                RequestBuilder request = Glide.with(holder.context)
                        .load(comment.summary)
                        .transform(new RoundedCorners(ResourceUtils.resourcesDpToPx(holder.adapter.activity.getResources(), 8)));
                ((RequestBuilder) request.fitCenter())
                        .into(holder.imgPhoto);
                break;

            case 1:
                CountryAdapter.CountryViewHolder holder2 = (CountryAdapter.CountryViewHolder) target;
                CountryModel countryModel = (CountryModel) argument;
                ((RequestBuilder) Glide.with(holder2.context)
                        .load(countryModel.imageCountry)
                        .circleCrop())
                        .into(holder2.flagView);
                break;

            case 2:
                PostViewHolder holder3 = (PostViewHolder) target;
                User user2 = (User) argument;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder3.context)
                        .load(user2.photo)
                        .centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .error(R.drawable.ic_pic_placeholder))
                        .into(holder3.commentUserPhoto);
                break;

            case 3:
                ExploreAdapter.UsersToFollowListViewHolder holder4 =
                        (ExploreAdapter.UsersToFollowListViewHolder) target;
                User user4 = (User) argument;
                // The flag is flipped before the task is built, so the task receives the user
                // already in its new state. executeOnExecutor with THREAD_POOL_EXECUTOR lets the
                // task run in parallel instead of waiting in AsyncTask's serial queue.
                user4.isFollowing = !user4.isFollowing;
                holder4.new UserLoadTask(user4, holder4.context)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;

            case 5:
                ReportReasonListener listener = (ReportReasonListener) target;
                ReportReasonDialog dialog = (ReportReasonDialog) argument;
                // actions may be null; then no report runs but both dialogs still close.
                ReportMenuDialog.MenuActions actions = listener.dialog.actions;
                if (actions != null)
                    actions.onReport();

                // The reason dialog passed as argument is dismissed first, then the menu dialog
                // held by the listener.
                dialog.dismiss();
                listener.dialog.dismiss();
                break;
        }
    }
}
