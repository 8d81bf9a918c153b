/*
 * Window-insets callback for a ViewPager. It first passes the incoming insets through h0_2.l for
 * the pager, then calls h0_2.b for each child. The reported insets are built side by side from the
 * smallest values seen, using one reused Rect.
 */
package pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import q0.h0_2;
import q0.h2_2;
import q0.x_2;

public final class PagerInsetsListener implements x_2 {
    public final ViewPager pager;

    @Override
    public h2_2 a(View v, h2_2 insets) {
        h2_2 applied = h0_2.l(v, insets);
        // When a.m() of the pager's result is true, that result is returned as is and no child is
        // visited.
        if (applied.a.m()) {
            return applied;
        }

        Rect res = this.insets;
        res.left = applied.b();
        res.top = applied.d();
        res.right = applied.c();
        res.bottom = applied.a();
        int count = this.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            h2_2 childInsets = h0_2.b(this.pager.getChildAt(i), applied);
            // Each side keeps the minimum of the pager's value and every child's; for example, a
            // left of 24 with children reporting 24 and 0 becomes 0.
            res.left = Math.min(childInsets.b(), res.left);
            res.top = Math.min(childInsets.d(), res.top);
            res.right = Math.min(childInsets.c(), res.right);
            res.bottom = Math.min(childInsets.a(), res.bottom);
        }
        return applied.f(res.left, res.top, res.right, res.bottom);
    }
    /**
     * Scratch rectangle that is overwritten on every callback rather than allocated per call.
     */
    public final Rect insets;

    public PagerInsetsListener(ViewPager pager) {
        this.insets = new Rect();
        this.pager = pager;
    }
}
