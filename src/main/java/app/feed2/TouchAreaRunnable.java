/*
 * Enables a text view, makes clicks on it run the given action, and widens its touch area to the
 * size of another view with a TouchDelegate on the text view's parent. Sizes are read when run, so
 * it gives a real area only after layout, when hit rects are no longer empty.
 */
package app.feed2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import app.callbacks.RunnableClickListener;

public final class TouchAreaRunnable implements Runnable {
    public final View view;
    public final Runnable action;
    public final View parent;

    public TouchAreaRunnable(TextView view, View parent, Runnable action) {
        this.view = view;
        this.action = action;
        this.parent = parent;
    }

    @Override
    public void run() {
        final View view = this.view; // Target view
        View parent = this.parent;
        Runnable action = this.action;
        view.setEnabled(true);
        view.setOnClickListener(new RunnableClickListener(1, action));

        final Rect hitRect = new Rect();
        final Rect ownRect = new Rect();

        parent.getHitRect(ownRect);
        view.getHitRect(hitRect);
        // Touch area takes the size of the other view
        hitRect.left = 0;
        // The rect is anchored at (0,0) of the text view's parent; for example, a 300×48 px other
        // view gives the rect (0,0)-(300,48).
        hitRect.top = 0;
        hitRect.right = ownRect.width();
        hitRect.bottom = ownRect.height();

        final TouchDelegate touchDelegate = new TouchDelegate(hitRect, view);
        // A TouchDelegate must be set on the delegate view's parent, and this is skipped when the
        // text view has no View parent.
        if (view.getParent() instanceof View) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }

}
