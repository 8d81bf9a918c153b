package app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eltelor.presentation.search.SearchExploreActivity;

import java.util.Iterator;

import app.navigation.Navigator;

/**
 * Does the job picked by type (only 0, a search). What first and second must hold depends on type, and a
 * mismatch fails with ClassCastException.
 */
public final class DispatchRunnable implements Runnable
{
    public final int type;
    public final Object first;
    public final Object second;
    
    /**
     * Type 0 is the only job: first is the query and second the text view it was tapped in.
     */
    public DispatchRunnable(Object query, final int type, final Object textView) {
        this.type = type;
        this.first = query;
        this.second = textView;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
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
