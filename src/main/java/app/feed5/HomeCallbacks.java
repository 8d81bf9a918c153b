package app.feed5;

import android.view.View;
import android.widget.TextView;

import com.eltelor.presentation.home.HomeActivity;

import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.text.ClickableLinkMovement;
import app.utils.AppUtils;
import app.utils.DispatchRunnable;
import app.feed4.ForYouFragment;

/**
 * host must be a ForYouFragment when onAction runs and a TextView when onUrlClicked runs. The other
 * cast throws ClassCastException.
 */
public final class HomeCallbacks implements HomeActivity.Callback, ClickableLinkMovement.UrlClickListener {
    public final Object host;

    @Override
    public final void onAction() {
        ForYouFragment fragment = (ForYouFragment) this.host;
        int defaultIndex = ForYouFragment.DEFAULT_INDEX;
        fragment.getClass();
        // Every exception here is swallowed, so a failure in the check or the launch never reaches
        // the caller.
        try {
            if (fragment.isAdded()) {
                SignOutHelper.runIfSignedIn(fragment.requireActivity(), fragment.getChildFragmentManager(), new TaskDispatcher(0, fragment));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onUrlClicked(String url) {
        View textView = (TextView) this.host;
        qm.a_2.a(url);
        // Text starting with "http" opens as a URL and "#"-prefixed text goes to DispatchRunnable.
        // Anything else is treated as a profile name.
        if (url.startsWith("http") || url.startsWith("https")) {
            Navigator.openUrl(textView.getContext(), url);
        } else if (url.startsWith("#")) {
            AppUtils.runSafely(new DispatchRunnable(url, 0, textView));
        } else {
            Navigator.openProfileUser(textView.getContext(), url);
        }
    }

    public HomeCallbacks(Object host) {
        this.host = host;
    }
}
