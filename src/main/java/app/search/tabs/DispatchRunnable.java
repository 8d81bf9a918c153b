package app.search.tabs;

import java.util.concurrent.CopyOnWriteArraySet;

import app.dialog.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

import x9.o_2;

/**
 * One runnable for two jobs, chosen by kind: 0 opens the report-reason dialog, 1 dispatches to a
 * set of holders.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object payload;
    public final int value;
    public final Object listener;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SearchResultsFragment.ItemClickListener itemClickListener =
                        (SearchResultsFragment.ItemClickListener)this.payload;
                NativeAd dialogTarget = (NativeAd)this.listener;
                int requestId = this.value;

                SearchResultsFragment owner = itemClickListener.owner;
                int i = SearchResultsFragment.INITIAL_PAGE;
                // Throws NullPointerException here if owner is null, before any dialog is built.
                owner.getClass();
                ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
                // The listener is set before the dialog is shown, so a chosen reason always has a
                // callback.
                reportReasonDialog.listener = new DialogDismissCallback(owner, reportReasonDialog, dialogTarget, requestId);
                reportReasonDialog.showDialog(owner.getChildFragmentManager());
                break;
            default:
                CopyOnWriteArraySet<o_2.c_2> copyOnWriteArraySet =
                        (CopyOnWriteArraySet<o_2.c_2>)this.payload;
                int v1 = this.value;
                o_2.a_2 event = (o_2.a_2)this.listener;

                // CopyOnWriteArraySet iterates a snapshot, so holders added or removed during
                // dispatch do not affect this pass.
                for (o_2.c_2 holder : copyOnWriteArraySet) {
                    if (!holder.d) {
                        // A value of -1 skips this call; the holder is still marked and the event
                        // still runs.
                        if (v1 != -1) holder.b.a(v1);
                        holder.c = true;
                        event.b(holder.a);
                    }
                }
                break;
        }
    }

    public DispatchRunnable(
            CopyOnWriteArraySet<o_2.c_2> copyOnWriteArraySet, int value, o_2.a_2 event) {
        this.kind = 1;
        this.payload = copyOnWriteArraySet;
        this.value = value;
        this.listener = event;
    }

    public DispatchRunnable(
            SearchResultsFragment.ItemClickListener itemClickListener,
            NativeAd dialogTarget,
            int value) {
        // In kind 0 the value field carries the request id.
        this.kind = 0;
        this.payload = itemClickListener;
        this.listener = dialogTarget;
        this.value = value;
    }
}
