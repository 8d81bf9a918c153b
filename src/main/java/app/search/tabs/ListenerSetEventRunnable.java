package app.search.tabs;

import java.util.concurrent.CopyOnWriteArraySet;

import x9.o_2;

/**
 * ExoPlayer's queued listener event, run for each holder of a listener set: library code that R8
 * had merged into DispatchRunnable (app.search.tabs) as kind 1. Nothing of the app builds it; it
 * stays out of the build with the other library internals.
 */
public final class ListenerSetEventRunnable implements Runnable {
    public final Object payload;
    public final int value;
    public final Object listener;

    @Override
    public final void run() {
        CopyOnWriteArraySet<o_2.c_2> copyOnWriteArraySet =
                (CopyOnWriteArraySet<o_2.c_2>)this.payload;
        int v1 = this.value;
        o_2.a_2 event = (o_2.a_2)this.listener;

        // CopyOnWriteArraySet iterates a snapshot, so holders added or removed during
        // dispatch do not affect this pass.
        for (o_2.c_2 holder : copyOnWriteArraySet) {
            if (!holder.d) {
                // A value of -1 skips this call; the holder is still marked and the event
                // still runs.
                if (v1 != -1) holder.b.a(v1);
                holder.c = true;
                event.b(holder.a);
            }
        }
    }

    public ListenerSetEventRunnable(
            CopyOnWriteArraySet<o_2.c_2> copyOnWriteArraySet, int value, o_2.a_2 event) {
        this.payload = copyOnWriteArraySet;
        this.value = value;
        this.listener = event;
    }
}
