package app.listeners2;

import com.eltelor.presentation.city.CityAdapter;

/**
 * Redraws one row of the city feed, e.g. after an ad report has been answered.
 */
public final class AdapterNotifier implements Runnable {
    public final CityAdapter adapter;
    public final int position;

    public AdapterNotifier(CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        adapter.notifyItemChanged(position);
    }
}
