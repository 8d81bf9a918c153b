package com.eltelor.presentation.search;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the search tab: starts the search over. It was kind 2 of the merged
 * app.ui3.RefreshDispatcher.
 */
public final class SearchTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
  public final Object target;

  public SearchTabRefreshListener(SearchFragment target)
  {
    this.target = target;
  }

  @Override
  public final void onRefresh()
  {
      SearchFragment fragment = (SearchFragment) target;
      fragment.resetSearch();
      // Clears the refresh spinner right after starting the reload, not when it finishes.
      fragment.swipeRefresh.setRefreshing(false);
  }
}
