/*
 * Adapts two callbacks to the host given at construction: f expects the application and starts
 * token registration, and openExplore expects the search screen and opens ExploreMoreActivity.
 * Each method casts host to the type it needs, so a host of the other type throws a
 * ClassCastException.
 */
package app.ui;

import android.content.ComponentCallbacks;
import android.os.Bundle;

import app.logging.Logger2;
import app.navigation.Navigator;
import app.postvideo.VideoProgressCache;

import com.eltelor.MyApplication;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchFragment;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;

import feed.FeedType;

import ne.d_2;
import ne.i_2;

public final class ComponentListener implements d_2, SearchAdapter.SectionClickListener {
    public final ComponentCallbacks host;

    @Override
    public final void f(i_2 task2) {
        MyApplication app = (MyApplication) this.host;
        VideoProgressCache videoProgressCache1 = MyApplication.cache;
        app.getClass();

        try {
            // Registration starts only when r() is true, n() gives a non-empty string and the
            // session holds a user id; any exception in these steps is logged, not thrown.
            if (task2.r()) {
                String str = (String) task2.n();

                if (!str.isEmpty()) {
                    if (!app.session.userId.isEmpty()) {
                        app.new RegisterTokenTask(str).execute(new Void[0]);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    public ComponentListener(ComponentCallbacks callbacks) {
        this.host = callbacks;
    }

    @Override
    public final void openExplore(FeedType feedType) {
        SearchFragment searchFragment = (SearchFragment) this.host;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        searchFragment.getClass();
        Bundle bundle = new Bundle();
        // The explore screen receives the current search query and the chosen feed type.
        bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", searchFragment.searchQuery);
        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", feedType);
        Navigator.startActivityWithExtras(searchFragment.d0(), ExploreMoreActivity.class, bundle);
    }
}
