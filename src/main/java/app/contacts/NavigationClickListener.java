package app.contacts;

import android.view.View;

import com.eltelor.presentation.contacts.ContactsActivity;

import app.feed6.FeedAdapter;
import app.model2.City;
import app.navigation.Navigator;

/**
 * kind 0 expects a ContactsActivity target and goes back. Any other kind casts target to
 * FeedAdapter.WeatherViewHolder.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ContactsActivity) target).onBackPressed();
                break;
            default:
                FeedAdapter.WeatherViewHolder holder = (FeedAdapter.WeatherViewHolder) target;
                // Only the id is copied into the new City; its other fields keep their defaults.
                City city = new City();
                city.id = holder.adapter.weather.id;
                Navigator.openCity(holder.adapter.activity, city);
                break;
        }

    }
}
