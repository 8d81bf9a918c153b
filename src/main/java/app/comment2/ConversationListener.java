/*
 * One object implements refresh, tag and URL-click callbacks, but target fits only one role at a
 * time. onRefresh casts it to ForYouFragment, and onUrlClicked casts it to TextView, so each
 * instance only works for the callback its target matches.
 */
package app.comment2;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed4.ForYouFragment;
import app.logging.Logger2;
import app.navigation.Navigator;
import app.postdetail.TagAdapter;
import app.text.ClickableLinkMovement;
import app.utils.AppUtils;
import app.utils.SearchQueryRunnable;

public final class ConversationListener implements
        SwipeRefreshLayout.OnRefreshListener, TagAdapter.TagListener, ClickableLinkMovement.UrlClickListener {

    public final Object target;

    public ConversationListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ForYouFragment fragment = (ForYouFragment) target;
        // postData is cleared before reload, and the refresh spinner is stopped as soon as reload
        // returns.
        fragment.postData = null;
        fragment.reload();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onUrlClicked(String clicked) {
        TextView textView = (TextView) target;
        // Any string starting with "http" opens as a URL, and this prefix already covers "https".
        if (clicked.startsWith("http") || clicked.startsWith("https")) {
            Navigator.openUrl(textView.getContext(), clicked);
        } else if (clicked.startsWith("#")) {
            // A clicked "#" tag runs a search query through runSafely, using the text view.
            AppUtils.runSafely(new SearchQueryRunnable(textView, clicked));
        } else {
            // Anything else is treated as a user identifier and opens that profile.
            Navigator.openProfileUser(textView.getContext(), clicked);
        }
        // Every clicked value is logged, whichever branch handled it.
        Logger2.log(clicked);
    }

}
