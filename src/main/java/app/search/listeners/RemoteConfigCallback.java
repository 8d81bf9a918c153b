package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the push token after the search screen's login: onSuccess reads owner as a
 * SearchExploreActivity and date as the signed-in UserProfile. The library members that R8 had
 * merged in stand beside it in MergedLibraryCallbacks2.
 */
public final class RemoteConfigCallback implements OnSuccessListener {
    public final int kind;
    public final Object owner;
    public final Object date;

    public RemoteConfigCallback(int kind, Object owner, Object date) {
        this.kind = kind;
        this.owner = owner;
        this.date = date;
    }

    @Override
    public void onSuccess(Object p0) {
        final SearchExploreActivity activity = (SearchExploreActivity) owner;
        final app.model2.UserProfile profile = (app.model2.UserProfile) date;
        final String text = (String) p0;
        activity.new SearchQueryTask(text, new app.click.ViewUpdateRunnable(4, activity, profile)).execute(new Void[0]);
    }
}
