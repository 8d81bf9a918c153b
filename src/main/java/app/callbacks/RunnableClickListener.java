package app.callbacks;

import android.view.View;

/**
 * Runs action on each click. Kind 1 is the one the code creates: app.feed2.TouchAreaRunnable puts
 * it on the widened comment-count text, whose action opens the comment composer of the post.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
