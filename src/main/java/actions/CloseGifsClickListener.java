package actions;

import android.view.View;

/** The posting screen's GIF panel close button (hides the emoji panel): runs {@link app.callbacks.DispatchingClickListener} of the same kind and target. */
public final class CloseGifsClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public CloseGifsClickListener(int kind, Object target) {
        this.delegate = new app.callbacks.DispatchingClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
