package app.comment2;

import android.view.View;

import handlers.ActionHandler;

/**
 * Hands the click to an ActionHandler target. The default branch of the merged
 * ToolbarClickListener: a listener of another app version (its handlers.ActionHandler, which this
 * checkout lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class HandlerClickListener implements View.OnClickListener {
    public final Object target;

    public HandlerClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ((ActionHandler)this.target).handle();
    }
}
