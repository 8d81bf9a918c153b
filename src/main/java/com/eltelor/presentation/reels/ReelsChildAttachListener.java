/*
 * Watches rows of a ReelsRecyclerView leave the window so playback tied to the recycler's
 * playPosition can be released. Attaching only logs. On detach it finds the holder at playPosition
 * and, when that row's view is the one detaching and the recycler has a current holder, releases
 * the recycler's player holders.
 */
package com.eltelor.presentation.reels;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

public final class ReelsChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ReelsRecyclerView recyclerView;

    public ReelsChildAttachListener(ReelsRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChildViewAttachedToWindow(View v) {
        Logger2.debug("onChildViewAttachedToWindow");
    }

    @Override
    public final void onChildViewDetachedFromWindow(View v) {
        Logger2.debug("onChildViewDetachedFromWindow");
        RecyclerView.ViewHolder currentHolder = recyclerView.findViewHolderForAdapterPosition(recyclerView.playPosition);
        int currentHeight = recyclerView.getItemScreenOffset(recyclerView.playPosition);
        Logger2.debug("currentHeight: " + currentHeight);
        if (currentHolder != null && recyclerView.currentHolder != null) {
            if (currentHolder.itemView.equals(v)) {
                if (null != recyclerView.exoPlayerHolder) {
                    recyclerView.exoPlayerHolder.release();
                }
                if (null != recyclerView.exoPlayerHolder && currentHeight == 0) {
                    recyclerView.embedPlayerHolder.release();
                }
                // -1 marks that no row is playing, so a later lookup of playPosition finds
                // nothing.
                recyclerView.playPosition = -1;
            }
        }
    }
}
