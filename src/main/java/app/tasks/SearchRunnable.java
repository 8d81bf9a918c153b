/*
 * Posted by DialogDismissCallback to the fragment's handler 500 milliseconds after the reason
 * dialog is dismissed. It starts the ad report with the chosen reason.
 */
package app.tasks;

import com.google.android.gms.ads.nativead.NativeAd;
import app.compat.CompatRunnable;

/**
 * Starts the task that reports an ad with the chosen reason.
 */
public final class SearchRunnable implements Runnable {
    public final NativeAd item;
    public final String query;
    public final DialogDismissCallback owner;
    public final int page;

    public SearchRunnable(DialogDismissCallback owner, NativeAd item, String query, int page) {
        this.owner = owner;
        this.item = item;
        this.query = query;
        this.page = page;
    }

    @Override
    public final void run() {
        var owner = this.owner;
        var item = this.item;
        var query = this.query;
        var page = this.page;
        // LoadPageTask receives the ad, the reason and the adapter position. UiRunnable kind 0
        // shows the success toast, and CompatRunnable kind 2 is the error callback.
        owner.owner.new LoadPageTask(item, query, page, new UiRunnable(0, owner), new CompatRunnable(2, owner)).execute();
    }
}
