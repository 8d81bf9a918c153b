package app.feed5;

import com.eltelor.presentation.home.HomeActivity;

import app.navigation.SignOutHelper;
import app.feed4.ForYouFragment;

/**
 * Opens the posting screen from the For You tab for a signed-in user. It was the HomeActivity.Callback
 * half of the merged HomeCallbacks: a callback of another app version (its TaskDispatcher launches
 * through a ForYouFragment.loginLauncher that this checkout's For You tab lacks; that tab opens its
 * pending post through app.feed4.DispatchTask); no code in the checkout registers the class as a
 * HomeActivity.Callback, so it stands here, out of the build.
 */
public final class ForYouPostingAction implements HomeActivity.Callback {
    public final Object host;

    @Override
    public final void onAction() {
        ForYouFragment fragment = (ForYouFragment) this.host;
        int defaultIndex = ForYouFragment.DEFAULT_INDEX;
        fragment.getClass();
        // Every exception here is swallowed, so a failure in the check or the launch never reaches
        // the caller.
        try {
            if (fragment.z()) {
                SignOutHelper.runIfSignedIn(fragment.d0(), fragment.o(), new TaskDispatcher(0, fragment));
            }
        } catch (Exception ignored) {
        }
    }

    public ForYouPostingAction(Object host) {
        this.host = host;
    }
}
