package app.feed2;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.utils.ViewUtils;
import profile.SyncResultHandler;

/**
 * The type of target must match actionType: PostViewHolder for 0, NotificationsActivity for 1,
 * ProfileUserActivity for 2, and a ListenerRegistry for anything else.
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
            case 2: {
                ProfileUserActivity activity = (ProfileUserActivity) this.target;
                int value = ProfileUserActivity.DEFAULT_STATE;
                activity.new SyncTask(new SyncResultHandler(activity, 0)).execute(new Void[0]);
                break;
            }
        }
    }
}
