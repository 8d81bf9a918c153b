package topics;

import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicDialogCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import app.dialog.ReportReasonDialog;

/**
 * Opens the report-reason dialog for an ad row of the topic feed; the chosen reason goes to
 * TopicDialogCallback with the same ad and position.
 */
public final class ReportAdAction implements Runnable {
    public final TopicActivity.PostActionCallback callback;
    public final NativeAd post;
    public final int position;

    public ReportAdAction(TopicActivity.PostActionCallback callback, NativeAd post, int position) {
        this.callback = callback;
        this.post = post;
        this.position = position;
    }

    @Override
    public final void run() {
        TopicActivity activity = callback.activity();
        ReportReasonDialog dialog = new ReportReasonDialog();
        dialog.listener = new TopicDialogCallback(activity, dialog, post, position);
        dialog.show(activity.getSupportFragmentManager(), ReportReasonDialog.class.getCanonicalName());
    }
}
