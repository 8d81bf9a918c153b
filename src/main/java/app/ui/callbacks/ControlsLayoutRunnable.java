package app.ui.callbacks;

import android.view.View;

import java.util.ArrayList;

/**
 * ExoPlayer's control-view layout pass (moving the control buttons between the two rows so that the
 * first one fits), library code that R8 had merged into ViewUpdateTask as the branch of every kind
 * but 0. Nothing of the app builds it; it stays out of the build with the other library internals.
 */
public final class ControlsLayoutRunnable implements Runnable {
    public final Object target;

    public ControlsLayoutRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        int size;
        // Moves the controls back into the first container, then moves as many as needed
        // into the second one so that the first fits the available width.
        ob.t_2 control = (ob.t_2) this.target;
        // Nothing happens unless both containers f and g exist.
        if (control.f != null && control.g != null) {
            // Usable width inside a's padding, e.g. width 1080 with 32 padding on each
            // side gives 1016.
            int maxWidth = control.a.getWidth() - control.a.getPaddingLeft() - control.a.getPaddingRight();
            // g keeps only its last child; the others move to the front of f, taken from
            // the end, so they keep their original order.
            while (control.g.getChildCount() > 1) {
                size = control.g.getChildCount() - 2;
                View child = control.g.getChildAt(size);
                control.g.removeViewAt(size);
                control.f.addView(child, 0);
            }

            View overflowButton = control.k;
            if (overflowButton != null) {
                overflowButton.setVisibility(View.GONE);
            }

            int totalWidth = ob.t_2.d(control.i);
            // f's last child is left out of the sum, which starts from i's width.
            size = control.f.getChildCount() - 1;

            for (int i = 0; i < size; i++) {
                View child = control.f.getChildAt(i);
                totalWidth += ob.t_2.d(child);
            }

            // Too wide: show k, add its width, then move children from f's front until it
            // fits. E.g. max 1000, total 1150, first widths 100 and 80: two views move.
            if (totalWidth > maxWidth) {
                View shownOverflowButton = control.k;
                if (shownOverflowButton != null) {
                    shownOverflowButton.setVisibility(View.VISIBLE);
                    totalWidth += ob.t_2.d(control.k);
                }

                ArrayList<View> viewsToMove = new ArrayList<>();

                // If nothing short of all of them makes it fit, every child counted is
                // moved and the total may still exceed.
                for (int i = 0; i < size; i++) {
                    View view = control.f.getChildAt(i);
                    totalWidth -= ob.t_2.d(view);
                    viewsToMove.add(view);
                    if (totalWidth <= maxWidth) {
                        break;
                    }
                }

                if (!viewsToMove.isEmpty()) {
                    control.f.removeViews(0, viewsToMove.size());

                    for (int i = 0; i < viewsToMove.size(); i++) {
                        // Each moved view goes just before g's last child, keeping their
                        // order.
                        int index = control.g.getChildCount() - 1;
                        control.g.addView(viewsToMove.get(i), index);
                    }
                }

                // Returning here means the hint animation below is only considered when
                // everything fits.
                return;
            }

            View hintView = control.h;
            // r is started once, after cancelling q, only while hint h is visible and r is
            // not already running.
            if (hintView != null && hintView.getVisibility() == View.VISIBLE && !control.r.isStarted()) {
                control.q.cancel();
                control.r.start();
            }
        }
    }
}
