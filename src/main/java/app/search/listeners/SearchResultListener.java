/*
 * Turns an ad report request into a ShowResultsTask posted to the activity's video player view.
 * View.post runs that task later on the main thread, after the current event has finished.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchResultListener implements app.comment.ui.AdViewHolder.AdListener {
    public final SearchExploreActivity activity;

    public SearchResultListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport(com.google.android.gms.ads.nativead.NativeAd item, int position) {
        activity.videoPlayer.post(new app.search.listeners.ShowResultsTask(this, item, position));
    }
}
