package app.collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.City;
import app.navigation.Navigator;
import app.search.SourceListAdapter;

/**
 * Opens the city of a source list row. The default kind of the merged SwitchClickListener: a
 * listener of another app version (its app.search.SourceListAdapter, which this checkout lacks);
 * no code in the checkout constructs a kind other than 0 and 1, so it stands here, out of the build.
 */
public final class CityOpenClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    public CityOpenClickListener(RecyclerView.ViewHolder holder, Object data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        SourceListAdapter.SourceViewHolder sourceViewHolder = (SourceListAdapter.SourceViewHolder) this.holder;
        City city = (City) data;
        Navigator.openCity(sourceViewHolder.adapter.activity, city);
        return;
    }
}
