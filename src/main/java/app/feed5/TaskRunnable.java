package app.feed5;

import android.os.StrictMode;


import app.model2.City;
import app.search.SourceListAdapter;
import collector.MetricAggregator;
import logs.Logger;
import reading.MetricReading;
import threads.PriorityThreadFactory;
import timing.NetworkTimer;

/**
 * kind decides how target and payload are cast. 1 toggles a city, 2 runs
 * wrapped work on a thread, and anything else collects a metric.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                SourceListAdapter.CityViewHolder holder2 = (SourceListAdapter.CityViewHolder) target;
                int i = SourceListAdapter.CityViewHolder.VIEW_TYPE;
                City city = (City) payload;
                holder2.getClass();
                // The flag is flipped and the view redrawn before the update task starts, so the
                // row shows the new state at once.
                city.active = !city.active;
                holder2.updateView(city);
                holder2.new UpdateCityTask(city).execute(new Void[0]);
                return;
        }
    }

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
