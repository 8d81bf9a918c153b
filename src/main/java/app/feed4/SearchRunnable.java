/*
 * Runs after the report dialog closes and starts CategorySearchTask for the chosen ad, reason and
 * position.
 */
package app.feed4;

import app.ads.AdInfo;
import app.common.CallbackRunnable;

public final class SearchRunnable implements Runnable {
    public final AdInfo item;
    public final String query;
    public final int position;
    public final DialogResultListener callback;

    public SearchRunnable(final DialogResultListener callback, final AdInfo item, final String query, final int position) {
        this.callback = callback;
        this.item = item;
        this.query = query;
        this.position = position;
    }

    @Override
    public final void run() {
        final DialogResultListener callback = this.callback;
        final AdInfo item = this.item;
        final String query = this.query;
        final int position = this.position;
        // On success CallbackRunnable kind 1 runs with the listener; on failure ActionRunnable
        // kind 0 shows the error toast through that same listener.
        callback.fragment.new CategorySearchTask(item, query, position, new CallbackRunnable(1, callback), new ActionRunnable(0, callback)).execute(new Void[0]);
    }
}
