/*
 * A pre-draw listener that walks up from a NestedScrollableHost through its parent views to the
 * first ViewPager2 ancestor. It stores that pager, or null if there is none, in the host's
 * viewPager field. It then unregisters itself, so the walk runs on one pre-draw only.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import com.eltelor.presentation.common.view.NestedScrollableHost;

public final class ParentPagerFinder implements ViewTreeObserver.OnPreDrawListener {
    public final NestedScrollableHost host;

    @Override
    public final boolean onPreDraw() {
        View parent = this.host;
        while (true) {
            // The root's parent is not a View: the walk ends there with no pager.
            if (!(parent.getParent() instanceof View)) {
                parent = null;
            } else {
                parent = (View) parent.getParent();
            }
            // The loop ends at the first pager found or at the root, so viewPager is either the
            // nearest pager ancestor or null.
            if (parent == null || (parent instanceof ViewPager2)) {
                NestedScrollableHost nestedScrollableHost = this.host;
                nestedScrollableHost.viewPager = (ViewPager2) parent;
                nestedScrollableHost.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass, so the next frame is drawn with
                // viewPager already set.
                return false;
            }
        }
    }

    public ParentPagerFinder(NestedScrollableHost nestedScrollableHost) {
        this.host = nestedScrollableHost;
    }
}
