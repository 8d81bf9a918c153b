/*
 * Keeps the last known value of a tracked condition and tells registered listeners when it
 * changes. Subclasses supply startTracking, stopTracking and getState, and report new values
 * through setState. setState drops values equal to the current one, and stores the rest under
 * lock. It then hands the listener calls to the task executor.
 */
package app.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import logging.Logger2;

import constraints.ConstraintListener;

import tasks.DefaultTaskExecutor;
import tasks.TaskExecutor;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger2.tag("ConstraintTracker");

    public final Context appContext;
    public final TaskExecutor taskExecutor;
    /**
     * Guards state and listeners, so a value change and the listener copy taken for it happen
     * together.
     */
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();

    public T state;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract void startTracking();

    public abstract void stopTracking();

    /**
     * Example: if state is null and newState is null, the reference check returns early; if state
     * equals newState by equals, the second check returns early.
     */
    public final void setState(T newState) {
        synchronized (lock) {
            T current = this.state;
            if (current == newState) {
                return;
            }
            if (current != null && current.equals(newState)) {
                return;
            }
            this.state = newState;
            // Copying lets listeners be added or removed while notification runs; the cast below
            // requires the task executor to be a DefaultTaskExecutor, otherwise it throws
            // ClassCastException.
            final ArrayList snapshot = new ArrayList(this.listeners);

            // Listeners are notified on the executor, from a copy taken under the lock
            ((DefaultTaskExecutor) this.taskExecutor).executor.execute(new Runnable() {
                @Override
                public final void run() {
                    Iterator it = snapshot.iterator();
                    while (it.hasNext()) {
                        ((ConstraintListener) it.next()).onConstraintChanged(ConstraintTracker.this.state);
                    }
                }
            });
        }
    }

    public abstract T getState();
}
