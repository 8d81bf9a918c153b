/*
 * RecyclerView child attach-state listener whose two callbacks are empty, so registering it causes
 * no reaction when children attach or detach.
 */
package app.useractivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NoOpRecyclerListener implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public void onChildViewAttachedToWindow(View view) {}

    @Override
    public void onChildViewDetachedFromWindow(View view) {}
}
