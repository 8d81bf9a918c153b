/*
 * Clears every field that held the picked photo or video on the posting screen, hides the preview
 * and rechecks the publish button.
 */
package dialogs;

import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;

import app.utils.ViewUtils;

/** The posting screen's remove button on the picked photo or video: drops the media. */
public final class RemoveImageClickListener implements View.OnClickListener {
    public final PostingActivity activity;

    public RemoveImageClickListener(int kind, Object target) {
        this.activity = (PostingActivity) target;
    }

    @Override
    public void onClick(View view) {
        // Both the screen's copies and the post form's copies are nulled, so neither the preview
        // nor a later submit still sees the media.
        activity.selectedBitmap = null;
        activity.videoUri = null;
        activity.postForm.photo = null;
        activity.postForm.photoBitmap = null;
        ViewUtils.hideViewsGone(activity.photoContainerView);
        activity.updatePublishButtonState();
    }
}
