/*
 * Runnable whose kind picks one of two deferred actions on objects that are cast without checking:
 * kind 0 finishes a submitted report, and any other kind loads a user's photo into a follow-users
 * row.
 */
package app.listeners;

import com.eltelor.R;
import com.eltelor.presentation.comment.ReportSubmitListener;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;

import app.dialog2.ReportReasonDialog;
import app.model2.UserSource;

@SuppressWarnings({"CodeBlock2Expr", "RedundantOperationOnEmptyContainer"})
public final class DismissRunnable implements Runnable {

    public final int kind;
    // Both objects are read per kind: a ReportSubmitListener and a ReportReasonDialog for kind 0,
    // a UserViewHolder and a UserSource for any other kind.
    public final Object target, third;

    public DismissRunnable(Object target, int kind, Object third) {
        this.kind = kind;
        this.target = target;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind){
            case 0:
                var nestedContainerUtil = (ReportSubmitListener)target;
                var schedulerUtil = (ReportReasonDialog)third;
                // The fragment's listener hears onReport before n0 is called, first on the reason
                // dialog and then on the fragment itself.
                nestedContainerUtil.fragment.listener.onReport();
                schedulerUtil.n0();
                nestedContainerUtil.fragment.n0();
                break;
            // Passes the source's photo and the ic_pic_placeholder drawable through a Glide
            // request chain bound to the holder's context and ending at the holder's photoView.
            default:
                var mapperHolder = (FollowUsersAdapter.UserViewHolder)target;
                var lastKnownState = (UserSource)third;
                ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.e(mapperHolder.context)
                        .k(lastKnownState.photo)
                        .d())
                        .h(R.drawable.ic_pic_placeholder))
                        .D(mapperHolder.photoView);
        }
    }
}
