/*
 * Applies a media notification style to a builder: apply builds a Notification.MediaStyle through
 * MediaStyleHelper from the compact action indices and the session token, then sets it on the
 * holder's builder. Attaching and detaching need no work.
 */
package media.compat;

import android.support.v4.media.session.MediaSessionCompat;

import notification.NotificationBuilderHolder;
import notification.NotificationStyle;

public final class CompactMediaStyle extends NotificationStyle {
    public int[] compactActions = null;
    public MediaSessionCompat.Token mediaSession;

    @Override
    public final void apply(NotificationBuilderHolder builderHolder) {
        MediaStyleHelper.setStyle(builderHolder.builder,
                MediaStyleHelper.buildStyle(MediaStyleHelper.createStyle(), this.compactActions, this.mediaSession));
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
    }
}
