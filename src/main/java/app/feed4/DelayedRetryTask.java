/*
 * Sends the ad report once the reason dialog has closed. It builds an ItemActionTask with the
 * chosen reason key and the ad's row position. On success DialogAction code 0 shows a toast; on
 * failure DispatchRunnable runs with code 2.
 */
package app.feed4;

import app.listeners2.DispatchRunnable;
import com.google.android.gms.ads.nativead.NativeAd;

public final class DelayedRetryTask implements Runnable {
        public final ReportCallback owner;
        public final NativeAd item;
        public final String key;
        public final int position;

        public DelayedRetryTask(ReportCallback owner, NativeAd item, String key, int position) {
            this.owner = owner;
            this.item = item;
            this.key = key;
            this.position = position;
        }

        @Override
        public final void run() {
            owner.fragment.new ItemActionTask(item, key, position, new DialogAction(0, owner), new DispatchRunnable(2, owner)).execute();
        }
    }
