/*
 * Loads the session user's photo into the activity's userPhoto view through Glide, with
 * ic_pic_placeholder passed to two steps of the request.
 */
package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.bumptech.glide.Glide;

public final class LoadProfileImageRunnable implements Runnable {
    public final SearchExploreActivity activity;

    public LoadProfileImageRunnable(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchExploreActivity activity = this.activity;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        // The request is bound to the activity, and session.photo is read when run executes, so a
        // photo changed before then is the one loaded.
        Glide.c(activity).d(activity)
                .k(activity.session.photo).d()
                .n(R.drawable.ic_pic_placeholder)
                .h(R.drawable.ic_pic_placeholder)
                .D(activity.userPhoto);
    }
}
