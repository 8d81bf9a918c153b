package app.presentation.handlers;

import android.view.View;

/**
 * A Material text field's end-icon click (vf.p_2), library code that R8 had merged into
 * CityClickListener as the branch of every kind but 0 and 1. Nothing of the app builds it; it
 * stays out of the build with the other library internals.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final Object owner;

    public EndIconClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((vf.p_2) owner).u();
    }
}
