package com.eltelor.presentation.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger2;

/**
 * This Layout solves the conflict between swipe refresh and nested scroll view.
 * <p/>
 * It only triggers the pull to refresh if you swipe down more than sideways.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Y position where the current touch started
     */
    public float mLastY;

    /**
     * X position where the current touch started
     */
    private float mLastX;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mLastX = event.getX();
                Logger2.debug("mLastY " + mLastY);
                super.onInterceptTouchEvent(event);
                break;
            // Reset so a stale start point cannot carry over into the next gesture.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastY = 0;
                mLastX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with maxRatio 4: dY 10 allows dX up to just under 40. dY 10 with dX 50
                // is refused, as is any zero or upward dY.
                float dY = event.getY() - mLastY;
                float dX = event.getX() - mLastX;
                // sideways movement has to stay below this multiple of the downward one to trigger a refresh
                final float maxRatio = 4;

                if (dY > 0 && dY * maxRatio > Math.abs(dX)) {
                    // Allow swipe to refresh
                    return super.onInterceptTouchEvent(event);
                } else {
                    return false;
                }
        }

        // Down, up, cancel and any other action are never intercepted; the child keeps the gesture
        // until a qualifying move.
        return false;
    }
}
