package app.ui.glue;

import android.content.Context;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.bumptech.glide.b_2;

import app.feed6.PendingResultCallback;
import app.util2.UiUtils;

/**
 * Runnable whose work depends on type. ref must be the object that type expects, or the cast in
 * run throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
    public final int type;
    public final Object ref;

    public DeferredTask(int type, Object ref) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void run() {
        // Only 0 and 1 have their own branch. Every other value falls to default, so ref must then
        // be a PostDetailActivity.
        switch (type) {
            case 0: // loads the user photo shown in the sidebar
                HomeActivity activity = (HomeActivity) ref;
                int defaultTab = HomeActivity.DEFAULT_TAB;

                // Same chain as the default branch, except for the extra h call with the same
                // placeholder drawable.
                b_2
                        .c(activity)
                        .d(activity)
                        .k(activity.sessionManager.photoUrl)
                        .d()
                        .n(R.drawable.ic_pic_placeholder)
                        .h(R.drawable.ic_pic_placeholder)
                        .D(activity.sidebarUserPhoto);
                break;

            case 1: // reports that the ad report failed
                PendingResultCallback callback = (PendingResultCallback) ref;
                Context ctx = callback.fragment.p();

                UiUtils.showLongToast(ctx, callback.fragment.u(R.string.error_report_ads));
                break;

            default: // loads the user avatar on the post screen
                PostDetailActivity activity2 = (PostDetailActivity) ref;
                int defaultPosition = PostDetailActivity.DEFAULT_POSITION;

                b_2
                        .c(activity2)
                        .d(activity2)
                        .k(activity2.currentUser.photoUrl)
                        .d()
                        .n(R.drawable.ic_pic_placeholder)
                        .D(activity2.avatarImage);
                break;
        }
    }
}
