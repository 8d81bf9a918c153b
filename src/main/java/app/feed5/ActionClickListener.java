package app.feed5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.City;
import app.model2.User;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.search.SourceListAdapter;

/**
 * kind decides how the holder and payload are cast. Kind 0 opens a source, and any other kind
 * toggles a city.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A tap on a source row opens that user as a source.
                SourceAdapter.SourceViewHolder h = (SourceAdapter.SourceViewHolder) holder;
                User source = (User) payload;
                Navigator.openSource(h.context, source);
                return;
            default:
                SourceListAdapter.CityViewHolder h2 = (SourceListAdapter.CityViewHolder) holder;
                City city = (City) payload;
                SourceListAdapter adapter = h2.outer;
                // The city toggle runs only through runIfSignedIn. TaskRunnable kind 1 performs
                // the flip and the server update.
                SignOutHelper.runIfSignedIn(adapter.context, adapter.manager, new TaskRunnable(h2, 1, city));
                return;
        }
    }

    public ActionClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }
}
