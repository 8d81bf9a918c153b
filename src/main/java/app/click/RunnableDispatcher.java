package app.click;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentDetailActivity;

import app.report.ReportMenuDialog;

/**
 * kind 0 loads the user photo with a placeholder, kind 1 runs block handling, and no other kind
 * is built (R8 had merged a dropdown-popup callback of the Material library in here).
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int i, Object obj) {
        kind = i;
        target = obj;
    }

    @Override
    public final void run() {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                CommentDetailActivity commentDetailActivity = (CommentDetailActivity) obj;
                int i2 = CommentDetailActivity._initialPosition;
                if (commentDetailActivity.user != null) {
                    com.bumptech.glide.Glide.with(commentDetailActivity).load(commentDetailActivity.user.photo).circleCrop()
                            .placeholder(R.drawable.ic_pic_placeholder).into(commentDetailActivity.imgViewCommentUserPhoto);
                }
                return;
            case 1:
                ReportMenuDialog owner = (ReportMenuDialog) obj;
                ReportMenuDialog.MenuActions menuActions = owner.actions;
                // actions is optional, but d0 still runs when actions is null.
                if (menuActions != null) {
                    menuActions.onBlock();
                }
                owner.dismiss();
                return;
            default:
                return;
        }
    }
}
