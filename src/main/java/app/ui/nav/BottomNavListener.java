/*
 * Maps the selected item's id to one of five screen classes and, unless the current activity is
 * already an instance of that class, starts it without animation and finishes the current one.
 * Returns true for those five ids and false for any other.
 */
package app.ui.nav;

import android.app.Activity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.analytics.AppNavigator;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom bar of the main screens: each item opens its screen without animation in place of the
 * current one. Selecting the current screen's own item opens nothing.
 */
public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {

    public final Activity activity;
    public final MyApplication application;

    public BottomNavListener(Activity activity, MyApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Class<?> target;
        if (id == R.id.page_home) {
            target = HomeActivity.class;
        } else if (id == R.id.page_search) {
            target = SearchExploreActivity.class;
        } else if (id == R.id.page_notif) {
            target = NotificationsActivity.class;
        } else if (id == R.id.page_messages) {
            target = InboxActivity.class;
        } else if (id == R.id.page_activities) {
            target = UserActivitiesActivity.class;
        } else {
            // Returning false tells the bar not to show an unknown item as selected.
            return false;
        }
        // isInstance also matches subclasses, so a subclass of the target counts as already
        // showing it and nothing is started.
        if (!target.isInstance(activity)) {
            AppNavigator.startActivityWithoutAnimation(activity, target);
            // Finishing after the start means Back does not return to the screen just left.
            activity.finish();
        }
        return true;
    }
}
