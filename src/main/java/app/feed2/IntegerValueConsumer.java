/*
 * Callback that ignores the Integer it receives and only reads PostViewHolder.DEFAULT_STATE into a
 * local variable.
 */
package app.feed2;

import callbacks.Callback;

public final class IntegerValueConsumer implements Callback<Integer> {

    @Override
    public void accept(Integer integer) {
        int value = PostViewHolder.DEFAULT_STATE;
    }
}
