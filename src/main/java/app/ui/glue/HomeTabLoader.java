/*
 * Runnable that, by type, either restores HomeActivity's last home tab or calls adapter.g(0) on a
 * PostDetailActivity; ref is cast to the class of the chosen branch.
 */
package app.ui.glue;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;

import app.ui.BaseActivity;

public final class HomeTabLoader implements Runnable {
    public final int type;
    public final BaseActivity ref;

    /**
     * The constructor takes ref first and type second, the reverse of the other runnables here.
     */
    public HomeTabLoader(BaseActivity ref, int type) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: // reopens the home tab that was selected last
                HomeActivity activity = (HomeActivity) ref;
                // With no stored tab, the index defaults to 0.
                int startupTab =
                        activity.homePrefs.preferences.getInt(
                                "com.eltelor.KEY_LATEST_HOME_TAB",
                                0);
                activity.tabs.h(startupTab).a();
                break;

            default:
                PostDetailActivity activity2 = (PostDetailActivity) ref;
                activity2.adapter.g(0);
                break;
        }
    }
}
