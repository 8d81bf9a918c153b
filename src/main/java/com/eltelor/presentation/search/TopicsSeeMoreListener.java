package com.eltelor.presentation.search;

import android.view.View;

import feed.FeedType;

/**
 * The topics row's "see more": hands CLOUD_TOPICS to the adapter's section listener. It was kind 2
 * of the merged app.feed4.ActionClickListener2.
 */
public final class TopicsSeeMoreListener implements View.OnClickListener {
    public TopicsSeeMoreListener(SearchAdapter.TopicsViewHolder target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
          SearchAdapter.SectionClickListener listener =
              ((SearchAdapter.TopicsViewHolder) this.target).adapter.sectionListener;

          listener.onSectionClicked(FeedType.CLOUD_TOPICS);
    }

public final Object target;
}
