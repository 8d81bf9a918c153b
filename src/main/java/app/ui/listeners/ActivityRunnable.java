package app.ui.listeners;

import com.bumptech.glide.Glide;
import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * Loads the signed-in user's photo into the activity list's sidebar, round, with the placeholder
 * while loading and on error.
 */
public final class ActivityRunnable implements Runnable {
    public final UserActivitiesActivity activity;
    public final int kind;

    public ActivityRunnable(UserActivitiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Glide.with(activity).load(activity.session.photo).circleCrop()
                .placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder)
                .into(activity.sidebarUserPhoto);
    }
}
