package app.ui.glue;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.bumptech.glide.Glide;

import app.utils.AppUtils;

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
        // Only 0 has its own branch. Every other value falls to default, so ref must then
        // be a PostDetailActivity.
        // That default, of another app version, now stands beside it as PostAvatarLoadRunnable,
        // so every other value does nothing.
        switch (type) {
            case 0: // loads the user photo shown in the sidebar
                HomeActivity activity = (HomeActivity) ref;
                int defaultTab = HomeActivity.DEFAULT_TAB;

                // Same chain as the default branch, except for the extra h call with the same
                // placeholder drawable.
                Glide
                        .with(activity)
                        .load(activity.user.photo)
                        .circleCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .error(R.drawable.ic_pic_placeholder)
                        .into(activity.sidebarUserPhoto);
                break;
        }
    }
}
