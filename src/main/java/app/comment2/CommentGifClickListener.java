package app.comment2;

import app.adapter.GifAdapter;
import app.model.EmojiItem;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import b6.a0_2;

import com.bumptech.glide.Glide;

/**
 * A GIF picked in the comment form: it becomes the form's photo preview and draft tag. It was the
 * GifAdapter.OnGifClickListener role of the merged ForwardingCallback, a listener of another app
 * version (its form's replyId, photoPreview and draft fields); no code in the checkout registers
 * that role, so it stands here, out of the build.
 */
public final class CommentGifClickListener implements GifAdapter.OnGifClickListener {
    public final Object target;

    public CommentGifClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onGifClick(EmojiItem gif) {
        CommentFormFragment f = (CommentFormFragment) target;
        // The GIF url is kept in replyId and also copied to draft.tag below.
        f.replyId = gif.url;
        // An empty url leaves the preview and panels unchanged.
        if (!f.replyId.isEmpty()) {
            ViewUtils.show(f.photoView);
            Glide.f(f)
                    .k(f.replyId)
                    .v(new a0_2(ResourceUtils.resourcesDpToPx(f.o(), 8)), true)
                    .C(f.photoPreview);
            f.draft.tag = f.replyId;
            ViewUtils.hide(f.emojiLayout);
        }
    }
}
