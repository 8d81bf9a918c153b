package com.eltelor.presentation.city;

import android.view.View;

import app.model2.LaunchMode;
import app.navigation.Navigator;

/**
 * The weather card of CityDetailAdapter's city header (the city copy that stays out): opens the
 * holder's city. It was kind 0 of the merged app.presentation.handlers.DialogDismissListener.
 */
public final class CityWeatherClickListener implements View.OnClickListener {
    public final Object owner;

    public CityWeatherClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) owner;
        // holder.adapter.city must already be set when this view is clicked.
        Navigator.openCity(holder.context, holder.adapter.city.details, LaunchMode.START_FROM_OUTSIDE);
    }
}
