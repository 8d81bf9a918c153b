/*
 * Looks up the work spec for workId through the database's dao. When one is found and its b()
 * check is true, it records the spec in the tracker.
 */
package app.work.foreground;

import androidx.work.impl.WorkDatabase;

import u2.p_2;
import u2.q_2;
import u2.r;

public final class ForegroundStateUpdater implements Runnable {
    public final WorkDatabase database;
    public final androidx.work.impl.foreground.a_2 tracker;
    public final String workId;

    public ForegroundStateUpdater(androidx.work.impl.foreground.a_2 tracker, WorkDatabase database, String  key) {
        this.tracker = tracker;
        this.database = database;
        this.workId = key;
    }

    @Override
    public final void run() {
        q_2 dao = database.n();
        p_2 workSpec = ((r) dao).i(workId);
        if ((workSpec != null) && workSpec.b()) {
            // The map update, the list add and the G.b call run under one lock on tracker.B, so
            // other code synchronizing on that object never sees them half done.
            synchronized (tracker.B) {
                tracker.E.put(workId, workSpec);
                tracker.F.add(workSpec);
                tracker.G.b(tracker.F);
            }
        }
    }
}
