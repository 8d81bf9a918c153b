package app.posting.callbacks;

import app.text.ClickableLinkMovement;
import app.navigation.Navigator;

import com.eltelor.presentation.posting.PostingActivity;

import ri.n0_2;
import ri.q0_2;

/**
 * token holds a String for c() but a PostingActivity for onUrlClick, depending on what the
 * constructor was given.
 */
public final class PushTokenCallback implements ClickableLinkMovement.UrlClickListener, ne.h_2 {
    public final Object token;

    @Override
    public final ne.i_2 c(Object authTask) {
        String token = (String) this.token;
        q0_2 session = (q0_2) authTask;
        String type = "U";
        // Sends an update of type "U" carrying the token, then calls f() on the session, and
        // returns the result of e().
        ne.b0_2 updateResult = session.e(new n0_2(type, token));
        session.f();
        return updateResult;
    }

    public PushTokenCallback(Object obj) {
        this.token = obj;
    }

    /**
     * The name ClickableLinkMovement calls a link click under; it opens the URL as onUrlClick does.
     */
    @Override
    public final void onUrlClicked(String url) {
        onUrlClick(url);
    }

    @Override
    public final void onUrlClick(String str) {
        PostingActivity activity = (PostingActivity) this.token;
        Navigator.openUrl(activity, str);
    }
}
