/*
 * Loads the profile in the background while the home drawer is open. Opening stores a new task in
 * the activity's profileTask field, and closing cancels whatever task that field holds.
 */
package com.eltelor.presentation.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public final class HomeDrawerToggle extends ActionBarDrawerToggle {
    public final HomeActivity activity;

    public HomeDrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, com.eltelor.R.string.navigation_drawer_open, com.eltelor.R.string.navigation_drawer_close);
        this.activity = homeActivity;
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        HomeActivity homeActivity = this.activity;
        // THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        homeActivity.profileTask = homeActivity.new ProfileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        AsyncTask asyncTask = this.activity.profileTask;
        if (asyncTask != null) {
            // Passing true also interrupts the worker thread if the load is already running.
            asyncTask.cancel(true);
        }
    }
}
