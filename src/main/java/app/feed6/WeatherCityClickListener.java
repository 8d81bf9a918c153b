package app.feed6;

import android.view.View;

import app.model2.City;
import app.navigation.Navigator;

/**
 * Opens the city of the weather row. It was the default kind of the merged
 * app.contacts.NavigationClickListener.
 */
public final class WeatherCityClickListener implements View.OnClickListener {
    public final Object target;

    public WeatherCityClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        FeedAdapter.WeatherViewHolder holder = (FeedAdapter.WeatherViewHolder) target;
        // Only the id is copied into the new City; its other fields keep their defaults.
        City city = new City();
        city.id = holder.adapter.weather.id;
        Navigator.openCity(holder.adapter.activity, city);
    }
}
