/*
 * Held by the home activity as tabCallback; onCallback calls SignOutHelper.show for the following
 * fragment when its z() is true, with a no-op completion.
 */
package app.feed4;

import app.navigation.SignOutHelper;

import com.eltelor.presentation.home.HomeActivity;

public final class HomeReturnListener implements HomeActivity.OnCallback, RefreshHelper.RefreshListener {
    public final Object fragment;

    public HomeReturnListener(final Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallback() {
        // The cast sits outside the try, so a target that is not a FollowingFragment throws;
        // failures inside show are ignored.
        final FollowingFragment followingFragment = (FollowingFragment)this.fragment;
        final int tag_ = FollowingFragment.TAG;
        try {
            if (followingFragment.z()) {
                SignOutHelper.show(followingFragment.d0(), followingFragment.o(), new NoOpRunnable());
            }
        }
        catch (final Exception ex) {}
    }
}
