package app.feed5;

import android.view.View;
import android.widget.TextView;

import app.navigation.Navigator;
import app.text.ClickableLinkMovement;
import app.utils.AppUtils;
import app.utils.DispatchRunnable;
import com.eltelor.presentation.home.HomeActivity;

/**
 * host must be a TextView when onUrlClicked runs; any other host's
 * cast throws ClassCastException.
 * (The For You posting action of another version, once merged here, is ForYouPostingAction.)
 */
public final class HomeCallbacks implements ClickableLinkMovement.UrlClickListener {
    public final Object host;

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
