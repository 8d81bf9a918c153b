/*
 * Looks up one WorkSpec by id through the database's WorkSpecDao. If one exists and its b() holds,
 * the spec is recorded with the foreground processor: it goes into map A under the id and into
 * collection B, and then B is passed to C.b.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import n2.WorkSpec;
import n2.WorkSpecDao;
import n2.WorkSpecDao_Impl;

public final class ForegroundWorkRunnable implements Runnable {

    public final androidx.work.impl.foreground.a_2 foregroundProcessor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkRunnable(androidx.work.impl.foreground.a_2 foregroundProcessor,
                                 WorkDatabase workDatabase,
                                 String workSpecId) {
        this.foregroundProcessor = foregroundProcessor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpecDao workSpecDao = workDatabase.n();
        WorkSpec workSpec = ((WorkSpecDao_Impl) workSpecDao).i(workSpecId);

        if (workSpec != null && workSpec.b()) {
            // The three updates run inside one lock on x, so code that locks the same object sees
            // them together.
            synchronized (foregroundProcessor.x) {
                foregroundProcessor.A.put(workSpecId, workSpec);
                foregroundProcessor.B.add(workSpec);
                foregroundProcessor.C.b(foregroundProcessor.B);
            }
        }
    }
}
