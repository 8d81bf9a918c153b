package com.eltelor.presentation.city;

import android.view.View;

import app.navigation.SignOutHelper;
import app.presentation.handlers.StartTaskRunnable;

/**
 * The follow button of CityDetailAdapter's city header (the city copy that stays out): once signed
 * in, it starts the holder's follow task. It was kind 0 of the merged
 * app.presentation.handlers.ViewClickListener.
 */
public final class CityFollowClickListener implements View.OnClickListener {
    public final Object owner;

    public CityFollowClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) this.owner;
        CityDetailAdapter adapter = holder.adapter;
        SignOutHelper.runIfLoggedIn(adapter.activity, adapter.account, new StartTaskRunnable(0, holder));
    }
}
