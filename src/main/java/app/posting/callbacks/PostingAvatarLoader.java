/*
 * Loads a link preview's image into the posting screen's link photo view, center-cropped, when
 * run.
 */
package app.posting.callbacks;

import app.model2.LinkPreview;

import com.eltelor.presentation.posting.PostingActivity;

public final class PostingAvatarLoader implements Runnable {
    public final PostingActivity.LoadLinkPreviewTask activityRef;
    public final LinkPreview request;

    @Override
    public final void run() {
        PostingActivity.LoadLinkPreviewTask loadLinkPreviewTask = this.activityRef;
        LinkPreview linkPreview = this.request;
        PostingActivity activity = loadLinkPreviewTask.activity;
        // Glide is bound to the activity held by the task, so the request is tied to that
        // activity's lifecycle.
        com.bumptech.glide.Glide.with(activity).load(linkPreview.image).centerCrop()
                .into(loadLinkPreviewTask.activity.linkPhotoView);
    }

    public PostingAvatarLoader(PostingActivity.LoadLinkPreviewTask loadLinkPreviewTask, LinkPreview linkPreview) {
        this.activityRef = loadLinkPreviewTask;
        this.request = linkPreview;
    }
}
