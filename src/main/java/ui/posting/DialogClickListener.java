/*
 * Shared click handler whose action code picks both the target's type and the response: dismiss a
 * poll-duration dialog, press back on a search result screen, or share a video player's post.
 */
package ui.posting;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.share.ShareHelper;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to the type its action expects, so a mismatched pair throws
        // ClassCastException on click.
        switch (action) {
            case 0: {
                DialogFragment dialog = (PollDurationDialog) target;
                int code = PollDurationDialog.DEFAULT_ACTION;
                dialog.dismiss();
                break;
            }
            case 1: {
                SearchResultActivity searchActivity = (SearchResultActivity) target;

                int code = SearchResultActivity.DEFAULT_CODE;
                searchActivity.onBackPressed();
                break;
            }
            // Every action other than 0 and 1 lands here.
            default: {
                VideoPlayerActivity playerActivity = (VideoPlayerActivity) target;
                ShareHelper.sharePost(playerActivity, playerActivity.post);
            }
        }
    }
}
