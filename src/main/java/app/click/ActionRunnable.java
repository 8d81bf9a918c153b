package app.click;

import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.view.Surface;

import b6.a0_2;

import com.eltelor.R;
import com.eltelor.presentation.comment.RefreshSocialAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import attachments.AttachmentAdapter;
import app.dialog.ReportReasonDialog;
import app.comment.ui.PostViewHolder;
import app.model.Attachment;
import app.model.Comment;
import app.model.CountryModel;
import app.model.User;
import app.adapter.CountryAdapter;
import app.report.ReportMenuDialog;
import app.report.ReportReasonListener;
import suggestions.UsersToFollowAdapter;
import app.util2.ResourceUtils;

import x9.f0_2;

/**
 * One Runnable for several unrelated jobs. caseIndex decides the casts of target and argument, and
 * any index other than 0 to 7 runs the surface swap in the default branch.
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
                RefreshSocialAdapter.CommentViewHolder holder = (RefreshSocialAdapter.CommentViewHolder) target;
                Comment comment = (Comment) argument;
                k6.a_2 request = (RequestBuilder) Glide.with(holder.context)
                        .load(comment.summary)
                        .v(new a0_2(ResourceUtils.resourcesDpToPx(holder.adapter.activity.getResources(), 8)), true);
                ((RequestBuilder) request.o(b6.m_2.a, new b6.r(), true))
                        .C(holder.imgPhoto);
                break;

            case 1:
                CountryAdapter.CountryViewHolder holder2 = (CountryAdapter.CountryViewHolder) target;
                CountryModel countryModel = (CountryModel) argument;
                ((RequestBuilder) Glide.with(holder2.context)
                        .load(countryModel.flag)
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
                UsersToFollowAdapter.UsersToFollowListViewHolder holder4 =
                        (UsersToFollowAdapter.UsersToFollowListViewHolder) target;
                User user4 = (User) argument;
                // The follow flag is flipped before the task starts, so UserLoadTask sees the new
                // value. A second run before the task finishes flips it back.
                user4.isFollowing = !user4.isFollowing;
                new UsersToFollowAdapter.UsersToFollowListViewHolder.UserLoadTask(user4, holder4.context)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;

            case 4:
                AttachmentAdapter.AttachmentViewHolder holder5 = (AttachmentAdapter.AttachmentViewHolder) target;
                Attachment attachment = (Attachment) argument;
                // url must not be null. An empty url gives the card a grey 1 dp outline, and the
                // load below still runs with the empty string.
                if (attachment.url.isEmpty()) {
                    holder5.card.setStrokeColor(h0.f_2.a(holder5.context.getResources(), R.color.gray_700));
                    holder5.card.setStrokeWidth(ResourceUtils.resourcesDpToPx(holder5.context.getResources(), 1));
                }

                ((RequestBuilder) ((RequestBuilder) Glide.with(holder5.context)
                        .load(attachment.url)
                        .circleCrop())
                        .placeholder(R.drawable.ic_news_placeholder))
                        .into(holder5.image);
                break;

            case 5:
                ReportReasonListener listener = (ReportReasonListener) target;
                ReportReasonDialog dialog = (ReportReasonDialog) argument;
                ReportMenuDialog.MenuActions actions = listener.dialog.actions;
                // Reporting is optional, but both dialogs below are handled whether or not actions
                // is set.
                if (actions != null)
                    actions.onReport();

                dialog.d0();
                listener.dialog.d0();
                break;

            case 6:
                j8.m_2.a_2 task0 = (j8.m_2.a_2) target;
                Exception exception = (Exception) argument;

                j8.m_2 task = task0.b;

                int flag = f0_2.a;
                task.E(exception);
                break;

            case 7:
                l8.g_2.a_2 task1 = (l8.g_2.a_2) target;
                l8.g_2 dispatcher = (l8.g_2) argument;
                dispatcher.o(task1.a,
                        task1.b);
                break;

            default:
                z9.j_2 view = (z9.j_2) target;
                SurfaceTexture surface = (SurfaceTexture) argument;
                SurfaceTexture oldSurfaceTexture = view.A;
                Surface oldSurface = view.B;
                // The new surface is stored and handed to every listener before the old texture
                // and surface are released, so no listener is left holding a released surface.
                Surface newSurface = new Surface(surface);
                view.A = surface;
                view.B = newSurface;

                for (z9.j_2.b_2 listener1 : view.u) {
                    listener1.i(newSurface);
                }

                // On the first swap both old values are null and nothing is released. The argument
                // must differ from the current view.A, or the texture just installed is released
                // here.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
        }
    }
}
