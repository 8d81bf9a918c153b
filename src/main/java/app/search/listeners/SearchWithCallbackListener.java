/*
 * Success listener that takes a server auth code and starts a ServerAuthTask on the search
 * activity. The follow-up is a DeferredAction that carries the pending UserProfile.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

import actions.DeferredAction;
import model.UserProfile;
import tasks.SuccessListener;

public final class SearchWithCallbackListener implements SuccessListener {
    public final SearchExploreActivity activity;
    public final UserProfile result;

    public SearchWithCallbackListener(SearchExploreActivity activity, UserProfile result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void onSuccess(Object obj) {
        SearchExploreActivity activity = this.activity;
        UserProfile result = this.result;
        String serverAuthCode = (String) obj;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        // Unlike SearchCallbackListener, the follow-up is DeferredAction type 1 holding result,
        // rather than opening the languages screen.
        activity.new ServerAuthTask(serverAuthCode, new DeferredAction(activity, 1, result)).execute(new Void[0]);
    }
}
