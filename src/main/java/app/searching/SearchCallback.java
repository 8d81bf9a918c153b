package app.searching;

import com.eltelor.presentation.search.SearchExploreActivity;

import app.util2.DialogFactory;

/**
 * Runs once a task of the search screen has finished. Kind 1: the sign-in's push token has been
 * stored (SearchExploreActivity.SearchQueryTask), so the progress dialog of the sign-in closes,
 * as it does on the failure path; SearchQueryTask then reloads the current user.
 */
public final class SearchCallback implements Runnable {
    public final int kind;
    public final Object target;

    public SearchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
            default: {
                SearchExploreActivity activity = (SearchExploreActivity) target;
                DialogFactory.dismissDialog(activity.progressDialog);
                break;
            }
        }
    }
}
