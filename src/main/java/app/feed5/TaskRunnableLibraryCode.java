package app.feed5;

import collector.MetricAggregator;
import logs.Logger;
import reading.MetricReading;
import threads.PriorityThreadFactory;
import timing.NetworkTimer;

/**
 * Library code that R8 merged into TaskRunnable as branch 2 and the default branch (a thread
 * factory's priority wrapper and a metrics aggregator). No app code runs them; they are kept here
 * as they were, out of the build, so that TaskRunnable compiles.
 */
final class TaskRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            case 2:
                PriorityThreadFactory task = (PriorityThreadFactory) target;
                Runnable runnable = (Runnable) payload;
                // The priority and StrictMode policy are set on the current thread before the
                // wrapped runnable starts. A null policy keeps the thread's existing one.
                android.os.Process.setThreadPriority(task.priority);
                StrictMode.ThreadPolicy policy = task.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            default:
                MetricAggregator aggregator = (MetricAggregator) target;
                Logger logger = MetricAggregator.logger;
                NetworkTimer group = (NetworkTimer) payload;
                MetricReading aggregate = aggregator.collect(group);
                // A null aggregate is dropped, so readings never receives null from here.
                if (aggregate != null) {
                    aggregator.readings.add(aggregate);
                }
                return;
        }
    }
}
