package app.feed2;

import android.view.View;

import app.model2.User;

/**
 * Forwards the clicked source to the adapter's SourceListener, which must be non-null. This is the
 * same action as PostClickListener type 0.
 */
public final class SourceClickListener implements View.OnClickListener {
    public final SourceAdapter holder;
    public final User source;

    public SourceClickListener(SourceAdapter holder, User source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        SourceAdapter holder = this.holder;
         User source= this.source;
        SourceAdapter.SourceListener callback = holder.callback;
        callback.accept(source);
    }

}
