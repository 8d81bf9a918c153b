/*
 * Holds a reference to the reels activity for the adapter's action listener; the class declares no
 * callbacks of its own.
 */
package com.eltelor.presentation.reels;

public final class ReelsAdapterListener
	implements ReelsAdapter.ReelActionListener {
	
	public final ReelsActivity activity;
	
	public ReelsAdapterListener(ReelsActivity feedReelsActivity) {
		activity = feedReelsActivity;
	}
}
