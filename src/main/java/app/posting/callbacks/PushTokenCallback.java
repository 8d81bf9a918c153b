package app.posting.callbacks;

import app.text.ClickableLinkMovement;
import app.navigation.Navigator;

import com.eltelor.presentation.posting.PostingActivity;

/**
 * token holds a PostingActivity for onUrlClick (the String for c() went with the library code
 * R8 merged in, now TopicUpdateContinuation).
 */
public final class PushTokenCallback implements ClickableLinkMovement.UrlClickListener {
    public final Object token;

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

    public final void onUrlClick(String str) {
        PostingActivity activity = (PostingActivity) this.token;
        Navigator.openUrl(activity, str);
    }
}
