package com.eltelor.presentation.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import feed.FeedType;

import java.io.Serializable;

/**
 * A users-to-follow row's "see more": hands the row's FeedType to the adapter's section listener.
 * It was the kind 3 (default) case of the merged app.feed2.MultiActionClickListener.
 */
public final class UsersToFollowSeeMoreListener implements View.OnClickListener {
    public final Object payload;
    public final RecyclerView.ViewHolder target;

    public UsersToFollowSeeMoreListener(SearchAdapter.UsersToFollowViewHolder viewHolder, Serializable serializable) {
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter.UsersToFollowViewHolder usersToFollowViewHolder = (SearchAdapter.UsersToFollowViewHolder) this.target;
        FeedType feedType2 = (FeedType) this.payload;
        // Kind 3 and above forward the FeedType to the adapter's section listener.
        usersToFollowViewHolder.adapter.sectionListener.onSectionClick(feedType2);
    }
}
