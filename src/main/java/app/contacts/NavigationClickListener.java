package app.contacts;

import android.view.View;

import com.eltelor.presentation.contacts.ContactsActivity;


/**
 * kind 0 expects a ContactsActivity target and goes back (the headlines copy that stays out has
 * its weather row's listener as app.feed6.WeatherCityClickListener).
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
        }

    }
}
