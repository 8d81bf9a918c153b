/*
 * Dispatches a click by kind: kind 0 closes an ErrorDialogFragment, kind 1 switches
 * PostingActivity into poll-compose mode, kind 2 pastes a verification code from the clipboard
 * into SignUpEmailVerificationActivity, and any other kind opens email sign-up from
 * UserActivitiesActivity. The target must be the type its case casts to.
 */
package app.dialog2;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import java.util.ArrayList;

import app.model2.LayoutUtils;
import app.navigation.Navigator;
import app.util.TimeUtil;
import app.utils.AppUtils;
import app.util2.ListUtils;
import app.utils.ViewUtils;
import app.form.Poll;
import app.form.PollAnswer;
import ui.posting.PollOptionsAdapter;
import usage.UsageDatabase;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View view) {

        switch (kind) {
            case 0:
                ErrorDialogFragment errorDialogFragment = (ErrorDialogFragment) this.target;

                errorDialogFragment.dismiss();
                break;

            case 1:
                PostingActivity postingActivity = (PostingActivity) this.target;

                // The whole setup runs only while the poll view is hidden, so a later tap once the
                // poll is shown adds no answers and resets nothing.
                if (postingActivity.pollRootView.getVisibility() == View.GONE) {
                    // Lay out the poll answers
                    LayoutUtils.setLinearLayoutManager(1, postingActivity.pollsRecycler);
                    postingActivity.pollsRecycler.setAdapter(postingActivity.pollEditor);

                    // Ask for a question
                    postingActivity.editText.setHint(R.string.hint_ask_question);

                    // Hide the current links/videos etc..
                    ViewUtils.hideViewsGone(
                            postingActivity.videoView,
                            postingActivity.photoView,
                            postingActivity.linkPreviewView
                    );

                    // Initialize a new poll
                    postingActivity.pollData = new Poll();

                    // Show the poll view
                    ViewUtils.showViews(postingActivity.pollRootView);

                    // Start with two answers
                    PollOptionsAdapter pollEditor = postingActivity.pollEditor;
                    // A new poll begins with two answers numbered 0 and 1, appended after any
                    // items already held by the adapter.
                    ArrayList answers = ListUtils.newArrayList(new PollAnswer[]{
                            new PollAnswer(0),
                            new PollAnswer(1)});

                    int size = pollEditor.items.size();
                    pollEditor.items.addAll(answers);
                    // Notifying just the inserted range starting at the old size, for example size
                    // 0 giving positions 0 and 1, updates only those two rows instead of rebinding
                    // the whole list.
                    pollEditor.notifyItemRangeInserted(size, answers.size());

                    // Update the duration
                    postingActivity.pollDurationText.setText(
                            TimeUtil.formatDuration(postingActivity, postingActivity.ttlMillis));

                    // Focus the question input
                    postingActivity.editText.requestFocus();

                    // Publish state is recomputed after the poll and hint changes so the button
                    // reflects poll mode.
                    postingActivity.updatePublishButtonState();

                    // Disable some views
                    ViewUtils.disableViews(
                            postingActivity.videoPicker,
                            postingActivity.pickerButton,
                            postingActivity.stickersButton,
                            postingActivity.emojiButton,
                            postingActivity.gifButton,
                            postingActivity.audioPicker
                    );
                }
                break;

            case 2:
                SignUpEmailVerificationActivity emailVerificationActivity = (SignUpEmailVerificationActivity) this.target;

                // Both a clip and at least one item are required before item 0 is read, so an
                // empty clipboard makes the click do nothing.
                if (emailVerificationActivity.clipboardManager.getPrimaryClip() != null
                        && emailVerificationActivity.clipboardManager.getPrimaryClip().getItemCount() >= 1) {

                    CharSequence sequence = emailVerificationActivity.clipboardManager
                            .getPrimaryClip().getItemAt(0).getText();

                    // A clip item with no text becomes an empty string rather than null and still
                    // goes through the validity check.
                    String code = (null == sequence ? "" : sequence).toString();

                    // A valid code fills the digit fields; anything else shows the invalid-code
                    // toast and leaves the fields as they were.
                    if (UsageDatabase.isValidCode(code)) {
                        emailVerificationActivity.fillDigits(code);
                    } else {
                        AppUtils.showShortToast(emailVerificationActivity,
                                emailVerificationActivity.getString(R.string.error_verification_invalidcode));
                    }
                }

                break;

            default:
                UserActivitiesActivity userActivitiesActivity = (UserActivitiesActivity) this.target;

                Navigator.startActivity(userActivitiesActivity,
                        SignUpEmailActivity.class);
        }
    }

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
