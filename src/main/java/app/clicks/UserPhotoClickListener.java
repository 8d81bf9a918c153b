package app.clicks;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * The toolbar photo of the activity list on phones: it opens the side drawer, as the drawer
 * toggle beside it does.
 */
public final class UserPhotoClickListener implements View.OnClickListener {
    public final UserActivitiesActivity activity;
    public final int kind;

    public UserPhotoClickListener(UserActivitiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
