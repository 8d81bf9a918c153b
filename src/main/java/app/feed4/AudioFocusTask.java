/*
 * Runs one of two deferred actions, chosen by type. Type 0 drops a feed row at a given index from
 * a FeedAdapter. Any other type sends an audio-focus change code to the manager that encloses the
 * listener. The constructor takes value first, then type, then target. value is read as either the
 * row index or the focus-change code, and target must match the class that branch casts to, or run
 * throws ClassCastException.
 */
package app.feed4;

import app.model.Post2;

import java.util.ArrayList;

public final class AudioFocusTask implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public AudioFocusTask(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                FeedAdapter adapter = (FeedAdapter) obj;
                ArrayList<Post2> items = adapter.items;
                int position = this.value;
                // An index at or past the end is skipped, so a task posted before the list shrank
                // does nothing.
                if (items.size() > position) {
                    items.remove(position);
                    adapter.j(position);
                    return;
                }
                return;
            default:
                h8.d_2.a_2 listener = (h8.d_2.a_2) obj;
                int focusChange = this.value;
                boolean pauseWhenDucked = true;
                h8.d_2 manager = listener.this$0;
                // -3: transient loss (can duck), -2: transient loss, -1: loss, 1: gain
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            x9.p_2.g("AudioFocusManager", "Unknown focus change type: " + focusChange);
                            return;
                        }
                        manager.d(1);
                        manager.b(1);
                        return;
                    }
                    manager.b(-1);
                    manager.a();
                    return;
                }
                // A code of -2 always calls b(0) and then d(2). A code of -3 does the same only
                // when manager.d is non-null and its u is 1. Otherwise it skips b and calls d(3).
                // For example, -3 with u equal to 0 leads to d(3) alone.
                int newState = 2;
                if (focusChange != -2) {
                    j8.d_2 attributes = manager.d;
                    if (attributes == null || attributes.u != 1) {
                        pauseWhenDucked = false;
                    }
                    if (!pauseWhenDucked) {
                        newState = 3;
                    } else {
                        manager.b(0);
                    }
                } else {
                    manager.b(0);
                }
                manager.d(newState);
                return;
        }
    }
}
