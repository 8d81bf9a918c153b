package app.feed2;

import android.view.View;

import app.model2.User;
import androidx.core.util.Consumer;

/**
 * Forwards the clicked source to the holder's author consumer, which must be non-null. This is the
 * same action as PostClickListener type 0.
 */
public final class SourceClickListener implements View.OnClickListener {
    public final EmbeddedPostHolder holder;
    public final User source;

    public SourceClickListener(EmbeddedPostHolder holder, User source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        EmbeddedPostHolder holder = this.holder;
         User source= this.source;
        Consumer<User> callback = holder.authorConsumer;
        callback.accept(source);
    }

}
