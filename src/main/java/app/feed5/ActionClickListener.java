package app.feed5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.User;
import app.navigation.Navigator;

/**
 * kind decides how the holder and payload are cast. Kind 0 opens a source, and any other kind
 * toggles a city.
 * The city toggle, of another app version, stands beside it as CityToggleClickListener.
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
        }
    }

    public ActionClickListener(RecyclerView.ViewHolder holder, Serializable payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }
}
