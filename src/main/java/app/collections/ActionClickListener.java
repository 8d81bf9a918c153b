/*
 * Routes a button click to one of four screens by the action code fixed at construction, casting
 * target to the type that code expects. Code 0 checks and submits a new collection name from
 * CollectionFormDialog, 1 submits a report reason, 2 opens the audio recorder on the posting
 * screen, and any other code reloads explore results. The cast is unchecked, so a target of the
 * wrong type for its code throws ClassCastException on click.
 */
package app.collections;

import android.view.View;
import android.widget.EditText;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

import app.audio.AudioRecorderDialogFragment;
import app.dialog2.ReportReasonDialog;
import app.posting.callbacks.PostingViewsBinder;
import app.utils.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CollectionFormDialog collectionFormDialog = (CollectionFormDialog) target;
                // Trimming first means a name of only spaces counts as empty and shows the error
                // instead of being submitted.
                String trim = collectionFormDialog.nameEditText.getText().toString().trim();
                if (trim.isEmpty()) {
                    collectionFormDialog.inputLayout.setError(collectionFormDialog.getString(R.string.error_invalid_username));
                    return;
                } else {
                    // The trimmed name is what the background task checks for duplicates and
                    // stores; for example, "  Work " is saved as "Work".
                    collectionFormDialog.new CreateCollectionTask(trim).execute(new Void[0]);
                    return;
                }
            case 1:
                ReportReasonDialog reportReasonDialog = (ReportReasonDialog) target;
                reportReasonDialog.getClass();
                // A missing inputEdit ends the click with no effect, and any exception while
                // reading the field or running the callback is caught and ignored.
                try {
                    EditText editText = reportReasonDialog.inputEdit;
                    if (editText != null) {
                        String trim2 = editText.getText().toString().trim();
                        if (trim2.isEmpty()) {
                            reportReasonDialog.inputLayout.setError(reportReasonDialog.getString(R.string.label_required));
                            return;
                        } else {
                            reportReasonDialog.callback.onReasonSubmitted(trim2);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                PostingActivity postingActivity = (PostingActivity) target;
                postingActivity.getClass();
                AudioRecorderDialogFragment audioRecorderDialogFragment = new AudioRecorderDialogFragment();
                // The recorder reports back through a PostingViewsBinder that wraps this activity,
                // and the other attachment pickers are disabled right after the dialog is shown.
                audioRecorderDialogFragment.callback = new PostingViewsBinder(postingActivity);
                audioRecorderDialogFragment.showDialog(postingActivity.getSupportFragmentManager());
                ViewUtils.disableViews(postingActivity.videoPicker, postingActivity.pickerButton, postingActivity.stickersButton, postingActivity.emojiButton, postingActivity.gifButton, postingActivity.pollPicker);
                return;
            default:
                // Any action other than 0, 1 or 2 lands here, so a stray code is handled as a
                // reload of the explore results.
                ExploreMoreActivity exploreMoreActivity = (ExploreMoreActivity) target;
                exploreMoreActivity.reloadResults();
                return;
        }
    }
}
