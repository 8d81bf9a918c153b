/*
 * Opens the search screen for a tapped query. Every "#" is removed, so "#news" becomes "news", and
 * the result goes into the extras under the search-query key. The screen is started from the text
 * view's context.
 */
package app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eltelor.presentation.search.SearchExploreActivity;

import app.navigation.Navigator;

public final class SearchQueryRunnable implements Runnable {
    public final String query;
    public final TextView textView;
    
    /**
     * The arguments come as text view first, then query.
     */
    public SearchQueryRunnable(final TextView textView, final String query) {
        this.query = query;
        this.textView = textView;
    }
    
    @Override
    public final void run() {
        final String query = this.query;
        final TextView textView = this.textView;
        final String replace = query.replace("#", "");
        final Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", replace);
        // Throws ClassCastException when the view's context is not itself an Activity.
        Navigator.startActivityWithExtras((Activity)textView.getContext(), SearchExploreActivity.class, bundle);
    }
}
