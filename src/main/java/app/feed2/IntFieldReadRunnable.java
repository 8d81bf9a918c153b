/*
 * Runnable whose run only reads PostViewHolder.DEFAULT_STATE into a local variable.
 */
package app.feed2;

public final class IntFieldReadRunnable implements Runnable {

    @Override
    public void run() {
        int value = PostViewHolder.DEFAULT_STATE;
    }
}
