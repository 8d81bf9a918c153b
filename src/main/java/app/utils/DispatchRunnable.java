package app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eltelor.presentation.search.SearchExploreActivity;

import java.util.Iterator;

import app.navigation.Navigator;
import listeners.Listener;
import player.Holder;
import player.PlaybackQuality;

/**
 * Does one of two jobs, picked by type. What first and second must hold depends on type, and a
 * mismatch fails with ClassCastException.
 */
public final class DispatchRunnable implements Runnable
{
    public final int type;
    public final Object first;
    public final Object second;
    
    /**
     * The parameter names only fit type 0. For any other type, first is a Holder and second a
     * PlaybackQuality.
     */
    public DispatchRunnable(Object query, final int type, final Object textView) {
        this.type = type;
        this.first = query;
        this.second = textView;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            // Every type other than 0 lands here.
            default: {
                // Tells every player listener about the new playback quality
                final Holder holder = (Holder) this.first;
                final PlaybackQuality quality = (PlaybackQuality) this.second;
                final Iterator<Listener> iterator = holder.owner.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onPlaybackQualityChange(holder.owner.getInstance(), quality);
                }
                return;
            }
            // Same search launch as SearchQueryRunnable: "#" is removed and the context is cast to
            // Activity.
            case 0: {
                final String query = (String) this.first;
                final TextView textView = (TextView) this.second;
                final String replace = query.replace("#", "");
                final Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", replace);
                Navigator.startActivityWithExtras((Activity)textView.getContext(), SearchExploreActivity.class, bundle);
            }
        }
    }
}
