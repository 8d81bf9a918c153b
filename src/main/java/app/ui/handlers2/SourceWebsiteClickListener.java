package app.ui.handlers2;

import android.view.View;

import app.model2.UrlSchemes;
import app.navigation.Navigator;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * Opens the news source's own site. Kind 1 of the merged DispatchingClickListener: a listener of
 * another app version (its source has an address, which this checkout's lacks); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class SourceWebsiteClickListener implements View.OnClickListener {
    public final Object target;

    public SourceWebsiteClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
                ProfileSourceActivity a = (ProfileSourceActivity) target;
                // The URL is the scheme label for index 1, then "://", then the source address.
                Navigator.openUrl(a, UrlSchemes.getSchemeLabel(1) + "://" + a.source.address);
    }
}
