package app.tasks;

import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog.ReportReasonDialog;

/**
 * Callback for handling the reason chosen in a report dialog.
 * This class implements the {@link ReportReasonDialog.ReportReasonListener} interface,
 * allowing it to receive callbacks when a reason is selected in the dialog.
 */
public final class DialogDismissCallback implements ReportReasonDialog.ReportReasonListener {
    public final HeadlinesFragment owner;
    public final ReportReasonDialog dialogFragment;
    public final NativeAd item;
    public final int requestCode;

    /**
     * Constructor for initializing a DialogDismissCallback with the necessary parameters.
     *
     * @param owner           The {@link HeadlinesFragment} that owns this callback.
     * @param dialogFragment  The {@link ReportReasonDialog} instance.
     * @param item            The target {@link NativeAd} associated with the dialog.
     * @param requestCode     The adapter position of the item.
     */
    public DialogDismissCallback(HeadlinesFragment owner, ReportReasonDialog dialogFragment, NativeAd item, int requestCode) {
        this.owner = owner;
        this.dialogFragment = dialogFragment;
        this.item = item;
        this.requestCode = requestCode;
    }

    /**
     * Called when a reason is selected in the dialog.
     *
     * @param reason The selected reason.
     */
    @Override
    public final void onReasonSelected(String reason) {
        // Check if the dialogFragment's dialog is active
        if (dialogFragment.getDialog() != null) {
            // dismiss the dialog
            dialogFragment.getDialog().dismiss();

            // report after a short delay
            owner.handler.postDelayed(new SearchRunnable(this, item, reason, requestCode), 500);
        }

    }
}
