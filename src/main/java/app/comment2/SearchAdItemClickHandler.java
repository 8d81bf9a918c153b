package app.comment2;

import com.eltelor.presentation.search.SearchResultsAdapter;

/**
 * Hands the ad of a search-result ad row to the results' ad listener. A method of the merged
 * CallbackAdapter from another app version (the listener's onItemClick, which this checkout lacks;
 * the built row's menu is app.listeners2.BackNavListener kind 8); no code in the checkout calls it,
 * so it stands here, out of the build.
 */
public final class SearchAdItemClickHandler {
    public final Object target;

    public SearchAdItemClickHandler(Object target) {
        this.target = target;
    }

    public void onSearchSelected() {
        SearchResultsAdapter.NativeAdViewHolder s = (SearchResultsAdapter.NativeAdViewHolder) target;
        SearchResultsAdapter o = s.outer;
        // With no userActions set, the click is dropped.
        if (o.userActions != null) {
            o.userActions.onItemClick(o.nativeAd, s.getAdapterPosition());
        }
    }
}
