/*
 * Opens LanguagesActivity from the search activity, passing an auth-action string in the extras
 * under the KEY_AUTH_ACTION key.
 */
package app.search.listeners;

import android.os.Bundle;

import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import app.navigation.Navigator;

public final class LanguagesOpenRunnable implements Runnable {
    public final SearchExploreActivity activity;

    public LanguagesOpenRunnable(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchExploreActivity activity = this.activity;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        // A new Bundle is made on each run, so no extras carry over from an earlier launch.
        Bundle args = new Bundle();
        args.putString("com.example.hmo.bns.KEY_AUTH_ACTION", android.support.v4.media.e_2.c(2));
        Navigator.startActivityWithExtras(activity, LanguagesActivity.class, args);
    }
}
