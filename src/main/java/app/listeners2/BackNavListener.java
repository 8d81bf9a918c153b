package app.listeners2;

import android.view.View;

import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;

/**
 * End-icon clicks of the search boxes; {@code kind} selects the screen that {@code owner} is.
 * Kind 0: the city page's back arrow. Kind 8: the menu of an ad row in the search results.
 * Kind 9: the "see more" list searches again with the typed text. Kind 10: the result tabs get
 * the typed query, trimmed, through their shared view model.
 */
public final class BackNavListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public BackNavListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The city page's back arrow: the same action as app.presentation.handlers.BackClickListener kind 0.
                new app.presentation.handlers.BackClickListener(0, owner).onClick(view);
                return;
            case 8: {
                // The menu of a search-result ad row: its ad goes to the results' ad listener,
                // which opens the report-reason dialog.
                com.eltelor.presentation.search.SearchResultsAdapter.NativeAdViewHolder holder =
                        (com.eltelor.presentation.search.SearchResultsAdapter.NativeAdViewHolder) owner;
                holder.outer.userActions.onReport(holder.outer.nativeAd, holder.getBindingAdapterPosition());
                return;
            }
            case 9:
                ((ExploreMoreActivity) owner).reload();
                return;
            case 10: {
                SearchResultActivity activity = (SearchResultActivity) owner;
                activity.viewModel.searchQuery.setValue(activity.searchEdit.getText().toString().trim());
                return;
            }
            default:
                throw new IllegalArgumentException("no end-icon action of kind " + kind);
        }
    }
}
