/*
 * Receives report requests from ad rows and posts a DialogShowRunnable to the list view, so the
 * reason dialog opens on a later turn of the UI thread.
 */
package app.tasks;

import com.google.android.gms.ads.nativead.NativeAd;
import app.comment.ui.AdViewHolder;

public final class PostingCallback implements AdViewHolder.AdListener {
    public final HeadlinesFragment fragment;

    public PostingCallback(HeadlinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReport(NativeAd item, int position) {
        fragment.recyclerView.post(new DialogShowRunnable(this, item, position));
    }
}
