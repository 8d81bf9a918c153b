/*
 * Pairs a kind number with two untyped arguments so one Runnable class can serve several screens:
 * the report flow and four image loads done with Glide. run casts payload and extra to the types
 * its kind expects, so each caller must pass matching objects or the cast fails with
 * ClassCastException.
 */
package app.feed4;


import androidx.fragment.app.FragmentActivity;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.model.LinkPreview;
import app.model.PostLink;
import app.model.User;

import app.comment3.CommentFormSheet;
import app.dialog.ReportReasonDialog;
import app.postdetail.PostDetailAdapter;
import app.tasks.NewsAdapter;
import app.utils.ViewUtils;







import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.Glide;

// Runs one of several small tasks, chosen by taskKind.
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Kinds 0 to 4 have their own branch; any other value does
     * nothing.
     */
    public final int taskKind;
    /**
     * Cast in run to the holder, task or callback that the chosen branch uses.
     */
    public final Object payload;
    public final Object extra;

    public TaskRunnable(int taskKind, Object payload, Object extra) {
        this.taskKind = taskKind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                ReportCallback2 reportCallback = (ReportCallback2) this.payload;
                ReportReasonDialog reportReasonDialog = (ReportReasonDialog) this.extra;
                // The listener hears of the report before the dialog and then the menu are
                // dismissed.
                reportCallback.menu.listener.onPrimary();
                reportReasonDialog.dismiss();
                reportCallback.menu.dismiss();
                return;
            }
            case 1: {
                NewsAdapter.MainViewHolder mainViewHolder = (NewsAdapter.MainViewHolder) this.payload;
                PostLink postLink = (PostLink) this.extra;
                // The photo view is made visible before the load so that either the image or the
                // error placeholder can be seen.
                ViewUtils.show(mainViewHolder.newsPhoto);
                Glide.with(mainViewHolder.context).load(postLink.image).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.ic_news_placeholder).into(mainViewHolder.newsPhoto);
                return;
            }
            case 2: {
                ConversationActivity.LoadConversationTask loadConversationTask = (ConversationActivity.LoadConversationTask) this.payload;
                User user = (User) this.extra;
                // The placeholder is shown only if the load fails.
                Glide.with(loadConversationTask.activity).load(user.photo)
                        .error(R.drawable.ic_pic_placeholder)
                        .centerCrop()
                        .into(loadConversationTask.activity.userPhoto);
                return;
            }
            case 3: {
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder) this.payload;
                User user2 = (User) this.extra;
                // Here the placeholder shows while loading, and no error drawable is set.
                Glide.with(postViewHolder.context).load(user2.photo).centerCrop().placeholder(R.drawable.ic_pic_placeholder).into(postViewHolder.userPhoto);
                return;
            }
            case 4: {
                CommentFormSheet.LinkPreviewTask linkPreviewTask = (CommentFormSheet.LinkPreviewTask) this.payload;
                LinkPreview linkPreview = (LinkPreview) this.extra;
                // requireActivity throws IllegalStateException if the sheet is no longer attached
                // when this runs.
                FragmentActivity activity = linkPreviewTask.sheet.requireActivity();
                Glide.with(activity).load(linkPreview.image).centerCrop().into(linkPreviewTask.sheet.linkPhotoView);
                return;
            }
        }
    }
}
