/*
 * Publish button listener: the kind is ignored, the target must be the PostingActivity, and each
 * click hands off to its submitPost.
 */
package dialogs;

import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;

/** The posting screen's publish button. */
public final class PublishClickListener implements View.OnClickListener {
    public final PostingActivity activity;

    public PublishClickListener(int kind, Object target) {
        this.activity = (PostingActivity) target;
    }

    @Override
    public void onClick(View view) {
        activity.submitPost();
    }
}
