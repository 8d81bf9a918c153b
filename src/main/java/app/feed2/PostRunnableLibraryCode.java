package app.feed2;

import collect.MetricCollector;
import metrics.MetricReading;
import timing.ReferenceTime;

/**
 * Library code that R8 merged into PostRunnable as its default branch (a metrics collector reading). No app code runs it;
 * it is kept here as it was, out of the build, so that PostRunnable compiles.
 */
final class PostRunnableLibraryCode {
    void run(int kind) {
        switch (kind) {
            default: {
                MetricCollector collector = (MetricCollector) target;
                ReferenceTime time = (ReferenceTime) data;
                MetricReading reading = collector.collectReading(time);
                // A null reading is dropped rather than added.
                if (reading != null) {
                    collector.readings.add(reading);
                }
                return;
            }
        }
    }
}
