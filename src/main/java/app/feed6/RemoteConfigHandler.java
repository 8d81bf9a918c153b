/*
 * Serves two targets: a pull-to-refresh listener that reloads the headlines feed, and a completion
 * step for a remote config result. That step clears cached state, deletes the stored file and
 * passes parsed experiments on. The constructor argument must match whichever method is used.
 */
package app.feed6;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import rb.u_2;

public final class RemoteConfigHandler implements SwipeRefreshLayout.f_2, u_2.a_2, ne.a_2 {
    public final Object target;

    public RemoteConfigHandler(Object target) {
        this.target = target;
    }

    /**
     * Reloads the fragment, then stops the refresh spinner.
     */
    @Override
    public final void g() {
        final HeadlinesFragment fragment = (HeadlinesFragment)this.target;
        int n = HeadlinesFragment.DEFAULT_STATE;
        fragment.reload();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void a(Object o) {
        ((y9.b_2) o).B();
    }

    /**
     * In the r() branch it replaces cache.c under the cache lock and deletes the stored file under
     * the storage lock. It then parses and passes on experiments if there is a result and config.b
     * is set. Parse or update errors are only logged and still return true; any other branch
     * returns false.
     */
    @Override
    public final Object e(final ne.i_2 task) {
        final hj.f_2 config = (hj.f_2)target;
        boolean activated;
        if(task.r()) {
            final ij.d_2 cache = config.d;
            synchronized (cache) {
                cache.c = ne.l_2.e(null);
            }
            final ij.k_2 storage = cache.b;
            synchronized (storage) {
                storage.a.deleteFile(storage.b);
            }
            if (task.n() != null) {
                final JSONArray experiments = ((ij.e_2)task.n()).d;
                if (config.b != null) {
                    try {
                        final ArrayList experiments2 = hj.f_2.e(experiments);
                        config.b.b(experiments2);
                    } catch (JSONException ex) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", (Throwable)ex);
                    } catch (ch.a_2 ex2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", (Throwable)ex2);
                    }
                }
            }
            else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        }
        else {
            activated = false;
        }
        return activated;
    }
}
