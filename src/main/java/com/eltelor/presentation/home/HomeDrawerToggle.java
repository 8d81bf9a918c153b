package com.eltelor.presentation.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.b_2;
import androidx.drawerlayout.widget.DrawerLayout;

public final class HomeDrawerToggle extends b_2 {
    public final HomeActivity activity;

    public HomeDrawerToggle(HomeActivity homeActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.activity = homeActivity;
    }

    /**
     * Starts a fresh ProfileLoadTask and keeps its handle in profileTask.
     */
    @Override
    public final void c(View view) {
        super.c(view);
        HomeActivity homeActivity = this.activity;
        homeActivity.profileTask = homeActivity.new ProfileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    @Override
    public final void d(View view) {
        super.d(view);
        AsyncTask asyncTask = this.activity.profileTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }
}
