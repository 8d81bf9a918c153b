/*
 * Success listener that takes a server auth code string and starts a ServerAuthTask on the search
 * activity, with LanguagesOpenRunnable as the follow-up.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

import tasks.SuccessListener;

public final class SearchCallbackListener implements SuccessListener {
    public final SearchExploreActivity activity;

    public SearchCallbackListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        SearchExploreActivity activity = this.activity;
        // The success value must be a String; anything else throws ClassCastException.
        String serverAuthCode = (String) obj;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        activity.new ServerAuthTask(serverAuthCode, new LanguagesOpenRunnable(activity)).execute(new Void[0]);
    }
}
