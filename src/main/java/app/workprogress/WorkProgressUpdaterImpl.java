/*
 * Holds the WorkDatabase and TaskExecutor a progress updater works with, plus a log tag created
 * once when the class loads.
 */
package app.workprogress;

import androidx.work.impl.WorkDatabase;

import l2.Logger2;
import l2.ProgressUpdater;
import x2.TaskExecutor;

public final class WorkProgressUpdaterImpl implements ProgressUpdater {
    public static final String TAG;

    public final WorkDatabase workDatabase;

    public final TaskExecutor taskExecutor;

    static {
        // The tag is computed once in the static initializer and shared by all instances.
        String tag = Logger2.tagFor("WorkProgressUpdater");
        TAG = tag;
    }

    public WorkProgressUpdaterImpl(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
