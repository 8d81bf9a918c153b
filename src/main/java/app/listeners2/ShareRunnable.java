package app.listeners2;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.CityMenuDialog;

import app.model.City;

/**
 * Runs once the user confirms the follow change from the city menu: the follow state flips, is
 * sent, and the menu closes. {@code kind} is kept as its caller passes it.
 */
public final class ShareRunnable implements Runnable {
    public final CityActivity activity;
    public final City city;
    public final CityMenuDialog dialog;
    public final int kind;

    public ShareRunnable(CityActivity activity, City city, CityMenuDialog dialog, int kind) {
        this.activity = activity;
        this.city = city;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // DetailLoadTask sends city.active, so the flip comes first.
        city.active = !city.active;
        activity.new DetailLoadTask(city).execute();
        dialog.dismiss();
    }
}
