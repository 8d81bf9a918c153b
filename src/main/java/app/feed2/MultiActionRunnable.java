package app.feed2;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.utils.ViewUtils;

/**
 * The type of target must match actionType: PostViewHolder for 0, NotificationsActivity for 1,
 * ProfileUserActivity for 2, and a ListenerRegistry for anything else.
 * Kind 2, of another app version, stands beside it as ProfileSyncRunnable.
 */
public final class MultiActionRunnable implements Runnable {

    public final Object target;
    public final int actionType;

    public MultiActionRunnable(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.actionType) {
            case 0:
                ViewUtils.hideViewsGone(((PostViewHolder) this.target).followWhyView);
                break;
            case 1: {
                NotificationsActivity activity = (NotificationsActivity) this.target;
                int value = NotificationsActivity.DEFAULT_STATE;
                Glide.with(activity).load(activity.user.photo).centerCrop()
                        .placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder)
                        .into(activity.userPhotoView);
                break;
            }
        }
    }
}
