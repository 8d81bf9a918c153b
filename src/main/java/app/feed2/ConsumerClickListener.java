/*
 * Click listener that hands its item to a consumer. Mode 0 reads the author consumer off an
 * embedded post holder; any other mode treats the target itself as the consumer.
 */
package app.feed2;

import android.view.View;

import app.model2.User;

public final class ConsumerClickListener implements View.OnClickListener {
    public final Object item;
    public final Object target;
    public final int mode;

    /**
     * Arguments come in the order target, mode, item, and the item must be a User in mode 0.
     */
    public ConsumerClickListener(Object target, int mode, Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                User user = (User) item;

                holder.authorConsumer.accept(user);
                break;
            }

            default: {
                ((androidx.core.util.Consumer) target).accept(this.item);
                break;
            }
        }
    }
}
