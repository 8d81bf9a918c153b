/*
 * Resumes the plans screen's postponed enter transition just before the next frame is drawn.
 */
package app.billing;

import android.view.ViewTreeObserver;

import com.eltelor.presentation.billing.PlansFragment;

public final class PlansPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final PlansFragment fragment;

    public PlansPreDrawListener(final PlansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        final PlansFragment fragment = this.fragment;
        final int defaultState = PlansFragment.DEFAULT_STATE;
        fragment.startPostponedEnterTransition();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
