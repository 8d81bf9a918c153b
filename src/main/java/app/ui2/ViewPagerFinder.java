package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import com.eltelor.presentation.common.layout.NestedScrollableHost;

/**
 * One-shot listener that links the host to its nearest enclosing ViewPager2 before the first draw.
 */
public final class ViewPagerFinder implements ViewTreeObserver.OnPreDrawListener {
    public final NestedScrollableHost host;

    public ViewPagerFinder(NestedScrollableHost nestedScrollableHost) {
        this.host = nestedScrollableHost;
    }

    @Override
    public final boolean onPreDraw() {
        // Walk up the view hierarchy to the nearest ViewPager2.
        View parent = this.host;
        while (true) {
            // The root's parent is not a View: the walk ends there with no pager.
            if (!(parent.getParent() instanceof View)) {
                parent = null;
                break;
            }
            parent = (View) parent.getParent();
            if (parent == null || (parent instanceof ViewPager2)) {
                break;
            }
        }
        // Null when no ancestor is a ViewPager2.
        this.host.viewPager = (ViewPager2) parent;
        this.host.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removes itself so the search runs once; returning false cancels this draw pass.
        return false;
    }
}
