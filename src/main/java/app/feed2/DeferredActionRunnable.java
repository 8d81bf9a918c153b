package app.feed2;

import app.model2.Post;
import app.navigation.SignOutHelper;

/**
 * The constructor takes its arguments in the order target, kind, payload. The sibling classes take
 * target, payload, kind.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public DeferredActionRunnable(Object obj, int kind, Object payload) {
        this.kind = kind;
        this.target = obj;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 needs a PostViewHolder and a Post (the other kind, a comment load result of
        // another version, is CommentLoadResultRunnable).
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                Post post = (Post) this.payload;
                // SignedInPostRunnable runs only through runIfSignedIn.
                SignOutHelper.runIfSignedIn(postViewHolder.activity, postViewHolder.fragmentManager,
                        new SignedInPostRunnable(postViewHolder, post));
                return;
        }
    }
}
