package app.feed;

/**
 * Its run only reads PostViewHolder.DEFAULT_MODE and changes no state.
 */
public final class ReadFlagRunnable implements Runnable {

    @Override
    public final void run() {
        // Only reads the static field; the value is not used.
        int mode = PostViewHolder.DEFAULT_MODE;
    }
}
