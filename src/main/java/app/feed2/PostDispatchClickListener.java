/*
 * Click listener that passes its item to a consumer. Mode 0 gives a Post to the embedded holder's
 * postConsumer; any other mode treats the target itself as the consumer.
 */
package app.feed2;

import android.view.View;

import app.model2.Post;

public final class PostDispatchClickListener implements View.OnClickListener {
    public final Object item;
    public final Object target;
    public final int mode;

    /**
     * Arguments come in the order target, mode, item. EmbeddedPostHolder uses mode 0 for the card
     * body.
     */
    public PostDispatchClickListener(Object target, int mode, Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                Post post = (Post) item;

                holder.postConsumer.accept(post);
                break;
            }
            default: {
                ((androidx.core.util.Consumer) target).accept(this.item);
                break;
            }
        }
    }
}
