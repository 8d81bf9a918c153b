/*
 * Runnable that dispatches on kind. Kind 0 loads a suggested user's photo into its row with Glide,
 * and kind 1 flips a city's active flag. Kind 2 runs a wrapped Runnable under a thread factory's
 * priority and StrictMode policy. Any other kind turns a NetworkTimer into a MetricReading for an
 * aggregator. Target and payload must match the kind, or a ClassCastException is thrown.
 */
package app.feed5;

import android.os.StrictMode;
import android.widget.ImageView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.City;
import app.model2.User;
import app.search.SourceListAdapter;
import collector.MetricAggregator;
import logs.Logger;
import reading.MetricReading;
import threads.PriorityThreadFactory;
import timing.NetworkTimer;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UserSuggestionAdapter.UserViewHolder holder = (UserSuggestionAdapter.UserViewHolder) target;
                User user = (User) payload;
                RequestBuilder request = (RequestBuilder) Glide.with(holder.context).load(user.photo).d();
                ImageView imageView = holder.photoView;
                ((RequestBuilder) request.n(R.drawable.ic_pic_placeholder)).into(imageView);
                return;
            case 1:
                SourceListAdapter.CityViewHolder holder2 = (SourceListAdapter.CityViewHolder) target;
                int i = SourceListAdapter.CityViewHolder.VIEW_TYPE;
                City city = (City) payload;
                holder2.getClass();
                city.active = !city.active;
                // The view is updated at once from the flipped state, before UpdateCityTask is
                // started.
                holder2.updateView(city);
                holder2.new UpdateCityTask(city).execute(new Void[0]);
                return;
            case 2:
                PriorityThreadFactory task = (PriorityThreadFactory) target;
                Runnable runnable = (Runnable) payload;
                // Priority and policy are set on the thread running this code, so they apply to
                // the wrapped Runnable run right after. A null policy leaves the current one in
                // place.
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
                // A null reading is skipped, so readings only gets collected values.
                if (aggregate != null) {
                    aggregator.readings.add(aggregate);
                }
                return;
        }
    }

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
