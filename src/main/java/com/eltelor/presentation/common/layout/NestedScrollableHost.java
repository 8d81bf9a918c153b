/*
 * Settles touch-handling disputes between a ViewPager2 and the scrollable child wrapped by this
 * FrameLayout. When a gesture starts, it claims the touch stream from its ancestors. Once the
 * gesture passes the touch slop, it either hands the stream back or keeps it, based on the
 * gesture's direction and whether the child can still scroll that way. None of this applies until
 * viewPager has been assigned.
 */
package com.eltelor.presentation.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.ui2.ViewPagerFinder;

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Provided as a solution to the problem
 * where pages of ViewPager2 have nested scrollable elements that scroll in the same direction as
 * ViewPager2. The scrollable element needs to be the immediate child of this host layout.
 */
public class NestedScrollableHost extends FrameLayout {
    /**
     * The platform's scaled slop, in pixels, that a move must exceed before a direction is
     * decided.
     */
    public int touchSlop = 0;

    public float downX = 0;

    public float downY = 0;

    /**
     * Stays null until assigned. While it is null, intercepts fall through to the default
     * FrameLayout behaviour.
     */
    public ViewPager2 viewPager;

    public NestedScrollableHost(final Context context, final AttributeSet atrs) {
        super(context, atrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Locate parent ViewPager2
        getViewTreeObserver().addOnPreDrawListener(new ViewPagerFinder(this));
    }

    /**
     * Negates the finger delta to give the scroll direction. For example, dx = +30 (finger moving
     * right) checks canScrollHorizontally(-30), meaning content toward the start. This needs a
     * child at index 0, and it throws for any orientation other than horizontal or vertical.
     */
    public final boolean canScrollInDirection(final int orientation, final float direction) {
        final int delta = (int) -direction;
        final View view = getChildAt(0);

        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return view.canScrollHorizontally(delta);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return view.canScrollVertically(delta);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        final ViewPager2 pager = viewPager;

        if (pager != null) {
            final int orientation = pager.getOrientation();

            // If the child cannot scroll either way, there is nothing to keep from the pager.
            if (!canScrollInDirection(orientation, -1f) &&
                    !canScrollInDirection(orientation, 1f)) {

                return super.onInterceptTouchEvent(ev);
            }

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                // Blocks ancestors from intercepting until the gesture's direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                final float dx = ev.getX() - downX;
                final float dy = ev.getY() - downY;
                final boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                final float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
                // For example, with a horizontal pager, dx = 40, dy = 10 and slop 16, this gives
                // scaledDx 20 and scaledDy 10. That passes the slop, and the child keeps the touch
                // only if it can scroll by 40.
                final float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the gesture runs across the pager's axis, so interception is
                    // allowed again.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(canScrollInDirection(orientation, isVpHorizontal ? dx : dy));
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
