package app.feed5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.City;
import app.navigation.SignOutHelper;
import app.search.SourceListAdapter;

/**
 * Toggles a city row for a signed-in user. The default kind of the merged ActionClickListener: a
 * listener of another app version (it names an app.search.SourceListAdapter that this checkout
 * lacks); no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class CityToggleClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    @Override
    public final void onClick(View view) {
        SourceListAdapter.CityViewHolder h2 = (SourceListAdapter.CityViewHolder) holder;
        City city = (City) payload;
        SourceListAdapter adapter = h2.outer;
        // The city toggle runs only through runIfSignedIn. TaskRunnable kind 1 performs
        // the flip and the server update.
        SignOutHelper.runIfSignedIn(adapter.context, adapter.manager, new TaskRunnable(h2, 1, city));
        return;
    }

    public CityToggleClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }
}
