/*
 * Runnable that loads a link preview's image into the comment form's linkPhotoView through a Glide
 * request chain. The fragment's d0() result is the request context.
 */
package app.comment2;

import androidx.fragment.app.a0_2;

import app.model2.LinkPreview;

public final class ImageLoadTask implements Runnable {

    public final CommentFormFragment.LoadLinkPreviewTask holder;
    public final LinkPreview photo;

    public ImageLoadTask(CommentFormFragment.LoadLinkPreviewTask holder, LinkPreview photo) {
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public final void run() {
        CommentFormFragment.LoadLinkPreviewTask holder = this.holder;
        LinkPreview linkPreview = photo;
        // holder.fragment is read when run executes, not when the task is built.
        a0_2 activity = holder.fragment.d0();
        com.bumptech.glide.b_2.c(activity)
                .d(activity)
                .k(linkPreview.image)
                .c()
                .D(holder.fragment.linkPhotoView);
    }
}
