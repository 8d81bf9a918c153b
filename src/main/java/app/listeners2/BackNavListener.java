package app.listeners2;

import android.view.View;

import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;

/**
 * End-icon clicks of the search boxes; {@code kind} selects the screen that {@code owner} is.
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
