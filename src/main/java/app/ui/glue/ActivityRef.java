/*
 * Wraps a HomeActivity for the gg.d_2 interface and adds no behaviour of its own.
 */
package app.ui.glue;

import com.eltelor.presentation.home.HomeActivity;

public final class ActivityRef implements gg.d_2 {
    public final HomeActivity activity;

    public ActivityRef(HomeActivity activity) {
        this.activity = activity;
    }
}
