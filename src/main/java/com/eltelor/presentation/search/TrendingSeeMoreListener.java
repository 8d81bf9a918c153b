package com.eltelor.presentation.search;

import android.view.View;

import search.SearchSection;

/**
 * The trending row's "see more": selects the TRENDING section. It was the kind 1 (default) case of
 * the merged app.dialog.DialogClickListener, which keeps the invite dialog's close button.
 */
public final class TrendingSeeMoreListener implements View.OnClickListener {
    public final Object owner;

    public TrendingSeeMoreListener(SearchAdapter.TrendingViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter.TrendingViewHolder holder = (SearchAdapter.TrendingViewHolder) this.owner;
        holder.outer.sectionListener.onSectionSelected(SearchSection.TRENDING);
    }
}
