package app.audio;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.eltelor.presentation.home.HomeActivity;

/**
 * Opens the home screen's drawer, or closes it when it is open. Kind 1 of the merged
 * ControlClickListener: a listener of another app version (it names a HomeActivity.drawer that
 * this checkout's home screen lacks); no code in the checkout constructs that kind, so it stands
 * here, out of the build.
 */
public final class DrawerToggleClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        final HomeActivity activity = (HomeActivity) owner;
        if (!activity.drawer.o()) {
            activity.drawer.t();
        } else {
            // Closing targets GravityCompat.END, the side this drawer is expected on.
            activity.drawer.c(GravityCompat.END);
        }
    }

    public final Object owner;

    public DrawerToggleClickListener(final Object owner) {
        this.owner = owner;
    }
}
