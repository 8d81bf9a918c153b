/*
 * Submits a report once a reason has been picked, building the fragment's inner ReportTask from
 * the ad info, the chosen reason text and two callback objects that both wrap the LoadCallback,
 * then starting it. LoadCallback posts this runnable after a delay.
 */
package app.search.ui;

import androidx.appcompat.widget.s2_2;

import app.ads.AdInfo;
import app.ui.callbacks.ViewActionTask;

public final class DeferredLoadRunnable implements Runnable {

    public final LoadCallback      callback;
    public final AdInfo            request;
    public final String            query;

    public DeferredLoadRunnable(
        final LoadCallback     ldr,
        final AdInfo           rqt,
        final String           question,
        final int              n
    ) {
        this.callback = ldr;
        this.request = rqt;
        // query holds the reason string from the dialog.
        this.query = question;
    }

    // RUNNABLE
    @Override
    public final void run() {
        LoadCallback ldr = this.callback;
        ldr.fragment.new ReportTask(
            this.request,
            this.query,
            new s2_2(3, ldr),
            new ViewActionTask(1, ldr)
        ).execute();
    }
}
